/*
 * Checks that the profile and health-questionnaire answers kept in the SpMap, EcgMap and
 * AccountMap stores are filled in, and builds the ECG upload and user-registration requests from
 * those same stores. Unset numeric answers are held as -1, so each check compares against that
 * value. checkUserInfoComplete runs five section checks in order before create() copies the
 * answers into an upload request, adding the latest feedback and measurement rows read from the
 * database services. The two mapping methods turn server responses into database rows, keyed by
 * the current account id and FileId.
 */
package com.app.cy.common.main.bsecg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgFedbckDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgFedbckServiceImpl;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgServiceImpl;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import evroria.sdk.net.apply.v2.ecgApi.both.EcgMeasureFeedback;
import evroria.sdk.net.apply.v2.ecgApi.req.EcgReqSetUser;
import evroria.sdk.net.apply.v2.ecgApi.req.EcgReqUploadLp4Tiger;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespUploadLp4Tiger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.common.DateTimeUtils;

import npLog.nopointer.core.NpLog;

public class BsEcgCheckHelper {

    /**
     * 检测用户信息是否完整
     */
    public static int checkUserInfoComplete() {
        //返回 1 ~ 5 表示对应的信息未填写完整；返回 -1 代表可以提交了；
        int index = -1;


        //===>userInfo
        if (!checkInfo1()) {
            // Sections are checked in a fixed order and the first failure returns, so if sections
            // 2 and 4 are both incomplete the result is 2.
            return 1;
        }

        //===>thBodyInfo
        if (!checkInfo2()) {
            return 2;
        }

        //===>thHistoryInfo
        if (!checkInfo3()) {
            return 3;
        }

        //===>thSpecialInfo
        if (!checkInfo4()) {
            return 4;
        }

        //===>thSpecialInfo
        if (!checkInfo5()) {
            return 5;
        }
        // index is never reassigned, so this returns -1 only after all five sections have passed.
        return index;
    }

    /**
     * An empty or null nickname fails, and -1 in birth year or gender means the value was never
     * set.
     */
    static boolean checkInfo1() {
        //UserInfo
        if (TextUtils.isEmpty(SpMap.getUserNickName())) {
            return false;
        }

        if (SpMap.getUserBirthYear() == -1) {
            return false;
        }

        if (SpMap.getUserGender() == -1) {
            return false;
        }

        return true;
    }

    /**
     * Height, weight and waist all fail on the -1 unset value; any other number, including 0,
     * passes.
     */
    static boolean checkInfo2() {
        //BodyInfo
        if (SpMap.getUserHeight() == -1) {
            return false;
        }

        if (SpMap.getUserWeight() == -1) {
            return false;
        }

        if (EcgMap.getWaist() == -1) {
            return false;
        }
        return true;
    }

    static boolean checkInfo3() {
        //HistoryInfo
        if (EcgMap.getQ1() == -1) {
            return false;
        }

        if (EcgMap.getDrink() == -1) {
            return false;
        }

        if (EcgMap.getQ2() == -1) {
            return false;
        }

        if (EcgMap.getQ3() == -1) {
            return false;
        }

        // Systolic and diastolic values are required only when Q3 is 1; with Q3 = 0 the section
        // passes even if both are still -1.
        if (EcgMap.getQ3() == 1) {

            if (EcgMap.getQ3SBP() == -1) {
                return false;
            }

            if (EcgMap.getQ3DBP() == -1) {
                return false;
            }
        }
        return true;
    }

    static boolean checkInfo4() {
        //SpecialInfo
        if (EcgMap.getQ4() == -1) {
            return false;
        }

        // The morning, after-meal and status answers are required only when Q4 is 1; any other set
        // value of Q4 skips them.
        if (EcgMap.getQ4() == 1) {

            if (EcgMap.getQ4Morning() == -1) {
                return false;
            }

            if (EcgMap.getQ4After() == -1) {
                return false;
            }

            if (EcgMap.getQ4Status() == -1) {
                return false;
            }
        }

        return true;
    }

    static boolean checkInfo5() {
        //SpecialInfo
        if (EcgMap.getSport() == -1) {
            return false;
        }

        if (EcgMap.getSleep() == -1) {
            return false;
        }

        // The family-history answer is free text, so it is checked for empty or null rather than
        // -1.
        if (TextUtils.isEmpty(EcgMap.getFamilySick())) {
            return false;
        }
        return true;
    }


