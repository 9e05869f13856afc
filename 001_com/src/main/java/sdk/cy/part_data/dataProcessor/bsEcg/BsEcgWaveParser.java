/*
 * Wraps a raw wave frame unchanged in a BsEcgWave; no decoding happens here, and a new parser is
 * made per frame.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import sdk.cy.part_data.data.bsEcg.wave.BsEcgWave;

class BsEcgWaveParser implements BaseBsEcgParser<BsEcgWave> {

    public BsEcgWaveParser() {
    }

    @Override
    public BsEcgWave parserReadData(byte[] datas) {
        BsEcgWave bsEcgWave = new BsEcgWave();
        bsEcgWave.setByteList(datas);
        return bsEcgWave;
    }
}
