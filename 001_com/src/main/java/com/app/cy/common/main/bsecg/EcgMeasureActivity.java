/*
 * Work is driven by two callbacks and a chain of server calls: ecgLogin's success calls
 * ecgSaveKey, whose success sends ecgSetUser, and any reply that fails isOk stops the chain with a
 * warning. Patch replies arrive at dataCallback, which fills the chart buffer, shows the battery
 * and, while fetch is set, turns an action reply into a record count query and the count into a
 * file sync. syncCallback hands the synced file to upload on the UI thread. measuring and fetch
 * are the state shared between the button handler and the patch replies.
 */
package com.app.cy.common.main.bsecg;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.views.dialog.EcgMeasureStateDialog;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgServiceImpl;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import evroria.sdk.net.apply.v2.ecgApi.req.EcgReqLogin;
import evroria.sdk.net.apply.v2.ecgApi.req.EcgReqSaveKey;
import evroria.sdk.net.apply.v2.ecgApi.req.EcgReqUploadLp4Tiger;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespBase;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespLogin;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespSaveKey;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespUploadLp4Tiger;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.bsEcg.action.BsEcgAction;
import sdk.cy.part_data.data.bsEcg.battery.BsEcgBattery;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.bsEcg.file.BsEcgFile;
import sdk.cy.part_data.data.bsEcg.record.BsEcgRecordCountOrSize;
import sdk.cy.part_data.data.bsEcg.saveKey.BsEcgSaveKey;
import sdk.cy.part_data.data.bsEcg.wave.BsEcgWave;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.enums.bsEcg.BsEcgBtActionEnum;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_data.enums.bsEcg.BsEcgFileActionEnum;
import sdk.cy.part_extra.utils.EcgFileNameUtils;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.manager.bsEcg.BsEcgFileSyncHelper;
import sdk.cy.part_sdk.manager.command.BsEcgCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * The ECG measurement: on opening it logs in to the ECG server (token, user number and device id
 * into EcgMap), gets the save key for the patch's EE key (into EcgMap and the patch) and sends the
 * user's answers. btn_measure starts the patch's recording and live wave (drawn by ChartUtils);
 * stopping it fetches the newest record (BsEcgFileSyncHelper), uploads it for analysis, stores the
 * result, tells REFRESH_ECG_DATA and opens the report. btnQuery asks how many records the patch
 * holds, btnDel deletes them.
 */
public class EcgMeasureActivity extends TitleActivity {

    TextView tvState;
    TextView tvBattery;
    TextView tvTips;
    LineChart chart1;
    Button btn_measure;

    /**
     * Shared with dataCallback, which appends every wave byte to Buffer_Array; the chart draws
     * from it between refreshWaveViewThread and stop.
     */
    final ChartUtils chartUtils = new ChartUtils();
    /**
     * True between a start and a stop press; it picks the button text and state line, and tells
     * onDestroy whether to send the stop action.
     */
    private boolean measuring;
    /** set when a measurement stopped: its record is fetched once the patch answers */
    private boolean fetch;
    private EcgMeasureStateDialog stateDialog;

