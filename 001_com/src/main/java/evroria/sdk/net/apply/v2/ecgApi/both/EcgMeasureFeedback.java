/*
 * Serializable feedback record for one measurement, keyed by FileId, MeasureTime and UserNo, with
 * meal and medication flags and the realsbp, realdbp, realhr and realsugar readings, all as
 * strings.
 */
package evroria.sdk.net.apply.v2.ecgApi.both;

import java.io.Serializable;

/**
 * 测量反馈
 */
public class EcgMeasureFeedback implements Serializable {

    public String FileId;
    public String MeasureTime;
    public String UserNo;
    public String feedbackTime;//用户反馈时间（yyyy-MM-dd HH:mm:ss）
    public String mealstatus;//进餐信息（0=未用餐，1=餐后）
    public String medicationstatus;//用药信息（0=未用药，1=用药后）
    public String realdbp;
    public String realhr;
    public String realsbp;
    public String realsugar;
}
