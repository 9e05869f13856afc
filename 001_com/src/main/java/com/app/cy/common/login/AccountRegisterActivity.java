/*
 * Registration screen where the user enters a phone number or email, requests a verification code,
 * sets a password, agrees to the privacy terms and submits. A single flag, codeTypePhone, decides
 * the mode. tvCodeType toggles it, refreshCodeType() reshapes the account box, and the same flag
 * then picks SendCode.phone() or email() and the request's accountType. Submitting runs
 * verifyReg(), which checks fields in a fixed order and stops at the first failure, and then
 * register() sends a ReqReg. Network callbacks post view changes through runOnUiThread, and a
 * successful registration returns to the login screen after a delay.
 */
package com.app.cy.common.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.views.NpAccountBox;
import com.app.cy.common.views.NpCodeBox;
import com.app.cy.common.views.NpPasswordBox;
import com.app.cy.common.views.pie.NpPrivacyBox;
import com.app.cy.mtkwatch.R;

import evroria.sdk.net.apply.v2.EvroRiaV2;
import evroria.sdk.net.apply.v2.code.SendCode;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.apply.v2.loginReg.req.ReqReg;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

public class AccountRegisterActivity extends TitleActivity {

    @BindView(R.id.npAccountBox)
    NpAccountBox npAccountBox;
    @BindView(R.id.npCodeBox)
    NpCodeBox npCodeBox;
    @BindView(R.id.npPasswordBox)
    NpPasswordBox npPasswordBox;
    @BindView(R.id.tvCodeType)
    TextView tvCodeType;
    @BindView(R.id.npPrivacyBox)
    NpPrivacyBox npPrivacyBox;

    /**
     * Network client taken from the NetManagerV2 singleton when the activity object is
     * constructed.
     */
    private EvroRiaV2 evroRiaV2 = NetManagerV2.getInstance().NetManager();
    /**
     * true means phone-number mode and false means email. It starts in phone mode and is flipped
     * only by tapping tvCodeType.
     */
    private boolean codeTypePhone=true;


