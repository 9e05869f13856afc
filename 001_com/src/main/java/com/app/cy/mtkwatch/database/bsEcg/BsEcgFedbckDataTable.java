/*
 * Holds one feedback row for a measurement: the blood pressure, heart rate and blood sugar
 * actually measured for a FileId and user, with measure and feedback times, stored through
 * LiteOrm.
 */
package com.app.cy.mtkwatch.database.bsEcg;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class BsEcgFedbckDataTable implements Serializable {

    /**
     * The caller must assign this key, and BsEcgFedbckServiceImpl.save skips any row where it is
     * empty.
     */
    @PrimaryKey(AssignType.BY_MYSELF)//数据库有主id
    public String dataId;

    public String uid;//谁的
    public String UserNo;//用户编号
    public String MeasureTime;//测量时间，例如：20200312 15:50:36
    public String FileId;//测量ID，例如：A20200312155036test
    public String realdbp;//实测舒张压
    public String realhr;//实测心率
    public String realsbp;//实测收缩压
    public String realsugar;//实测血糖
    public String mealstatus;//饮食状态(本接口不用体现)
    public String medicationstatus;//用药状态(本接口不用体现)
    public String feedbackTime;//反馈时间,例如：20200312 15:50:38

}
