/*
 * Exercises the account API of EvroRiaV2 end to end against a StandInServer that is started fresh
 * for each test, under Robolectric. setUp starts the server, initialises EvroRiaV2 with the
 * application, clears the token and points a new client at the server URL. Each request goes
 * through a Call listener, which records the success value or error code and pumps the main looper
 * until one of them arrives. The API never returns verification codes, so codeSentTo reads them
 * back from the server's log, and a sendCode must come before each step that needs a code.
 */
package evroria.sdk.net.apply.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import evroria.sdk.net.apply.v2.code.SendCode;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.apply.v2.loginReg.req.ReqCodeLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqPwdLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqReg;
import evroria.sdk.net.apply.v2.user.req.ReqFindPwd;
import evroria.sdk.net.encapsulation.core.OkHttpCore;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;
import evroria.sdk.net.log.EvroRiaLog;

import host.server.StandInServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvroRiaV2Test {

    private StandInServer server;
    private EvroRiaV2 api;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        EvroRiaV2.init(RuntimeEnvironment.getApplication());
        // The token is set through a static call, so clearing it here keeps a token from one test
        // from reaching the next.
        TokenManager.setToken(null);
        api = new EvroRiaV2(server.url);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A listener as the app writes them; await() runs the main looper until it is called. */
    abstract static class Call<T> extends CyResponseListener<T> {
        T result;
        /**
         * Stays 0 unless onError runs, which is why the helpers assert an error of 0 to mean
         * success.
         */
        int error;
        boolean done;

        @Override
        public void onSuccess(T t) {
            result = t;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            // The base listener's own onError runs first, so the test sees error handling as the
            // app does before the code is recorded.
            super.onError(code, msg);
            error = code;
            done = true;
        }

        /**
         * Hands this listener to the request, then polls up to 2000 times at 10 ms each, about 20
         * seconds. Each turn idles the main looper so that callbacks posted there get to run.
         */
        Call<T> await(Consumer<Call<T>> request) throws InterruptedException {
            request.accept(this);
            for (int i = 0; i < 2000 && !done; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A request that never answers fails the test here instead of returning a Call with
            // empty fields.
            assertTrue("no answer", done);
            return this;
        }
    }

    /** The code the server "sent": its log line */
    private String codeSentTo(String account) throws Exception {
        // The server writes lines of the form "verification code <code> sent to <account> ...", so
        // field 2 of the split is the code. The loop keeps the last matching line, so after
        // several sends the newest code wins. It returns null if no code was sent to the account.
        List<String> lines = Files.readAllLines(server.data.toPath().resolve("server.log"));
        String code = null;
        for (String line : lines) {
            // The space after the account stops one number from matching a longer number that
            // begins with it.
            if (line.startsWith("verification code ") && line.contains(" sent to " + account + " ")) {
                code = line.split(" ")[2];
            }
        }
        return code;
    }

    private void sendCode(String account, String scene) throws Exception {
        SendCode sendCode = SendCode.phone();
        sendCode.account = account;
        sendCode.scene = scene;
        // Error 0 means onError was never called for the send.
        assertEquals(0, new Call<CyRespDataV2>() {}.await(l -> api.sendCode(sendCode, l)).error);
    }

    private Call<CyRespDataV2<String>> register(String phone, String password) throws Exception {
        sendCode(phone, "register");
        ReqReg reg = new ReqReg();
        reg.account = phone;
        reg.accountType = "phone";
        reg.code = codeSentTo(phone);
        // The password goes out as its MD5 hex, as the app sends it, never as plain text.
        reg.password = Utils.MD5(password);
        return new Call<CyRespDataV2<String>>() {}.await(l -> api.reg(reg, l));
    }

    private Call<CyRespDataV2<String>> pwdLogin(String phone, String password) throws Exception {
        ReqPwdLogin login = new ReqPwdLogin();
        login.account = phone;
        login.accountType = "phone";
        login.password = Utils.MD5(password);
        return new Call<CyRespDataV2<String>>() {}.await(l -> api.pwdLogin(login, l));
    }

    @Test
    public void registerThenLogInByPasswordAndByCode() throws Exception {
        assertNotNull(register("13800000001", "secret1").result.data);
        // The server answers a wrong password with 1012.
        assertEquals(1012, pwdLogin("13800000001", "wrong").error);
        assertNotNull(pwdLogin("13800000001", "secret1").result.data);

        sendCode("13800000001", "phoneLogin");
        ReqCodeLogin login = new ReqCodeLogin();
        login.account = "13800000001";
        login.accountType = "phone";
        login.code = codeSentTo("13800000001");
        assertNotNull(new Call<CyRespDataV2<String>>() {}.await(l -> api.codeLogin(login, l)).result.data);
        // a code serves once
        assertEquals(1010, new Call<CyRespDataV2<String>>() {}.await(l -> api.codeLogin(login, l)).error);
    }

    @Test
    public void theSavedLogKeepsNoPasswordOrCodeAndFinishedCallsAreDropped() throws Exception {
        register("13800000005", "secret5");
        String code = codeSentTo("13800000005");
        pwdLogin("13800000005", "secret5");

        // Reads the SDK's saved log after a register and a login. Neither the MD5 of the password
        // nor the quoted code may appear in it.
        String log = new String(Files.readAllBytes(EvroRiaLog.getBleLogFile().toPath()), StandardCharsets.UTF_8);
        assertFalse(log.contains(Utils.MD5("secret5")));
        assertFalse(log.contains("\"" + code + "\""));

        // callHashMap is read by reflection. get(null) shows that it is static, and it must be
        // empty once every call has answered.
        Field calls = OkHttpCore.class.getDeclaredField("callHashMap");
        calls.setAccessible(true);
        assertTrue(((Map<?, ?>) calls.get(null)).isEmpty());
    }

    @Test
    public void theTokenHeaderKeepsTheLoginUntilLogout() throws Exception {
        register("13800000002", "secret2");
        // Without a token, changeToken is refused with 10002.
        assertEquals(10002, new Call<CyRespDataV2>() {}.await(l -> api.changeToken(l)).error);

        // The login result's data is the token that later requests carry.
        TokenManager.setToken(pwdLogin("13800000002", "secret2").result.data);
        assertTrue(new Call<CyRespDataV2>() {}.await(l -> api.changeToken(l)).result.success);
        // After logOut, the same changeToken call is refused with 10002 again.
        new Call<Object>() {}.await(l -> api.logOut(l));
        assertEquals(10002, new Call<CyRespDataV2>() {}.await(l -> api.changeToken(l)).error);
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        register("13800000003", "old-pwd");
        sendCode("13800000003", "retrieve_password");
        ReqFindPwd req = new ReqFindPwd();
        req.account = "13800000003";
        req.accountType = "phone";
        req.code = codeSentTo("13800000003");
        req.password = Utils.MD5("new-pwd");
        assertTrue(new Call<CyRespDataV2>() {}.await(l -> api.findPwd(req, l)).result.success);

        assertEquals(1012, pwdLogin("13800000003", "old-pwd").error);
        assertNotNull(pwdLogin("13800000003", "new-pwd").result.data);
    }

    @Test
    public void errorCodesTheAppHandles() throws Exception {
        register("13800000004", "pwd");
        // 1015 sends the register screen to login
        assertEquals(1015, register("13800000004", "pwd").error);
        // no answer at all: -1
        server.stop();
        // With the server stopped, no answer arrives at all, and the listener gets -1.
        assertEquals(-1, new Call<CyRespDataV2>() {}.await(l -> api.sendCode(SendCode.phone(), l)).error);
    }

    @Test
    public void headerSignIsTheMd5OfKeyAndSortedNonEmptyPairs() {
        // A HashMap has no order, so any ordering in the result has to come from sign itself.
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", "5");
        map.put("customerId", null);
        map.put("clienttype", "android");
        map.put("os", "");
        // The pairs with null or empty values (customerId, os) are skipped, and the rest are
        // sorted by key. This gives "clienttype=android" and then "timestamp=5", appended to the
        // key prefix before hashing.
        assertEquals(Utils.MD5("YOUR_HEADER_SIGN_KEYclienttype=androidtimestamp=5"), ReqHeader.sign(map));
        // lowercase hex MD5, as the server compares passwords and sign
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.MD5("abc"));
    }
}
