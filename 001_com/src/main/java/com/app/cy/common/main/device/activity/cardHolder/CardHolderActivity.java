/*
 * Turns the card list held by BleHelper into numbered text rows; nothing is fetched here, so the
 * list is only as fresh as that held data.
 */
package com.app.cy.common.main.device.activity.cardHolder;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.main.TextListActivity;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;

/**
 * The cards the watch holds, as read at the last sync.
 */
public class CardHolderActivity extends TextListActivity {

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_card_holder);
        List<String> rows = new ArrayList<>();
        for (WristbandCardData card : BleHelper.getInstance().wristbandCardDataList) {
            // getNumber() + 1 is added before the string is joined, so card number 0 shows as "1.
            // " followed by its content.
            rows.add(card.getNumber() + 1 + ". " + card.content);
        }
        showList(rows);
    }
}
