/*
 * Holds two requested actions for the ECG patch, one for files and one for the Bluetooth side, and
 * both default to READ_STATE. The no-argument constructor keeps those defaults and the setters
 * change them later, while the two-argument constructor sets both at once. toString prints only
 * the two actions, not the inherited command enum.
 */
package sdk.cy.part_data.data.bsEcg.action;

import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.enums.bsEcg.BsEcgBtActionEnum;
import sdk.cy.part_data.enums.bsEcg.BsEcgFileActionEnum;

/**
 * 心电贴的行为
 */
public class BsEcgAction extends BsEcgData {
    /**
     * Because both fields start at READ_STATE, an instance built with the empty constructor
     * already has a non-null value for each action.
     */
    private BsEcgFileActionEnum fileAction = BsEcgFileActionEnum.READ_STATE;
    private BsEcgBtActionEnum btAction = BsEcgBtActionEnum.READ_STATE;

    public BsEcgAction() {
    }

    public BsEcgBtActionEnum getBtAction() {
        return btAction;
    }

    public BsEcgFileActionEnum getFileAction() {
        return fileAction;
    }

    public void setBtAction(BsEcgBtActionEnum btAction) {
        this.btAction = btAction;
    }

    public void setFileAction(BsEcgFileActionEnum fileAction) {
        this.fileAction = fileAction;
    }

    @Override
    public String toString() {
        return new StringBuffer("BsEcgAction{")
                .append("fileAction=").append(fileAction)
                .append(", btAction=").append(btAction)
                .append('}').toString();
    }

    /**
     * This constructor overwrites both defaults, so a null argument leaves that field null.
     */
    public BsEcgAction(BsEcgFileActionEnum fileAction, BsEcgBtActionEnum btAction) {
        this.fileAction = fileAction;
        this.btAction = btAction;
    }
}
