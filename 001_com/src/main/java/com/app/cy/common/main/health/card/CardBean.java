/*
 * Carries one dashboard card: its type constant plus either a generic payload object, read by the
 * cards of types 0 to 7, or an ECG measurement record, read by types 8 to 15. The two setters
 * clear each other, so at most one payload is set; a fresh bean has neither, which the adapter
 * shows as placeholders.
 */
package com.app.cy.common.main.health.card;

import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;

public class CardBean {
    public final static int TYPE_SPORT = 0;
    public final static int TYPE_CALORIE = 1;
    public final static int TYPE_HR = 2;
    public final static int TYPE_BO = 3;
    public final static int TYPE_SLEEP = 4;
    public final static int TYPE_BP = 5;
    public final static int TYPE_DISTANCE = 6;
    public final static int TYPE_TEMP = 7;

    public final static int TYPE_ECG_HR = 8;//“脉搏（心率）”检测；
    public final static int TYPE_ECG_BP = 9;//血压
    public final static int TYPE_ECG_SN = 10;//情绪疲劳度检测；
    public final static int TYPE_ECG_BS = 11;//血糖
    public final static int TYPE_ECG_PI = 12;//灌注指数检测
    public final static int TYPE_ECG_MH = 13;//心脏房颤（房性早搏）检测/解读
    public final static int TYPE_ECG_HH = 14;//心脏健康检测/解读；
    public final static int TYPE_ECG_CVI = 15;//血管老化评估
    private int cardType;
    private Object object;
    private BsEcgDataTable ecgMeasureRecord;

    public CardBean(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Clearing the ECG record keeps the payloads exclusive; the adapter picks which one to read by
     * card type, not by which one is set.
     */
    public void setObject(Object object) {
        this.ecgMeasureRecord=null;
        this.object = object;
    }

    public BsEcgDataTable getEcgMeasureRecord() {
        return ecgMeasureRecord;
    }

    public void setEcgMeasureRecord(BsEcgDataTable ecgMeasureRecord) {
        this.object=null;
        this.ecgMeasureRecord = ecgMeasureRecord;
    }
}
