/*
 * Persists app settings, user profile values and bound-device details in the process-wide default
 * MMKV store, with each getter/setter pair sharing one string key. Getters pass a fallback that is
 * returned when the key was never written, so values like -1, "" or null mean "unset". The nested
 * Game, JXOTACfg and Device classes group related keys. Device also derives feature flags from the
 * stored device type and can snapshot its stored name, MAC and advertising data into an instance.
 */
package com.app.cy.common.sp;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * Every method is static and reads or writes the store at once. No field here caches a value, so a
 * value set by one call is what the next get returns.
 */
public class SpMap {

    /**
     * The key is "readPrivacy220714" in both methods. Changing that literal makes previously saved
     * consent read as false again.
     */
    public static boolean isReadPrivacy(){
        return MMKV.defaultMMKV().decodeBool("readPrivacy220714", false);
    }

    public static void setReadPrivacy(boolean readPrivacy) {
        MMKV.defaultMMKV().encode("readPrivacy220714",readPrivacy);
    }

    /**
     * -1 marks an unset gender, height, weight or birth year, so callers should test for it before
     * using the value in any calculation.
     */
    public static int getUserGender(){
        return MMKV.defaultMMKV().decodeInt("userGender", -1);
    }

    public static void setUserGender(int sex) {
        MMKV.defaultMMKV().encode("userGender",sex);
    }

    public static float getUserHeight(){
        return MMKV.defaultMMKV().decodeFloat("userHeight", -1);
    }

    public static void setUserHeight(float height) {
        MMKV.defaultMMKV().encode("userHeight", height);
    }

    public static float getUserWeight(){
        return MMKV.defaultMMKV().decodeFloat("userWeight", -1);
    }

    public static void setUserWeight(float weight) {
        MMKV.defaultMMKV().encode("userWeight", weight);
    }

    public static int getUserBirthYear(){
        return MMKV.defaultMMKV().decodeInt("userBirthYear", -1);
    }

    public static void setUserBirthYear(int year) {
        MMKV.defaultMMKV().encode("userBirthYear", year);
    }

    /**
     * The key is spelled "uerNickName" in both methods and must stay that way. Renaming it would
     * orphan saved names, and the getter would return the default "CyFit" again.
     */
    public static String getUserNickName(){
        return MMKV.defaultMMKV().decodeString("uerNickName", "CyFit");
    }

    public static void setUserNickName(String name) {
        MMKV.defaultMMKV().encode("uerNickName", name);
    }

    /**
     * Only HAND_LEFT (0) and HAND_RIGHT (1) are defined. The getter falls back to HAND_LEFT, and
     * the setter stores any int without a range check.
     */
    public static final int HAND_LEFT = 0;
    public static final int HAND_RIGHT = 1;
    public static int getUserUseHand(){
        return MMKV.defaultMMKV().decodeInt("uerUseHand", HAND_LEFT);
    }

    public static void setUserUseHand(int hand) {
        MMKV.defaultMMKV().encode("uerUseHand", hand);
    }

    public static void setDeviceRealName(String realName) {
        MMKV.defaultMMKV().encode("deviceRealName", realName);
    }

    public static String getDeviceRealName() {
        return MMKV.defaultMMKV().decodeString("deviceRealName", "");
    }

    public static void setDeviceFirmware(String firmware) {
        MMKV.defaultMMKV().encode("deviceFirmware", firmware);
    }

    public static String getDeviceFirmware() {
        return MMKV.defaultMMKV().decodeString("deviceFirmware", "");
    }

    /**
     * Falls back to 15 when nothing was stored. The setter accepts any int, including zero or
     * negative values.
     */
    public static int getScreenLiveTime() {
        return MMKV.defaultMMKV().decodeInt("screenLiveTime", 15);
    }

    public static void setScreenLiveTime(int time) {
        MMKV.defaultMMKV().encode("screenLiveTime",time);
    }

    /**
     * Uses the key "deviceLastMac", which is separate from the "myDeviceMac" key written by
     * Device.setMac, so the two values are written and read independently.
     */
    public static void setLastMac(String  mac) {
        MMKV.defaultMMKV().encode("deviceLastMac", mac);
    }

    public static String getLastMac() {
        return MMKV.defaultMMKV().decodeString("deviceLastMac", "");
    }

    /**
     * Records wall-clock milliseconds since the epoch at the moment of the call. getHandSyncTime
     * returns 0 if this was never called, so currentTimeMillis() minus it is very large until the
     * first sync.
     */
    public static void setHandSyncTime() {
        MMKV.defaultMMKV().encode("handSyncTime", System.currentTimeMillis());
    }

