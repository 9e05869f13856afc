/*
 * Result of an ECG upload, with a file id, index, score and light strings, a measure time, a
 * base64 string and a symptoms list added to the base status fields.
 */
package evroria.sdk.net.apply.v2.ecgApi.resp;

import java.util.List;

public class EcgRespUploadLp4Tiger extends EcgRespBase {
    public String FileId;
    public String PRQ;
    public String BPcsysIndex;
    public String BPcdiaIndex;
    public String BPc_dia;
    public String BPc_sys;
    public String BSc;
    public String BScIndex;
    public String HeartRate;
    public String newHeartRateScore;
    public String newHeartRateIndex;
    public String newHeartRateLight;
    public String newTiredIndex;
    public String newPressureLight;
    public String MeasureTime;
    /**
     * The base64 text is stored as is, and any decoding is left to the caller.
     */
    public String base64;
    public List<String> symptoms;
    public String AI_dis;
}
