/*
 * Checks the server for a newer app build and, when one exists, shows an update dialog that sends
 * the user to a store listing or download page. check() stores the activity on this singleton and
 * requests an AppUpgInfo from NetManager. On success it compares numVersion with the installed
 * version code and posts a newer build as a what=1 message to the handler, which replaces any open
 * AppUpdateDialog with one wired by setCallback. Confirming calls rateNow, which opens the Play
 * listing when UpdateFlag says so, or else a link chosen by getPath from the backup URLs. The
 * activity and dialog fields are shared state, so each check() changes the activity that later
 * dialogs and store launches use.
 */
package com.app.cy.common.net.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.net.NetManager;
import com.app.diff.patch.update.UpdateFlag;
import com.google.gson.Gson;

import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.util.Locale;

import npBase.BaseCommon.util.NpAppBaseUtils;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.app.AppUpdateDialog;
import pack.common.cy.app.AppUpdateHelper;
import pack.common.cy.app.AppUpgInfo;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.PhoneInfoUtils;

public class AppUpdateUtils {

    /**
     * Created eagerly when the class loads; with the private constructor, getInstance is the only
     * way to reach it.
     */
    private static AppUpdateUtils appUpdateUtils = new AppUpdateUtils();

    public static AppUpdateUtils getInstance() {
        return appUpdateUtils;
    }

    private AppUpdateUtils() {

    }

    public interface CheckCallback {
        void onCheckFinish();
    }

    /**
     * Dialog currently shown by this class, if any; kept so a newer result can cancel it first,
     * and read by the confirm callback to close it.
     */
    AppUpdateDialog appUpdateDialog = null;

    /**
     * A what=1 message carries the AppUpgInfo in obj; the activity is checked again because it may
     * have finished between the network reply and message delivery.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    if (baseActivity == null || baseActivity.isFinishing()) {
                        return;
                    }
                    if (baseActivity.isDestroyed()) {
                        return;
                    }
                    // The AppUpgInfo is published to AppUpdateHelper before the dialog is created,
                    // and any earlier dialog is cancelled so at most one from this class is open
                    // at a time.
                    baseActivity.runOnUiThread(() -> {
                        AppUpgInfo appUpgInfo = (AppUpgInfo) msg.obj;
                        AppUpdateHelper.getInstance().appUpgInfo = appUpgInfo;

                        if (appUpdateDialog != null) {
                            appUpdateDialog.cancel();
                            appUpdateDialog = null;
                        }

                        appUpdateDialog = new AppUpdateDialog(baseActivity);
                        setCallback(appUpdateDialog);
                        appUpdateDialog.show();
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * On confirm the store is opened with the activity from the latest check(); when upFlag is
     * true the dialog is left open after the launch, otherwise it is cancelled. Cancel has no
     * action.
     */
    private void setCallback(AppUpdateDialog appUpdateDialog) {
        if (appUpdateDialog != null) {
            appUpdateDialog.setOnAppUpgCallback(new AppUpdateDialog.OnAppUpgCallback() {
                @Override
                public void onSure(AppUpgInfo appUpgInfo) {
                    rateNow(baseActivity, appUpgInfo);
                    if (!appUpgInfo.upFlag) {
                        if (appUpdateDialog != null) {
                            appUpdateDialog.cancel();
                        }
                    }
                }
                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Activity from the most recent check(); the handler and the dialog callback both read it, so
     * check() must run before either.
     */
    private BaseActivity baseActivity = null;

    /**
     * When isTipsLast is true and no newer build is found, the "latest version" warning is shown
     * on the activity passed to this call; checkCallback is invoked once on either success or
     * error.
     */
    public void check(BaseActivity activity, boolean isTipsLast, CheckCallback checkCallback) {

        this.baseActivity = activity;

        NetManager.getNetManager().getAppCheckCustom(new CyResponseListener<CyRespData<AppUpgInfo>>() {
            @Override
            public void onSuccess(CyRespData<AppUpgInfo> cyRespData) {

                // Fired before the lifecycle checks, so the caller learns the check ended even
                // when the activity is already gone.
                if (checkCallback != null) {
                    checkCallback.onCheckFinish();
                }

                if (baseActivity == null || baseActivity.isFinishing()) {
                    return;
                }

                if (baseActivity.isDestroyed()) {
                    return;
                }

                baseActivity.runOnUiThread(() -> {
                    // A dialog is requested only when data exists, updatePackageUrl is non-empty
                    // and numVersion is newer; every other case, including a null response, falls
                    // to the optional tip.
                    if (cyRespData != null && cyRespData.getData() != null
                            && !TextUtils.isEmpty(cyRespData.getData().updatePackageUrl)
                            && isANewVersionApp(cyRespData.getData())) {
                        if (isANewVersionApp(cyRespData.getData())) {

                            // The dialog is built through the handler rather than here, so the
                            // handler's lifecycle checks and dialog replacement apply.
                            Message message = new Message();
                            message.what = 1;
                            message.obj = cyRespData.getData();
                            handler.sendMessage(message);
                        }
                    } else {
                        if (isTipsLast) {
                            activity.showWarn(R.string.is_last_version);
                        }
                    }
                });
            }

            @Override
            public void onError(int errCode, String errStr) {
                super.onError(errCode, errStr);
                if (checkCallback != null) {
                    checkCallback.onCheckFinish();
                }
            }
        });
    }


    //服务器版本号高于本地版本号时视为新版本
    static boolean isANewVersionApp(AppUpgInfo appUpgInfo) {
        // Null info or an empty updatePackageUrl returns false without reading the local version.
        // Example: numVersion 12 against installed 11 gives true, while 12 against 12 gives false.
        boolean result = false;
        if (appUpgInfo != null && !TextUtils.isEmpty(appUpgInfo.updatePackageUrl)) {
            int localVersionCode = NpAppBaseUtils.getVersionCode(MainApplication.getMainApplication());
            int netVersionCode = appUpgInfo.numVersion;
            NpLog.log("localVersionCode = " + localVersionCode);
            NpLog.log("netVersionCode = " + netVersionCode);
            if (netVersionCode > localVersionCode) {
                result = true;
            }
        }
        return result;
    }


    void rateNow(Context mContext, AppUpgInfo appUpgInfo) {

        NpLog.log("appUpgInfo = " + new Gson().toJson(appUpgInfo));

        // The Play path ignores appUpgInfo; only the other-market path uses its backup URLs.
        if (UpdateFlag.appIsUploadGooglePlay()) {
            AppUpdateUtils.toGooglePlay(mContext);
        } else {
            AppUpdateUtils.toOtherAppMarket(mContext, appUpgInfo);
        }
    }

    /**
     * 跳转谷歌应用商店
     */
    private static void toGooglePlay(Context mContext) {
        try {
            Intent marketIntent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + mContext.getPackageName()));
            marketIntent.setPackage("com.android.vending");
            if (marketIntent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(marketIntent);
            } else {
                marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + mContext.getPackageName()));
                if (marketIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(marketIntent);
                }
            }
        } catch (ActivityNotFoundException anfe) {
            Log.e("AppUpg", "GoogleMarket Intent not found");
        }
    }

