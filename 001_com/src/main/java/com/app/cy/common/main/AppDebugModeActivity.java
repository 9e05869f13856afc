/*
 * Runs a debug screen where the user picks the production or test server, unlocks more options by
 * tapping the title, shares log files, clears the account token, opens the login, chat, navigation
 * and OTA screens, and picks a local firmware file for OTA. initView loads the saved server into
 * lastServer and currentSer, and the radio group then changes only currentSer. The Done button
 * compares the two: if they match it just closes, otherwise a confirm dialog saves currentSer and
 * ends the process. The OTA path runs from the storage-permission check to showFileChooser, then
 * onActivityResult, then debugOTA, which opens OTAActivity with the picked path.
 */
package com.app.cy.common.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.debug.chat.SmartAIChatActivity;
import com.app.cy.common.debug.navi.SmartNaviActivity;
import com.app.cy.common.login.AccountLoginActivity;
import com.app.cy.common.main.device.activity.OTAActivity;
import com.app.cy.common.net.NetCfg;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.LogShare;
import com.app.cy.common.utils.Utils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.king.zxing.util.LogUtils;

import java.util.Locale;

import npBase.BaseCommon.base.activity.ActivityHelper;
import npBase.BaseCommon.util.DateUtils;

import pack.common.cy.dialog.ConfirmDialog;

import sdk.cy.part_extra.log.CYLog;

public class AppDebugModeActivity extends TitleActivity {

    @BindView(R.id.llDebugMore)
    View llDebugMore;

    @BindView(R.id.rgServer)
    RadioGroup rgServer;
    @BindView(R.id.rBServerRemote)
    RadioButton rBServerRemote;
    @BindView(R.id.rBServerLocal)
    RadioButton rBServerLocal;

    @BindView(R.id.tvDevInfo)
    TextView tvDevInfo;


    /**
     * Server in effect when the screen opened; Done compares against it to see whether the choice
     * changed.
     */
    private String lastServer = "";
    /**
     * Server currently picked with the radio buttons; it is saved only when the user confirms the
     * switch.
     */
    private String currentSer = "";

    /**
     * Counts taps on the title bar and is never reset, so the fifth and every later tap sets the
     * persisted flag again.
     */
    private int titleClickCount = 0;

    @Override
    protected int loadLayout() {
        return R.layout.activity_debug_mode;
    }


    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle("Debug");
        titleBar.setRightText("Done");

        // A saved debug server takes priority; an empty value means none was saved, so the
        // production server is used.
        currentSer = SpMap.getDebugServer();
        if (TextUtils.isEmpty(currentSer)) {
            currentSer = NetCfg.getServerByPro();
        }

        // Both fields start equal, so pressing Done without touching the radio group just closes
        // the screen.
        lastServer = currentSer;

        initShow();


