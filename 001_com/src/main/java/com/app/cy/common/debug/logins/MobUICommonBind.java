/*
 * Draws the authorization page that pageBind selects, laying a custom layout over the SDK's stock
 * views. onCreate caches the SDK views, hides its title and body, makes the window full-screen and
 * portrait, then inflates and wires the custom layout. The one-tap button clicks the SDK's login
 * button once the privacy box is accepted. Back and change-phone taps close through closePage and
 * report a type to otherLoginCallback; any other end of the page reports TYPE_CLOSE_SLIDE from
 * onDestroy.
 */
package com.app.cy.common.debug.logins;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.cy.common.base.utils.TitleBarUtils;
import com.app.cy.common.debug.logins.mob.OtherLoginCallback;
import com.app.cy.common.login.CheckHelper;
import com.app.cy.common.views.pie.NpPrivacyBox;
import com.app.cy.mtkwatch.R;
import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.LoginAdapter;

import npBase.BaseCommon.widget.TitleBar;

import npLog.nopointer.core.NpLog;

public class MobUICommonBind extends LoginAdapter {
    private TextView tvSecurityPhone;
    private ViewGroup vgBody;
    private LinearLayout vgContainer;
    private RelativeLayout rlTitle;
    private Button btnLogin;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private Activity activity;
    private String operator;
    private String url;
    /**
     * True once closePage has run; reset in onCreate and read in onDestroy to tell a custom close
     * from any other end of the page.
     */
    private boolean isClick = false;
    /**
     * Static and shared by all pages of this class; every use is null-checked, so when it is
     * unset, closes report nothing.
     */
    public static OtherLoginCallback otherLoginCallback;
    NpPrivacyBox npPrivacyBox;
    TextView tvPhone;
    private View contentView;

    /**
     * init must come first, since every later step reads the activity and container it caches.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        isClick = false;
        //初始化布局
        init();
        setImmTheme();
        requestOrientation();
        //自认为必要的设置
        vgBody.setVisibility(View.GONE);
        contentView = View.inflate(activity, R.layout.activity_account_mob_onekey_bind, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vgContainer.setGravity(Gravity.BOTTOM);
        vgContainer.addView(contentView, params);

        initCustomView();
    }

    private void initCustomView() {
        //标题栏规范
        TitleBar titleBar = contentView.findViewById(pack.common.cy.R.id.titleBar);
        titleBar.setLeftImage(pack.common.cy.R.mipmap.ico_back_black);
        TitleBarUtils.setTitleInThisApp(titleBar);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
                if (otherLoginCallback != null) {
                    otherLoginCallback.onOtherLogin(OtherLoginCallback.TYPE_CLOSE);
                }
            }
        });

        contentView.findViewById(R.id.btnChangePhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
                if (otherLoginCallback != null) {
                    otherLoginCallback.onOtherLogin(OtherLoginCallback.TYPE_CHANGE_PHONE); //验证码
                }
            }
        });

        //========================== 同意 协议 =====
        //协议勾选框
        npPrivacyBox = contentView.findViewById(R.id.npPrivacyBox);
        String opera = null;
        String url = null;

        // The operator type is read again for each test; 1, 2 and 3 each pick a terms title and
        // URL, and any other value leaves both null, which falls back to showNormal.
        if (OperatorUtils.getCellularOperatorType() == 1) {
            opera = "《中国移动认证服务条款》";
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            opera = "《中国联通认证服务条款》";
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            opera = "《中国电信认证服务条款》";
            url = "https://e.189.cn/sdk/agreement/detail.do";
        }

        //协议文字规范
        if (TextUtils.isEmpty(opera) || TextUtils.isEmpty(url)) {
            npPrivacyBox.showNormal();
        } else {
            npPrivacyBox.showWithOps(opera, url);
        }
        //==========================以上是 协议 ====

        tvPhone = contentView.findViewById(pack.common.cy.R.id.tvPhone);
        // Shows the SDK's phone text in the custom layout; onResume copies it again so later
        // changes to that text appear.
        tvPhone.setText(tvSecurityPhone.getText());

        contentView.findViewById(R.id.btnOnekKeyLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is checked in the custom privacy box, then carried into the SDK's own
                // agreement checkbox before its login button is clicked, so verification still
                // runs through the SDK's button.
                if (CheckHelper.checkAgree(npPrivacyBox)) {
                    cbAgreement.setChecked(true);
                    btnLogin.performClick();
                }
            }
        });


    }


    /**
     * The cast assumes the SDK's container is a LinearLayout, which onCreate's setGravity and
     * LinearLayout params depend on.
     */
    private void init() {
        vgBody = getBodyView();
        vgContainer = ((LinearLayout) getContainerView());
        activity = getActivity();
        rlTitle = getTitlelayout();
        rlTitle.setVisibility(View.GONE);
        btnLogin = getLoginBtn();
        tvSecurityPhone = getSecurityPhoneText();
        cbAgreement = getAgreementCheckbox();
        operator = getOperatorName();
    }

    private void setImmTheme() {
// 设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setSystemUiVisibility replaces the earlier flags, so on M and above only
            // LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR stay set, without LAYOUT_STABLE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
// 让状态栏字体颜色变为灰色
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        vgContainer.setFitsSystemWindows(true);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // From P on, SHORT_EDGES lets the full-screen window extend into a display cutout on
            // the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    private void requestOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //授权页面竖屏
    }





    @Override
    public void onResume() {
        super.onResume();
        tvPhone.setText(tvSecurityPhone.getText());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NpLog.logAndSave("一键登录 MobUICommonLogin -> onDestroy");

        // Any end of the page not routed through closePage, including one the SDK or system
        // performs, is reported as TYPE_CLOSE_SLIDE.
        if (!isClick) {
            if (otherLoginCallback != null) {
                otherLoginCallback.onOtherLogin(OtherLoginCallback.TYPE_CLOSE_SLIDE);
            }
        }
    }


    /**
     * Setting isClick before finishing the page stops the onDestroy that follows from also
     * reporting TYPE_CLOSE_SLIDE; callers report their own type after this returns.
     */
    private void closePage() {
        isClick = true;
        SecVerify.finishOAuthPage();
    }
}
