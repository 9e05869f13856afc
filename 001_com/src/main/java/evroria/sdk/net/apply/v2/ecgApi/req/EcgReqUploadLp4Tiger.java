/*
 * Serializable upload body that combines a user's profile, device identifiers, the latest
 * measurement values and a file given as FileName plus Base64 content. Every field is a string.
 * The last_* fields, the isCovid19 pair and the meal and medication status start at "-1";
 * iscustomer and isECG start at "0", dev_type at "9" and ProjectId at "79". These fields therefore
 * hold those defaults rather than null until a caller overwrites them. Token, per its comment,
 * must always be filled.
 */
package evroria.sdk.net.apply.v2.ecgApi.req;

import java.io.Serializable;

public class EcgReqUploadLp4Tiger implements Serializable {
    public String Token;//token必传，
    public String name;
    public String phone;
    public String ProjectId = "79";
    public String SubUserNo;//sub_user_no 并且与 SubUserNo 一致
    public String sex;
    public String age;
    public String weight;
    public String height;
    public String waistline;
    public String diabetes;
    public String smokes;
    public String hbp;
    public String isdrink;
    public String FamilySick;
    public String iscustomer = "0";
    public String sn;
    public String last_feedback_bsc1 = "-1";
    public String last_feedback_bsc2 = "-1";
    public String last_Status_BSc = "-1";
    public String last_MeasureTime = "-1";
    public String last_BSc = "-1";
    public String isCovid19 = "-1";//是否确诊未治愈    1 是  2 否
    public String isCovid19Vaccine = "-1";//是否接种新冠疫苗     1 是  2 否
    public String last_Sys = "-1";
    public String last_Dia = "-1";
    public String dev_type = "9";
    public String md_num;//用户操作的手机编号
    public String diabetesValue;
    public String hbpSBP;
    public String hbpDBP;
    public String savekey;
    public String FileName;
    public String FileBase64;//Base64
    public String isSport;
    public String SleepTime;
    public String isLowBS;
    public String morningdiabetes;//早晨血糖
    public String aftermealdiabetes;//餐后两小时血糖
    public String userstatus;
    public String mealstatus = "-1";
    public String medicationstatus = "-1";
    public String isECG = "0";

}
