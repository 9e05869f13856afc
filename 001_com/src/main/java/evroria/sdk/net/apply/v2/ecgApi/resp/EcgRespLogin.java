/*
 * Login response for the ECG API that adds a token, the user's profile and questionnaire answers
 * to the inherited status fields.
 */
package evroria.sdk.net.apply.v2.ecgApi.resp;

public class EcgRespLogin extends EcgRespBase {
    public String token;
    public String UserName;
    /**
     * Height, weight, birthday and the other numeric-looking values are all Strings, so callers
     * must convert them to numbers themselves.
     */
    public String Height;
    public String Weight;
    public String Birthday;
    public String Sex;
    public String ID;
    public String Q1;
    public String Q2;
    public String Q3;
    public String Q4;
    public String Q4Value;
    public String UserNo;
    public String FamilySick;
    public String isLowBS;
    public String isdrink;
    public String isCovid19Vaccine;
    public String isCovid19;
    public String isSport;
    public String SleepTime;
    public String userstatus;
    public String morningdiabetes;
    public String aftermealdiabetes;
    public String waistline;
    public String Q3SBP;
    public String Q3DBP;
}
