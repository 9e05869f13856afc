/*
 * Grades one stored reading (a BsEcgDataTable row) against fixed thresholds and turns it into
 * screen content and a numeric score. initHealResult builds a list of result labels, one for each
 * abnormal measure. Each init…View method paints a row of LevelView segments, puts the cursor on
 * the graded segment, fills the card's value, result and advice texts, wires a tap-to-expand
 * toggle, and returns an item-specific int for the caller. getHealthScore works out a 20–100 score
 * with a per-item level in ScoreInfo. All of them read the numeric text fields through
 * Float/Double.valueOf, so a null or non-numeric field throws. getIndex is the grading step that
 * the view methods share, and EcgMap.getEcgBsUnit decides the blood sugar scale.
 */
package com.app.cy.common.main.bsecg;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.views.LabelMsgTextView;
import com.app.cy.common.views.LevelView;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;

public class LevelViewUtils {

    /**
     * One expand state per card kind. Each is static, so the latest init call for that kind resets
     * it to false, and every tap flips the same flag. The first tap after init therefore shows the
     * detail views.
     */
    static boolean isBsExpand, isBpExpand, isHrExpand, isHhExpand, isCviExpand, isSnExpand, isPiExpand;

    /**
     * Checks blood sugar, blood pressure, CVI, stress, fatigue and heart rate in that order and
     * adds one LabelMsgTextView per finding. type is a running number handed to labelMsg, so the
     * labels are numbered 1, 2, 3… in the order they are added. If nothing is abnormal, a single
     * label without a number is returned instead, so the list is never empty.
     */
    public static List<LabelMsgTextView>
        initHealResult(BsEcgDataTable data, Context ctx) {
        List<LabelMsgTextView> lookDatas = new ArrayList<>();
//        血糖 BS
        int type = 1;
        // BScIndex "1", "2" and "3" choose the high, low and take-care label. Any other value,
        // including null, adds nothing, because equalsIgnoreCase returns false for null.
        if ("1".equalsIgnoreCase(data.BScIndex)) {
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type, R.string.ecg_result_bs_high, R.string.bs_advise_high));
        } else if ("2".equalsIgnoreCase(data.BScIndex)) {
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type, R.string.ecg_result_bs_low, R.string.bs_advise_low));
        } else if ("3".equalsIgnoreCase(data.BScIndex)) {
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type, R.string.ecg_result_bs_takeCare, R.string.bs_advise_takeCare));
        } else {
            // With no blood sugar label, type drops to 0 so the type++ below brings it back to 1.
            // The next label then still starts the numbering at 1. With a label it goes 1 → 2.
            type--;
        }

//        血压 BP
        type++;
        // When systolic and diastolic agree ("2" both or "3" both), a single combined label is
        // added. Otherwise each side is checked on its own, so a mixed reading can add up to two
        // labels, for example sys "2" and dia "3" gives a systolic-high and a diastolic-low label.
        if ("2".equalsIgnoreCase(data.BPcsysIndex) && "2".equalsIgnoreCase(data.BPcdiaIndex)) {
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_bp_high, R.string.bp_advise_high));
        } else if ("3".equalsIgnoreCase(data.BPcsysIndex) && "3".equalsIgnoreCase(data.BPcdiaIndex)) {
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_bp_low, R.string.bp_advise_low));
        } else {
            if ("2".equalsIgnoreCase(data.BPcsysIndex)) {
                lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_bph_high, R.string.bp_advise_high));
            } else if ("3".equalsIgnoreCase(data.BPcsysIndex)) {
                lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_bph_low, R.string.bp_advise_low));
            }
            if ("2".equalsIgnoreCase(data.BPcdiaIndex)) {
                lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_bpl_high, R.string.bp_advise_high));
            } else if ("3".equalsIgnoreCase(data.BPcdiaIndex)) {
                lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_bpl_low, R.string.bp_advise_low));
            }
        }


//        心脏自主神经 CVI
        double cvi = Double.valueOf(data.PRQ);
        // PRQ is parsed with no rounding. Below 1.5 or above 9.6 is poor, and 1.5–2.9 or 6.1–9.6
        // is take-care. Both use the poor advice text, and any value above 2.9 and below 6.1 adds
        // no label. For example, 2.0 adds take-care and 10.2 adds poor.
        if (cvi < 1.5 || cvi > 9.6) {
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_cvi_poor, R.string.cvi_advise_poor));
        } else if ((cvi >= 1.5 && cvi <= 2.9) || (cvi >= 6.1 && cvi <= 9.6)) {
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_cvi_takeCare, R.string.cvi_advise_poor));
        }

//        压力指数 PI
        if ("3".equalsIgnoreCase(data.newPressureLight)) {
            // newPressureLight "3" adds the high label and "2" the take-care one, both with the
            // same advice. Other values add nothing.
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_pi_high, R.string.pi_advise_poor));
        } else if ("2".equalsIgnoreCase(data.newPressureLight)) {
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_pi_takeCare, R.string.pi_advise_poor));
        }
//        疲惫度 SN
        if("2".equalsIgnoreCase(data.newTiredIndex)){
            // newTiredIndex "2" and "3" use the acceptable advice, and "4" and "5" use the poor
            // advice. "1" or any other value adds nothing.
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_sn_low_2, R.string.sn_advise_acceptable));
        }else if("3".equalsIgnoreCase(data.newTiredIndex)){
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_sn_low_3, R.string.sn_advise_acceptable));
        }else if("4".equalsIgnoreCase(data.newTiredIndex)){
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_sn_low_4, R.string.sn_advise_poor));
        }else if("5".equalsIgnoreCase(data.newTiredIndex)){
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type++, R.string.ecg_result_sn_low_5, R.string.sn_advise_poor));
        }
