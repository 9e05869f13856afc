/*
 * Serializable string holder that pairs a customer, measurement time, date, file and record ids
 * with the raw req and data strings.
 */
package evroria.sdk.net.apply.v2.ecgApi;

import java.io.Serializable;

public class DataWithJsonString implements Serializable {
    public String customerId;//用户 Id
    public String measureTime	;//查询时间（yyyy-MM-dd HH:mm:ss）
    public String date;
    public String fileId;
    public String id;
    public String req;
    public String data;

}