    public static long getHandSyncTime() {
        return MMKV.defaultMMKV().decodeLong("handSyncTime", 0);
    }

    public static void setLastRequestHomeLocationPermission() {
        MMKV.defaultMMKV().encode("lastRequestHomeLocationPermission", System.currentTimeMillis());
    }

    public static long getLastRequestHomeLocationPermission() {
        return MMKV.defaultMMKV().decodeLong("lastRequestHomeLocationPermission", 0);
    }

    /**
     * Returns null, not an empty set, when the key is absent, so callers must null-check.
     */
    public static Set<String> getOtherAppRemind() {
        return MMKV.defaultMMKV().decodeStringSet("otherAppRemind",null);
    }

    public static void setOtherAppRemind(Set<String> list) {
        MMKV.defaultMMKV().encode("otherAppRemind", list);
    }

    /**
     * Returns null when no header path was saved, unlike getDeviceRealName and getLastMac, which
     * default to "".
     */
    public static String getUserHeader() {
        return MMKV.defaultMMKV().decodeString("userHeaderPath", null);
    }

    public static void setUserHeader(String userHeaderPath) {
        MMKV.defaultMMKV().encode("userHeaderPath", userHeaderPath);
    }

    /**
     * Always writes the fixed string "1.4.0", independent of the running build.
     * getLastInstallAppVersion returns "" until this has been called once.
     */
    public static void setLastInstallAppVersion() {
        MMKV.defaultMMKV().encode("installAppVersion", "1.4.0");
    }

    public static String getLastInstallAppVersion() {
        return MMKV.defaultMMKV().decodeString("installAppVersion", "");
    }

    public static boolean isFitWinnerDev() {
        return MMKV.defaultMMKV().decodeBool("isFitWinnerDev",false);
    }

    public static void setFitWinnerDev(boolean isGo) {
        MMKV.defaultMMKV().encode("isFitWinnerDev", isGo);
    }

    public static void setWeatherSwitch(boolean open) {
        MMKV.defaultMMKV().encode("weatherSwitch", open);
    }

    /**
     * Defaults to true when never set, as does isSyncSysLang. Every other boolean flag in SpMap
     * and its nested classes defaults to false.
     */
    public static boolean getWeatherSwitch() {
        return MMKV.defaultMMKV().decodeBool("weatherSwitch",true);
    }

    public static String getDebugServer() {
        return MMKV.defaultMMKV().decodeString("debugServer","");
    }

    public static void setDebugServer(String server) {
        MMKV.defaultMMKV().encode("debugServer", server);
    }

    public static boolean getLocalDebugMode() {
        return MMKV.defaultMMKV().decodeBool("localDebugMode",false);
    }

    public static void setLocalDebugMode(boolean isOpen) {
        MMKV.defaultMMKV().encode("localDebugMode", isOpen);
    }

    public static boolean isSyncSysLang() {
        return MMKV.defaultMMKV().decodeBool("isSyncSysLang",true);
    }

    public static void setSyncSysLang(boolean isOpen) {
        MMKV.defaultMMKV().encode("isSyncSysLang", isOpen);
    }

    public static boolean isAutoReplySms() {
        return MMKV.defaultMMKV().decodeBool("isAutoReplySms",false);
    }

    public static void setAutoReplySms(boolean isOpen) {
        MMKV.defaultMMKV().encode("isAutoReplySms", isOpen);
    }


    /**
     * Holds the enter-notice flag and a UID string that reads as "" until it is set.
     */
    public static class Game {
        public static void setGameNotice(boolean isGo) {
            MMKV.defaultMMKV().encode("hadEnterGameNotice", isGo);
        }

        public static boolean hadGameNotice() {
            return MMKV.defaultMMKV().decodeBool("hadEnterGameNotice", false);
        }

        public static void setGameUID(String  uid) {
            MMKV.defaultMMKV().encode("gameUID", uid);
        }

        public static String getGameUID() {
            return MMKV.defaultMMKV().decodeString("gameUID", "");
        }
    }

    /**
     * Stores one flag per token by appending the token to the key prefix: token "abc" uses
     * "OTATransportSent_abc". A null token concatenates to "OTATransportSent_null", so every
     * null-token call shares one flag.
     */
    public static class JXOTACfg {
        public static boolean getOTATransportSentMoreThan30(String token) {
            return MMKV.defaultMMKV().decodeBool("OTATransportSent_" + token, false);
        }
        public static void setOTATransportSentMoreThan30(String token, boolean isWrite) {
            MMKV.defaultMMKV().encode("OTATransportSent_" + token, isWrite);
        }
    }

