/*
 * Shows the current stage of an ECG measurement as an image, a tip text and a rounded rectangular
 * progress bar, in a dialog that cannot be cancelled by the user. onCreate binds the views and
 * starts progress at zero. Each show method calls show() before touching views, because the
 * Android Dialog runs onCreate on first show; this binds the fields before they are used. The show
 * methods return this for chaining.
 */
package com.app.cy.common.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cy.mtkwatch.R;

import npwidget.nopointer.progress.NpRectProgressView;

public class EcgMeasureStateDialog extends pack.common.cy.dialog.BaseDialog {
    ImageView ivImageState;
    TextView tvTips;
    NpRectProgressView npRectProgressView;

    public EcgMeasureStateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ecg_measure_state);
        reSize(0.9f);
        ivImageState = findViewById(R.id.ivImageState);
        tvTips = findViewById(R.id.tvTips);

        npRectProgressView = findViewById(pack.common.cy.R.id.npRectProgressView);
        npRectProgressView.setBgColor(getContext().getResources().getColor(R.color.color_D1D1D1));
        npRectProgressView.setProgressColor(getContext().getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        npRectProgressView.setUseRoundMode(true);
        npRectProgressView.setProgress(0);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * 同步波形,更新进度条
     */
    public EcgMeasureStateDialog showWithSyncWave() {
        show();
        ivImageState.setImageResource(R.mipmap.img_ecg_sync_wave);
        tvTips.setText(pack.common.cy.R.string.ecg_sync_wave_ing);
        // Sync wave starts each sync from an empty bar.
        npRectProgressView.setProgress(0);
        return this;
    }

    /**
     * Passes progress unchanged to the view, with no clamping here.
     */
    public EcgMeasureStateDialog showProgress(float progress) {
        show();
        npRectProgressView.setProgress(progress);
        return this;
    }


    /**
     * AI 分析
     */
    public EcgMeasureStateDialog showWithAnlazly() {
        show();
        ivImageState.setImageResource(R.mipmap.img_ecg_ai_snlazly);
        tvTips.setText(pack.common.cy.R.string.ecg_ai_anlazly_ing);
        // Unlike showWithSyncWave, this leaves the bar's progress where it was.
        return this;
    }


}
