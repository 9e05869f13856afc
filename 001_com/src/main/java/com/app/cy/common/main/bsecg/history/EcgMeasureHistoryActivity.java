/*
 * Lists the signed-in account's locally stored ECG records and handles the four actions each row
 * offers. loadData queries the local store on a worker thread. The rows are appended on the main
 * thread, and then the handler refreshes the adapter, so dataList, which the adapter holds by
 * reference, is only changed on the main thread. Deleting asks for confirmation and calls the
 * server. On success it removes the record from both local stores, the list and the screen, then
 * tells observers to refresh ECG data.
 */
package com.app.cy.common.main.bsecg.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.main.bsecg.EcgMeasureFeedbackActivity;
import com.app.cy.common.main.bsecg.EcgMeasureReportActivity;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgFedbckServiceImpl;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgServiceImpl;

import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pack.common.cy.R;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

public class EcgMeasureHistoryActivity extends TitleActivity {
    /**
     * Shared with historyAdapter by reference, so every change here must be followed by a notify
     * on the main thread.
     */
    private List<BsEcgDataTable> dataList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private HistoryAdapter historyAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.MeasureRecord);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports a type code per click: 0 delete, 1 wave screen, 2 report screen, 3
        // feedback screen; any other code does nothing. Each screen receives the record under the
        // "data" extra.
        historyAdapter = new HistoryAdapter(this, dataList) {
            @Override
            protected void onItemCliCk(int type, int position, BsEcgDataTable item) {
                switch (type) {
                    case 0:
                        sureDelete(item);
                        break;
                    case 1: {
                        Intent intent = new Intent(EcgMeasureHistoryActivity.this, BsEcgWaveActivity.class);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    }
                    break;
                    case 2: {
                        Intent intent = new Intent(EcgMeasureHistoryActivity.this, EcgMeasureReportActivity.class);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    }
                    break;
                    case 3: {
                        // An existing feedback is checked before the time window, so a record that
                        // already has one always gets that warning, whatever its age.
                        boolean exist = isFeedback(item);
                        if (exist) {
                            showWarn(R.string.feeback_exist);
                        } else {
                            // item.time is in seconds, like the left side. Example: recorded at
                            // 1,000 s with now at 1,901 s gives 901, over the 900 s limit, so the
                            // warning shows; at 1,900 s the span is 900 and the feedback screen
                            // opens.
                            long timeSpan = System.currentTimeMillis() / 1000 - item.time;
                            if (timeSpan > 60 * 15) {
                                showWarn(R.string.feeback_in15minute);
                            } else {
                                Intent intent = new Intent(EcgMeasureHistoryActivity.this, EcgMeasureFeedbackActivity.class);
                                intent.putExtra("data", item);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                }
            }
        };
        recyclerView.setAdapter(historyAdapter);
        // Called after setAdapter so the handler's notify reaches an attached adapter.
        loadData();
    }

    private void loadData() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDataInThread();
                // runOnUiThread from this worker has already posted the addAll to the main queue,
                // ahead of this message, so the handler sees the filled list.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Built while the activity is constructed on the main thread, so it uses the main looper and
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A load that finishes after the user has left the screen is dropped here.
            if (EcgMeasureHistoryActivity.this.isFinishing() || EcgMeasureHistoryActivity.this.isDestroyed()) {
                return;
            }
            if (recyclerView != null) {
                historyAdapter.notifyDataSetChanged();
                cancelLoading();
                // With no records the list view is hidden entirely.
                if (dataList.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Reused across deletes; each call resets the message and callback, so confirming acts on the
     * most recently tapped item.
     */
    ConfirmDialog dialog = null;

    private void sureDelete(BsEcgDataTable item) {
        if (null == dialog) {
            dialog = new ConfirmDialog(this);
        }
        dialog.message(R.string.you_sure_delete_data);
        dialog.setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
            @Override
            protected void onSure() {
                // Local rows and the list entry are removed only after the server reports the
                // delete as a success.
                NetManagerV2.getInstance().NetManager().ecgDeleteRecord(item.FileId, new CyResponseListener<CyRespDataV2>() {
                    @Override
                    public void onSuccess(CyRespDataV2 response) {
                        // The list edit and notify run on the main thread, where the adapter reads
                        // dataList.
                        runOnUiThread(() -> {
                            showSuccess(R.string.already_delete);
                            // Feedback rows for the FileId are removed first, then the record row,
                            // both scoped to the current account.
                            BsEcgFedbckServiceImpl.getInstance().deleteByFileId(UserUtil.getAccountId(), item.FileId);
                            BsEcgServiceImpl.getInstance().deleteByFileId(UserUtil.getAccountId(),item.FileId);
                            dataList.remove(item);
                            historyAdapter.notifyDataSetChanged();
                            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_ECG_DATA);
                        });
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Appends to dataList on the main thread, ahead of message 0. A null or empty result leaves
     * the list as it is.
     */
    private void loadDataInThread() {
        List<BsEcgDataTable> data = BsEcgServiceImpl.getInstance().findAllData(UserUtil.getAccountId());
        if (null != data && data.size() > 0) {
            runOnUiThread(() -> dataList.addAll(data));
        }
    }

    private boolean isFeedback(BsEcgDataTable item) {
        // Rebuilds the stored time string from the seconds value (times 1000 for milliseconds) in
        // the device time zone. This string and FileId together form the lookup key for an
        // existing feedback.
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(item.time * 1000L);
        return BsEcgFedbckServiceImpl.getInstance().isExist(time, item.FileId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(null);
        }
    }

    @Override
    protected int loadLayout() {
        return com.app.cy.mtkwatch.R.layout.activity_bsecg_measure_history;
    }
}
