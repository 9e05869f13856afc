package com.app.cy.common.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.debug.logins.OneKeyManager;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.views.NpAccountBox;
import com.app.cy.common.views.NpCodeBox;
import com.app.cy.common.views.NpPasswordBox;
import com.app.cy.common.views.pie.NpPrivacyBox;
import com.app.cy.mtkwatch.R;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import evroria.sdk.net.apply.v2.EvroRiaV2;
import evroria.sdk.net.apply.v2.TokenManager;
import evroria.sdk.net.apply.v2.code.SendCode;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.apply.v2.loginReg.req.ReqCodeLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqPwdLogin;
import evroria.sdk.net.apply.v2.user.resp.RespUserInfo;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

/**
 * Login by verification code or password (the indicator's two tabs), with a phone number or an
 * email (tvCodeType), and the ways to register and to reset the password. A login keeps the token
 * and the user's id and phone. The one-key, WeChat and Google ways belong to the account issue.
 */
public class AccountLoginActivity extends BaseActivity {

    EasyIndicator easy_indicator;
    NpAccountBox npAccountBox;
    NpCodeBox npCodeBox;
    NpPasswordBox npPasswordBox;
    ImageView ivTypePwd;
    NpPrivacyBox npPrivacyBox;
    TextView tvCodeType;
    ImageView ivTypeOnekey;

    private final EvroRiaV2 evroRiaV2 = NetManagerV2.getInstance().NetManager();
    private boolean codeTypePhone = true;
    private boolean pwdLogin = false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_account_login;
    }

    @Override
    protected void initView() {
        npPrivacyBox.showNormal();
        npCodeBox.setHint(R.string.hintCode);
        npPasswordBox.setHint(R.string.hintPassword);
        // the password way is the indicator's second tab on this screen
        ivTypePwd.setVisibility(View.GONE);
        ivTypeOnekey.setVisibility(OneKeyManager.preLoginSuccess() ? View.VISIBLE : View.GONE);
        easy_indicator.setTabTitles(new String[]{getString(R.string.label_code_login), getString(R.string.label_pwd_login)});
        easy_indicator.setOnTabClickListener(new EasyIndicator.onTabClickListener() {
            @Override
            public void onTabClick(String title, int position) {
                pwdLogin = position == 1;
                refreshLoginType();
            }
        });
        npCodeBox.tvSendCode.setOnClickListener(v -> {
            if (CheckHelper.checkInput(npAccountBox) && verifyPhoneLength()) {
                sendCode();
            }
        });
        refreshCodeType();
        refreshLoginType();
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.tvCodeType:
                codeTypePhone = !codeTypePhone;
                refreshCodeType();
                break;
            case R.id.tvForget:
                startActivity(AccountResetPwdActivity.class);
                break;
            case R.id.tvRegister:
                startActivity(AccountRegisterActivity.class);
                break;
            case R.id.btnLogin:
                if (verifyInput()) login();
                break;
        }
    }

    /**
     * Like the register screen: the label names the mode a tap switches to.
     */
    private void refreshCodeType() {
        if (codeTypePhone) {
            tvCodeType.setText(R.string.codeByEmail);
            npAccountBox.showArea();
            npAccountBox.setHint(R.string.hintPhone);
            npAccountBox.inputPhone();
        } else {
            tvCodeType.setText(R.string.codeByPhone);
            npAccountBox.hideArea();
            npAccountBox.setHint(R.string.hintEmile);
            npAccountBox.inputEmail();
        }
    }

    private void refreshLoginType() {
        npCodeBox.setVisibility(pwdLogin ? View.GONE : View.VISIBLE);
        npPasswordBox.setVisibility(pwdLogin ? View.VISIBLE : View.GONE);
    }

    private boolean verifyPhoneLength() {
        if (codeTypePhone && !npAccountBox.verify86PhoneLength()) {
            showWarn(R.string.phone_len_11);
            return false;
        }
        return true;
    }

    private boolean verifyInput() {
        if (!CheckHelper.checkInput(npAccountBox) || !verifyPhoneLength()) return false;
        if (pwdLogin) {
            if (!CheckHelper.checkInput(npPasswordBox)) return false;
            if (!npPasswordBox.verifyLength()) {
                showWarn(R.string.pwd_len_6to16);
                return false;
            }
        } else if (!CheckHelper.checkInput(npCodeBox)) {
            return false;
        }
        return CheckHelper.checkAgree(npPrivacyBox);
    }

    private String accountType() {
        return codeTypePhone ? "phone" : "email";
    }

    private void sendCode() {
        SendCode sendCode = codeTypePhone ? SendCode.phone() : SendCode.email();
        sendCode.account = npAccountBox.getInputText();
        sendCode.scene = codeTypePhone ? "phoneLogin" : "emailLogin";
        npCodeBox.showSending();
        evroRiaV2.sendCode(sendCode, new CyResponseListener<CyRespDataV2>() {
            @Override
            public void onSuccess(CyRespDataV2 data) {
                runOnUiThread(() -> npCodeBox.startCounter());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                runOnUiThread(() -> npCodeBox.showNormal());
            }
        });
    }

    private void login() {
        CyResponseListener<CyRespDataV2<String>> listener = new CyResponseListener<CyRespDataV2<String>>() {
            @Override
            public void onSuccess(CyRespDataV2<String> data) {
                AccountMap.setAccountToken(data.data);
                TokenManager.setToken(data.data);
                loadUser();
            }
        };
        if (pwdLogin) {
            ReqPwdLogin req = new ReqPwdLogin();
            req.account = npAccountBox.getInputText();
            req.password = npPasswordBox.getMd5Pwd();
            req.accountType = accountType();
            evroRiaV2.pwdLogin(req, listener);
        } else {
            ReqCodeLogin req = new ReqCodeLogin();
            req.account = npAccountBox.getInputText();
            req.code = npCodeBox.getInputText();
            req.accountType = accountType();
            evroRiaV2.codeLogin(req, listener);
        }
    }

    /**
     * The logged-in user's id and phone, then back to where the login was asked for.
     */
    private void loadUser() {
        evroRiaV2.userInfo(new CyResponseListener<CyRespDataV2<RespUserInfo>>() {
            @Override
            public void onSuccess(CyRespDataV2<RespUserInfo> data) {
                if (data.data != null) {
                    AccountMap.setUserId(data.data.id);
                    AccountMap.setUserPhone(data.data.phone);
                }
                runOnUiThread(() -> finish());
            }
        });
    }
}
