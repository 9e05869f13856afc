/*
 * Renders each health dashboard card in a RecyclerView list. Every row is a single RelativeLayout
 * container, and handDataAndView inflates into it a layout chosen by the CardBean's card type. It
 * fills that layout from the bean's payload or, for the calorie and distance cards, from today's
 * step record and the stored targets, then wires a tap to the matching history screen. Cards of
 * types 0 to 7 read the bean's generic object, the ECG cards (8 to 15) read its ECG record, and a
 * missing payload shows placeholder text. ECG history screens open only when isLogin returns true,
 * which this class leaves false for a subclass to override.
 */
package com.app.cy.common.main.health.card;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.common.main.bsecg.history.EcgMeasureHistoryActivity;
import com.app.cy.common.main.bsecg.history.EcgMeasureHistoryNpChartActivity;
import com.app.cy.common.main.health.activity.bo.BOHistoryActivity;
import com.app.cy.common.main.health.activity.bp.BPHistoryActivity;
import com.app.cy.common.main.health.activity.hr.HRHistoryActivity;
import com.app.cy.common.main.health.activity.sleep.SleepHistoryActivity;
import com.app.cy.common.main.health.activity.step.CalorieHistory;
import com.app.cy.common.main.health.activity.step.DistanceHistory;
import com.app.cy.common.main.health.activity.temp.TempHistoryActivity;
import com.app.cy.common.main.sport.SportUtils;
import com.app.cy.common.main.sport.activity.SportHistoryListActivity;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.common.utils.ColumnViewUtils;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.app.cy.mtkwatch.sp.bean.TargetBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;
import npBase.BaseCommon.util.AntiShakeUtils;

import pack.common.cy.R;

public class CardAdapter extends NpBaseRecycleAdapter<CardBean, CardAdapter.ViewHolder> {


