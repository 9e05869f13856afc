package com.app.cy.common.sp;

import com.tencent.mmkv.MMKV;

/**
 * ECG user profile in the default MMKV instance. Getters return -1 (-1f for waist, null for
 * strings) when a key was never written, so -1 means unanswered while 0 is a real answer. Storing
 * -1 cannot be told apart from never set.
 */
public class EcgMap {

    /**
     * Values for setEcgBsUnit.
     */
    public static final int BS_UNIT_MMOL = 0;
    public static final int BS_UNIT_MG = 1;

    public static float getWaist() {
        MMKV mmkv = MMKV.defaultMMKV();
        // The key string is the stored identity. Renaming one leaves earlier data unread under the
        // old key, and getter and setter must use the same string.
        return mmkv.decodeFloat("ecgUserWaist", -1f);
    }

    public static void setWaist(float waist) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserWaist", waist);
    }

    public static int getQ1() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ1", -1);
    }

    public static void setQ1(int q1) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ1", q1);
    }

    public static int getDrink() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserDrink", -1);
    }

    public static void setDrink(int drink) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserDrink", drink);
    }

    public static int getQ2() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ2", -1);
    }

    public static void setQ2(int q2) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ2", q2);
    }

    public static int getQ3() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ3", -1);
    }

    public static void setQ3(int q3) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ3", q3);
    }


    public static int getQ3SBP() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ3SBP", -1);
    }

    public static void setQ3SBP(int q3SBP) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ3SBP", q3SBP);
    }

    public static int getQ3DBP() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ3DBP", -1);
    }

    public static void setQ3DBP(int q3DBP) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ3DBP", q3DBP);
    }

    public static int getQ4() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ4", -1);
    }

    public static void setQ4(int q4) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ4", q4);
    }


    public static int getQ4Morning() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ4Morning", -1);
    }

    public static void setQ4Morning(int q4Morning) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ4Morning", q4Morning);
    }

    public static int getQ4After() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ4After", -1);
    }

    public static void setQ4After(int q4After) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ4After", q4After);
    }

    public static int getQ4Status() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ4Status", -1);
    }

    public static void setQ4Status(int q4Status) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ4Status", q4Status);
    }

    public static int getQ4LowBs() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserQ4LowBs", -1);
    }

    public static void setQ4LowBs(int q4LowBs) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserQ4LowBs", q4LowBs);
    }

    public static int getSport() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserSport", -1);
    }

    public static void setSport(int sport) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserSport", sport);
    }

    public static int getSleep() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserSleep", -1);
    }

    public static void setSleep(int sleep) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserSleep", sleep);
    }

    public static String getFamilySick() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString("ecgUserFamilySick", null);
    }

    public static void setFamilySick(String familySick) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserFamilySick", familySick);
    }

    public static int getMealStatus() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserMealStatus", -1);
    }

    public static void setMealStatus(int mealStatus) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserMealStatus", mealStatus);
    }

    public static int getMedicationStatus() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt("ecgUserMedicationStatus", -1);
    }

    public static void setMedicationStatus(int medicationStatus) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgUserMedicationStatus", medicationStatus);
    }


    public static void setEcgApi_ID(String id) {
        MMKV mmkv = MMKV.defaultMMKV();
        // The trailing underscore is part of the key; getEcgApi_ID reads the same string.
        mmkv.encode("ecg_api_ID_", id);
    }

    public static String getEcgApi_ID() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString("ecg_api_ID_", null);
    }

    public static void setEcgApi_UserNo(String userNo) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecg_api_UserNo", userNo);
    }

    public static String getEcgApi_UserNo() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString("ecg_api_UserNo", null);
    }

    public static void setEcgApi_token(String token) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecg_api_token", token);
    }

    public static String getEcgApi_token() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString("ecg_api_token", null);
    }

    public static String getEcgDev_ICKey() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString("ecg_dev_ICKey", null);
    }

    public static void setEcgDev_ICKey(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecg_dev_ICKey", key);
    }

    public static String getEcgApi_SaveKey() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString("ecg_api_SaveKey", null);
    }

    public static void setEcgApi_SaveKey(String saveKey) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecg_api_SaveKey", saveKey);
    }


    public static int getEcgBsUnit() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Defaults to BS_UNIT_MMOL (0), unlike the -1 defaults elsewhere, so an unset unit reads as
        // mmol.
        return mmkv.decodeInt("ecgBsUnit", BS_UNIT_MMOL);
    }

    public static void setEcgBsUnit(int bsUnit) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecgBsUnit", bsUnit);
    }

    public static String getEcgApi_UserName() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString("ecg_api_UserName", null);
    }

    public static void setEcgApi_UserName(String userName) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ecg_api_UserName", userName);
    }

}