    @Override
    protected int loadLayout() {
        return R.layout.activity_account_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 默认展示配置好的隐私政策信息
        npPrivacyBox.showNormal();

        // Gives the code box a verify callback that always returns false. The click listener
        // installed just below replaces any listener already set on tvSendCode.
        npCodeBox.sendCode(new NpCodeBox.VerifyCallback() {
            @Override
            public boolean verify(NpCodeBox codeBox) {
                return false;
            }
        });
        npCodeBox.tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before sending, the account must be filled in and, in phone mode only, must pass
                // verify86PhoneLength. A failing length shows phone_len_11 and no request is made.
                if (CheckHelper.checkInput(npAccountBox)){
                    if (codeTypePhone && !npAccountBox.verify86PhoneLength()) {
                        showWarn(pack.common.cy.R.string.phone_len_11);
                        return;
                    }
                    sendCode();
                }
            }
        });
        npPasswordBox.setHint(pack.common.cy.R.string.hintPassword);
        initEvent();
        // Applies the phone-mode label, area, hint and input type at start, since codeTypePhone
        // starts true.
        refreshCodeType();
    }


    @OnClick({R.id.tvGoLogin, R.id.btnReg, R.id.tvCodeType})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tvGoLogin:
                finish();
                break;
            case R.id.btnReg:
                verifyAndReg();
                break;
            case R.id.tvCodeType:
                // Example: in phone mode a tap sets codeTypePhone to false, and refreshCodeType()
                // switches to the email hint with the area hidden. A second tap restores phone
                // mode.
                codeTypePhone = !codeTypePhone;
                refreshCodeType();
                break;
        }
    }

    /**
     * 校验输入是否正确，并执行注册操作。
     */
    private void verifyAndReg() {
        if (verifyReg()) {
            register();
        }
    }

    /**
     * 发送验证码
     */
    void sendCode() {
        SendCode sendCode;
        if (codeTypePhone) {

            sendCode= SendCode.phone();
        }else {
            sendCode= SendCode.email();
        }

        sendCode.account = npAccountBox.getInputText();
        // The scene string tells the server which flow the code is for; the reset screen sends
        // retrieve_password instead.
        sendCode.scene = "register";

         // The sending state is shown before the request. Success starts the countdown, and
         // failure restores the normal state so the user can request again.
         npCodeBox.showSending();
        evroRiaV2.sendCode(sendCode, new CyResponseListener<CyRespDataV2>() {
            @Override
            public void onSuccess(CyRespDataV2 data) {
                // View updates from the network callback are posted with runOnUiThread rather than
                // run directly in the callback.
                runOnUiThread(() -> npCodeBox.startCounter());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                runOnUiThread(() -> npCodeBox.showNormal());
            }
        });
    }

    /**
     * 注册操作
     */
    private void register() {
        ReqReg reqReg = new ReqReg();
        reqReg.account = npAccountBox.getInputText();
        reqReg.code = npCodeBox.getInputText();
        // The password is sent as the MD5 form from getMd5Pwd, not as the typed text.
        reqReg.password = npPasswordBox.getMd5Pwd();

        // accountType follows the current mode, not the content of the account field; the reset
        // screen instead checks the field for '@'.
        if (codeTypePhone) {
            reqReg.accountType = "phone";
        } else {
            reqReg.accountType = "email";
        }
        evroRiaV2.reg(reqReg, new CyResponseListener<CyRespDataV2<String>>() {

            @Override
            public void onSuccess(CyRespDataV2<String> data) {
                runOnUiThread(() -> {
                    showSuccess(pack.common.cy.R.string.regSuccess);
                    // The success message is shown, then after 2200 ms the login screen is opened
                    // and this one is closed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(AccountLoginActivity.class);
                            finish();
                        }
                    },2200);
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The base listener handles the error first. Only code 1015 also sends the user to
                // the login screen; other codes leave them on this form.
                super.onError(errorCode, errorMsg);
                // 该错误码直接返回登录页
                if (1015 == errorCode) {
                    runOnUiThread(() -> {
                        startActivity(AccountLoginActivity.class);
                        finish();
                    });
                }
            }
        });
    }


    /**
     * 刷新区号的展示逻辑
     */
    void refreshCodeType() {
        // The label names the mode a tap would switch to: in phone mode it shows codeByEmail,
        // along with the area selector, phone hint and phone input.
        if (codeTypePhone) {
            tvCodeType.setText(pack.common.cy.R.string.codeByEmail);
            npAccountBox.showArea();
            npAccountBox.setHint(pack.common.cy.R.string.hintPhone);
            npAccountBox.inputPhone();
        } else {
            tvCodeType.setText(pack.common.cy.R.string.codeByPhone);
            npAccountBox.hideArea();
            npAccountBox.setHint(pack.common.cy.R.string.hintEmile);
            npAccountBox.inputEmail();
        }
    }

    /**
     * 校验注册信息是否正确
     */
    public boolean verifyReg() {
        // Field checks run before the privacy check, so a form with both problems reports the
        // field problem first.
        if (!verifyInput()) {
            return false;
        }

        if (!verifyPrivacy()) {
            return false;
        }
        return true;
    }

    /**
     * 校验隐私条款是否同意
     */
    public boolean verifyPrivacy() {
        return CheckHelper.checkAgree(npPrivacyBox);
    }

    /**
     * 校验输入框信息是否正确
     */
    public boolean verifyInput() {

        if (!CheckHelper.checkInput(npAccountBox)) {
            return false;
        }

        // Phone length is checked only in phone mode; an email account goes straight on to the
        // code check.
        if (codeTypePhone && !npAccountBox.verify86PhoneLength()){
            showWarn(pack.common.cy.R.string.phone_len_11);
            return false;
        }

        if (!CheckHelper.checkInput(npCodeBox)) {
            return false;
        }

        if (!CheckHelper.checkInput(npPasswordBox)) {
            return false;
        }

        // This method shows a warning itself only for the phone and password length checks; for
        // the other checks, whatever message appears comes from CheckHelper.
        if (!npPasswordBox.verifyLength()) {
            showWarn(pack.common.cy.R.string.pwd_len_6to16);
            return false;
        }
        return true;
    }

    private void initEvent() {

    }

}
