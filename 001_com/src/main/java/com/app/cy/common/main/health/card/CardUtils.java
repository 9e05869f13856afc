/*
 * Builds the ordered list of health cards for a screen and later swaps single cards in place with
 * fresh records from the local databases. getCardByFunction or getCardByFunctionECG produces the
 * first list, and init stores the adapter that shows it. Each update method finds its card by type
 * in that adapter's list through getCardIndex. It puts a new CardBean holding the latest record
 * for the current user in the card's place, then calls notifyDataSetChanged. init must run before
 * any update, because every update dereferences the stored adapter.
 */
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

public class CardUtils {

    /**
     * Static, so all callers share one adapter; a later init replaces it, and updates after that
     * write into the new adapter's list.
     */
    private static CardAdapter cardAdapter;

    /**
     * Adds one card for each feature the saved device flags turn on, in a fixed order: sport,
     * calorie, heart rate, blood oxygen, sleep, blood pressure, distance, temperature. When
     * nothing is saved, a default FunctionBean is used, so the result then depends on its default
     * flags; with every flag false the list is empty.
     */
    public static List<CardBean> getCardByFunction() {
        List<CardBean> cardBeen = new ArrayList<>();
        FunctionBean device = SharedPrefereceFunction.read();

        if (device == null)
            device = new FunctionBean();

        NpLog.log("设备功能列表 = " + device.toString());

        if (device.sportRecord)
            cardBeen.add(new CardBean(CardBean.TYPE_SPORT));
        if (device.calorie)
            cardBeen.add(new CardBean(CardBean.TYPE_CALORIE));
        if (device.isHr())
            cardBeen.add(new CardBean(CardBean.TYPE_HR));
        if (device.isBo())
            cardBeen.add(new CardBean(CardBean.TYPE_BO));
        if (device.isSleep())
            cardBeen.add(new CardBean(CardBean.TYPE_SLEEP));
        if (device.isBp())
            cardBeen.add(new CardBean(CardBean.TYPE_BP));
        if (device.isDistance())
            cardBeen.add(new CardBean(CardBean.TYPE_DISTANCE));
        if (device.isTemp())
            cardBeen.add(new CardBean(CardBean.TYPE_TEMP));

        return cardBeen;
    }

    /**
     * Returns the eight ECG card types in a fixed order without reading any device flags.
     */
    public static List<CardBean> getCardByFunctionECG() {
        List<CardBean> cardBeen = new ArrayList<>();
        cardBeen.add(new CardBean(CardBean.TYPE_ECG_HR));
        cardBeen.add(new CardBean(CardBean.TYPE_ECG_BP));
        cardBeen.add(new CardBean(CardBean.TYPE_ECG_SN));
        cardBeen.add(new CardBean(CardBean.TYPE_ECG_BS));
        cardBeen.add(new CardBean(CardBean.TYPE_ECG_HH));
        cardBeen.add(new CardBean(CardBean.TYPE_ECG_CVI));
        cardBeen.add(new CardBean(CardBean.TYPE_ECG_PI));
        cardBeen.add(new CardBean(CardBean.TYPE_ECG_MH));
        return cardBeen;
    }

    public static void init(CardAdapter adapter) {
        cardAdapter = adapter;
    }