    public CardAdapter(Context context, List<CardBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int loadItemView() {
        // Every row shares this one outer layout, and the per-type content is added into its
        // card_layout at bind time, so a new card type needs no new row layout, only a new case
        // below.
        return com.app.cy.mtkwatch.R.layout.item_card_layout;
    }

    @Override
    public ViewHolder instanceTag(View rootView) {
        // The base adapter receives this holder, whose card_layout is the only view the bind code
        // touches directly.
        return new ViewHolder(rootView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, final CardBean data, int pos) {
        // Rows are recycled, so the container may still hold the previous card's views; because
        // each inflate below attaches to the container, skipping this clear would stack one card
        // layout on top of another.
        holder.card_layout.removeAllViews();
        switch (data.getCardType()) {
            case CardBean.TYPE_SPORT:
                // With attachToRoot true, inflate returns the container itself, so the
                // findViewById calls below search card_layout, which holds only this layout after
                // the clear above.
                View sport = LayoutInflater.from(context).inflate(R.layout.include_card_sport, holder.card_layout, true);
                TextView tv_sport_date = sport.findViewById(R.id.tv_sport_date);
                TextView tv_sport_hour = sport.findViewById(R.id.tv_sport_hour);
                TextView tv_sport_minute = sport.findViewById(R.id.tv_sport_minute);
                TextView tv_card_sport_type = sport.findViewById(R.id.tv_card_sport_type);
                // The generic object is cast to the type this card expects; a bean of this type
                // carrying another class would throw ClassCastException.
                SportDataTable lastSport = (SportDataTable) data.getObject();
                if (lastSport != null) {
                    // Takes characters 5 to 9 of the date string, which for a yyyy-MM-dd value is
                    // the MM-dd part; the string must be at least ten characters long or substring
                    // throws.
                    tv_sport_date.setText(lastSport.getDate().substring(5, 10));
                    // Sport time is split into hours and zero-padded minutes, e.g. 135 gives "2"
                    // and "15", and 7 gives "0" and "07".
                    int ss = lastSport.getSportTime();
                    tv_sport_hour.setText(String.format(Locale.US, "%d", ss / 60));
                    tv_sport_minute.setText(String.format(Locale.US, "%02d", ss % 60));
                    SportUtils.showSportType(tv_card_sport_type, lastSport.getDataType(), lastSport.getSportType());
                } else {
                    // With no sport record the counters show plain zeros and the date view keeps
                    // its layout text.
                    tv_sport_hour.setText("0");
                    tv_sport_minute.setText("0");
                    tv_card_sport_type.setText("");
                }

                break;
            case CardBean.TYPE_CALORIE:
                View calorie = LayoutInflater.from(context).inflate(R.layout.include_card_calorie, holder.card_layout, true);
                TextView tv_today_calorie = calorie.findViewById(R.id.tv_today_calorie);
                TextView tv_target_calorie = calorie.findViewById(R.id.tv_target_calorie);
                // A missing stored target falls back to a default-constructed TargetBean, so the
                // reads below never see null.
                TargetBean targetBean = SharedPrefereceTarget.read();
                if (targetBean == null) {
                    targetBean = new TargetBean();
                }
                // The label shows the stored calorie target as is, even when it is zero or
                // negative, while the progress ratio below substitutes 100 in that case so the
                // division has a positive divisor.
                tv_target_calorie.setText(targetBean.getCalorie() + "Kcal");
                float target = targetBean.getCalorie() > 0 ? targetBean.getCalorie() : 100;
                // Today's step record for the current user supplies the calorie count; this card
                // ignores the bean's object.
                StepDataTable todayStepData_c = StepServiceImpl.getInstance().findTodayStepData(UserUtil.getUid());
                float clo = 0;
                if (todayStepData_c != null) {
                    clo = todayStepData_c.getCalorie();
                }
                // Stored calories are divided by 1000 before display and progress, e.g. 45600
                // shows "45" because intValue truncates, and with the fallback target gives a
                // progress of 45.6 / 100 = 0.456.
                clo = clo / 1000;
                tv_today_calorie.setText(String.format(Locale.US, "%d", Float.valueOf(clo).intValue()));
                ColumnViewUtils.updateProgress(calorie, clo / target, com.app.cy.mtkwatch.R.drawable.bg_radius_300_column_calorie);
                break;
            case CardBean.TYPE_HR:
                View hr = LayoutInflater.from(context).inflate(R.layout.include_card_hr, holder.card_layout, true);
                TextView tv_today_last_hr = hr.findViewById(R.id.tv_today_last_hr);
                HrDataTable hrDataTable = (HrDataTable) data.getObject();
                if (hrDataTable != null) {
                    tv_today_last_hr.setText(hrDataTable.getNumber());
                } else {
                    tv_today_last_hr.setText("--");
                }
                break;
            case CardBean.TYPE_BO:
                View bo = LayoutInflater.from(context).inflate(R.layout.include_card_bo, holder.card_layout, true);
                TextView tv_today_last_bo = bo.findViewById(R.id.tv_today_last_bo);
                OxDataTable oxDataTable = (OxDataTable) data.getObject();
                if (oxDataTable != null) {
                    tv_today_last_bo.setText(oxDataTable.getNumber());
                } else {
                    tv_today_last_bo.setText("--");
                }
                break;
            case CardBean.TYPE_SLEEP:
                View sleep = LayoutInflater.from(context).inflate(R.layout.include_card_sleep, holder.card_layout, true);
                TextView tv_sleep_date = sleep.findViewById(R.id.tv_sleep_date);
                // The date label always shows today's date in MM-dd form, whether or not a sleep
                // record is present.
                SimpleDateFormat sdfS = new SimpleDateFormat("MM-dd", Locale.US);
                String sdate = sdfS.format(new Date());
                tv_sleep_date.setText(sdate);
                TextView tv_today_last_sleep_h = sleep.findViewById(R.id.tv_today_last_sleep_h);
                TextView tv_today_last_sleep_m = sleep.findViewById(R.id.tv_today_last_sleep_m);
                SleepDataTable sleepDataTable = (SleepDataTable) data.getObject();
                if (sleepDataTable != null) {
                    // The sleep total is split into zero-padded hours and minutes, e.g. 455 gives
                    // "07" and "35".
                    tv_today_last_sleep_h.setText(String.format(Locale.US, "%02d", (sleepDataTable.getTotal() / 60)));
                    tv_today_last_sleep_m.setText(String.format(Locale.US, "%02d", (sleepDataTable.getTotal() % 60)));
                } else {
                    tv_today_last_sleep_h.setText(String.format(Locale.US, "%02d", 0));
                    tv_today_last_sleep_m.setText(String.format(Locale.US, "%02d", 0));
                }
                break;
            case CardBean.TYPE_BP:
                View bp = LayoutInflater.from(context).inflate(R.layout.include_card_bp, holder.card_layout, true);
                TextView tv_today_last_bp = bp.findViewById(R.id.tv_today_last_bp);
                BloodDataTable bloodDataTable = (BloodDataTable) data.getObject();
                if (bloodDataTable != null) {
                    // Shown as high over low separated by a slash, e.g. 120/80; the placeholder
                    // keeps the same shape.
                    tv_today_last_bp.setText(bloodDataTable.getBpH() + "/" + bloodDataTable.getBpL());
                } else {
                    tv_today_last_bp.setText("--/--");
                }
                break;
            case CardBean.TYPE_DISTANCE:
                View distance = LayoutInflater.from(context).inflate(R.layout.include_card_distance, holder.card_layout, true);
                TextView tv_target_distance = distance.findViewById(R.id.tv_target_distance);
                TextView tv_today_distance = distance.findViewById(R.id.tv_today_distance);
                TextView tv_card_distance_unit = distance.findViewById(R.id.tv_card_distance_unit);
                TargetBean targetBean1 = SharedPrefereceTarget.read();
                if (targetBean1 == null) {
                    targetBean1 = new TargetBean();
                }
                // The target distance defaults to 5 and is replaced only by a positive stored
                // value; in the km case the label uses its integer part, so 5.8 shows "5".
                float defaultTarget = 5;
                String unit = UnitChangeHelper.getUnit_KM();
                if (targetBean1.getDistance() > 0) {
                    defaultTarget = targetBean1.getDistance();
                }
                String unitTarget = (int) defaultTarget + "";
                StepDataTable todayStepData = StepServiceImpl.getInstance().findTodayStepData(UserUtil.getUid());
                float dis = 0;
                if (todayStepData != null) {
                    dis = todayStepData.getDistance();
                }
                // Distance is divided by 1000 to match the km target, e.g. 3250 gives 3.25 and,
                // with the default target, progress 3.25 / 5 = 0.65. Progress is computed here in
                // km, before any mile conversion, so the bar fills the same in either unit.
                dis = dis / 1000f;
                ColumnViewUtils.updateProgress(distance, dis / defaultTarget, com.app.cy.mtkwatch.R.drawable.bg_radius_300_column_distance);
                String unitVal = String.format(Locale.US, "%.2f", dis);
                // When isDlhCN returns false, all three texts are replaced by km2MileValue
                // results, the target with one decimal and today's value with two.
                if (!UnitChangeHelper.isDlhCN()) {
                    unit = UnitChangeHelper.getUnit_Mile();
                    unitTarget = String.format(Locale.US, "%.1f", UnitChangeHelper.km2MileValue(defaultTarget));
                    unitVal = String.format(Locale.US, "%.2f", UnitChangeHelper.km2MileValue(dis));
                }
                tv_today_distance.setText(unitVal);
                tv_card_distance_unit.setText(unit);
                // The empty string adds nothing, so the target and unit are joined with no space
                // between them.
                tv_target_distance.setText(unitTarget + "" + unit);
                break;
            case CardBean.TYPE_TEMP:
                View temp = LayoutInflater.from(context).inflate(R.layout.include_card_temp, holder.card_layout, true);
                TextView tv_today_last_temp = temp.findViewById(R.id.tv_today_last_temp);
                TempDataTable tempDataTable = (TempDataTable) data.getObject();
                if (tempDataTable != null) {
                    tv_today_last_temp.setText(tempDataTable.getNumber());
                } else {
                    tv_today_last_temp.setText("--");
                }
                break;
            case CardBean.TYPE_ECG_HR:// “脉搏（心率）”检测
                View ecg_hr = LayoutInflater.from(context).inflate(com.app.cy.mtkwatch.R.layout.include_card_ecg_hr, holder.card_layout, true);
                TextView tv_today_last_hr2 = ecg_hr.findViewById(R.id.tv_today_last_hr);
                // ECG cards read the separate ECG record rather than the generic object; CardBean
                // keeps only one of the two set at a time.
                BsEcgDataTable ecgMeasureRecord = data.getEcgMeasureRecord();
                if (ecgMeasureRecord != null) {
                    // HeartRate goes through Double and is truncated toward zero, so 72.8 shows
                    // 72.
                    tv_today_last_hr2.setText(Double.valueOf(ecgMeasureRecord.HeartRate).intValue() + "");
                } else {
                    tv_today_last_hr2.setText("--");
                }
                break;
            case CardBean.TYPE_ECG_BP:// “血压”检测
                View ecg_bp = LayoutInflater.from(context).inflate(com.app.cy.mtkwatch.R.layout.include_card_ecg_bp, holder.card_layout, true);
                TextView tv_today_last_ecg_bp = ecg_bp.findViewById(R.id.tv_today_last_bp);
                BsEcgDataTable ecgMeasureRecord_bp = data.getEcgMeasureRecord();
                if (ecgMeasureRecord_bp != null) {
                    tv_today_last_ecg_bp.setText(ecgMeasureRecord_bp.BPc_sys + "/" + ecgMeasureRecord_bp.BPc_dia);
                } else {
                    tv_today_last_ecg_bp.setText("--/--");
                }
                break;
            case CardBean.TYPE_ECG_SN:// “情绪疲劳”检测
                View ecg_newTired = LayoutInflater.from(context).inflate(com.app.cy.mtkwatch.R.layout.include_card_ecg_sn, holder.card_layout, true);
                TextView tv_today_last_ecg_newTired = ecg_newTired.findViewById(R.id.tv_today_last_bp);
                BsEcgDataTable ecgMeasureRecord_newTired = data.getEcgMeasureRecord();
                if (ecgMeasureRecord_newTired != null) {
                    String newTired = ecgMeasureRecord_newTired.newTiredIndex;
                    // The raw index is shown first and replaced only for "1" to "5": "2" and "4"
                    // both map to the exciting text, "3" and "5" to the tired text, and any other
                    // value stays on screen as the raw string.
                    tv_today_last_ecg_newTired.setText(ecgMeasureRecord_newTired.newTiredIndex);
                    switch (newTired) {
                        case "1":
                            tv_today_last_ecg_newTired.setText(R.string.ecg_level_good);
                            break;
                        case "2":
                            tv_today_last_ecg_newTired.setText(R.string.ecg_level_exciting);
                            break;
                        case "3":
                            tv_today_last_ecg_newTired.setText(R.string.ecg_level_tired);
                            break;
                        case "4":
                            tv_today_last_ecg_newTired.setText(R.string.ecg_level_exciting);
                            break;
                        case "5":
                            tv_today_last_ecg_newTired.setText(R.string.ecg_level_tired);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Without a record this card shows the same two-part placeholder as the
                    // pressure cards.
                    tv_today_last_ecg_newTired.setText("--/--");
                }

                break;
            case CardBean.TYPE_ECG_BS:// “血糖”检测
                View ecg_bs = LayoutInflater.from(context).inflate(com.app.cy.mtkwatch.R.layout.include_card_ecg_bs, holder.card_layout, true);
                TextView tv_today_last_ecg_bs = ecg_bs.findViewById(R.id.tv_today_last_bp);
                TextView tv_bs_unit = ecg_bs.findViewById(com.app.cy.mtkwatch.R.id.tv_bs_unit);
                // The unit preference is read once and drives both the value format and the unit
                // label; a value matching neither constant leaves both views with their layout
                // text.
                int bsUnit = EcgMap.getEcgBsUnit();
                BsEcgDataTable ecgMeasureRecord_bs = data.getEcgMeasureRecord();
                if (ecgMeasureRecord_bs != null) {
                    switch (bsUnit) {
                        case EcgMap.BS_UNIT_MMOL: {
                            // mg/dL to mmol/L
                            double value = Double.valueOf(ecgMeasureRecord_bs.BSc) / 18d;
                            // Dividing by 18 and rounding to one decimal, 108 shows 6.0 and 100
                            // shows 5.6.
                            tv_today_last_ecg_bs.setText(String.format(Locale.US, "%.1f", value));
                        }

                        break;
                        case EcgMap.BS_UNIT_MG:
                            // For mg/dL the reading goes through Double and is truncated, so 99.7
                            // shows 99.
                            int value = Double.valueOf(ecgMeasureRecord_bs.BSc).intValue();
                            tv_today_last_ecg_bs.setText(String.format(Locale.US, "%d", value));
                            break;
                    }

                } else {
                    tv_today_last_ecg_bs.setText("--/--");
                }
                // The unit label is set even when there is no record, so the placeholder still
                // shows next to the chosen unit.
                switch (bsUnit) {
                    case EcgMap.BS_UNIT_MMOL:
                        tv_bs_unit.setText(com.app.cy.mtkwatch.R.string.mmol_L);
                        break;
                    case EcgMap.BS_UNIT_MG:
                        tv_bs_unit.setText(com.app.cy.mtkwatch.R.string.mg_dL);
                        break;
                }
                break;
            case CardBean.TYPE_ECG_PI://灌注指数 解读
                View ecg_pi = LayoutInflater.from(context).inflate(com.app.cy.mtkwatch.R.layout.include_card_ecg_pi, holder.card_layout, true);
                TextView tv_today_last_ecg_pi = ecg_pi.findViewById(R.id.tv_today_last_bp);
                BsEcgDataTable ecgMeasureRecord_pi = data.getEcgMeasureRecord();
                if (ecgMeasureRecord_pi != null) {
                    String light = ecgMeasureRecord_pi.newPressureLight;
                    // Light codes "1" to "3" map to good, acceptable and poor; any other code
                    // leaves the text as inflated, since the view is new on every bind.
                    switch (light) {
                        case "1":
                            tv_today_last_ecg_pi.setText(R.string.ecg_level_good);
                            break;
                        case "2":
                            tv_today_last_ecg_pi.setText(R.string.ecg_level_acceptable);
                            break;
                        case "3":
                            tv_today_last_ecg_pi.setText(R.string.ecg_level_poor);
                            break;
                        default:
                            break;
                    }
                } else {
                    tv_today_last_ecg_pi.setText("--");
                }
                break;
            case CardBean.TYPE_ECG_MH://心脏房颤 解读
                // This card shows only its static layout and reads no record field; its tap opens
                // a different history screen that takes no type extra.
                LayoutInflater.from(context).inflate(com.app.cy.mtkwatch.R.layout.include_card_ecg_mh, holder.card_layout, true);

                break;
            case CardBean.TYPE_ECG_HH://“心脏健康”评估
                View ecg_hh = LayoutInflater.from(context).inflate(com.app.cy.mtkwatch.R.layout.include_card_ecg_hh, holder.card_layout, true);
                TextView tv_today_last_ecg_hh = ecg_hh.findViewById(com.app.cy.mtkwatch.R.id.tv_today_last_hh);
                BsEcgDataTable ecgMeasureRecord_hh = data.getEcgMeasureRecord();
                if (ecgMeasureRecord_hh != null) {
                    String ventricular = ecgMeasureRecord_hh.newHeartRateIndex;
                    // Index values "1" to "5" map upward from poor to very good; other values keep
                    // the inflated layout text.
                    switch (ventricular) {
                        case "1":
                            tv_today_last_ecg_hh.setText(R.string.ecg_level_poor);
                            break;
                        case "2":
                            tv_today_last_ecg_hh.setText(R.string.ecg_level_takeCare);
                            break;
                        case "3":
                            tv_today_last_ecg_hh.setText(R.string.ecg_level_acceptable);
                            break;
                        case "4":
                            tv_today_last_ecg_hh.setText(R.string.ecg_level_good);
                            break;
                        case "5":
                            tv_today_last_ecg_hh.setText(R.string.ecg_level_veryGood);
                            break;
                        default:
                            break;
                    }
                } else {
                    tv_today_last_ecg_hh.setText("--");
                }
                break;
            case CardBean.TYPE_ECG_CVI://“血管老化”评估
                View ecg_cvi = LayoutInflater.from(context).inflate(com.app.cy.mtkwatch.R.layout.include_card_ecg_cvi, holder.card_layout, true);
                TextView tv_today_last_ecg_cvi = ecg_cvi.findViewById(com.app.cy.mtkwatch.R.id.tv_today_last_cvi);
                BsEcgDataTable ecgMeasureRecord_cvi = data.getEcgMeasureRecord();
                if (ecgMeasureRecord_cvi != null) {
                    // PRQ is rounded to one decimal by formatting and then parsed back, so the
                    // thresholds apply to the rounded value: 9.64 becomes 9.6 and rates
                    // acceptable, while 9.66 becomes 9.7 and rates poor.
                    String pqr = String.format(Locale.US, "%.1f", Float.valueOf(ecgMeasureRecord_cvi.PRQ));
                    double value = Double.valueOf(pqr);
                    // The rating peaks in the middle of the range: 3.0 to below 6.1 is good, 1.5
                    // to below 3.0 and 6.1 to 9.6 are acceptable, and anything above 9.6 or below
                    // 1.5 is poor.
                    if (value > 9.6) {
                        tv_today_last_ecg_cvi.setText(R.string.ecg_level_poor);
                    } else if (value >= 6.1 && value <= 9.6) {
                        tv_today_last_ecg_cvi.setText(R.string.ecg_level_acceptable);
                    } else if (value >= 3.0 && value < 6.1) {
                        tv_today_last_ecg_cvi.setText(R.string.ecg_level_good);
                    } else if (value >= 1.5 && value < 3.0) {
                        tv_today_last_ecg_cvi.setText(R.string.ecg_level_acceptable);
                    } else {
                        tv_today_last_ecg_cvi.setText(R.string.ecg_level_poor);
                    }
                } else {
                    tv_today_last_ecg_cvi.setText("--");
                }
                break;
            default:
                break;
        }
        // A new listener is set on every bind and captures this position's bean, so a recycled row
        // always navigates for the card it currently shows.
        holder.card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AntiShakeUtils rejects are dropped with no navigation.
                if (!AntiShakeUtils.canResponseClick()) {
                    return;
                }
                switch (data.getCardType()) {
                    case CardBean.TYPE_SPORT:
                        context.startActivity(new Intent(context, SportHistoryListActivity.class));
                        break;
                    case CardBean.TYPE_CALORIE:
                        context.startActivity(new Intent(context, CalorieHistory.class));
                        break;
                    case CardBean.TYPE_HR:
                        context.startActivity(new Intent(context, HRHistoryActivity.class));
                        break;
                    case CardBean.TYPE_BO:
                        context.startActivity(new Intent(context, BOHistoryActivity.class));
                        break;
                    case CardBean.TYPE_SLEEP:
                        context.startActivity(new Intent(context, SleepHistoryActivity.class));
                        break;
                    case CardBean.TYPE_BP:
                        context.startActivity(new Intent(context, BPHistoryActivity.class));
                        break;
                    case CardBean.TYPE_DISTANCE:
                        context.startActivity(new Intent(context, DistanceHistory.class));
                        break;
                    case CardBean.TYPE_TEMP:
                        context.startActivity(new Intent(context, TempHistoryActivity.class));
                        break;

                    // Each ECG chart card passes its own "type" extra, 0 to 6 in the order HR, BP,
                    // SN, BS, PI, HH, CVI; the MH card opens the list screen instead. Every ECG
                    // case is gated by isLogin.
                    case CardBean.TYPE_ECG_HR:
                        if (isLogin()) {
                            context.startActivity(new Intent(context, EcgMeasureHistoryNpChartActivity.class).putExtra("type", 0));
                        }
                        break;
                    case CardBean.TYPE_ECG_BP:
                        if (isLogin()) {
                            context.startActivity(new Intent(context, EcgMeasureHistoryNpChartActivity.class).putExtra("type", 1));
                        }
                        break;
                    case CardBean.TYPE_ECG_SN:
                        if (isLogin()) {
                            context.startActivity(new Intent(context, EcgMeasureHistoryNpChartActivity.class).putExtra("type", 2));
                        }
                        break;
                    case CardBean.TYPE_ECG_BS:
                        if (isLogin()) {
                            context.startActivity(new Intent(context, EcgMeasureHistoryNpChartActivity.class).putExtra("type", 3));
                        }
                        break;
                    case CardBean.TYPE_ECG_PI:
                        if (isLogin()) {
                            context.startActivity(new Intent(context, EcgMeasureHistoryNpChartActivity.class).putExtra("type", 4));
                        }
                        break;
                    case CardBean.TYPE_ECG_MH:
                        if (isLogin()) {
                            context.startActivity(new Intent(context, EcgMeasureHistoryActivity.class));
                        }
                        break;
                    case CardBean.TYPE_ECG_HH:
                        if (isLogin()) {
                            context.startActivity(new Intent(context, EcgMeasureHistoryNpChartActivity.class).putExtra("type", 5));
                        }
                        break;
                    case CardBean.TYPE_ECG_CVI:
                        if (isLogin()) {
                            context.startActivity(new Intent(context, EcgMeasureHistoryNpChartActivity.class).putExtra("type", 6));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(com.app.cy.mtkwatch.R.id.card_layout)
        RelativeLayout card_layout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Hook for subclasses: it returns false here, so taps on ECG cards start no activity unless an
     * override returns true.
     */
    protected boolean isLogin() {
        return false;
    }
}
