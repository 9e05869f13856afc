/*
 * Shows a health report for one stored measurement passed in the intent extra "data": a score
 * gauge, a list of result labels, level bars for each indicator and a summary sentence. loadData
 * hands the record to LevelViewUtils, which builds the label views and the score and fills each
 * group of LevelViews. The activity then maps the score to a risk text and an advice text and
 * formats the summary. Tapping llState shows or hides the result list.
 */
package com.app.cy.common.main.bsecg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.views.LabelMsgTextView;
import com.app.cy.common.views.LevelView;
import com.app.cy.common.views.ScoreHalfView;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;

import java.util.List;

import sdk.cy.part_extra.log.CYLog;

public class EcgMeasureReportActivity extends TitleActivity {
    @BindView(R.id.stepHalfView)
    ScoreHalfView stepHalfView;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvHealthInfo)
    TextView tvHealthInfo;
    @BindView(R.id.llHealthResult)
    LinearLayout llHealthResult;
    @BindView(R.id.ivState)
    ImageView ivState;
    @BindView(R.id.tvState)
    TextView tvState;

    /**
     * Array sizes follow the id lists: four views for blood sugar, five each for cvi and sn, and
     * three for every other group.
     */
    @BindViews({R.id.levBs1, R.id.levBs2, R.id.levBs3, R.id.levBs4})
    LevelView[] levelViewBs;
    @BindViews({R.id.levBpH1, R.id.levBpH2, R.id.levBpH3})
    LevelView[] levBpH;
    @BindViews({R.id.levBpL1, R.id.levBpL2, R.id.levBpL3})
    LevelView[] levBpL;
    @BindViews({R.id.levHr1, R.id.levHr2, R.id.levHr3})
    LevelView[] levHr;
    @BindViews({R.id.levHh1, R.id.levHh2, R.id.levHh3})
    LevelView[] levHh;
    @BindViews({R.id.levCvi1, R.id.levCvi2, R.id.levCvi3, R.id.levCvi4, R.id.levCvi5})
    LevelView[] levCvi;
    @BindViews({R.id.levSn1, R.id.levSn2, R.id.levSn3, R.id.levSn4, R.id.levSn5})
    LevelView[] levSn;
    @BindViews({R.id.levPi1, R.id.levPi2, R.id.levPi3})
    LevelView[] levPi1;

    private BsEcgDataTable table = null;
    /**
     * Starts true, so the first tap on llState hides the result list and switches the icon and
     * text to the collapsed state.
     */
    private boolean isExpand = true;

    @Override
    protected int loadLayout() {
        return R.layout.activity_bsecg_measure_report;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(pack.common.cy.R.string.ecg_measure_report);
        loadData();
    }

    private void loadData() {
        // A missing extra leaves table null, and the first log line then throws.
        table = (BsEcgDataTable) getIntent().getSerializableExtra("data");
        CYLog.log("newHeartRateLight = " + table.newHeartRateLight);
        CYLog.log("newTiredIndex = " + table.newTiredIndex);
        CYLog.log("BScIndex = " + table.BScIndex);
        CYLog.log("BPcdiaIndex = " + table.BPcdiaIndex);
        CYLog.log("BPcsysIndex = " + table.BPcsysIndex);

        List<LabelMsgTextView> labelMsgTextViewList = LevelViewUtils.initHealResult(table, this);
        StringBuilder sb = new StringBuilder();
        // Every label view is added to the list, but only those with isExistLabel add their
        // labelInfo to sb, each followed by "、"; labels A and B give "A、B、".
        for (LabelMsgTextView labelMsgTextView : labelMsgTextViewList) {
            llHealthResult.addView(labelMsgTextView);
            if (labelMsgTextView.isExistLabel) {
                sb.append(labelMsgTextView.labelInfo).append("、");
            }
        }
        // Drops the trailing separator, so "A、B、" becomes "A、B".
        if (sb.length() > 1){
            sb.deleteCharAt(sb.length() - 1);
        }

        //初始化心电评分
        LevelViewUtils.ScoreInfo scoreInfo = LevelViewUtils.getHealthScore(table);

        LevelViewUtils.initBsView(levelViewBs, table);
        LevelViewUtils.initBpView(levBpH, levBpL, table);
        LevelViewUtils.initHrView(levHr, table);
        LevelViewUtils.initHhView(levHh, table);
        LevelViewUtils.initCviView(levCvi, table);
        LevelViewUtils.initSnView(levSn, table);
        LevelViewUtils.initPiView(levPi1, table);

        String strFxResult;
        String strKl = "";

        // The cast comes before the division, so a score of 72 gives 0.72 rather than integer 0.
        stepHalfView.updateProgress((float) scoreInfo.score / 100);
        tvScore.setText(scoreInfo.score + "");
        // Upper bounds are inclusive: a score of 30 counts as more_high_risk and 72 as
        // more_low_risk. Only scores above 88 get the good advice and an empty risk text.
        if (scoreInfo.score <= 30) {
            strFxResult = getResources().getString(pack.common.cy.R.string.more_high_risk);
            strKl = getResources().getString(pack.common.cy.R.string.analysis_adv_notGood);
        } else if (scoreInfo.score <= 45) {
            strFxResult = getResources().getString(pack.common.cy.R.string.high_risk);
            strKl = getResources().getString(pack.common.cy.R.string.analysis_adv_notGood);
        } else if (scoreInfo.score <= 65) {
            strFxResult = getResources().getString(pack.common.cy.R.string.low_risk);
            strKl = getResources().getString(pack.common.cy.R.string.analysis_adv_notGood);
        } else if (scoreInfo.score <= 88) {
            strFxResult = getResources().getString(pack.common.cy.R.string.more_low_risk);
            strKl = getResources().getString(pack.common.cy.R.string.analysis_adv_notGood);
        } else {
            strFxResult = "";
            strKl = getResources().getString(pack.common.cy.R.string.analysis_adv_good);
        }

        StringBuilder analysisLabel = new StringBuilder();
        String strResult = "";
        // The result sentence and its trailing full-width comma are added only when at least one
        // label was collected; otherwise an empty string fills that slot.
        if (sb.length() > 0) {
            strResult = getResources().getString(pack.common.cy.R.string.analysis_result, sb.toString()) + "，";
        }

        // The format arguments are the score, risk text, result sentence and advice, in that
        // order.
        analysisLabel.append(getResources().getString(pack.common.cy.R.string.analysisFormatLabel, scoreInfo.score, strFxResult, strResult, strKl));
        tvHealthInfo.setText(analysisLabel.toString());
    }

    @OnClick({R.id.llState})
    void click(View view) {
        // llState is the only id handled; any other view id does nothing.
        switch (view.getId()) {
            case R.id.llState:
                isExpand = !isExpand;
                ivState.setImageResource(isExpand ? R.mipmap.ico_array_top : R.mipmap.ico_array_bottom);
                tvState.setText(isExpand ? pack.common.cy.R.string.packUp : pack.common.cy.R.string.packDown);
                llHealthResult.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