    /**
     * 动态构造参数
     */
    public static EcgReqUploadLp4Tiger create() {
        EcgReqUploadLp4Tiger r = new EcgReqUploadLp4Tiger();
        r.Token = EcgMap.getEcgApi_token();
        r.savekey = EcgMap.getEcgApi_SaveKey();
        r.sn = EcgMap.getEcgApi_ID();
        r.SubUserNo = EcgMap.getEcgApi_UserNo();
        // Date.getYear() counts years from 1900, so adding 1900 gives the calendar year.
        int nowYear = new Date().getYear() + 1900;
        int birthYear = SpMap.getUserBirthYear();
        // A missing birth year is treated as an age of 20.
        if (birthYear == -1) {
            birthYear = nowYear - 20;
        }
        int age = nowYear - birthYear;
        // Age is raised to at least 18, so a computed age of 14 is sent as 18.
        if (age < 18) {
            age = 18;
        }
        // The account id is preferred as the name; the nickname is used only when no account id is
        // stored.
        r.name = TextUtils.isEmpty(AccountMap.getUserId()) ? SpMap.getUserNickName() : AccountMap.getUserId();
        // Gender 0 is sent as "1", and every other value, including the unset -1, is sent as "2".
        r.sex = SpMap.getUserGender() == 0 ? "1" : "2";
        r.age = age + "";
        // intValue() truncates rather than rounds, so a height of 172.8 is sent as "172".
        r.height = Float.valueOf(SpMap.getUserHeight()).intValue() + "";
        r.weight = Float.valueOf(SpMap.getUserWeight()).intValue() + "";
        r.waistline = Float.valueOf(EcgMap.getWaist()).intValue() + "";
        // Answers are sent as strings as they stand, so an answer never set is sent as "-1".
        r.smokes = EcgMap.getQ1() + "";
        r.hbp = EcgMap.getQ3() + "";
        r.hbpSBP = EcgMap.getQ3SBP() + "";
        r.hbpDBP = EcgMap.getQ3DBP() + "";
        r.diabetes = EcgMap.getQ4() + "";
        r.morningdiabetes = EcgMap.getQ4Morning() + "";
        r.aftermealdiabetes = EcgMap.getQ4After() + "";
        r.userstatus = EcgMap.getQ4Status() + "";
        r.isdrink = EcgMap.getDrink() + "";
        r.isSport = EcgMap.getSport() + "";
        r.SleepTime = EcgMap.getSleep() + "";
        r.FamilySick = EcgMap.getFamilySick();
        r.isECG = "1";
        r.mealstatus = EcgMap.getMealStatus() + "";
        r.medicationstatus = EcgMap.getMedicationStatus() + "";
        r.phone = AccountMap.getUserPhone();
        r.diabetesValue = "-1";
        r.isLowBS = "" + EcgMap.getQ4LowBs();

        //最新的一条反馈数据
        r.last_feedback_bsc1 = BsEcgFedbckServiceImpl.getInstance().getLast(r.mealstatus, UserUtil.getAccountId());
        //最新的第二条反馈数据
        r.last_feedback_bsc2 = BsEcgFedbckServiceImpl.getInstance().getLast2(r.mealstatus, UserUtil.getAccountId());
        //获取最新一条的血糖值
        r.last_Status_BSc = BsEcgServiceImpl.getInstance().getLast(r.mealstatus, UserUtil.getAccountId());

        //获取指定数据的历史结果
        List<BsEcgDataTable> list = BsEcgServiceImpl.getInstance().findAllData(UserUtil.getAccountId());
        // Only the first element of the returned list is used for the last-measurement fields.
        if (list != null && list.size() > 0) {
            // The stored time is in seconds; multiplying by 1000L gives milliseconds, formatted
            // with the same pattern that mapping() parses MeasureTime with.
            r.last_MeasureTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(list.get(0).time * 1000L);
            r.last_BSc = list.get(0).BSc;
            r.last_Sys = list.get(0).BPc_sys;
            r.last_Dia = list.get(0).BPc_dia;
        }
        //日志中不输出接口凭证
        JsonObject logJson = new Gson().toJsonTree(r).getAsJsonObject();
        logJson.remove("Token");
        logJson.remove("savekey");
        NpLog.log("需要分析的数据 = " + logJson);
        return r;
    }