    /**
     * The static members read and write MMKV directly. The instance fields are a plain snapshot
     * built by getDevice and do not change when the store changes.
     */
    public static class Device {

        public static final int DevTypeWatch = 0;
        public static final int DevTypeRing = 1;
        public static final int DevTypeECG = 2;

        /**
         * These package-private helpers compare the stored type with the constants above. An
         * unknown stored value such as 5 matches none of them.
         */
        static boolean isTypeWatch() {
            return getDevType() == DevTypeWatch;
        }
        static boolean isTypeRing() {
            return getDevType() == DevTypeRing;
        }
        static boolean isTypeECG() {
            return getDevType() == DevTypeECG;
        }

        // 是否需要写入用户信息
        public static boolean isNeedWriteUserInfo() {
            // getDevType defaults to DevTypeWatch, so with no stored type all three isNeed checks
            // return true. With ECG (2) stored, all three return false. With Ring (1) stored, only
            // isNeedWriteVolumeCfg returns false.
            return isTypeWatch() || isTypeRing();
        }
        // 是否需要写入音量配置
        public static boolean isNeedWriteVolumeCfg() {
            return isTypeWatch();
        }
        // 是否需要同步测量历史数据
        public static boolean isNeedSyncMeasureHistory() {
            return isTypeWatch() || isTypeRing();
        }

        /**
         * getMac, getBtMac, getName and getAdvData all return null when unset, so callers must
         * null-check before using a bound device.
         */
        public static String getMac() {
            return MMKV.defaultMMKV().decodeString("myDeviceMac", null);
        }

        public static void setMac(String mac) {
            MMKV.defaultMMKV().encode("myDeviceMac",mac);
        }

        public static String getBtMac() {
            return MMKV.defaultMMKV().decodeString("myDeviceBtMac", null);
        }

        public static void setBtMac(String mac) {
            MMKV.defaultMMKV().encode("myDeviceBtMac", mac);
        }

        public static String getName() {
            return MMKV.defaultMMKV().decodeString("myDeviceName",null);
        }

        public static String getAdvData() {
            return MMKV.defaultMMKV().decodeString("myDeviceAdv", null);
        }

        public static void setName(String name) {
            MMKV.defaultMMKV().encode("myDeviceName",name);
        }

        public static void setAdvData(String advData) {
            MMKV.defaultMMKV().encode("myDeviceAdv", advData);
        }

        /**
         * Writes three separate keys one after another, not as one atomic update, so a concurrent
         * reader can see the new name with the old MAC. It leaves the BT MAC and device type
         * untouched.
         */
        public static void save(String name, String mac, String adv) {
            setName(name);
            setMac(mac);
            setAdvData(adv);
        }

        /**
         * Once doBindAction has run, this stays true, because no method in SpMap writes false to
         * "haveBindAction".
         */
        public static boolean haveBindAction() {
            return MMKV.defaultMMKV().decodeBool("haveBindAction",false);
        }

        public static void doBindAction() {
            MMKV.defaultMMKV().encode("haveBindAction", true);
        }


        public String name,mac,adv;
        public Device(String name,String mac,String adv) {
            this.name = name;
            this.mac = mac;
            this.adv = adv;
        }

        /**
         * Passes null for the name, MAC and adv data, then calls SharedPrefereceDevice.clear. The
         * save call itself leaves the BT MAC, device type and bind flags as they were.
         */
        public static void clear() {
            save(null,null,null);
            SharedPrefereceDevice.clear();
        }

        /**
         * Builds a new snapshot on each call from the three stored values. With nothing saved, all
         * three fields are null.
         */
        public static Device getDevice() {
            return new Device(getName(),getMac(),getAdvData());
        }

        public static boolean isAllowBtBind() {
            return MMKV.defaultMMKV().decodeBool("isAllowBtBind",false);
        }

        public static void setAllowBtBind(boolean allowBtBind) {
            MMKV.defaultMMKV().encode("isAllowBtBind", allowBtBind);
        }

        // 绑定设备的类型（手表、戒指、ECG），保存在APP中
        public static int getDevType() {
            // The default of DevTypeWatch (0) means an install that never stored a type behaves
            // like a watch in every isType and isNeed check.
            return MMKV.defaultMMKV().decodeInt("myDevType", DevTypeWatch);
        }

        public static void setDevType(int devType) {
            MMKV.defaultMMKV().encode("myDevType", devType);
        }
    }



}
