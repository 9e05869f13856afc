/*
 * Persists ECG-related questionnaire answers and ECG service credentials as separate key/value
 * entries in the default MMKV instance. Each getter reads one key with a fixed default and each
 * setter overwrites that key, so nothing is cached here and values survive restarts. No method
 * checks ranges, so any int or string given to a setter is stored as is. Numeric answers default
 * to -1 and strings to null, letting callers tell an unanswered item from a stored one; the blood
 * sugar unit is the one exception.
 */
package com.app.cy.common.sp;

import com.tencent.mmkv.MMKV;

public class EcgMap {

    /**
     * Named codes for the blood sugar unit read by getEcgBsUnit; only these two are defined, but
     * setEcgBsUnit accepts any int.
     */
    public static final int BS_UNIT_MMOL = 0;
    public static final int BS_UNIT_MG = 1;

    /**
     * Stored as a float under its own key; an unset waist reads as -1f.
     */
    public static float getWaist() {
        return MMKV.defaultMMKV().decodeFloat("ecgUserWaist", -1f);
    }

    public static void setWaist(float waist) {
        MMKV.defaultMMKV().encode("ecgUserWaist", waist);
    }

    public static int getQ1() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ1", -1);
    }

    public static void setQ1(int q1) {
        MMKV.defaultMMKV().encode("ecgUserQ1", q1);
    }

    public static int getDrink() {
        return MMKV.defaultMMKV().decodeInt("ecgUserDrink", -1);
    }

    public static void setDrink(int drink) {
        MMKV.defaultMMKV().encode("ecgUserDrink", drink);
    }

    public static int getQ2() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ2", -1);
    }

    public static void setQ2(int q2) {
        MMKV.defaultMMKV().encode("ecgUserQ2", q2);
    }

    public static int getQ3() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ3", -1);
    }

    public static void setQ3(int q3) {
        MMKV.defaultMMKV().encode("ecgUserQ3", q3);
    }


    /**
     * The blood pressure values live under their own keys beside the Q3 answer, so changing Q3
     * does not reset them.
     */
    public static int getQ3SBP() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ3SBP", -1);
    }

    public static void setQ3SBP(int q3SBP) {
        MMKV.defaultMMKV().encode("ecgUserQ3SBP", q3SBP);
    }

    public static int getQ3DBP() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ3DBP", -1);
    }

    public static void setQ3DBP(int q3DBP) {
        MMKV.defaultMMKV().encode("ecgUserQ3DBP", q3DBP);
    }

    public static int getQ4() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ4", -1);
    }

    public static void setQ4(int q4) {
        MMKV.defaultMMKV().encode("ecgUserQ4", q4);
    }


    /**
     * The morning, after, status and low values each have their own key next to Q4, with the same
     * -1 default when unset.
     */
    public static int getQ4Morning() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ4Morning", -1);
    }

    public static void setQ4Morning(int q4Morning) {
        MMKV.defaultMMKV().encode("ecgUserQ4Morning", q4Morning);
    }

    public static int getQ4After() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ4After", -1);
    }

    public static void setQ4After(int q4After) {
        MMKV.defaultMMKV().encode("ecgUserQ4After", q4After);
    }

    public static int getQ4Status() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ4Status", -1);
    }

    public static void setQ4Status(int q4Status) {
        MMKV.defaultMMKV().encode("ecgUserQ4Status", q4Status);
    }

    public static int getQ4LowBs() {
        return MMKV.defaultMMKV().decodeInt("ecgUserQ4LowBs", -1);
    }

    public static void setQ4LowBs(int q4LowBs) {
        MMKV.defaultMMKV().encode("ecgUserQ4LowBs", q4LowBs);
    }

    public static int getSport() {
        return MMKV.defaultMMKV().decodeInt("ecgUserSport", -1);
    }

    public static void setSport(int sport) {
        MMKV.defaultMMKV().encode("ecgUserSport", sport);
    }

    public static int getSleep() {
        return MMKV.defaultMMKV().decodeInt("ecgUserSleep", -1);
    }

    public static void setSleep(int sleep) {
        MMKV.defaultMMKV().encode("ecgUserSleep", sleep);
    }

    /**
     * Unlike the other answers this one is a string, so an unset value reads as null rather than
     * -1.
     */
    public static String getFamilySick() {
        return MMKV.defaultMMKV().decodeString("ecgUserFamilySick", null);
    }

    public static void setFamilySick(String familySick) {
        MMKV.defaultMMKV().encode("ecgUserFamilySick", familySick);
    }

    public static int getMealStatus() {
        return MMKV.defaultMMKV().decodeInt("ecgUserMealStatus", -1);
    }

    public static void setMealStatus(int mealStatus) {
        MMKV.defaultMMKV().encode("ecgUserMealStatus", mealStatus);
    }

    public static int getMedicationStatus() {
        return MMKV.defaultMMKV().decodeInt("ecgUserMedicationStatus", -1);
    }

    public static void setMedicationStatus(int medicationStatus) {
        MMKV.defaultMMKV().encode("ecgUserMedicationStatus", medicationStatus);
    }


    /**
     * Credential keys use "ecg_api_" or "ecg_dev_" prefixes; the id key ends with an underscore,
     * so readers and writers must use that exact literal.
     */
    public static void setEcgApi_ID(String id) {
        MMKV.defaultMMKV().encode("ecg_api_ID_", id);
    }

    public static String getEcgApi_ID() {
        return MMKV.defaultMMKV().decodeString("ecg_api_ID_", null);
    }

    public static void setEcgApi_UserNo(String userNo) {
        MMKV.defaultMMKV().encode("ecg_api_UserNo", userNo);
    }

    public static String getEcgApi_UserNo() {
        return MMKV.defaultMMKV().decodeString("ecg_api_UserNo", null);
    }

    /**
     * Kept under its own key, separate from the "userToken" key used by AccountMap, so writing one
     * never changes the other.
     */
    public static void setEcgApi_token(String token) {
        MMKV.defaultMMKV().encode("ecg_api_token", token);
    }

    public static String getEcgApi_token() {
        return MMKV.defaultMMKV().decodeString("ecg_api_token", null);
    }

    public static String getEcgDev_ICKey() {
        return MMKV.defaultMMKV().decodeString("ecg_dev_ICKey", null);
    }

    public static void setEcgDev_ICKey(String key) {
        MMKV.defaultMMKV().encode("ecg_dev_ICKey", key);
    }

    public static String getEcgApi_SaveKey() {
        return MMKV.defaultMMKV().decodeString("ecg_api_SaveKey", null);
    }

    public static void setEcgApi_SaveKey(String saveKey) {
        MMKV.defaultMMKV().encode("ecg_api_SaveKey", saveKey);
    }


    public static int getEcgBsUnit() {
        // Defaults to BS_UNIT_MMOL (0), unlike the -1 defaults elsewhere, so an unset unit reads as
        // mmol.
        return MMKV.defaultMMKV().decodeInt("ecgBsUnit", BS_UNIT_MMOL);
    }

    /**
     * Whatever int is passed is stored; getEcgBsUnit returns it unchanged, so values other than 0
     * and 1 reach callers as is.
     */
    public static void setEcgBsUnit(int bsUnit) {
        MMKV.defaultMMKV().encode("ecgBsUnit", bsUnit);
    }

    public static String getEcgApi_UserName() {
        return MMKV.defaultMMKV().decodeString("ecg_api_UserName", null);
    }

    public static void setEcgApi_UserName(String userName) {
        MMKV.defaultMMKV().encode("ecg_api_UserName", userName);
    }

}
