package com.app.cy.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.cy.common.debug.logins.OneKeyManager;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.net.update.AppUpdateUtils;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.views.NpCodeBox;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.wxapi.WXEntryActivity;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.OAuthPageActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.server.StandInServer;
import pack.common.cy.app.AppUpdateDialog;

/**
 * I1-I7: the account screens, the one-key, WeChat and Google ways, token refresh, logout and the
 * update check, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Eleven digits, which passes the login's phone-length check; the last test uses ten digits to
     * fail it.
     */
    private static final String PHONE = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts with its own server run and with no stored login or user id.
        server = StandInServer.start();
        AccountMap.clear();
        AccountMap.setUserId(null);
    }

    @After
    public void tearDown() {
        // runs what the last click posted (ButterKnife takes clicks again only then)
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Runs the main looper until done (the server answers on its own threads); it runs at least
     * once, so that a ButterKnife click before takes the next click again.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time so server threads can answer, then moves the looper
        // on by 100 ms. After at most 2000 rounds, about 20 s of real time, the assert fails.
        boolean ok = false;
        for (int i = 0; i < 2000 && !ok; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    private static void type(ViewGroup box, String text) {
        // Composite boxes hold their EditText among other children; each EditText child gets the
        // text.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) ((EditText) box.getChildAt(i)).setText(text);
        }
    }

    /** The codes the server "sent" to the account: its log lines */
    private List<String> codesSentTo(String account) {
        List<String> codes = new ArrayList<>();
        Matcher m = Pattern.compile("verification code (\\d+) sent to " + Pattern.quote(account) + " ")
                .matcher(read(server.data.toPath().resolve("server.log")));
        while (m.find()) codes.add(m.group(1));
        return codes;
    }

    private void typeSentCode(NpCodeBox box, String account) throws InterruptedException {
        // Codes are counted before the click, so the new code sits at index before even when this
        // account got codes earlier in the test.
        int before = codesSentTo(account).size();
        box.tvSendCode.performClick();
        await(() -> codesSentTo(account).size() > before);
        type(box, codesSentTo(account).get(before));
    }

    private static String read(Path file) {
        // A log not yet written reads as empty, so codesSentTo then finds no codes instead of
        // failing.
        try {
            return Files.readString(file);
        } catch (IOException e) {
            return "";
        }
    }

    private static String nextStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private AccountRegisterActivity register(String account, String password) throws Exception {
        AccountRegisterActivity screen = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        // An account with @ is an email, so the code-type toggle switches the screen to email
        // first.
        if (account.contains("@")) screen.tvCodeType.performClick();
        type(screen.npAccountBox, account);
        typeSentCode(screen.npCodeBox, account);
        screen.npPasswordBox.setText(password);
        // The privacy box is ticked so the terms check does not stop the register click.
        screen.npPrivacyBox.setChecked(true);
        screen.findViewById(R.id.btnReg).performClick();
        // Returns without waiting; callers pass the screen to nextStarted to wait for the server's
        // answer.
        return screen;
    }

    private static AccountLoginActivity loginScreen() {
        AccountLoginActivity screen = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        screen.npPrivacyBox.setChecked(true);
        return screen;
    }

    private static void logInByPassword(String account, String password) throws InterruptedException {
        AccountLoginActivity screen = loginScreen();
        // The indicator's second child selects the password way of logging in.
        screen.easy_indicator.getChildAt(1).performClick();
        type(screen.npAccountBox, account);
        screen.npPasswordBox.setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        // The screen finishes once the login has succeeded.
        await(screen::isFinishing);
    }

    /** This phone's SIM number, which the one-key check reads (posted at the app's start). */
    private void simNumber(String number) throws InterruptedException {
        // The one-key check needs the phone-state permission and a line number. Waiting for
        // preLoginSuccess means the pre-login posted at start has finished before any screen is
        // opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(number);
        await(OneKeyManager::preLoginSuccess);
    }

    /** The one-key page the sign-in SDK opens, its privacy box ticked. */
    private OAuthPageActivity oneKeyPage() throws InterruptedException {
        Intent[] page = {null};
        await(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null
                && OAuthPageActivity.class.getName().equals(page[0].getComponent().getClassName()));
        // The page activity is built from the intent that started it, so it gets the caller's
        // extras.
        OAuthPageActivity activity = Robolectric.buildActivity(OAuthPageActivity.class, page[0]).setup().get();
        ((CheckBox) activity.findViewById(R.id.npPrivacyBox)).setChecked(true);
        return activity;
    }

    /** WeChat is not on this phone: its answer to the login screen's request, as it would come. */
    private static void wechatAnswers(String code) {
        // Only the code is filled in; the login screen goes on from that code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void registerThenGoToLogin() throws Exception {
        // The first registration shows the regSuccess toast and finishes the screen. The second,
        // with the same phone, shows the server's message as a toast and still moves on to the
        // login.
        AccountRegisterActivity screen = register(PHONE, "secret1");
        assertEquals(AccountLoginActivity.class.getName(), nextStarted(screen));
        assertEquals(app.getString(pack.common.cy.R.string.regSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // 1015, already registered: straight to the login
        screen = register(PHONE, "secret1");
        assertEquals(AccountLoginActivity.class.getName(), nextStarted(screen));
        assertEquals("account already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInByPhoneAndPasswordOrByEmailAndCode() throws Exception {
        // nextStarted waits until each registration is answered, so both a phone account and an
        // email account exist before logging in.
        nextStarted(register(PHONE, "secret1"));
        nextStarted(register("a@b.c", "secret2"));

        logInByPassword(PHONE, "secret1");
        assertTrue(AccountMap.isLogin());
        assertEquals(PHONE, AccountMap.getUserPhone());
        String phoneUser = AccountMap.getUserId();
        assertNotNull(phoneUser);

        AccountLoginActivity screen = loginScreen();
        screen.tvCodeType.performClick();
        type(screen.npAccountBox, "a@b.c");
        typeSentCode(screen.npCodeBox, "a@b.c");
        screen.findViewById(R.id.btnLogin).performClick();
        await(screen::isFinishing);
        // The email login must give a different user id and no stored phone.
        assertNotEquals(phoneUser, AccountMap.getUserId());
        assertNull(AccountMap.getUserPhone());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        nextStarted(register(PHONE, "secret1"));
        AccountResetPwdActivity screen = Robolectric.buildActivity(AccountResetPwdActivity.class).setup().get();
        type(screen.npAccountBox, PHONE);
        typeSentCode(screen.npCodeBox, PHONE);
        screen.npPwdBox.setText("secret9");
        screen.findViewById(R.id.btnReset).performClick();
        // After the reset the screen moves on to the login with the reset_pwd_ok toast, and only
        // the new password is used below.
        assertEquals(AccountLoginActivity.class.getName(), nextStarted(screen));
        assertEquals(app.getString(pack.common.cy.R.string.reset_pwd_ok), ShadowToast.getTextOfLatestToast());

        logInByPassword(PHONE, "secret9");
        assertTrue(AccountMap.isLogin());
    }

    @Test
    public void oneKeyLogsInWithThisPhonesNumber() throws Exception {
        // The SIM number must become the account's phone after the one-key login.
        simNumber("13900000002");
        AccountLoginActivity screen = loginScreen();
        // With the pre-login done, the one-key icon is shown.
        assertEquals(View.VISIBLE, screen.ivTypeOnekey.getVisibility());
        screen.ivTypeOnekey.performClick();
        oneKeyPage().findViewById(R.id.btnOnekKeyLogin).performClick();
        await(screen::isFinishing);
        assertTrue(AccountMap.isLogin());
        assertEquals("13900000002", AccountMap.getUserPhone());
    }

    @Test
    public void oneKeyTellsItsCallerOfACancelAndOfAFailure() throws Exception {
        simNumber("13900000003");
        List<String> heard = new ArrayList<>();
        VerifyCallback caller = new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                heard.add("other");
            }

            @Override
            public void onUserCanceled() {
                heard.add("cancel");
            }

            @Override
            public void onComplete(VerifyResult data) {
                heard.add("complete");
            }

            @Override
            public void onFailure(VerifyException e) {
                heard.add("failure");
            }
        };
        // pageLogin comes first, so login opens the page. Backing out must report onUserCanceled.
        // With the line number emptied, the second login must report onFailure. The caller must
        // hear only these two, in that order.
        OneKeyManager.pageLogin();
        OneKeyManager.login(caller);
        oneKeyPage().onBackPressed();
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("");
        OneKeyManager.login(caller);
        await(() -> heard.size() == 2);
        assertEquals(Arrays.asList("cancel", "failure"), heard);
    }

    @Test
    public void aNewWechatUserIsBoundToThisPhoneByOneKey() throws Exception {
        // The WeChat code is new, so the one-key page follows, and logging in there binds the code
        // to the SIM's phone.
        simNumber("13900000003");
        AccountLoginActivity screen = loginScreen();
        screen.findViewById(R.id.ivTypeWechat).performClick();
        wechatAnswers("wx-user-1");
        oneKeyPage().findViewById(R.id.btnOnekKeyLogin).performClick();
        await(screen::isFinishing);
        assertEquals("13900000003", AccountMap.getUserPhone());
        String user = AccountMap.getUserId();

        // bound: the next WeChat login logs that user in at once
        AccountMap.clear();
        screen = loginScreen();
        screen.findViewById(R.id.ivTypeWechat).performClick();
        wechatAnswers("wx-user-1");
        await(screen::isFinishing);
        assertEquals(user, AccountMap.getUserId());
    }

    @Test
    public void orItIsBoundByACodeToAnotherAccount() throws Exception {
        simNumber("13900000004");
        AccountLoginActivity screen = loginScreen();
        screen.findViewById(R.id.ivTypeWechat).performClick();
        wechatAnswers("wx-user-2");
        // btnChangePhone leads back to the login screen instead. There an email account and its
        // code become the account the WeChat code is bound to, so no phone is stored.
        oneKeyPage().findViewById(R.id.btnChangePhone).performClick();
        screen.tvCodeType.performClick();
        type(screen.npAccountBox, "a@b.c");
        typeSentCode(screen.npCodeBox, "a@b.c");
        screen.findViewById(R.id.btnLogin).performClick();
        await(screen::isFinishing);
        assertTrue(AccountMap.isLogin());
        assertNull(AccountMap.getUserPhone());
    }

    @Test
    public void googleSignInWithoutPlayServicesShowsItsError() throws Exception {
        AccountLoginActivity screen = loginScreen();
        screen.findViewById(R.id.ivTypeGoogle).performClick();
        // The sign-in intent is answered with RESULT_CANCELED and no data, which must show
        // google_login_fail and leave no login.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.google_login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountMap.isLogin());
    }

    @Test
    public void theEcgTabRenewsTheTokenAndLogoutEndsIt() throws Exception {
        nextStarted(register(PHONE, "secret1"));
        logInByPassword(PHONE, "secret1");
        String token = AccountMap.getAccountToken();
        // devType 2 is set back to 0 at the end of the test.
        SpMap.Device.setDevType(2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fifty rounds, about 5 s of looper time, for the start-up requests. The token must be the
        // same afterwards.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(token, AccountMap.getAccountToken());

        View logOut = main.findViewById(R.id.btnLogOut);
        assertEquals(View.VISIBLE, logOut.getVisibility());
        logOut.performClick();
        // The right-hand button of the confirmation dialog starts the logout.
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_right).performClick();
        await(() -> !AccountMap.isLogin());
        // The log-out button must be hidden once the login has ended.
        assertEquals(View.GONE, logOut.getVisibility());

        // the ended token: the ECG tab's renewal is refused (10002) and drops it
        AccountMap.setAccountToken(token);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !AccountMap.isLogin());
        SpMap.Device.setDevType(0);
    }

    @Test
    public void aLogoutAnsweredAfterTheMainScreenClosedStillEndsTheLogin() throws Exception {
        nextStarted(register(PHONE, "secret1"));
        logInByPassword(PHONE, "secret1");
        SpMap.Device.setDevType(2);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        main.get().findViewById(R.id.btnLogOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_right).performClick();
        // The main screen is destroyed before the logout's answer arrives, and the login must
        // still end.
        main.pause().stop().destroy();
        await(() -> !AccountMap.isLogin());
        SpMap.Device.setDevType(0);
    }

    @Test
    public void aNewerVersionIsOfferedWithItsDownloadTheSameOneIsLatest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update dialog shown on start must offer version 1.4.1.
        await(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(pack.common.cy.R.string.new_version) + "1.4.1",
                ((TextView) offer.findViewById(pack.common.cy.R.id.dialog_title)).getText().toString());
        offer.findViewById(pack.common.cy.R.id.dialog_right).performClick();
        String opened = null;
        // Reads through every started activity and keeps the data of the last ACTION_VIEW as the
        // opened download page.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) opened = i.getDataString();
        }
        assertEquals("http://download.example:10090/appDown.html", opened);

        Path appJson = server.data.toPath().resolve("app.json");
        // numVersion is lowered from 2 to 1 in the server's app.json. The manual check must then
        // show the is_last_version toast and no new dialog.
        Files.writeString(appJson, Files.readString(appJson).replace("\"numVersion\":2", "\"numVersion\":1"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        boolean[] finished = {false};
        AppUpdateUtils.getInstance().check(main, true, () -> finished[0] = true);
        await(() -> finished[0]);
        // Runs what was posted around the callback, so the toast is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(pack.common.cy.R.string.is_last_version), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loginChecksPhoneLengthPasswordLengthAndTermsFirst() throws Exception {
        AccountLoginActivity screen = loginScreen();
        screen.easy_indicator.getChildAt(1).performClick();
        // Ten digits: the click must stop at the phone_len_11 toast.
        type(screen.npAccountBox, "1380000000");
        screen.npPasswordBox.setText("secret1");
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals(app.getString(pack.common.cy.R.string.phone_len_11), ShadowToast.getTextOfLatestToast());

        type(screen.npAccountBox, PHONE);
        screen.npPasswordBox.setText("12345");
        // Idling between clicks lets ButterKnife take the next click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals(app.getString(pack.common.cy.R.string.pwd_len_6to16), ShadowToast.getTextOfLatestToast());

        screen.npPasswordBox.setText("secret1");
        screen.npPrivacyBox.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the two earlier toasts were shown, and server.log has no /v2/login line, so the
        // unticked terms box stopped the third click before any request.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(read(server.data.toPath().resolve("server.log")).contains("/v2/login"));
    }
}
