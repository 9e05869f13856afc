/*
 * Three values drive the screen: the phone-or-email mode, the code-or-password tab and a pending
 * temporary token. initView wires the tabs and the send-code button, click routes the other
 * buttons, and login builds one of four requests from that state. Code and password logins answer
 * to loginListener, and one key, WeChat and Google answer to thirdLoginListener, which either logs
 * in or hands its token to bind. A pending token turns code sends and code logins into binds. Each
 * successful login goes through loggedIn to loadUser, which finishes the screen.
 */
package com.app.cy.common.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.debug.logins.GoogleImplOld;
import com.app.cy.common.debug.logins.MobUICommonLogin;
import com.app.cy.common.debug.logins.OneKeyManager;
import com.app.cy.common.debug.logins.WxImpl;
import com.app.cy.common.debug.logins.mob.OtherLoginCallback;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.views.NpAccountBox;
import com.app.cy.common.views.NpCodeBox;
import com.app.cy.common.views.NpPasswordBox;
import com.app.cy.common.views.pie.NpPrivacyBox;
import com.app.cy.mtkwatch.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import evroria.sdk.net.apply.v2.EvroRiaV2;
import evroria.sdk.net.apply.v2.TokenManager;
import evroria.sdk.net.apply.v2.bind.BindCommon;
import evroria.sdk.net.apply.v2.bind.BindEmail;
import evroria.sdk.net.apply.v2.bind.BindOneKeyLogin;
import evroria.sdk.net.apply.v2.bind.BindPhone;
import evroria.sdk.net.apply.v2.code.SendCode;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.apply.v2.loginReg.req.ReqCodeLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqGoogleLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqOneKeyLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqPwdLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqWechatLogin;
import evroria.sdk.net.apply.v2.loginReg.resp.RespThirdLogin;
import evroria.sdk.net.apply.v2.user.resp.RespUserInfo;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