        String name = SpMap.Device.getName();
        String mac = SpMap.Device.getMac();
        // Device info is shown only when both name and MAC are saved; if either is empty the label
        // is cleared.
        boolean hasDev = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mac);
        if (hasDev) {
            tvDevInfo.setText(name + "(" + mac + ")");
        } else {
            tvDevInfo.setText("");
        }


    }

    private void initShow() {
        CYLog.log("lastServer = " + lastServer);
        // Any saved server other than production, the test server included, checks the local
        // button. The group's listener is attached further down, so these calls leave currentSer
        // as loaded.
        if (NetCfg.getServerByPro().equalsIgnoreCase(lastServer)) {
            rBServerLocal.setChecked(false);
            rBServerRemote.setChecked(true);
        } else {
            rBServerLocal.setChecked(true);
            rBServerRemote.setChecked(false);
        }

        // The unlock is stored in preferences, so once the title has been tapped five times, later
        // visits show the extra options at once.
        if (SpMap.getLocalDebugMode() == false) {
            llDebugMore.setVisibility(View.GONE);

            // Tapping the title five times unlocks the extra debug options
            titleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleClickCount++;
                    if (titleClickCount >= 5) {
                        SpMap.setLocalDebugMode(true);
                        llDebugMore.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            llDebugMore.setVisibility(View.VISIBLE);
        }


        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CYLog.log("lastServer = " + lastServer);
                CYLog.log("currentSer = " + currentSer);
                // With an unchanged choice there is nothing to save, so the screen closes without
                // the restart dialog.
                if (!TextUtils.isEmpty(lastServer) && lastServer.equalsIgnoreCase(currentSer)) {
                    finish();
                    return;
                }

                // Reached only when no server was resolved and none has been picked since.
                if (TextUtils.isEmpty(currentSer)) {
                    showMsg("请选择服务器");
                    return;
                }
                sureSet();


            }
        });

        rgServer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known buttons change currentSer; any other id leaves it as it was.
                switch (checkedId) {
                    case R.id.rBServerRemote:
                        currentSer = NetCfg.getServerByPro();
                        break;
                    case R.id.rBServerLocal:
                        currentSer = NetCfg.getServerByTest();
                        break;
                }
            }
        });

    }

    /**
     * ViewBinding attaches this handler to all twelve buttons listed here, and the view id picks
     * the branch.
     */
    @OnClick({R.id.btn_log_np, R.id.btn_log_net, R.id.btn_log_ble,
            R.id.btnChatgpt, R.id.btnChatBaidu, R.id.btnSmartNavi, R.id.btnLogUut, R.id.btnOnekeyLogin
            , R.id.btnWxLogin, R.id.btnGoogleLogin, R.id.btnGoogleLoginOut, R.id.btnOTA})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btnOnekeyLogin:
                startActivity(AccountLoginActivity.class);
                break;

            case R.id.btnLogUut:
                // Clears the saved token by storing null.
                AccountMap.setAccountToken(null);
                break;
            case R.id.btnOTA:
                // The OTA flow stops here when the base class check returns false.
                if (!isCanSendCommandTip()) {
                    return;
                }
                // On API 33 and later no runtime storage permission is asked for. Without
                // all-files access the system settings page is opened instead, and the user has to
                // tap again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:com.app.cy.mtkwatch"));
                        startActivity(intent);
                    } else {
                        showFileChooser();
                    }

                } else {
                    // Below API 33 read and write storage permissions are requested first, with an
                    // explanatory message, and the all-files check runs only after they are
                    // granted.
                    CyPermissionInfo permissionInfo = createPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    );
                    permissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.jx_ota_premission_file));
                    basePermissionService.setPermissionInfo(permissionInfo);
                    CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean granted) {
                            if (granted) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.setData(Uri.parse("package:com.app.cy.mtkwatch"));
                                    startActivity(intent);
                                } else {
                                    showFileChooser();
                                }
                            }
                        }

                        // A refusal ends the flow with no message.
                        @Override
                        public void onDisagree() {

                        }
                    });
                }
                break;
            case R.id.btnGoogleLogin:
                googleLogin();
                break;
            case R.id.btnWxLogin:
                wxLogin();
                break;
            case R.id.btnChatgpt:
                // Both chat buttons open the same screen and differ only in the "type" extra, 0
                // here and 1 below.
                startActivity(new Intent(this, SmartAIChatActivity.class).putExtra("type", 0));
                break;
            case R.id.btnChatBaidu:
                startActivity(new Intent(this, SmartAIChatActivity.class).putExtra("type", 1));
                break;
            case R.id.btnSmartNavi:
                startActivity(new Intent(this, SmartNaviActivity.class));
                break;
            case R.id.btn_log_ble:
                // Writes a timestamped marker line to the log before it is shared.
                CYLog.logAndSave(DateUtils.getNowDatetimeString() + "（首页分享LOG-1.4.0）");
                // A false result from the share helper shows the no-log-file message.
                if (LogShare.shareBleLog(this.getActivity()) == false) {
                    showMsg(pack.common.cy.R.string.not_log_file);
                }
                break;
            case R.id.btn_log_net:
                if (LogShare.shareNetLog(this.getActivity()) == false) {
                    showMsg(pack.common.cy.R.string.not_log_file);
                }
                break;
            case R.id.btn_log_np:
                if (LogShare.shareNpLog(this.getActivity()) == false) {
                    showMsg(pack.common.cy.R.string.not_log_file);
                }
                break;

        }
    }

    private final int SIGN_IN_OLD = 0x7f;

    private void googleLogin() {
    }


    private void wxLogin() {
    }

    /**
     * Request code that onActivityResult uses to recognise the file chooser's result.
     */
    public static final int FILE_SELECT_CODE = 101;

    /**
     * Accepts any MIME type but only openable content, and wraps the picker in a chooser. With no
     * app to handle it, a toast is shown instead.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the OTA screen in debug mode with the local file path instead of its normal flow.
     */
    private void debugOTA(String filePath) {
        Intent intent = new Intent(this, OTAActivity.class);
        intent.putExtra("isDebugOTA", true);
        intent.putExtra("filePath", filePath);
        startActivity(intent);
    }


    /**
     * Kept in a field so the anonymous onSure override can cancel the same dialog.
     */
    ConfirmDialog dialog = null;

    /**
     * Confirming cancels the dialog, saves currentSer, closes all activities and exits the
     * process, so the next launch reads the new server. If the dialog is not confirmed, nothing is
     * saved.
     */
    private void sureSet() {
        dialog = new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                dialog.cancel();

                SpMap.setDebugServer(currentSer);

                ActivityHelper.getInstance().closeAll();
                System.exit(0);
            }
        };

        dialog.message("本操作(切换环境配置)会自动退出app,待退出后，重新打开即可(更改服务器配置后，需要重启app才会生效)");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CYLog.log("requestCode = " + requestCode);
        CYLog.log("resultCode = " + resultCode);
        CYLog.log("data = " + data);

        // Only the file chooser result is handled, and a cancelled pick (result not OK) is
        // ignored.
        if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == RESULT_OK) {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                // The content Uri is turned into a file system path; a null or empty path shows
                // the path-error toast.
                String path = Utils.getFilePathByUri(this, uri);
                CYLog.log("File Path: " + path);
                if (path != null && path.length() > 0) {
                    // The file is accepted when the path ends in ".bin" in any case, or contains
                    // "DFU_" anywhere, which is case-sensitive. For example "/sdcard/fw.BIN" and
                    // "/sdcard/DFU_a.zip" pass, while "/sdcard/fw.zip" is rejected.
                    if (path.toLowerCase(Locale.US).endsWith(".bin") || path.contains("DFU_")) {
                        debugOTA(path);
                    } else {
                        Toast.makeText(this, "非法文件，请重新选择", Toast.LENGTH_LONG).show();
                    }

                } else {

                    Toast.makeText(this, "无法获取文件路径：", Toast.LENGTH_LONG).show();
                    LogUtils.e("无法获取文件路径：");
                }
            }
        }
    }
}
