package com.app.cy.common.main.health.card;

import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import npBase.BaseCommon.util.common.DateTimeUtils;

import npLog.nopointer.core.NpLog;

/**
 * Builds the health card lists and refreshes single cards inside the adapter given to init. Every
 * update method uses cardAdapter directly, so init must run before any of them.
 */
public class CardUtils {

    private static CardAdapter cardAdapter;

    /**
     * Card types 0 to 7 each match one device function flag, and the order of these checks sets
     * the display order. A missing stored FunctionBean falls back to a default-constructed one.
     */
    public static List<CardBean> getCardByFunction() {
        List<CardBean> cardBeen = new ArrayList<>();
        FunctionBean device = SharedPrefereceFunction.read();

        if (device == null)
            device = new FunctionBean();

        NpLog.log("设备功能列表 = " + device.toString());

        if (device.sportRecord)
            cardBeen.add(new CardBean(0));
        if (device.calorie)
            cardBeen.add(new CardBean(1));
        if (device.isHr())
            cardBeen.add(new CardBean(2));
        if (device.isBo())
            cardBeen.add(new CardBean(3));
        if (device.isSleep())
            cardBeen.add(new CardBean(4));
        if (device.isBp())
            cardBeen.add(new CardBean(5));
        if (device.isDistance())
            cardBeen.add(new CardBean(6));
        if (device.isTemp())
            cardBeen.add(new CardBean(7));

        return cardBeen;
    }

    /**
     * This list ignores the device flags. Types 14 and 15 sit between 11 and 12, so the display
     * order is not numeric.
     */
    public static List<CardBean> getCardByFunctionECG() {
        List<CardBean> cardBeen = new ArrayList<>();
        cardBeen.add(new CardBean(8));
        cardBeen.add(new CardBean(9));
        cardBeen.add(new CardBean(10));
        cardBeen.add(new CardBean(11));
        cardBeen.add(new CardBean(14));
        cardBeen.add(new CardBean(15));
        cardBeen.add(new CardBean(12));
        cardBeen.add(new CardBean(13));
        return cardBeen;
    }

    public static void init(CardAdapter adapter) {
        cardAdapter = adapter;
    }


    /**
     * Each update below calls notifyDataSetChanged itself, so this redraws the list eight times.
     */
    public static void refreshAll() {
        updateSport();
        updateLastCalorie();
        updateLastDistance();
        updateLastHr();
        updateLastBo();
        updateLastBp();
        updateLastSleep();
        updateLastTemp();
    }


    /**
     * Swaps in a new CardBean at the card's position instead of changing the old one. If the card
     * is absent, nothing is replaced, but the adapter is still notified.
     */
    public static void updateSport() {
        int index = getCardBean(0);
        if (index != -1) {
            CardBean bean = new CardBean(0);
            bean.setObject(SportServiceImpl.getInstance().getLastData(UserUtil.getUid()));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastCalorie() {
        int index = getCardBean(1);
        if (index != -1) {
            CardBean bean = new CardBean(1);
            String todayVanDay = DateTimeUtils.formatDate(new Date());
            bean.setObject(StepServiceImpl.getInstance().findLast(UserUtil.getUid(), todayVanDay));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the same step record for today as the calorie card; only the card type differs.
     */
    public static void updateLastDistance() {
        int index = getCardBean(6);
        if (index != -1) {
            CardBean bean = new CardBean(6);
            String todayVanDay = DateTimeUtils.formatDate(new Date());
            bean.setObject(StepServiceImpl.getInstance().findLast(UserUtil.getUid(), todayVanDay));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastHr() {
        int index = getCardBean(2);
        if (index != -1) {
            CardBean bean = new CardBean(2);
            String todayVanDay = DateTimeUtils.formatDate(new Date());
            bean.setObject(HrServiceImpl.getInstance().findLast(UserUtil.getUid(), todayVanDay));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastBo() {
        int index = getCardBean(3);
        if (index != -1) {
            CardBean bean = new CardBean(3);
            String todayVanDay = DateTimeUtils.formatDate(new Date());
            bean.setObject(OxServiceImpl.getInstance().findLast(UserUtil.getUid(), todayVanDay));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastBp() {
        int index = getCardBean(5);
        if (index != -1) {
            CardBean bean = new CardBean(5);
            String todayVanDay = DateTimeUtils.formatDate(new Date());
            bean.setObject(BloodServiceImpl.getInstance().findLast(UserUtil.getUid(), todayVanDay));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastSleep() {
        int index = getCardBean(4);
        if (index != -1) {
            CardBean bean = new CardBean(4);
            String todayVanDay = DateTimeUtils.formatDate(new Date());
            bean.setObject(SleepServiceImpl.getInstance().findLast(UserUtil.getUid(), todayVanDay));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastTemp() {
        int index = getCardBean(7);
        if (index != -1) {
            CardBean bean = new CardBean(7);
            String todayVanDay = DateTimeUtils.formatDate(new Date());
            bean.setObject(TempServiceImpl.getInstance().findLast(UserUtil.getUid(), todayVanDay));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first matching position, or -1. If a type appeared twice, only
     * the first would ever be updated.
     */
    private static int getCardBean(int cardType) {
        int size = cardAdapter.getDataList().size();
        for (int i = 0; i < size; i++) {
            if (cardType == cardAdapter.getDataList().get(i).getCardType())
                return i;
        }
        return -1;
    }

    public static void updateLastBsEcg(BsEcgDataTable object) {
        // Type 13 is not in this array, so this method leaves that card as it is.
        int[] updateCardList = {8, 9, 10, 11, 12, 14, 15};

        for (int updateCardIndex : updateCardList) {
            int index = getCardBean(updateCardIndex);
            if (index != -1) {
                CardBean bean = new CardBean(updateCardIndex);
                bean.setEcgMeasureRecord(object);
                cardAdapter.getDataList().set(index, bean);
            }
        }
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only card 11 from the given record; the other ECG cards keep their data.
     */
    public static void updateEcgBs(BsEcgDataTable object) {
        int index = getCardBean(11);
        if (index != -1) {
            CardBean bean = new CardBean(11);
            bean.setEcgMeasureRecord(object);
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }
}