    /**
     * Registered in initView and unregistered in onDestroy; view changes in it are posted with
     * runOnUiThread, while the chart buffer and patch commands are touched directly.
     */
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
            } else if (btData instanceof BsEcgAction && fetch) {
                BsEcgCommandManager.queryRecordFileCount();
            } else if (btData instanceof BsEcgRecordCountOrSize
                    && ((BsEcgRecordCountOrSize) btData).getBsEcgCommandEnum() == BsEcgCommandEnum.QUERY_RECORD_COUNT) {
                int count = ((BsEcgRecordCountOrSize) btData).getCountOrSize();
                runOnUiThread(() -> tvState.setText(getString(R.string.ecg_record_count, count)));
                // fetch is cleared only when a record exists: with a count of 0 it stays set, so a
                // later action or count reply tries the fetch again.
                if (fetch && count > 0) {
                    fetch = false;
                    runOnUiThread(() -> stateDialog.showWithSyncWave());
                    BsEcgFileSyncHelper.getInstance().setCallback(syncCallback);
                    // Syncs index count - 1: with 3 records on the patch it asks for BsEcgInt(2).
                    BsEcgFileSyncHelper.getInstance().startSync(new BsEcgInt(count - 1));
                }
            }
        }

        @Override
        public void onTimeOut(WristbandTimeout timeout) {
        }
    };

    private final BsEcgFileSyncHelper.BsEcgFileSyncCallback syncCallback = new BsEcgFileSyncHelper.BsEcgFileSyncCallback() {
        @Override
        public void onProgress(float progress) {
            runOnUiThread(() -> stateDialog.showProgress(progress));
        }

        @Override
        public void onFinish(BsEcgFile file) {
            // The synced record moves on as Base64 text, the form upload puts into FileBase64.
            String base64 = file.getFileBase64();
            runOnUiThread(() -> upload(base64));
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // A sync error closes the dialog and warns; upload is never reached.
            runOnUiThread(() -> {
                stateDialog.dismiss();
                showWarn(R.string.ecg_measure_failed);
            });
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
        // The callback is registered before getBattery so the battery reply can reach it, and
        // stateDialog is created before ecgLogin because isOk dismisses it on any failed reply.
        BtManager.getInstance().registerWristbandCallback(dataCallback);
        BsEcgCommandManager.getBattery();
        stateDialog = new EcgMeasureStateDialog(this);
        ecgLogin();
    }

    /**
     * The ECG server's answers: StatusCode "01" is ok.
     */
    private boolean isOk(CyRespDataV2<? extends EcgRespBase> resp) {
        // A reply with no data also counts as failed; the dialog and warning are handled here, so
        // callers only return.
        if (resp.data != null && "01".equals(resp.data.StatusCode)) {
            return true;
        }
        stateDialog.dismiss();
        showWarn(R.string.ecg_measure_failed);
        return false;
    }

    private void ecgLogin() {
        EcgReqLogin req = new EcgReqLogin();
        // ecgSaveKey is called only from this success path, so the save key is requested only
        // after a successful login.
        req.ID = BsEcgCheckHelper.ID();
        NetManagerV2.getInstance().NetManager().ecgLogin(req, new CyResponseListener<CyRespDataV2<EcgRespLogin>>() {
            @Override
            public void onSuccess(CyRespDataV2<EcgRespLogin> resp) {
                if (!isOk(resp)) return;
                EcgMap.setEcgApi_token(resp.data.token);
                EcgMap.setEcgApi_UserNo(resp.data.UserNo);
                EcgMap.setEcgApi_ID(resp.data.ID);
                ecgSaveKey();
            }
        });
    }

    private void ecgSaveKey() {
        EcgReqSaveKey req = new EcgReqSaveKey();
        // The key sent is the device IC key held in EcgMap, paired with the bound device's MAC
        // from SpMap.
        req.key = EcgMap.getEcgDev_ICKey();
        req.mac = SpMap.Device.getMac();
        NetManagerV2.getInstance().NetManager().ecgSaveKey(req, new CyResponseListener<CyRespDataV2<EcgRespSaveKey>>() {
            @Override
            public void onSuccess(CyRespDataV2<EcgRespSaveKey> resp) {
                if (!isOk(resp)) return;
                EcgMap.setEcgApi_SaveKey(resp.data.savekey);
                // The save key goes to EcgMap and to the patch; the user profile is sent next, and
                // its reply is only checked, nothing waits on it.
                BsEcgCommandManager.setSaveKey(new BsEcgSaveKey(resp.data.savekey));
                NetManagerV2.getInstance().NetManager().ecgSetUser(BsEcgCheckHelper.createUser(), new CyResponseListener<CyRespDataV2<EcgRespBase>>() {
                    @Override
                    public void onSuccess(CyRespDataV2<EcgRespBase> resp) {
                        isOk(resp);
                    }
                });
            }
        });
    }

    /**
     * Sends the record with the user's answers for analysis; the result is stored and reported.
     */
    private void upload(String fileBase64) {
        // The dialog switches from sync progress to analysis while the request runs.
        stateDialog.showWithAnlazly();
        EcgReqUploadLp4Tiger req = BsEcgCheckHelper.create();
        req.FileBase64 = fileBase64;
        // The file name is built from the time in whole seconds: 12,345,678 ms gives "12345".
        req.FileName = EcgFileNameUtils.getFilename(true, "" + System.currentTimeMillis() / 1000);
        NetManagerV2.getInstance().NetManager().ecgUpload(req, new CyResponseListener<CyRespDataV2<EcgRespUploadLp4Tiger>>() {
            @Override
            public void onSuccess(CyRespDataV2<EcgRespUploadLp4Tiger> resp) {
                if (!isOk(resp)) return;
                stateDialog.dismiss();
                // The request, Base64 file included, is serialised with Gson and stored next to
                // the analysis reply, so the saved row keeps what was sent.
                BsEcgDataTable table = BsEcgCheckHelper.mapping(resp.data, new Gson().toJson(req));
                BsEcgServiceImpl.getInstance().save(table);
                // Listeners of REFRESH_ECG_DATA are told after the save, so a reload sees the new
                // row; this screen then gives way to the report.
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_ECG_DATA);
                startActivity(new Intent(getActivity(), EcgMeasureReportActivity.class).putExtra("data", table));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // The base listener's error handling still runs; only the dialog is closed here.
                super.onError(code, msg);
                stateDialog.dismiss();
            }
        });
    }

    /**
     * btn_measure toggles: start clears the chart and starts its refresh thread; stop halts
     * drawing and sets fetch, so the patch's reply to the stop action starts the record fetch.
     */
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
                    fetch = true;
                }
                btn_measure.setText(measuring ? R.string.label_stop_measure : R.string.label_measure);
                tvState.setText(measuring ? R.string.ecg_measuring : R.string.EMPTY);
                break;
            case R.id.btnQuery:
                // A manual count query; its answer also starts a sync if fetch is still set from a
                // stop press.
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
        // A measurement still running is stopped on the patch first; the sync callback is detached
        // so the sync helper no longer points at this screen, and the data callback is removed
        // last.
        if (measuring) sendAction(false);
        chartUtils.stop();
        stateDialog.dismiss();
        BsEcgFileSyncHelper.getInstance().setCallback(null);
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
        super.onDestroy();
    }
}
