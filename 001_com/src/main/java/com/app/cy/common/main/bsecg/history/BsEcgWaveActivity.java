/*
 * Shows a stored ECG record's waveform image in a zoomable landscape view. The record arrives as
 * the serializable intent extra "data". Its base64 field is turned into a bitmap through EcgUtils
 * and placed in a PhotoView. The PhotoView starts zoomed in and allows scales from 1.4 to 3.3.
 */
package com.app.cy.common.main.bsecg.history;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.main.bsecg.EcgUtils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;

import uk.co.senab.photoview.PhotoView;

public class BsEcgWaveActivity extends TitleActivity {

    public BsEcgDataTable measureBean;
    @BindView(R.id.ivWave)
    PhotoView ivWave;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(pack.common.cy.R.string.body_ecg_wave);

        // Null when the extra is missing; the image then stays empty.
        measureBean = (BsEcgDataTable) getIntent().getSerializableExtra("data");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //最小缩放为1.4
        ivWave.setMinimumScale(1.4f);
        ivWave.setMediumScale(2.0f);
        ivWave.setMaximumScale(3.3f);
        // The start scale of 3.0 lies between medium (2.0) and maximum (3.3); true animates the
        // change.
        ivWave.setScale(3.0f, true);
        ivWave.setZoomable(true);

        if (measureBean != null) {
            try {
                Bitmap bitmap = EcgUtils.base64ToBitmap(measureBean.base64);
                ivWave.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bsecg_wave;
    }
}