/**
 * Login by verification code or password (the indicator's two tabs), with a phone number or an
 * email (tvCodeType), and the ways to register and to reset the password. A login keeps the token
 * and the user's id and phone. One key (this phone's number), WeChat and Google log in through the
 * server too; a WeChat or Google user the server does not know yet is bound to a phone: by one key,
 * else by a code to the phone or e-mail typed here (the code login then binds).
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

    /**
     * One client serves every request on this screen and is taken once when the activity is built.
     */
    private final EvroRiaV2 evroRiaV2 = NetManagerV2.getInstance().NetManager();
    /**
     * True for phone, false for e-mail. It sets the account box, the account type sent, the code
     * scene and which bind request login builds.
     */
    private boolean codeTypePhone = true;
    /**
     * True on the indicator's second tab. It picks the visible box, the checks in verifyInput and
     * the first branch of login.
     */
    private boolean pwdLogin = false;
    /**
     * Request code of the Google sign-in, 127, matched again in onActivityResult.
     */
    private static final int SIGN_IN_GOOGLE = 0x7f;
    /** the server's temporary token of a third-party login that waits to be bound */
    private String tempToken;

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
                // Position 1 selects the password login; every other position selects the code
                // login.
                pwdLogin = position == 1;
                refreshLoginType();
            }
        });
        // Sending a code needs a filled account and, in phone mode, the phone length check; the
        // privacy agreement is not asked for here.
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
                // Login starts only after every input check and the agreement have passed.
                if (verifyInput()) login();
                break;
            case R.id.ivTypeOnekey:
                // One key opens its page without the agreement check that WeChat and Google make
                // here.
                oneKeyLogin();
                break;
            case R.id.ivTypeWechat:
                if (CheckHelper.checkAgree(npPrivacyBox)) wechatLogin();
                break;
            case R.id.ivTypeGoogle:
                if (CheckHelper.checkAgree(npPrivacyBox)) googleLogin();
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
        // The first failing check returns false, so later checks are skipped; the agreement is
        // checked last, only after the inputs pass.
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

    /**
     * This string is sent as the account type by password and code logins, and as loginType by the
     * code binds.
     */
    private String accountType() {
        return codeTypePhone ? "phone" : "email";
    }

    private void sendCode() {
        SendCode sendCode = codeTypePhone ? SendCode.phone() : SendCode.email();
        sendCode.account = npAccountBox.getInputText();
        // A pending temporary token switches the scene to verification. For example, after an
        // unknown WeChat user in e-mail mode the scene is verifyEmail; with no token it is
        // emailLogin.
        sendCode.scene = tempToken != null ? (codeTypePhone ? "verifyPhone" : "verifyEmail")
                : (codeTypePhone ? "phoneLogin" : "emailLogin");
        // The box shows its sending state until the reply comes. Success starts the resend counter
        // and an error restores the button; both are posted to the UI thread.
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
        CyResponseListener<CyRespDataV2<String>> listener = loginListener();
        // The password branch comes first, so a password login with a pending token logs in
        // without binding; loggedIn then drops the token.
        if (pwdLogin) {
            ReqPwdLogin req = new ReqPwdLogin();
            req.account = npAccountBox.getInputText();
            req.password = npPasswordBox.getMd5Pwd();
            req.accountType = accountType();
            evroRiaV2.pwdLogin(req, listener);
        } else if (tempToken != null && codeTypePhone) {
            BindPhone req = new BindPhone();
            req.phone = npAccountBox.getInputText();
            evroRiaV2.bindPhone(bindByCode(req), listener);
        } else if (tempToken != null) {
            BindEmail req = new BindEmail();
            req.email = npAccountBox.getInputText();
            evroRiaV2.bindEmail(bindByCode(req), listener);
        } else {
            ReqCodeLogin req = new ReqCodeLogin();
            req.account = npAccountBox.getInputText();
            req.code = npCodeBox.getInputText();
            req.accountType = accountType();
            evroRiaV2.codeLogin(req, listener);
        }
    }

    /**
     * Fills the fields shared by both code binds and returns the same request, so the caller keeps
     * its concrete type.
     */
    private <T extends BindCommon> T bindByCode(T req) {
        req.tempToken = tempToken;
        req.loginType = accountType();
        req.code = npCodeBox.getInputText();
        return req;
    }

    /**
     * data: the login token
     */
    private CyResponseListener<CyRespDataV2<String>> loginListener() {
        // Only success is handled here: the token in data.data goes to loggedIn, and errors keep
        // the listener's default handling.
        return new CyResponseListener<CyRespDataV2<String>>() {
            @Override
            public void onSuccess(CyRespDataV2<String> data) {
                loggedIn(data.data);
            }
        };
    }

    private void loggedIn(String token) {
        // Clearing the token first makes later code sends and logins use the login scenes again.
        tempToken = null;
        // The token is stored in the account map and in the token manager before the user info is
        // requested.
        AccountMap.setAccountToken(token);
        TokenManager.setToken(token);
        loadUser();
    }

    /**
     * A known third-party user is logged in; an unknown one is bound first.
     */
    private CyResponseListener<CyRespDataV2<RespThirdLogin>> thirdLoginListener() {
        return new CyResponseListener<CyRespDataV2<RespThirdLogin>>() {
            @Override
            public void onSuccess(CyRespDataV2<RespThirdLogin> data) {
                // bind true means the token is a login token; false means it is the temporary
                // token to bind with.
                if (data.data.bind) {
                    loggedIn(data.data.token);
                } else {
                    bind(data.data.token);
                }
            }
        };
    }

    /**
     * The one-key page; its other ways come back to this screen.
     */
    private void oneKeyLogin() {
        // The callback is a static field set anew on each call. The password choice clicks the
        // indicator's second child, the password tab, which sets pwdLogin.
        MobUICommonLogin.otherLoginCallback = type -> {
            if (type == OtherLoginCallback.TYPE_PASSWORD) {
                easy_indicator.getChildAt(1).performClick();
            } else if (type == OtherLoginCallback.TYPE_WECHAT) {
                wechatLogin();
            } else if (type == OtherLoginCallback.TYPE_GOOGLE) {
                googleLogin();
            }
        };
        // Selects the login page before the sign-in starts; pageBind does the same for binding.
        OneKeyManager.pageLogin();
        OneKeyManager.login(new OneKeyResult() {
            @Override
            public void onComplete(VerifyResult result) {
                ReqOneKeyLogin req = new ReqOneKeyLogin();
                req.token = result.getToken();
                req.opToken = result.getOpToken();
                req.operator = result.getOperator();
                // The three values of the sign-in result go to the server, whose reply is handled
                // the same way as WeChat and Google.
                evroRiaV2.oneKeyLogin(req, thirdLoginListener());
            }
        });
    }

    /**
     * Binds the third-party login of this temporary token: on the one-key page when this phone can,
     * and by a code on this screen (its change-phone way, or without one key).
     */
    private void bind(String token) {
        // The token is saved before anything else so that sendCode and login use the bind scenes
        // and requests.
        tempToken = token;
        easy_indicator.getChildAt(0).performClick();
        // Without a one-key pre-login, the code form stays the only way to bind.
        if (!OneKeyManager.preLoginSuccess()) return;
        OneKeyManager.pageBind();
        OneKeyManager.login(new OneKeyResult() {
            @Override
            public void onComplete(VerifyResult result) {
                BindOneKeyLogin req = new BindOneKeyLogin();
                // The one-key bind always binds a phone, so loginType is fixed. Its reply is a
                // login token, which is why loginListener handles it.
                req.loginType = "phone";
                req.tempToken = token;
                req.token = result.getToken();
                req.opToken = result.getOpToken();
                req.operator = result.getOperator();
                evroRiaV2.bindOneKey(req, loginListener());
            }
        });
    }

    /**
     * The login screen acts on the sign-in's result only; other-login, cancel and failure end there.
     */
    private abstract static class OneKeyResult implements VerifyCallback {
        @Override
        public void onOtherLogin() {
        }

        @Override
        public void onUserCanceled() {
        }

        @Override
        public void onFailure(VerifyException e) {
        }
    }

    /**
     * WeChat hands the auth code to WXEntryActivity, which passes it on here.
     */
    private void wechatLogin() {
        // The callback is set before the WeChat login starts so that the returned code reaches it.
        WxImpl.setCallback(code -> {
            ReqWechatLogin req = new ReqWechatLogin();
            req.code = code;
            evroRiaV2.wechatLogin(req, thirdLoginListener());
        });
        new WxImpl(this).login();
    }

    private void googleLogin() {
        // Starts the Google sign-in with SIGN_IN_GOOGLE; its result comes back through
        // onActivityResult.
        new GoogleImplOld(this).login(this, SIGN_IN_GOOGLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_IN_GOOGLE) {
            // Only a GoogleSignInAccount counts as success, and its id is sent. Any other result
            // shows the failure warning.
            Object result = new GoogleImplOld(this).handActivityResult(data);
            if (result instanceof GoogleSignInAccount) {
                evroRiaV2.googleLogin(new ReqGoogleLogin(((GoogleSignInAccount) result).getId()), thirdLoginListener());
            } else {
                showWarn(R.string.google_login_fail);
            }
        }
    }

    /**
     * The logged-in user's id and phone, then back to where the login was asked for.
     */
    private void loadUser() {
        evroRiaV2.userInfo(new CyResponseListener<CyRespDataV2<RespUserInfo>>() {
            @Override
            public void onSuccess(CyRespDataV2<RespUserInfo> data) {
                // Id and phone are stored only when the reply has data, but any successful reply
                // finishes the screen. On an error this listener does not finish the screen.
                if (data.data != null) {
                    AccountMap.setUserId(data.data.id);
                    AccountMap.setUserPhone(data.data.phone);
                }
                runOnUiThread(() -> finish());
            }
        });
    }
}
