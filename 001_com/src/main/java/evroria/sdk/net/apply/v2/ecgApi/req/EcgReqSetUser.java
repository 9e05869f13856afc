/*
 * Serializable user-profile request with questionnaire answers Q1 to Q4 and their values,
 * lifestyle fields and identity fields, all as strings. isCovid19 and isCovid19Vaccine start at
 * "-1", which is neither answer 1 nor answer 2. ProjectID starts at "79". Each keeps that value
 * until a caller assigns another.
 */
package evroria.sdk.net.apply.v2.ecgApi.req;

import java.io.Serializable;

public class EcgReqSetUser implements Serializable {

    public String Q1;//sex
    public String Q2;//birthday
    public String Q3;//hbp
    public String Q4;//diabetes
    public String Q3SBP;// 高血压收缩
    public String Q3DBP;// 高血压舒张
    public String Q4Value;//糖尿病血糖
    public String SleepTime;//睡眠时间
    public String isLowBS;
    public String aftermealdiabetes;
    public String morningdiabetes;
    public String isSport;
    public String userstatus;
    public String isCovid19 ="-1";//是否确诊未治愈    1 是  2 否
    public String isCovid19Vaccine ="-1";//是否接种新冠疫苗     1 是  2 否

    public String UserName; //名字

    public String ID; //sn
    public String ProjectID="79";
    public String Sex;
    public String Birthday;

    public String name;
    public String Weight;
    public String Height;
    public String waistline;
    public String isdrink;
    public String FamilySick;
    public String New_name;
}