    /**
     * Runs each non-ECG update in turn, so the adapter is notified eight times; each update skips
     * its card if the list does not hold it.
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
     * Takes the latest sport record for the user with no date argument, unlike the other updates,
     * which also pass today's date.
     */
    public static void updateSport() {
        int index = getCardIndex(CardBean.TYPE_SPORT);
        if (index != -1) {
            CardBean bean = new CardBean(CardBean.TYPE_SPORT);
            bean.setObject(SportServiceImpl.getInstance().getLastData(UserUtil.getUid()));
            cardAdapter.getDataList().set(index, bean);
        }
        // Notification happens even when the card is absent, so the list is redrawn either way.
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastCalorie() {
        int index = getCardIndex(CardBean.TYPE_CALORIE);
        if (index != -1) {
            CardBean bean = new CardBean(CardBean.TYPE_CALORIE);
            // The record is looked up by user id and today's date as formatted by
            // DateTimeUtils.formatDate; the old bean is replaced by a new one rather than changed
            // in place.
            String today = DateTimeUtils.formatDate(new Date());
            bean.setObject(StepServiceImpl.getInstance().findLast(UserUtil.getUid(), today));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastDistance() {
        int index = getCardIndex(CardBean.TYPE_DISTANCE);
        if (index != -1) {
            CardBean bean = new CardBean(CardBean.TYPE_DISTANCE);
            String today = DateTimeUtils.formatDate(new Date());
            // Distance reads the same step record as the calorie card; the two cards differ only
            // in their type.
            bean.setObject(StepServiceImpl.getInstance().findLast(UserUtil.getUid(), today));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastHr() {
        int index = getCardIndex(CardBean.TYPE_HR);
        if (index != -1) {
            CardBean bean = new CardBean(CardBean.TYPE_HR);
            String today = DateTimeUtils.formatDate(new Date());
            bean.setObject(HrServiceImpl.getInstance().findLast(UserUtil.getUid(), today));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastBo() {
        int index = getCardIndex(CardBean.TYPE_BO);
        if (index != -1) {
            CardBean bean = new CardBean(CardBean.TYPE_BO);
            String today = DateTimeUtils.formatDate(new Date());
            bean.setObject(OxServiceImpl.getInstance().findLast(UserUtil.getUid(), today));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastBp() {
        int index = getCardIndex(CardBean.TYPE_BP);
        if (index != -1) {
            CardBean bean = new CardBean(CardBean.TYPE_BP);
            String today = DateTimeUtils.formatDate(new Date());
            bean.setObject(BloodServiceImpl.getInstance().findLast(UserUtil.getUid(), today));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastSleep() {
        int index = getCardIndex(CardBean.TYPE_SLEEP);
        if (index != -1) {
            CardBean bean = new CardBean(CardBean.TYPE_SLEEP);
            String today = DateTimeUtils.formatDate(new Date());
            bean.setObject(SleepServiceImpl.getInstance().findLast(UserUtil.getUid(), today));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastTemp() {
        int index = getCardIndex(CardBean.TYPE_TEMP);
        if (index != -1) {
            CardBean bean = new CardBean(CardBean.TYPE_TEMP);
            String today = DateTimeUtils.formatDate(new Date());
            bean.setObject(TempServiceImpl.getInstance().findLast(UserUtil.getUid(), today));
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first position whose card type matches, or -1; with duplicate
     * types only the first is ever replaced. Example: for a list [SPORT, HR, BO], TYPE_BO gives 2
     * and TYPE_TEMP gives -1.
     */
    private static int getCardIndex(int cardType) {
        int size = cardAdapter.getDataList().size();
        for (int i = 0; i < size; i++) {
            if (cardType == cardAdapter.getDataList().get(i).getCardType())
                return i;
        }
        return -1;
    }

    /**
     * Hands the same ECG measurement record to each listed type that is present, each in a new
     * bean, and notifies once at the end; cards whose type is not in the array keep their current
     * bean.
     */
    public static void updateLastBsEcg(BsEcgDataTable object) {
        int[] cardTypes = {CardBean.TYPE_ECG_HR, CardBean.TYPE_ECG_BP, CardBean.TYPE_ECG_SN, CardBean.TYPE_ECG_BS,
                CardBean.TYPE_ECG_PI, CardBean.TYPE_ECG_HH, CardBean.TYPE_ECG_CVI};

        for (int cardType : cardTypes) {
            int index = getCardIndex(cardType);
            if (index != -1) {
                CardBean bean = new CardBean(cardType);
                bean.setEcgMeasureRecord(object);
                cardAdapter.getDataList().set(index, bean);
            }
        }
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only the TYPE_ECG_BS card with the given record and leaves the other ECG cards as
     * they are.
     */
    public static void updateEcgBs(BsEcgDataTable object) {
        int index = getCardIndex(CardBean.TYPE_ECG_BS);
        if (index != -1) {
            CardBean bean = new CardBean(CardBean.TYPE_ECG_BS);
            bean.setEcgMeasureRecord(object);
            cardAdapter.getDataList().set(index, bean);
        }
        cardAdapter.notifyDataSetChanged();
    }
}
