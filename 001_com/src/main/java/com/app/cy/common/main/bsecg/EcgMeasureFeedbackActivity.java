/*
 * Lets the user correct the heart rate, systolic and diastolic pressure and blood sugar from a
 * stored measurement on ruler widgets, then uploads the corrections as feedback. initView reads
 * the record from the intent extra "data", seeds the rulers in initData and shows a question
 * dialog that sets the meal and medication status. Each ruler's listener writes its value into a
 * field. submit reads those fields, builds an EcgMeasureFeedback and sends it through
 * NetManagerV2. On status "01" it saves the feedback locally and closes the screen after a delay.
 */
package com.app.cy.common.main.bsecg;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.views.RuleView;
import com.app.cy.common.views.dialog.EcgMeasureQuestionDialog;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgFedbckServiceImpl;

import evroria.sdk.net.apply.v2.ecgApi.both.EcgMeasureFeedback;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespBase;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EcgMeasureFeedbackActivity extends TitleActivity {
    @BindView(R.id.ruler_hr)
    RuleView ruler_hr;
    @BindView(R.id.tvHr)
    TextView tvHr;
    @BindView(R.id.ruler_bpH)
    RuleView ruler_bpH;
    @BindView(R.id.tvBpH)
    TextView tvBpH;
    @BindView(R.id.ruler_bpl)
    RuleView ruler_bpl;
    @BindView(R.id.tvBpL)
    TextView tvBpL;
    @BindView(R.id.ruler_bs)
    RuleView ruler_bs;
    @BindView(R.id.tvBsUnit)
    TextView tvBsUnit;
    @BindView(R.id.tvBs)
    TextView tvBs;


    /**
     * These stay 0 until the matching ruler's listener fires; submit treats 0 as "no value" and
     * leaves that field out of the upload.
     */
    private float hrVal = 0.0f;
    private float bpH = 0.0f;
    private float bpL = 0.0f;
    /**
     * Held in mmol/L whichever unit the ruler shows, because the mg/dL listener divides by 18
     * before storing.
     */
    private float bs = 0.0f;
    private BsEcgDataTable table;

    /**
     * Both stay -1 until the dialog's onSure runs, and are sent as "-1" if the user submits
     * without answering.
     */
    private int mMealStatus = -1;
    private int mMedicationStatus = -1;
    private EcgMeasureQuestionDialog ecgMeasureQuestionDialog;

    @Override
    protected int loadLayout() {
        return R.layout.activity_bsecg_measure_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(pack.common.cy.R.string.ecg_feedback);
        titleBar.setRightText(pack.common.cy.R.string.submit);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // table must be set before initData and submit, both of which read it without a null
        // check.
        table = (BsEcgDataTable) getIntent().getSerializableExtra("data");
        initData();

        //饭前饭后
        ecgMeasureQuestionDialog = new EcgMeasureQuestionDialog(getActivity()) {

            @Override
            protected void onSure(int mealStatus, int medicationStatus) {
                mMealStatus = mealStatus;
                mMedicationStatus = medicationStatus;
            }
        };
        ecgMeasureQuestionDialog.show();
        ecgMeasureQuestionDialog.setSave(false);
    }

    private void submit() {
        // At least one value must be non-zero. For example, if only heart rate is moved to 72, the
        // check passes and only realhr is filled.
        if (bpH == 0.0f && bpL == 0.0f && hrVal == 0 && bs == 0.0f) {
            showWarn(pack.common.cy.R.string.feeback_atlastOneData);
            return;
        }
        /**********拼装上传服务器数据**********/
        EcgMeasureFeedback feedback = new EcgMeasureFeedback();
        //测量时间
        feedback.MeasureTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(table.time * 1000L);
        //用户编号
        feedback.UserNo = EcgMap.getEcgApi_UserNo();
        // FileId links the feedback to the measurement record it corrects. MeasureTime multiplies
        // table.time by 1000, so table.time is read as seconds.
        feedback.FileId = table.FileId;
        //用户反馈时间
        feedback.feedbackTime = "" + System.currentTimeMillis() / 1000;
        //收缩压值
        if (bpH != 0.0f) {
            // Ruler floats are truncated, not rounded: 120.7 is sent as "120".
            feedback.realsbp = "" + Float.valueOf(bpH).intValue();
        }
        //舒张压值
        if (bpL != 0.0f) {
            feedback.realdbp = "" + Float.valueOf(bpL).intValue();
        }
        //实测脉率
        if (hrVal != 0) {
            feedback.realhr = "" + Float.valueOf(hrVal).intValue();
        }
        //实测血糖
        if (bs != 0.0f) {
            // bs is in mmol/L, so multiplying by 18 sends mg/dL with one decimal: 5.5 becomes
            // "99.0".
            feedback.realsugar = String.format(Locale.US, "%.1f", bs * 18);
        }
        //饭前饭后状态
        feedback.mealstatus = "" + mMealStatus;
        //是否服药
        feedback.medicationstatus = "" + mMedicationStatus;

        // The loading view is cancelled in both callbacks, each time on the UI thread.
        showLoading();
        NetManagerV2.getInstance().NetManager().ecgMeasureFeedback(feedback, new CyResponseListener<CyRespDataV2<EcgRespBase>>() {
            @Override
            public void onSuccess(CyRespDataV2<EcgRespBase> ecgRespBaseCyRespDataV2) {
                runOnUiThread(() -> {
                    cancelLoading();
                    // Only a StatusCode of "01" (any letter case) counts as success. Any other
                    // code just hides the loading view and leaves the screen open without a
                    // message.
                    if ("01".equalsIgnoreCase(ecgRespBaseCyRespDataV2.data.StatusCode)) {
                        //保存反馈记录
                        BsEcgFedbckServiceImpl.getInstance().save(BsEcgCheckHelper.mapping(feedback));

                        showSuccess(pack.common.cy.R.string.feedback_success);
                        // Waiting 2200 ms before finish keeps the success message visible for a
                        // while.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2200);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // On error only the loading view is cleared, so the screen stays open for another
                // submit.
                runOnUiThread(() -> {
                    cancelLoading();
                });
            }
        });
    }

    private void initData() {
        //hr心率
        ruler_hr.setValue(50, 200, Float.valueOf(table.HeartRate), 1, 5);
        // Every ruler is seeded from the stored record, and its listener stores the value and
        // shows it truncated to an int.
        ruler_hr.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                hrVal = value;
                tvHr.setText(Float.valueOf(value).intValue() + "");
            }
        });
        //BPcsys收缩压
        ruler_bpH.setValue(50, 200, Float.valueOf(table.BPc_sys), 1, 5);
        ruler_bpH.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                bpH = value;
                tvBpH.setText(Float.valueOf(value).intValue() + "");
            }
        });
        //BPcdia舒张压
        ruler_bpl.setValue(50, 200, Float.valueOf(table.BPc_dia), 1, 5);
        ruler_bpl.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                bpL = value;
                tvBpL.setText(Float.valueOf(value).intValue() + "");
            }
        });
        //BSc血糖
        int bsUnit = EcgMap.getEcgBsUnit();
        // The record stores BSc in mg/dL. For mmol it is divided by 18 onto a 1 to 20 ruler with
        // 0.1 steps (BSc 108 starts at 6.0). For mg it uses 18 to 360, the same range times 18.
        // Any other unit leaves the ruler unset.
        switch (bsUnit) {
            case EcgMap.BS_UNIT_MMOL:
                //数据库默认 mg/dL
                ruler_bs.setValue(1, 20, Float.valueOf(table.BSc) / 18, (float) 0.1, 5);
                tvBsUnit.setText(R.string.mmol_L);

                break;

            case EcgMap.BS_UNIT_MG:
                ruler_bs.setValue(18, 360, Float.valueOf(table.BSc), 1, 5);
                tvBsUnit.setText(R.string.mg_dL);

                break;
        }
        ruler_bs.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                // Converts to mmol/L for storage: a mg/dL value of 126 shows "126" and sets bs to
                // 7.0.
                switch (bsUnit) {
                    case EcgMap.BS_UNIT_MMOL:
                        bs = value;
                        tvBs.setText(String.format(Locale.US, "%.1f", value));
                        break;

                    case EcgMap.BS_UNIT_MG:
                        bs = value / 18;
                        tvBs.setText(String.format(Locale.US, "%d", Float.valueOf(value).intValue()));
                        break;
                }
            }
        });
    }
}
