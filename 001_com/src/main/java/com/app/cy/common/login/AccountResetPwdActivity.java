/*
 * Password-reset screen where the user types a phone number or email, requests a code, enters a
 * new password and submits. There is no mode toggle. Each step infers the account type from
 * whether the typed text contains '@', and the send-button check, sendCode(), verify() and
 * resetPwd() all use that same test so they agree. The send button and btnReset both validate
 * first, and a successful reset returns to the login screen after a short delay.
 */
package com.app.cy.common.login;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.views.NpAccountBox;
import com.app.cy.common.views.NpCodeBox;
import com.app.cy.common.views.NpPasswordBox;
import com.app.cy.mtkwatch.R;

import evroria.sdk.net.apply.v2.EvroRiaV2;
import evroria.sdk.net.apply.v2.code.SendCode;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.apply.v2.user.req.ReqFindPwd;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

public class AccountResetPwdActivity extends TitleActivity {

    @BindView(R.id.npAccountBox)
    NpAccountBox npAccountBox;
    @BindView(R.id.npCodeBox)
    NpCodeBox npCodeBox;
    @BindView(R.id.npPwdBox)
    NpPasswordBox npPwdBox;

    /**
     * Network client from the NetManagerV2 singleton, fetched when the activity object is
     * constructed.
     */
    private EvroRiaV2 evroRiaV2 = NetManagerV2.getInstance().NetManager();

    @Override
    protected int loadLayout() {
        return R.layout.activity_account_reset_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        // The area selector is hidden and a generic account hint is shown, because this box takes
        // either a phone number or an email.
        npAccountBox.hideArea();
        npAccountBox.setHint(pack.common.cy.R.string.hintAccount);
        npCodeBox.setHint(pack.common.cy.R.string.hintCode);
        npPwdBox.setHint(pack.common.cy.R.string.hintPassword);

        npCodeBox.tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckHelper.checkInput(npAccountBox)) {
                    if (!npAccountBox.getInputText().contains("@")) {
                        if (!npAccountBox.verify86PhoneLength()) {
                            showWarn(pack.common.cy.R.string.phone_len_11);
                            return;
                        }
                    }
                    sendCode();
                }
            }
        });

    }


    void sendCode() {
        SendCode sendCode;
        if (!npAccountBox.getInputText().contains("@")) {
            // 传的是手机号
            sendCode = SendCode.phone();
        } else {
            sendCode = SendCode.email();
        }
        sendCode.account = npAccountBox.getInputText();
        // The scene tells the server this code is for password recovery; registration sends
        // "register".
        sendCode.scene = "retrieve_password";

        // The sending state is shown first. Success starts the countdown, and failure returns the
        // box to normal so the user can try again.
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

    @OnClick({R.id.btnReset})
    void click(View view) {
        // Only btnReset is routed here. The send-code button uses the listener set in initView
        // instead.
        if (view.getId() == R.id.btnReset) {
            if (verify()) {
                resetPwd();
            }
        }
    }

    void resetPwd() {
        ReqFindPwd req = new ReqFindPwd();
        req.account = npAccountBox.getInputText();
        // Uses the same '@' test as sendCode(), so the type matches the one the code was requested
        // for, as long as the account text was not edited in between.
        if (npAccountBox.getInputText().contains("@")) {
            req.accountType = "email";
        } else {
            req.accountType = "phone";
        }
        req.code = npCodeBox.getInputText();
        // The new password is sent in the MD5 form from getMd5Pwd.
        req.password = npPwdBox.getMd5Pwd();
        // Only onSuccess is overridden. Failures go to CyResponseListener's own onError, and the
        // user stays on this screen.
        evroRiaV2.findPwd(req, new CyResponseListener<CyRespDataV2>() {
            @Override
            public void onSuccess(CyRespDataV2 data) {
                runOnUiThread(() -> {
                    showSuccess(pack.common.cy.R.string.reset_pwd_ok);
                    // After 1200 ms the login screen is opened and this one is finished.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(AccountLoginActivity.class);
                            finish();
                        }
                    },1200);
                });
            }
        });
    }

    private boolean verify() {

        // Checks run in order and stop at the first failure: account, phone length when there is
        // no '@', code, password presence, then password length, which warns with pwd_len_6to16.
        if (!CheckHelper.checkInput(npAccountBox)) {
            return false;
        }

        if (!npAccountBox.getInputText().contains("@")) {
            if (!npAccountBox.verify86PhoneLength()) {
                showWarn(pack.common.cy.R.string.phone_len_11);
                return false;
            }
        }
        if (!CheckHelper.checkInput(npCodeBox)) {
            return false;
        }

        if (!CheckHelper.checkInput(npPwdBox)) {
            return false;
        }

        if (!npPwdBox.verifyLength()) {
            showWarn(pack.common.cy.R.string.pwd_len_6to16);
            return false;
        }
        return true;
    }


}