//        心率 HR
        float hr =Float.valueOf(data.HeartRate);
        // HeartRate below 60 or above 100 adds a label, and 60–100 adds none. Here type is passed
        // without ++ because this is the last numbered label.
        if(hr<60){
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type, R.string.ecg_result_hr_low, R.string.hr_advise_low));
        }else if(hr>100){
            lookDatas.add(new LabelMsgTextView(ctx).labelMsg(type, R.string.ecg_result_hr_high, R.string.hr_advise_high));
        }

        // Fallback when every check passed. setExistLabel(false) marks it as the entry without a
        // number.
        if (lookDatas.size() < 1) {
            lookDatas.add(
                new LabelMsgTextView(ctx).labelMsg(R.string.labelGongxi, R.string.labelGongxi_msg)
                    .setExistLabel(false));
        }
        return lookDatas;
    }

    /**
     * Fills the blood sugar card. The array must hold at least four segments, ordered low, good,
     * take-care, high to match LEVEL_BS_*. The return value is 8, 0, 5 or 12 for low, good,
     * take-care or high.
     */
    public static int initBsView(LevelView[] bsView, BsEcgDataTable data) {
        // Reset here so that the click listener set below starts from the collapsed state for this
        // fresh binding.
        isBsExpand = false;
        // Same thresholds as the low/good/take-care/high bands in getIndex. An unknown unit yields
        // 0, which is shown as low.
        int level = getIndex(TYPE_BS, data);
        // The segment colours and labels are fixed here. Only which segment gets the cursor
        // depends on the data.
        bsView[0].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        bsView[0].showTv.setText(R.string.ecg_level_low);
        bsView[1].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_green);
        bsView[1].showTv.setText(R.string.ecg_level_good);
        bsView[2].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        bsView[2].showTv.setText(R.string.ecg_level_takeCare);
        bsView[3].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        bsView[3].showTv.setText(R.string.ecg_level_high);

        // Only the graded segment's cursor is made visible. This method never hides the cursors of
        // the other segments.
        bsView[level].viewCursor.setVisibility(View.VISIBLE);
        // The card root is taken as the grandparent of the first segment, so the segments must sit
        // two levels below the view that holds ivState, llLevels, llResult, tvAdvise and the value
        // texts. Otherwise the cast or the findViewById lookups below fail.
        View allView = (View) bsView[0].getParent().getParent();

        ImageView ivState = allView.findViewById(com.app.cy.mtkwatch.R.id.ivState);
        View vLevel = allView.findViewById(com.app.cy.mtkwatch.R.id.llLevels), rl_result = allView.findViewById(com.app.cy.mtkwatch.R.id.llResult);
        TextView tvAdvise = allView.findViewById(com.app.cy.mtkwatch.R.id.tvAdvise);

        // Each tap flips isBsExpand and shows or hides the level row, the result row and the
        // advice together. The arrow icon is switched to match.
        allView.setOnClickListener(v -> {
            isBsExpand = !isBsExpand;
            vLevel.setVisibility(isBsExpand ? View.VISIBLE : View.GONE);
            rl_result.setVisibility(isBsExpand ? View.VISIBLE : View.GONE);
            tvAdvise.setVisibility(!isBsExpand ? View.GONE : View.VISIBLE);
            ivState.setImageResource(isBsExpand ? com.app.cy.mtkwatch.R.mipmap.ico_array_top : com.app.cy.mtkwatch.R.mipmap.ico_array_bottom);
        });

        TextView tvEcgBS = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgBs);
        TextView tvEcgBsUnit = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgBsUnit);

        // The text is filled only for the two known units. For any other unit value, both the
        // value text and the unit text keep whatever they held before.
        switch (EcgMap.getEcgBsUnit()) {
            case EcgMap.BS_UNIT_MMOL:
                // BSc is stored in mg/dL and divided by 18 for mmol/L. For example, 126 gives 7.0,
                // printed as "7.0". Locale.US keeps the dot as the decimal mark.
                double bsmgdl = Double.valueOf(data.BSc), bsvmol = bsmgdl / 18;
                tvEcgBS.setText(String.format(Locale.US, "%.1f", bsvmol));
                tvEcgBsUnit.setText(com.app.cy.mtkwatch.R.string.mmol_L);
                break;
            case EcgMap.BS_UNIT_MG:
                // intValue truncates instead of rounding, so "126.8" shows as 126.
                int bsmmol = Double.valueOf(data.BSc).intValue();
                tvEcgBS.setText(String.format(Locale.US, "%d", bsmmol));
                tvEcgBsUnit.setText(com.app.cy.mtkwatch.R.string.mg_dL);
                break;
        }

        TextView tvResult = allView.findViewById(com.app.cy.mtkwatch.R.id.tvResult);
        int adviseHeight = 0;
        // Sets the result word, advice text and colour for the graded level. The good case leaves
        // the return value at 0.
        switch (level) {
            case LEVEL_BS_LOW:
                tvResult.setText(R.string.ecg_level_low);
                tvAdvise.setText(R.string.bs_advise_low);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgBS.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgBsUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                adviseHeight = 8;
                break;
            case LEVEL_BS_GOOD:
                tvResult.setText(R.string.ecg_level_good);
                tvAdvise.setText(R.string.bs_advise_good);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                tvEcgBS.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                tvEcgBsUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                break;
            case LEVEL_BS_TC:
                tvResult.setText(R.string.ecg_level_takeCare);
                tvAdvise.setText(R.string.bs_advise_takeCare);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                tvEcgBS.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                tvEcgBsUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                adviseHeight = 5;
                break;
            case LEVEL_BS_HIGH:
                tvResult.setText(R.string.ecg_level_high);
                tvAdvise.setText(R.string.bs_advise_high);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgBS.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgBsUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                adviseHeight = 12;
                break;
        }
        return adviseHeight;
    }

    /**
     * Fills the blood pressure card, which has two three-segment rows (systolic and diastolic),
     * each ordered low, good, high to match LEVEL_BP_*. The return value is 0 for good, 12 for
     * high, 8 for low and 5 for any mixed reading.
     */
    public static int initBpView(LevelView[] bphView, LevelView[] bplView,
                                 BsEcgDataTable data) {
        isBpExpand = false;
        // Systolic is graded on 90–140 and diastolic on 60–90 as good, both bounds inclusive. For
        // example, 140/90 grades good on both rows.
        int levelH = getIndex(TYPE_BP_SYS, data);
        int levelL = getIndex(TYPE_BP_DIA, data);

        bphView[0].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        bphView[0].showTv.setText(R.string.ecg_level_low);
        bphView[1].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_green);
        bphView[1].showTv.setText(R.string.ecg_level_good);
        bphView[2].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        bphView[2].showTv.setText(R.string.ecg_level_high);

        bplView[0].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        bplView[0].showTv.setText(R.string.ecg_level_low);
        bplView[1].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_green);
        bplView[1].showTv.setText(R.string.ecg_level_good);
        bplView[2].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        bplView[2].showTv.setText(R.string.ecg_level_high);

        bphView[levelH].viewCursor.setVisibility(View.VISIBLE);
        bplView[levelL].viewCursor.setVisibility(View.VISIBLE);
        // This card root is three levels above the segments, one more than the other cards. The
        // bphView layout therefore has to keep that extra nesting.
        View allView = (View) bphView[0].getParent().getParent().getParent();

        ImageView ivState = allView.findViewById(com.app.cy.mtkwatch.R.id.ivState);
        View vLevel = allView.findViewById(com.app.cy.mtkwatch.R.id.llContent);
        TextView tvAdvise = allView.findViewById(com.app.cy.mtkwatch.R.id.tvAdvise);
        // Unlike the other cards, only llContent and the advice are toggled here.
        allView.setOnClickListener(v -> {
            isBpExpand = !isBpExpand;
            vLevel.setVisibility(isBpExpand ? View.VISIBLE : View.GONE);
            tvAdvise.setVisibility(!isBpExpand ? View.GONE : View.VISIBLE);
            ivState.setImageResource(isBpExpand ? com.app.cy.mtkwatch.R.mipmap.ico_array_top : com.app.cy.mtkwatch.R.mipmap.ico_array_bottom);
        });

        TextView tvResult = allView.findViewById(com.app.cy.mtkwatch.R.id.tvResult);
        TextView tvEcgBp = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgBp);
        TextView tvEcgBpUnit = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgBpUnit);
        // The raw stored strings are joined with "/" without parsing, so "120"/"80" shows as
        // "120/80".
        tvEcgBp.setText(data.BPc_sys + "/" + data.BPc_dia);
        int adviseHeight = 0;
        // The card-level result only says good, high or low when both rows agree.
        if (levelH == LEVEL_BP_GOOD && levelL == LEVEL_BP_GOOD) {
            tvAdvise.setText(R.string.bp_advise_good);
            tvResult.setText(R.string.ecg_level_good);
            tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
            tvEcgBp.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
            tvEcgBpUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
        } else if (levelH == LEVEL_BP_HIGH && levelL == LEVEL_BP_HIGH) {
            tvAdvise.setText(R.string.bp_advise_high);
            tvResult.setText(R.string.ecg_level_high);
            tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
            tvEcgBp.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
            tvEcgBpUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
            adviseHeight = 12;
        } else if (levelH == LEVEL_BP_LOW && levelL == LEVEL_BP_LOW) {
            tvAdvise.setText(R.string.bp_advise_low);
            tvResult.setText(R.string.ecg_level_low);
            tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
            tvEcgBp.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
            tvEcgBpUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
            adviseHeight = 8;
        } else {
            tvAdvise.setText(R.string.bp_advise_takeCare);
            tvResult.setText(R.string.ecg_level_takeCare);
            tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
            tvEcgBp.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
            tvEcgBpUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
            adviseHeight = 5;
        }
        return adviseHeight;
    }

    /**
     * Fills the heart rate card from three segments ordered low, good, high. HeartRate below 60 is
     * low, 60–100 is good and above 100 is high. The return value is 8, 0 or 10 respectively.
     */
    public static int initHrView(LevelView[] hrView, BsEcgDataTable data) {
        isHrExpand = false;
        int level = getIndex(TYPE_HR, data);

        hrView[0].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        hrView[0].showTv.setText(R.string.ecg_level_low);
        hrView[1].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_green);
        hrView[1].showTv.setText(R.string.ecg_level_good);
        hrView[2].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        hrView[2].showTv.setText(R.string.ecg_level_high);

        hrView[level].viewCursor.setVisibility(View.VISIBLE);
        // Same grandparent layout rule as the blood sugar card.
        View allView = (View) hrView[0].getParent().getParent();

        ImageView ivState = allView.findViewById(com.app.cy.mtkwatch.R.id.ivState);
        View vLevel = allView.findViewById(com.app.cy.mtkwatch.R.id.llLevels), wvRes = allView.findViewById(com.app.cy.mtkwatch.R.id.llResult);
        TextView tvAdvise = allView.findViewById(com.app.cy.mtkwatch.R.id.tvAdvise);
        allView.setOnClickListener(v -> {
            isHrExpand = !isHrExpand;
            vLevel.setVisibility(isHrExpand ? View.VISIBLE : View.GONE);
            wvRes.setVisibility(isHrExpand ? View.VISIBLE : View.GONE);
            tvAdvise.setVisibility(!isHrExpand ? View.GONE : View.VISIBLE);
            ivState.setImageResource(isHrExpand ? com.app.cy.mtkwatch.R.mipmap.ico_array_top : com.app.cy.mtkwatch.R.mipmap.ico_array_bottom);
        });

        TextView tvEcgHr = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgHr);
        TextView tvEcgHrUnit = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgHrUnit);

        // The displayed rate is truncated to a whole number, so "72.9" shows as 72.
        tvEcgHr.setText("" + Double.valueOf(data.HeartRate).intValue());

        TextView tvResult = allView.findViewById(com.app.cy.mtkwatch.R.id.tvResult);
        int adviseHeight = 0;
        // Low and high both use the red colour. Only the text and the returned number tell them
        // apart.
        switch (level) {
            case LEVEL_HR_LOW:
                tvResult.setText(R.string.ecg_level_low);
                tvAdvise.setText(R.string.hr_advise_low);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgHr.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgHrUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                adviseHeight = 8;
                break;
            case LEVEL_HR_GOOD:
                tvResult.setText(R.string.ecg_level_good);
                tvAdvise.setText(R.string.hr_advise_good);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                tvEcgHr.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                tvEcgHrUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                break;
            case LEVEL_HR_HIGH:
                tvResult.setText(R.string.ecg_level_high);
                tvAdvise.setText(R.string.hr_advise_high);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgHr.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgHrUnit.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                adviseHeight = 10;
                break;
        }
        return adviseHeight;
    }

    /**
     * Fills the HH card from three segments ordered poor, take-care, good. The value text shows
     * the level word rather than a number, and the return value is 8, 6 or 0 respectively.
     */
    public static int initHhView(LevelView[] hhView, BsEcgDataTable data) {
        isHhExpand = false;
        // The level comes from newHeartRateIndex (1 poor, 2–3 take-care, 4–5 good). Any other
        // index falls back to the folded CVI grade in getIndex.
        int level = getIndex(TYPE_HH, data);

        hhView[0].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        hhView[0].showTv.setText(R.string.ecg_level_poor);
        hhView[1].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        hhView[1].showTv.setText(R.string.ecg_level_takeCare);
        hhView[2].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_green);
        hhView[2].showTv.setText(R.string.ecg_level_good);


        // Same grandparent layout rule as the other single-row cards.
        hhView[level].viewCursor.setVisibility(View.VISIBLE);
        View allView = (View) hhView[0].getParent().getParent();

        ImageView ivState = allView.findViewById(com.app.cy.mtkwatch.R.id.ivState);
        View vLevel = allView.findViewById(com.app.cy.mtkwatch.R.id.llLevels), wvRes = allView.findViewById(com.app.cy.mtkwatch.R.id.llResult);
        TextView tvAdvise = allView.findViewById(com.app.cy.mtkwatch.R.id.tvAdvise);
        TextView tvEcgHh = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgHh);
        allView.setOnClickListener(v -> {
            isHhExpand = !isHhExpand;
            vLevel.setVisibility(isHhExpand ? View.VISIBLE : View.GONE);
            wvRes.setVisibility(isHhExpand ? View.VISIBLE : View.GONE);
            tvAdvise.setVisibility(!isHhExpand ? View.GONE : View.VISIBLE);
            ivState.setImageResource(isHhExpand ? com.app.cy.mtkwatch.R.mipmap.ico_array_top : com.app.cy.mtkwatch.R.mipmap.ico_array_bottom);
        });

        TextView tvResult = allView.findViewById(com.app.cy.mtkwatch.R.id.tvResult);
        int adviseHeight = 0;
        // tvEcgHh gets the same level word as tvResult, coloured to match.
        switch (level) {
            case LEVEL_HH_POOR:
                tvEcgHh.setText(R.string.ecg_level_poor);
                tvResult.setText(R.string.ecg_level_poor);
                tvAdvise.setText(R.string.hh_advise_poor);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgHh.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                adviseHeight = 8;
                break;
            case LEVEL_HH_TC:
                tvEcgHh.setText(R.string.ecg_level_takeCare);
                tvResult.setText(R.string.ecg_level_takeCare);
                tvAdvise.setText(R.string.hh_advise_acceptable);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                tvEcgHh.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                adviseHeight = 6;
                break;
            case LEVEL_HH_GOOD:
                tvEcgHh.setText(R.string.ecg_level_good);
                tvResult.setText(R.string.ecg_level_good);
                tvAdvise.setText(R.string.hh_advise_good);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                tvEcgHh.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                break;
        }
        return adviseHeight;
    }

    /**
     * Fills the CVI card from five segments that mirror around the middle: poor, acceptable, good,
     * acceptable, poor. Both ends of the PRQ range count as poor.
     */
    public static int initCviView(LevelView[] cviView, BsEcgDataTable data) {
        isCviExpand = false;
        // The grade comes from the raw PRQ value, with no rounding. For example, 7.0 gives 3 (the
        // upper acceptable segment) and 10.0 gives 4.
        int level = getIndex(TYPE_CVI, data);

        // The segment array must hold at least five views, because getIndex can return up to 4 for
        // this type.
        cviView[0].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        cviView[0].showTv.setText(R.string.ecg_level_poor);
        cviView[1].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        cviView[1].showTv.setText(R.string.ecg_level_acceptable);
        cviView[2].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_green);
        cviView[2].showTv.setText(R.string.ecg_level_good);
        cviView[3].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        cviView[3].showTv.setText(R.string.ecg_level_acceptable);
        cviView[4].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        cviView[4].showTv.setText(R.string.ecg_level_poor);


        cviView[level].viewCursor.setVisibility(View.VISIBLE);
        View allView = (View) cviView[0].getParent().getParent();

        ImageView ivState = allView.findViewById(com.app.cy.mtkwatch.R.id.ivState);
        View vLevel = allView.findViewById(com.app.cy.mtkwatch.R.id.llLevels), wvRes = allView.findViewById(com.app.cy.mtkwatch.R.id.llResult);
        TextView tvAdvise = allView.findViewById(com.app.cy.mtkwatch.R.id.tvAdvise);
        TextView tvEcgCvi = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgCvi);
        allView.setOnClickListener(v -> {
            isCviExpand = !isCviExpand;
            vLevel.setVisibility(isCviExpand ? View.VISIBLE : View.GONE);
            wvRes.setVisibility(isCviExpand ? View.VISIBLE : View.GONE);
            tvAdvise.setVisibility(!isCviExpand ? View.GONE : View.VISIBLE);
            ivState.setImageResource(isCviExpand ? com.app.cy.mtkwatch.R.mipmap.ico_array_top : com.app.cy.mtkwatch.R.mipmap.ico_array_bottom);
        });

        TextView tvResult = allView.findViewById(com.app.cy.mtkwatch.R.id.tvResult);
        int adviseHeight = 0;
        // Mirrored grades share a case, so 0 and 4 both show poor with a return value of 10.
        // Likewise 1 and 3 both show acceptable with a return value of 3.
        switch (level) {
            case 0:
            case 4:
                tvEcgCvi.setText(R.string.ecg_level_poor);
                tvResult.setText(R.string.ecg_level_poor);
                tvAdvise.setText(R.string.cvi_advise_poor);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgCvi.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                adviseHeight = 10;
                break;
            case 1:
            case 3:
                tvEcgCvi.setText(R.string.ecg_level_acceptable);
                tvResult.setText(R.string.ecg_level_acceptable);
                tvAdvise.setText(R.string.cvi_advise_acceptable);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                tvEcgCvi.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                adviseHeight = 3;
                break;
            case 2:
                tvEcgCvi.setText(R.string.ecg_level_good);
                tvResult.setText(R.string.ecg_level_good);
                tvAdvise.setText(R.string.cvi_advise_good);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                tvEcgCvi.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                break;
        }
        return adviseHeight;
    }

    /**
     * Fills the fatigue card from five mirrored segments ordered tired, exciting, good, exciting,
     * tired. The return value is 6 for either tired end, 4 for either exciting segment and 0 for
     * good.
     */
    public static int initSnView(LevelView[] snView, BsEcgDataTable data) {
        isSnExpand = false;
        // getIndex maps newTiredIndex 1→2 (good), 2→1, 3→0, 4→3, 5→4. Index 3 therefore shows
        // tired on the left end and 4 shows exciting on the right.
        int level = getIndex(TYPE_SN, data);

        // The array must hold at least five segments.
        snView[0].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        snView[0].showTv.setText(R.string.ecg_level_tired);
        snView[1].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        snView[1].showTv.setText(R.string.ecg_level_exciting);
        snView[2].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_green);
        snView[2].showTv.setText(R.string.ecg_level_good);
        snView[3].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        snView[3].showTv.setText(R.string.ecg_level_exciting);
        snView[4].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        snView[4].showTv.setText(R.string.ecg_level_tired);


        snView[level].viewCursor.setVisibility(View.VISIBLE);
        View allView = (View) snView[0].getParent().getParent();

        ImageView ivState = allView.findViewById(com.app.cy.mtkwatch.R.id.ivState);
        View vLevel = allView.findViewById(com.app.cy.mtkwatch.R.id.llLevels), wvRes = allView.findViewById(com.app.cy.mtkwatch.R.id.llResult);
        TextView tvAdvise = allView.findViewById(com.app.cy.mtkwatch.R.id.tvAdvise);
        TextView tvEcgSn = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgSn);
        allView.setOnClickListener(v -> {
            isSnExpand = !isSnExpand;
            vLevel.setVisibility(isSnExpand ? View.VISIBLE : View.GONE);
            wvRes.setVisibility(isSnExpand ? View.VISIBLE : View.GONE);
            tvAdvise.setVisibility(!isSnExpand ? View.GONE : View.VISIBLE);
            ivState.setImageResource(isSnExpand ? com.app.cy.mtkwatch.R.mipmap.ico_array_top : com.app.cy.mtkwatch.R.mipmap.ico_array_bottom);
        });

        TextView tvResult = allView.findViewById(com.app.cy.mtkwatch.R.id.tvResult);
        int adviseHeight = 0;
        // Grades 0 and 4 share the tired branch and 1 and 3 share the exciting branch, so the side
        // of the bar affects only which cursor is shown.
        switch (level) {
            case 0:
            case 4:
                tvEcgSn.setText(R.string.ecg_level_tired);
                tvResult.setText(R.string.ecg_level_tired);
                tvAdvise.setText(R.string.sn_advise_poor);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgSn.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                adviseHeight = 6;
                break;
            case 1:
            case 3:
                tvEcgSn.setText(R.string.ecg_level_exciting);
                tvResult.setText(R.string.ecg_level_exciting);
                tvAdvise.setText(R.string.sn_advise_acceptable);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                tvEcgSn.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                adviseHeight = 4;
                break;
            case 2:
                tvEcgSn.setText(R.string.ecg_level_good);
                tvResult.setText(R.string.ecg_level_good);
                tvAdvise.setText(R.string.sn_advise_good);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                tvEcgSn.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                break;
        }
        return adviseHeight;
    }

    /**
     * Fills the stress card from three segments ordered good, acceptable, poor. The return value
     * is 0, 6 or 8 respectively.
     */
    public static int initPiView(LevelView[] piView, BsEcgDataTable data) {
        isPiExpand = false;
        // The level is newPressureLight minus 1, so "1", "2" and "3" map to 0, 1 and 2. Any other
        // value gives an index outside the array, and piView[level] below throws
        // ArrayIndexOutOfBoundsException.
        int level = getIndex(TYPE_PI, data);


        piView[0].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_green);
        piView[0].showTv.setText(R.string.ecg_level_good);
        piView[1].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_blue);
        piView[1].showTv.setText(R.string.ecg_level_acceptable);
        piView[2].viewColorBar.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.bg_ecg_level_red);
        piView[2].showTv.setText(R.string.ecg_level_poor);

        // Same grandparent layout rule as the other single-row cards.
        piView[level].viewCursor.setVisibility(View.VISIBLE);
        View allView = (View) piView[0].getParent().getParent();

        ImageView ivState = allView.findViewById(com.app.cy.mtkwatch.R.id.ivState);
        View vLevel = allView.findViewById(com.app.cy.mtkwatch.R.id.llLevels), wvRes = allView.findViewById(com.app.cy.mtkwatch.R.id.llResult);
        TextView tvAdvise = allView.findViewById(com.app.cy.mtkwatch.R.id.tvAdvise);
        TextView tvEcgPi = allView.findViewById(com.app.cy.mtkwatch.R.id.tvEcgPi);
        allView.setOnClickListener(v -> {
            isPiExpand = !isPiExpand;
            vLevel.setVisibility(isPiExpand ? View.VISIBLE : View.GONE);
            wvRes.setVisibility(isPiExpand ? View.VISIBLE : View.GONE);
            tvAdvise.setVisibility(!isPiExpand ? View.GONE : View.VISIBLE);
            ivState.setImageResource(isPiExpand ? com.app.cy.mtkwatch.R.mipmap.ico_array_top : com.app.cy.mtkwatch.R.mipmap.ico_array_bottom);
        });

        TextView tvResult = allView.findViewById(com.app.cy.mtkwatch.R.id.tvResult);
        int adviseHeight = 0;
        // Unlike the CVI and SN cards, this bar is ordered from good to poor left to right.
        switch (level) {
            case 0:
                tvEcgPi.setText(R.string.ecg_level_good);
                tvResult.setText(R.string.ecg_level_good);
                tvAdvise.setText(R.string.pi_advise_good);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                tvEcgPi.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_green));
                break;
            case 1:
                tvEcgPi.setText(R.string.ecg_level_acceptable);
                tvResult.setText(R.string.ecg_level_acceptable);
                tvAdvise.setText(R.string.pi_advise_acceptable);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                tvEcgPi.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue));
                adviseHeight = 6;
                break;
            case 2:
                tvEcgPi.setText(R.string.ecg_level_poor);
                tvResult.setText(R.string.ecg_level_poor);
                tvAdvise.setText(R.string.pi_advise_poor);
                tvResult.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                tvEcgPi.setTextColor(allView.getResources().getColor(com.app.cy.mtkwatch.R.color.ecg_level_red));
                adviseHeight = 8;
                break;
        }
        return adviseHeight;
    }

    /**
     * Selectors for getIndex. Only the values matter: CVI is 5 and SN is 6, and any other int
     * falls to the default branch and returns 0.
     */
    final static int TYPE_BS = 0, TYPE_BP_SYS = 1, TYPE_BP_DIA = 2, TYPE_HR = 3, TYPE_HH = 4,
        TYPE_SN = 6, TYPE_CVI = 5, TYPE_PI = 7;

    /**
     * Segment indexes into each card's LevelView array. They must match the order in which the
     * init methods paint the segments.
     */
    final static int LEVEL_BS_LOW = 0, LEVEL_BS_GOOD = 1, LEVEL_BS_TC = 2, LEVEL_BS_HIGH = 3,
        LEVEL_BP_LOW = 0, LEVEL_BP_GOOD = 1, LEVEL_BP_HIGH = 2,
        LEVEL_HR_LOW = 0, LEVEL_HR_GOOD = 1, LEVEL_HR_HIGH = 2,
        LEVEL_HH_POOR = 0, LEVEL_HH_TC = 1, LEVEL_HH_GOOD = 2;

    /**
     * Result of getHealthScore: the final score plus one level per item. A level of 0 means the
     * item caused no deduction.
     */
    public static class ScoreInfo {
        /**
         * Level codes used only by getHealthScore. They are not the segment indexes of LEVEL_BS_*
         * and the like, so the two cannot be mixed.
         */
        public static int LEVEL_H = 3, LEVEL_L = 2, LEVEL_TC = 1;
        /**
         * Overwritten by getHealthScore. 100 is only the value before scoring.
         */
        public int score = 100;
        public int bsLevel = 0,
            bpLevel = 0,
            hrLevel = 0,
            hhLevel = 0,
            cviLevel = 0,
            snLevel = 0,
            piLevel = 0;
    }

    /**
     * Picks a base score from blood sugar, then subtracts a fixed amount for each abnormal item.
     * With bases of 88–100 and deductions of at most 12+12+12+12+10+10 = 68, the result always
     * falls between 20 and 100.
     */
    public static ScoreInfo getHealthScore(BsEcgDataTable data) {
        ScoreInfo info = new ScoreInfo();
        // The unit setting changes which thresholds apply to the same stored BSc.
        int unit = EcgMap.getEcgBsUnit();
        float bsmgdl = Float.valueOf(data.BSc), bsvmol;
        // the blood sugar result sets the base score, every other abnormal item deducts from it
        int score = 95;
        // The bases are 88 for low, 95 for take-care, 92 for high and 100 for normal. The
        // take-care branch keeps the 95 set above.
        switch (unit) {
            case EcgMap.BS_UNIT_MMOL:
                bsvmol = bsmgdl / 18;
                // mmol/L bands: below 3.9 low, 7.3–11.0 take-care, above 11.0 high. For example,
                // BSc 150 gives 8.33, which is take-care, so the score stays 95.
                if (bsvmol < 3.9) {
                    info.bsLevel = ScoreInfo.LEVEL_L;
                    score = 88;
                } else if (bsvmol >= 7.3 && bsvmol <= 11.0) {
                    info.bsLevel = ScoreInfo.LEVEL_TC;
                } else if (bsvmol > 11.0) {
                    info.bsLevel = ScoreInfo.LEVEL_H;
                    score = 92;
                } else {
                    score = 100;
                }
                break;
            case EcgMap.BS_UNIT_MG:
                // mg/dL bands: below 70 low, 131–200 take-care, above 200 high. For example, 150
                // keeps 95 and 60 starts from 88.
                if (bsmgdl < 70) {
                    info.bsLevel = ScoreInfo.LEVEL_L;
                    score = 88;
                } else if (bsmgdl >= 131 && bsmgdl <= 200) {
                    info.bsLevel = ScoreInfo.LEVEL_TC;
                } else if (bsmgdl > 200) {
                    info.bsLevel = ScoreInfo.LEVEL_H;
                    score = 92;
                } else {
                    score = 100;
                }
                break;
            // An unknown unit grades nothing and starts from the full 100.
            default:
                score = 100;
                break;
        }

        // Only the raw BPc_sys and BPc_dia texts are used here. The BPcsysIndex and BPcdiaIndex
        // fields used for the labels are not read.
        float valH = Float.valueOf(data.BPc_sys), valL = Float.valueOf(data.BPc_dia);
        NpLog.log("valH = " + valH + " , valL = " + valL);
        // A reading inside both 90–140 and 60–90 costs nothing. Both sides high or both low costs
        // 12, and every other out-of-range reading costs 8. For example, 150/85 costs 8 and 150/95
        // costs 12.
        if (!((valH >= 90 && valH <= 140) && (valL >= 60 && valL <= 90))) {
            if (valH > 140 && valL > 90) {
                NpLog.log("双高");
                info.bpLevel = ScoreInfo.LEVEL_H;
                score -= 12;
            } else if (valH < 90 && valL < 60) {
                NpLog.log("双低");
                info.bpLevel = ScoreInfo.LEVEL_L;
                score -= 12;
            } else {
                // This branch also covers opposite deviations such as 150/55, which is logged and
                // scored the same as one side out of range.
                NpLog.log("单高");
                info.bpLevel = ScoreInfo.LEVEL_TC;
                score -= 8;
            }
        }
        // The upper limit here is 120, not the 100 used by the labels and the heart rate card. A
        // rate of 110 therefore costs nothing in the score.
        float valHR = Float.valueOf(data.HeartRate);
        if (valHR < 60) {
            score -= 12;
            info.hrLevel = ScoreInfo.LEVEL_L;
        } else if (valHR > 120) {
            score -= 10;
            info.hrLevel = ScoreInfo.LEVEL_H;
        }

        // Reads newHeartRateScore, not the newHeartRateIndex that grades the HH card. 20 or less
        // costs 12, 21–60 costs 6, and higher costs nothing.
        float valHH = Float.valueOf(data.newHeartRateScore);
        if (valHH <= 20) {
            score -= 12;
            info.hhLevel = ScoreInfo.LEVEL_L;
        } else if (valHH >= 21 && valHH <= 60) {
            score -= 6;
            info.hhLevel = ScoreInfo.LEVEL_TC;
        }

        // PRQ is rounded to one decimal before banding, so 1.46 becomes 1.5 and takes the 6-point
        // take-care deduction instead of the 12-point one. Locale.US keeps a dot as the decimal
        // mark so Double.valueOf can parse the formatted text back; a comma would make it throw
        // NumberFormatException.
        double valCVI = Double.valueOf(String.format(Locale.US, "%.1f", Float.valueOf(data.PRQ)));
        // After rounding: below 1.5 costs 12 (low), 1.5–2.9 or 6.1–9.6 costs 6, and above 9.6
        // costs 12 (high).
        if (valCVI < 1.5) {
            score -= 12;
            info.cviLevel = ScoreInfo.LEVEL_L;
        } else if (valCVI >= 1.5 && valCVI <= 2.9) {
            score -= 6;
            info.cviLevel = ScoreInfo.LEVEL_TC;
        } else if (valCVI >= 6.1 && valCVI <= 9.6) {
            score -= 6;
            info.cviLevel = ScoreInfo.LEVEL_TC;
        } else if (valCVI > 9.6) {
            score -= 12;
            info.cviLevel = ScoreInfo.LEVEL_H;
        }

        // A switch on a String calls hashCode, so a null newTiredIndex throws NullPointerException
        // here. "4" and "5" cost 10 each, "2" and "3" cost 5, and any other value costs nothing.
        switch (data.newTiredIndex) {
            case "5":
                score -= 10;
                info.snLevel = ScoreInfo.LEVEL_H;
                break;
            case "4":
                info.snLevel = ScoreInfo.LEVEL_TC;
                score -= 10;
                break;
            case "3":
                info.snLevel = ScoreInfo.LEVEL_L;
                score -= 5;
                break;
            case "2":
                score -= 5;
                info.snLevel = ScoreInfo.LEVEL_TC;
                break;
        }

        // "3" costs 10 and "2" costs 5. A null newPressureLight throws like the switch above.
        // Worked total: normal sugar gives 100, a heart rate of 55 takes off 12 for 88, and stress
        // "2" takes off 5 for 83.
        switch (data.newPressureLight) {
            case "3":
                score -= 10;
                info.piLevel = ScoreInfo.LEVEL_H;
                break;
            case "2":
                score -= 5;
                info.piLevel = ScoreInfo.LEVEL_TC;
                break;
        }
        // Only the final total is stored. The per-item deductions are not kept.
        info.score = score;
        return info;
    }

    /**
     * Maps a reading to the segment index of the matching card. The result must stay within that
     * card's LevelView array: 0–3 for BS, 0–2 for BP, HR, HH and PI, and 0–4 for CVI and SN.
     */
    private static int getIndex(int type, BsEcgDataTable data) {
        switch (type) {
            // Both unit branches return, so control never falls through into the systolic case.
            case TYPE_BS:
                int unit = EcgMap.getEcgBsUnit();
                float bsmgdl = Float.valueOf(data.BSc), bsvmol;
                switch (unit) {
                    case EcgMap.BS_UNIT_MMOL:
                        bsvmol = bsmgdl / 18;
                        // Tested from the top down: above 11 is high, 7.3 and up is take-care, 3.9
                        // and up is good. For example, BSc 72 gives 4.0, which is good.
                        if (bsvmol > 11) {
                            return LEVEL_BS_HIGH;
                        } else if (bsvmol >= 7.3) {
                            return LEVEL_BS_TC;
                        } else if (bsvmol >= 3.9) {
                            return LEVEL_BS_GOOD;
                        } else {
                            return LEVEL_BS_LOW;
                        }
                    case EcgMap.BS_UNIT_MG:
                        // Above 200 is high, 131–200 is take-care, 70–130 is good, and below 70 is
                        // low.
                        if (bsmgdl > 200) {
                            return LEVEL_BS_HIGH;
                        } else if (bsmgdl >= 131) {
                            return LEVEL_BS_TC;
                        } else if (bsmgdl >= 70) {
                            return LEVEL_BS_GOOD;
                        } else {
                            return LEVEL_BS_LOW;
                        }
                    default:
                        return 0;
                }
            case TYPE_BP_SYS:
                // 140 itself is good and 141 is high. 90 is good and 89 is low.
                float valSys = Float.valueOf(data.BPc_sys);
                if (valSys > 140) {
                    return LEVEL_BP_HIGH;
                } else if (valSys >= 90) {
                    return LEVEL_BP_GOOD;
                } else {
                    return LEVEL_BP_LOW;
                }
            case TYPE_BP_DIA:
                // 90 itself is good and 91 is high. 60 is good and 59 is low.
                float valDia = Float.valueOf(data.BPc_dia);
                if (valDia > 90) {
                    return LEVEL_BP_HIGH;
                } else if (valDia >= 60) {
                    return LEVEL_BP_GOOD;
                } else {
                    return LEVEL_BP_LOW;
                }
            case TYPE_HR:
                // The same 60 and 100 limits as the heart rate label in initHealResult.
                float valHR = Float.valueOf(data.HeartRate);
                if (valHR > 100) {
                    return LEVEL_HR_HIGH;
                } else if (valHR >= 60) {
                    return LEVEL_HR_GOOD;
                } else {
                    return LEVEL_HR_LOW;
                }
            case TYPE_HH:
                // The index is truncated first, so "4.0" and "4.7" both count as 4.
                int valHH = Float.valueOf(data.newHeartRateIndex).intValue();

                switch (valHH) {
                    case 1:
                        return LEVEL_HH_POOR;
                    case 2:
                    case 3:
                        return LEVEL_HH_TC;
                    case 4:
                    case 5:
                        return LEVEL_HH_GOOD;
                }
                // any other index is graded on the CVI scale below, folded onto the HH bar's
                // three segments (poor, take-care, good)
                return 2 - Math.abs(getIndex(TYPE_CVI, data) - 2);
            // Leaves the switch and runs the PRQ grading after it. That code is reached both
            // directly and through the HH fallback's call for TYPE_CVI.
            case TYPE_CVI:
                break;
            case TYPE_SN:
                // The mapping is not monotonic: index 1 is the centre (good), 2 and 3 move left to
                // exciting and tired, and 4 and 5 move right.
                int valSN = Float.valueOf(data.newTiredIndex).intValue();

                switch (valSN) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    case 3:
                        return 0;
                    case 4:
                        return 3;
                    case 5:
                        return 4;
                    default:
                        // For any index outside 1–5, the grade comes from newPressureLight minus 1
                        // instead. For example, "3" gives 2, the good segment of the fatigue bar.
                        return Float.valueOf(data.newPressureLight).intValue() - 1;
                }
            case TYPE_PI:
                // "1", "2" and "3" give 0, 1 and 2. The value is truncated first, so "2.9" gives
                // 1.
                return Float.valueOf(data.newPressureLight).intValue() - 1;
            // Unknown type codes return 0, the first segment of any bar.
            default:
                return 0;
        }
        // CVI grading, also used for HH indexes outside 1..5, on the raw PRQ value with no
        // rounding. The thresholds 9.6, 6.1, 3.0 and 1.5 are tested from the top down and give 4,
        // 3, 2, 1, or 0 below them, so 2.95 grades 1 here.
        double valCVI = Double.valueOf(data.PRQ);
        // For example, PRQ 7.0 returns 3, 2.0 returns 1 and 1.2 returns 0. A non-numeric PRQ makes
        // Double.valueOf throw NumberFormatException before any test runs.
        if (valCVI > 9.6) {
            return 4;
        } else if (valCVI >= 6.1) {
            return 3;
        } else if (valCVI >= 3.0) {
            return 2;
        } else if (valCVI >= 1.5) {
            return 1;
        } else {
            return 0;
        }
    }

}
