package com.app.cy.common.main.bsecg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;
import com.github.mikephil.charting.charts.LineChart;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.bsEcg.action.BsEcgAction;
import sdk.cy.part_data.data.bsEcg.battery.BsEcgBattery;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.bsEcg.record.BsEcgRecordCountOrSize;
import sdk.cy.part_data.data.bsEcg.wave.BsEcgWave;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.enums.bsEcg.BsEcgBtActionEnum;
import sdk.cy.part_data.enums.bsEcg.BsEcgFileActionEnum;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.manager.command.BsEcgCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * The ECG measurement: btn_measure starts the patch's recording and live wave (drawn by
 * ChartUtils) and stops them again; btnQuery asks how many records the patch holds, btnDel
 * deletes them. Fetching, uploading and the report come with the ECG issue.
 */
public class EcgMeasureActivity extends TitleActivity {

    TextView tvState;
    TextView tvBattery;
    TextView tvTips;
    LineChart chart1;
    Button btn_measure;

    private final ChartUtils chartUtils = new ChartUtils();
    private boolean measuring;

    private final WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(BtData btData) {
            if (btData instanceof BsEcgWave) {
                for (byte b : ((BsEcgWave) btData).getByteList()) {
                    chartUtils.Buffer_Array.add(b);
                }
            } else if (btData instanceof BsEcgBattery) {
                int level = ((BsEcgBattery) btData).getLevel();
                runOnUiThread(() -> tvBattery.setText(level + "%"));
            } else if (btData instanceof BsEcgRecordCountOrSize) {
                int count = ((BsEcgRecordCountOrSize) btData).getCountOrSize();
                runOnUiThread(() -> tvState.setText(getString(R.string.ecg_record_count, count)));
            }
        }

        @Override
        public void onTimeOut(WristbandTimeout timeout) {
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.activity_bsecg_measure;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_measure);
        tvTips.setText(R.string.label_ecg_info3);
        chartUtils.initchart(chart1);
        BtManager.getInstance().registerWristbandCallback(dataCallback);
        BsEcgCommandManager.getBattery();
    }

    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_measure:
                measuring = !measuring;
                sendAction(measuring);
                if (measuring) {
                    chartUtils.clearChartView();
                    chartUtils.refreshWaveViewThread();
                } else {
                    chartUtils.stop();
                }
                btn_measure.setText(measuring ? R.string.label_stop_measure : R.string.label_measure);
                tvState.setText(measuring ? R.string.ecg_measuring : R.string.EMPTY);
                break;
            case R.id.btnQuery:
                BsEcgCommandManager.queryRecordFileCount();
                break;
            case R.id.btnDel:
                BsEcgCommandManager.deleteRecordFile(new BsEcgInt(0));
                break;
        }
    }

    /**
     * Starts or stops both the recording and the transport of the wave.
     */
    private void sendAction(boolean start) {
        BsEcgAction action = new BsEcgAction();
        action.setFileAction(start ? BsEcgFileActionEnum.START_RECORD : BsEcgFileActionEnum.STOP_RECORD);
        action.setBtAction(start ? BsEcgBtActionEnum.START_TRANSPORT : BsEcgBtActionEnum.STOP_TRANSPORT);
        BsEcgCommandManager.setAction(action);
    }

    @Override
    protected void onDestroy() {
        if (measuring) sendAction(false);
        chartUtils.stop();
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
        super.onDestroy();
    }
}