    /**
     * Order of choice: no backup URLs means the fixed download page; a matching brand with pathHW
     * set opens pathHW; otherwise pathTX if set; otherwise the download page. Example: a matching
     * brand with only pathTX set falls through to pathTX. Each intent gets FLAG_ACTIVITY_NEW_TASK
     * so a non-activity Context can start it.
     */
    private static void toOtherAppMarket(Context mContext, AppUpgInfo appUpgInfo) {
        UrlPath urlPath = getPath(appUpgInfo);

        NpLog.log("urlPath = " + new Gson().toJson(urlPath));

        if (urlPath == null) {
            //跳转公共后台
            CYLog.logAndSave("跳转后台");
            Uri uri = Uri.parse("http://download.example:10090/appDown.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            // Upper-cased with Locale.US so the brand comparison does not change with the device
            // locale.
            String brand = PhoneInfoUtils.getDeviceBrand().toUpperCase(Locale.US);
            CYLog.logAndSave("brand = " + brand);
            if ("HUAWEI".equals(brand) || "HONOR".equals(brand)) {
                if (!TextUtils.isEmpty(urlPath.pathHW)) {
                    CYLog.logAndSave("跳转华为市场");
                    Uri uri = Uri.parse(urlPath.pathHW);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    return;
                }
            }

            if (!TextUtils.isEmpty(urlPath.pathTX)) {
                CYLog.logAndSave("跳转应用宝");
                Uri uri = Uri.parse(urlPath.pathTX);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                //跳转公共后台
                CYLog.logAndSave("跳转后台");
                Uri uri = Uri.parse("http://download.example:10090/appDown.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * Holds at most one link of each kind; either field may be null, including both.
     */
    public static class UrlPath {
        public String pathTX;
        public String pathHW;
    }

    /**
     * appUpgInfo must be non-null. Returns null only when both backup URLs are empty; a URL
     * containing neither substring still yields a non-null UrlPath with no link set. When both
     * URLs match the same kind, updatePackageUrlBack2 wins. Example: Back containing "app.qq" and
     * Back2 empty gives pathTX set and pathHW null.
     */
    private static UrlPath getPath(AppUpgInfo appUpgInfo) {
        UrlPath urlPath = null;
        if (!TextUtils.isEmpty(appUpgInfo.updatePackageUrlBack)) {
            urlPath = new UrlPath();
            if (appUpgInfo.updatePackageUrlBack.contains("huawei")) {
                urlPath.pathHW = appUpgInfo.updatePackageUrlBack;
            } else if (appUpgInfo.updatePackageUrlBack.contains("app.qq")) {
                urlPath.pathTX = appUpgInfo.updatePackageUrlBack;
            }
        }

        if (!TextUtils.isEmpty(appUpgInfo.updatePackageUrlBack2)) {
            if (urlPath == null) {
                urlPath = new UrlPath();
            }
            if (appUpgInfo.updatePackageUrlBack2.contains("huawei")) {
                urlPath.pathHW = appUpgInfo.updatePackageUrlBack2;
            } else if (appUpgInfo.updatePackageUrlBack2.contains("app.qq")) {
                urlPath.pathTX = appUpgInfo.updatePackageUrlBack2;
            }
        }

        return urlPath;
    }
}
