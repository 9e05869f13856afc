/*
 * Shows the ECG health page: a two-column grid of function cards, the wave image of the latest
 * stored ECG record, and a pull-to-refresh that starts a full device sync. initView builds the
 * cards, wires up the refresh, loads the latest record and asks the server to change the token.
 * Observer and connection callbacks are posted to the UI thread. There, new ECG data redraws the
 * record, a unit change updates the card, and the end of a sync or a lost connection stops the
 * spinner. The measure button goes through debounce, a login check, a question dialog and a
 * profile-completeness check before the measurement screen opens.
 */
package com.app.cy.common.main.bsecg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.login.LoginHelper;
import com.app.cy.common.main.health.card.CardAdapter;
import com.app.cy.common.main.health.card.CardBean;
import com.app.cy.common.main.health.card.CardUtils;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.common.views.dialog.EcgMeasureQuestionDialog;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgServiceImpl;

import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.AntiShakeUtils;

import pack.common.cy.observer.ObjType;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.enums.BtConnState;

public class HealthEcgFragment extends BaseFragment {

    @BindView(R.id.hsView)
    View hsView;
    @BindView(R.id.ivWave)
    ImageView ivWave;
    @BindView(R.id.rcy_cardView)
    RecyclerView rcy_cardView;
    @BindView(R.id.refresh_ll)
    SwipeRefreshLayout refresh_ll;

    private List<CardBean> cardBeanList = new ArrayList<>();
    private CardAdapter cardAdapter;

    private EcgMeasureQuestionDialog ecgMeasureQuestionDialog;
    private BsEcgDataTable record;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_health_ecg;
    }

    @Override
    protected void initView() {

        initPageData();

        // When no command can be sent, the spinner is switched off at once; otherwise it would
        // stay on with no sync running to end it.
        refresh_ll.setOnRefreshListener(() -> {
            if (isCanSendCommandTip()) {
                CYLog.logAndSave("下拉刷新同步数据");
                BleHelper.getInstance().startSyncAllData();
            } else {
                refresh_ll.setRefreshing(false);
            }
        });

        showRecord();

        refreshToken();
    }

    private void refreshToken() {
        // Skipped when no user id is stored; a successful response needs no handling.
        if (!TextUtils.isEmpty(AccountMap.getUserId())) {
            NetManagerV2.getInstance().NetManager().changeToken(new CyResponseListener<CyRespDataV2>() {
                @Override
                public void onSuccess(CyRespDataV2 result) {}

                @Override
                public void onError(int code, String errorMsg) {
                    // Only error code 10002 clears the stored account token; other errors leave it
                    // as it is.
                    if (code == 10002) {
                        AccountMap.setAccountToken(null);
                    }
                }
            });
        }
    }


    private void initPageData() {
        cardBeanList.clear();
        cardBeanList.addAll(CardUtils.getCardByFunctionECG());
        // The adapter is assigned inside the call, so cardAdapter is already set when it is
        // attached below. Its isLogin override sends a logged-out user to the login screen and
        // returns false.
        CardUtils.init(cardAdapter = new CardAdapter(getContext(), cardBeanList) {
            @Override
            protected boolean isLogin() {
                boolean login = AccountMap.isLogin();
                if (!login) {
                    LoginHelper.jumpToLogin(HealthEcgFragment.this.getActivity());
                }
                return login;
            }
        });

        // Two cards per row.
        rcy_cardView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcy_cardView.setAdapter(cardAdapter);
        CardUtils.refreshAll();
    }

    @Override
    public void refreshData() {
        // refreshData can be called before the views are bound, and in that case it does nothing.
        if (refresh_ll == null) {
            return;
        }
        if (isCanSendCommand()) {
            // The spinner is turned on by hand because this sync is not started by a pull gesture.
            refresh_ll.setRefreshing(true);
            CYLog.logAndSave("超过1个小时，自动刷新数据");
            BleHelper.getInstance().startSyncAllData();
        } else {
            refresh_ll.setRefreshing(false);
        }
    }

    @OnClick({R.id.ivMeasure, R.id.ivInfo})
    void click(View view) {
        // Rapid repeat taps are dropped before the login check runs.
        if (!AntiShakeUtils.canResponseClick()) {
            return;
        }

        if (isNeedLogin()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ivMeasure:
                if (isCanSendCommandTip()) {
                    // Measurement opens only when the user confirms the dialog and the profile is
                    // complete. Otherwise isNeedCompleteInfo has already opened the profile screen
                    // instead.
                    ecgMeasureQuestionDialog = new EcgMeasureQuestionDialog(getActivity()) {
                        @Override
                        protected void onSure() {
                            super.onSure();
                            if (!isNeedCompleteInfo()) {
                                HealthEcgFragment.this.startActivity(EcgMeasureActivity.class);
                            }
                        }
                    };
                    ecgMeasureQuestionDialog.show();
                }
                break;
            case R.id.ivInfo:
                startActivity(EcgUserInfoActivity.class);
                break;
        }
    }

    @Override
    public void onObserver(ObjType objType, Object o) {
        super.onObserver(objType, o);
        // Both the activity and the bound views are checked before posting, and the work is posted
        // to the UI thread because it touches views.
        if (getActivity() == null || refresh_ll == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (objType == ObjType.REFRESH_ECG_DATA) {
                    showRecord();
                } else if (objType == ObjType.REFRESH_ECG_BS_UNIT) {
                    // A unit change only re-renders the card with the latest record; the wave
                    // image is left as it is.
                    CardUtils.updateEcgBs(loadLastData());
                } else if (objType == ObjType.STOP_SYNC_ALL) {
                    refresh_ll.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onConnState(BtConnState bleConnState) {
        super.onConnState(bleConnState);
        if (getActivity() == null || refresh_ll == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any state other than CONNECTED ends the spinner, since the sync cannot finish
                // without the device.
                if (bleConnState != BtConnState.CONNECTED) {
                    refresh_ll.setRefreshing(false);
                }
            }
        });
    }

    private BsEcgDataTable loadLastData() {
        // Queries for the current account with a limit argument of 1 and takes the first entry;
        // returns null when the query gives null or an empty list.
        List<BsEcgDataTable> list = BsEcgServiceImpl.getInstance().findLastData(UserUtil.getAccountId(), 1);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private void showRecord() {
        record = loadLastData();
        if (record != null) {
            hsView.setVisibility(View.VISIBLE);
            // A Base64 error is caught and leaves the wave image unchanged; bytes that cannot be
            // decoded yield a null bitmap, which clears the image view.
            try {
                Bitmap bitmap = EcgUtils.base64ToBitmap(record.base64);
                ivWave.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hsView.setVisibility(View.GONE);
        }
        // The card is updated even when no record exists, in which case it is passed null.
        CardUtils.updateLastBsEcg(record);
    }

    private boolean isNeedLogin() {
        if (!AccountMap.isLogin()) {
            LoginHelper.jumpToLogin(getActivity());
            return true;
        }
        return false;
    }

    private boolean isNeedCompleteInfo() {
        // A step of -1 means the profile is complete. Any other value is sent to
        // EcgUserInfoActivity as the index extra, together with needMeasure set to true.
        int step = BsEcgCheckHelper.checkUserInfoComplete();
        CYLog.log("step = " + step);
        if (step != -1) {
            Intent intent = new Intent(getActivity(), EcgUserInfoActivity.class);
            intent.putExtra("index", step);
            intent.putExtra("needMeasure", true);
            startActivity(intent);
            return true;
        }
        return false;
    }
}
