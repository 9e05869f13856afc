package com.app.cy.mtkwatch.database.bsEcg;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

/**
 * One stored ECG reading, saved through LiteOrm. Raw SQL reaches this table by the class name with
 * its dots replaced by underscores.
 */
public class BsEcgDataTable implements Serializable {

    /**
     * The key is set by the caller, not generated. The single-row save skips any row whose dataId
     * is empty.
     */
    @PrimaryKey(AssignType.BY_MYSELF)//数据库有主id
    public String dataId;
    /**
     * Used by findLastData to sort rows, newest first.
     */
    public long time;//添加的时间用于排序
    public String uid;//谁的
    public String newHeartRateLight;//心率指数(对应APP首页心率电量)
    public String newHeartRateIndex;//心率指数(对应APP首页心率指数)
    public String HeartRate;//心跳
    public String newHeartRateScore;//心率延展指数(对应APP心率延展指数)
    public List<String> symptoms;//症状(疲惫感指数），指心脏本身的能量供应情况
    public String newTiredIndex;//疲惫感指数(对应APP首页疲惫指数电量)
    public String BPc_dia;//舒张压
    public String BPc_sys;//收缩压
    public String BPcdiaIndex;//舒张压指数
    public String BPcsysIndex;//收缩压指数
    public String newPressureLight;//压力电量数据(对应APP首页压力电量)
    public String PRQ;
    public String AI_dis;//动脉硬化指数，不对外
    public String BSc;//血糖
    public String BScIndex;//血糖指数
    public String req;//返回数据提示
    public String FileId;//测量ID
    public String medicationstatus;//用药状态 后台返回数据
    public String mealstatus;//饮食状态 后台返回数据
    public String base64;//base64
}