    /**
     * Builds the user-registration request from the same stored answers as create(), without the
     * minimum-age clamp.
     */
    public static EcgReqSetUser createUser() {
        EcgReqSetUser r = new EcgReqSetUser();

        int nowYear = new Date().getYear() + 1900;
        int birthYear = SpMap.getUserBirthYear();
        if (birthYear == -1) {
            birthYear = nowYear - 20;
        }
        int age = nowYear - birthYear;

        r.ProjectID = "79";
        // ID and New_name both come from the device MAC through ID().
        r.ID = ID();
        r.New_name = ID();
        r.Sex = SpMap.getUserGender() == 0 ? "1" : "2";
        // Only the birth year is stored, so the birthday is always sent as January 1 of that year.
        r.Birthday = birthYear + "-01-01";
        r.Height = Float.valueOf(SpMap.getUserHeight()).intValue() + "";
        r.Weight = Float.valueOf(SpMap.getUserWeight()).intValue() + "";
        r.waistline = Float.valueOf(EcgMap.getWaist()).intValue() + "";
        r.Q1 = EcgMap.getQ1() + "";
        r.Q2 = EcgMap.getQ2() + "";
        r.Q3 = EcgMap.getQ3() + "";
        r.Q3SBP = EcgMap.getQ3SBP() + "";
        r.Q3DBP = EcgMap.getQ3DBP() + "";
        r.Q4 = EcgMap.getQ4() + "";
        r.morningdiabetes = EcgMap.getQ4Morning() + "";
        r.aftermealdiabetes = EcgMap.getQ4After() + "";
        r.userstatus = EcgMap.getQ4Status() + "";
        r.Q4Value = "-1";
        r.isdrink = EcgMap.getDrink() + "";
        r.isSport = EcgMap.getSport() + "";
        r.SleepTime = EcgMap.getSleep() + "";
        r.FamilySick = EcgMap.getFamilySick();
        return r;
    }


    /**
     * 模型的映射转换
     */
    public static BsEcgDataTable mapping(EcgRespUploadLp4Tiger data, String req) {
        BsEcgDataTable dataTable = new BsEcgDataTable();
        dataTable.FileId = data.FileId;
        dataTable.HeartRate = data.HeartRate;
        dataTable.newHeartRateScore = data.newHeartRateScore;
        dataTable.newHeartRateIndex = data.newHeartRateIndex;
        dataTable.newHeartRateLight = data.newHeartRateLight;
        dataTable.newPressureLight = data.newPressureLight;
        dataTable.newTiredIndex = data.newTiredIndex;
        dataTable.BSc = data.BSc;
        dataTable.BScIndex = data.BScIndex;
        dataTable.BPc_dia = data.BPc_dia;
        dataTable.BPc_sys = data.BPc_sys;
        dataTable.BPcdiaIndex = data.BPcdiaIndex;
        dataTable.BPcsysIndex = data.BPcsysIndex;
        dataTable.PRQ = data.PRQ;
        dataTable.base64 = data.base64;
        dataTable.symptoms = data.symptoms;
        dataTable.AI_dis = data.AI_dis;
        // MeasureTime is parsed with the pattern create() uses for last_MeasureTime and stored as
        // epoch seconds, the unit create() multiplies back by 1000.
        dataTable.time = DateTimeUtils.parserFromStr("yyyy/MM/dd HH:mm:ss", data.MeasureTime).getTime() / 1000L;
        dataTable.uid = UserUtil.getAccountId();
        // The row key joins account id and FileId, so FileId "abc" under account "42" becomes
        // "42_abc".
        dataTable.dataId = dataTable.uid + "_" + dataTable.FileId;

        //上传的参数
        try {
            // req is the JSON of the upload request; meal and medication status are read back from
            // it, and an empty req skips the parse.
            if (!TextUtils.isEmpty(req)) {
                EcgReqUploadLp4Tiger ecgReqUploadLp4Tiger = JSON.parseObject(req, EcgReqUploadLp4Tiger.class);
                dataTable.mealstatus = ecgReqUploadLp4Tiger.mealstatus;
                dataTable.medicationstatus = ecgReqUploadLp4Tiger.medicationstatus;
            }
        } catch (Exception e) {
            // A parse failure leaves mealstatus and medicationstatus unset, but the row is still
            // returned with the raw req stored.
            e.printStackTrace();
        }
        dataTable.req = req;
        NpLog.log("dataTable.mealstatus = " + dataTable.mealstatus + " , dataTable.medicationstatus = " + dataTable.medicationstatus);
        return dataTable;
    }

    public static BsEcgFedbckDataTable mapping(EcgMeasureFeedback data) {
        BsEcgFedbckDataTable dataTable = new BsEcgFedbckDataTable();
        dataTable.MeasureTime = data.MeasureTime;
        dataTable.UserNo = data.UserNo;
        dataTable.realsbp = data.realsbp;
        dataTable.realdbp = data.realdbp;
        dataTable.realhr = data.realhr;
        dataTable.realsugar = data.realsugar;
        dataTable.mealstatus = data.mealstatus;
        dataTable.medicationstatus = data.medicationstatus;
        dataTable.FileId = data.FileId;
        dataTable.feedbackTime = data.feedbackTime;
        dataTable.uid = UserUtil.getAccountId();
        // Feedback rows use the same account-and-FileId key as measurement rows.
        dataTable.dataId = dataTable.uid + "_" + dataTable.FileId;
        return dataTable;
    }


    static String ID() {
        // Colons are stripped from the stored MAC, so "AA:BB:CC:DD:EE:FF" becomes
        // "CYFIT_AABBCCDDEEFF".
        return "CYFIT_" + SpMap.Device.getMac().replace(":", "");
    }

}
