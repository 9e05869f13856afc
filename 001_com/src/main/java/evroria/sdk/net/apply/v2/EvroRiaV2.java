/*
 * Each public method fixes a path and hands its request to post. post turns the request into JSON
 * with Gson and sends it through OkHttpCore, and CyParser turns the answer into a call on the
 * listener. init must run once before any call, so ReqHeader and the error toast's context are
 * set. An instance keeps only the server base, so one object serves every call.
 */
package evroria.sdk.net.apply.v2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import evroria.sdk.net.apply.v2.bind.BindEmail;
import evroria.sdk.net.apply.v2.bind.BindOneKeyLogin;
import evroria.sdk.net.apply.v2.bind.BindPhone;
import evroria.sdk.net.apply.v2.code.SendCodeLogin;
import evroria.sdk.net.apply.v2.ecgApi.both.EcgMeasureFeedback;
import evroria.sdk.net.apply.v2.ecgApi.req.EcgReqLogin;
import evroria.sdk.net.apply.v2.ecgApi.req.EcgReqSaveKey;
import evroria.sdk.net.apply.v2.ecgApi.req.EcgReqSetUser;
import evroria.sdk.net.apply.v2.ecgApi.req.EcgReqUploadLp4Tiger;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespBase;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespLogin;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespSaveKey;
import evroria.sdk.net.apply.v2.ecgApi.resp.EcgRespUploadLp4Tiger;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.apply.v2.loginReg.req.ReqCodeLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqGoogleLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqOneKeyLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqPwdLogin;
import evroria.sdk.net.apply.v2.loginReg.req.ReqReg;
import evroria.sdk.net.apply.v2.loginReg.req.ReqWechatLogin;
import evroria.sdk.net.apply.v2.loginReg.resp.RespThirdLogin;
import evroria.sdk.net.apply.v2.user.req.ReqFindPwd;
import evroria.sdk.net.apply.v2.user.resp.RespUserInfo;
import evroria.sdk.net.encapsulation.core.OkHttpCore;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyParser;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * (接口组) v2 API: each call POSTs its request bean as JSON, with the signed headers of ReqHeader,
 * to server + path. The answer is {"success":..,"errorCode":"..","message":"..","data":..}.
 */
public class EvroRiaV2 {

    /**
     * Every body is UTF-8 JSON; the type is parsed once and shared by all calls.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String server;

    /**
     * No trailing slash is expected, as each path starts with "/"; a base ending in "/" would give
     * a double slash.
     */
    public EvroRiaV2(String server) {
        this.server = server;
    }

    /**
     * Once at start: the header's device id and app version, and the context of the error toast.
     */
    public static void init(Context context) {
        ReqHeader.init(context);
        // The application context is stored rather than the one passed, so the static field does
        // not hold on to an Activity.
        CyResponseListener.context = context.getApplicationContext();
    }

    private void post(String path, Object req, CyResponseListener listener) {
        // A null request becomes {}, so userInfo, changeToken and logOut still send a JSON object.
        // Otherwise the bean's field names become the JSON keys.
        String body = new Gson().toJson(req == null ? new JsonObject() : req);
        // The headers are fetched anew on each call rather than kept in this object.
        OkHttpCore.postRequest(server + path, new CyParser(listener), RequestBody.create(JSON, body), ReqHeader.getHeader());
    }

    /**
     * scene: register, retrieve_password, phoneLogin/emailLogin, verifyPhone/verifyEmail
     */
    public void sendCode(SendCodeLogin req, CyResponseListener<CyRespDataV2> listener) {
        post("/v2/code/send", req, listener);
    }

    /**
     * data: the new user's id; error 1015: the account exists
     */
    public void reg(ReqReg req, CyResponseListener<CyRespDataV2<String>> listener) {
        // The listener's data type is String, the new user's id.
        post("/v2/user/register", req, listener);
    }

    public void findPwd(ReqFindPwd req, CyResponseListener<CyRespDataV2> listener) {
        post("/v2/user/findPwd", req, listener);
    }

    /**
     * data: the login token
     */
    public void pwdLogin(ReqPwdLogin req, CyResponseListener<CyRespDataV2<String>> listener) {
        post("/v2/login/pwd", req, listener);
    }

    public void codeLogin(ReqCodeLogin req, CyResponseListener<CyRespDataV2<String>> listener) {
        post("/v2/login/code", req, listener);
    }

    /**
     * Third-party logins: bind true gives the login token; false a temporary token for bindPhone,
     * bindEmail or bindOneKey.
     */
    public void oneKeyLogin(ReqOneKeyLogin req, CyResponseListener<CyRespDataV2<RespThirdLogin>> listener) {
        // When the answer's bind is false, its temporary token is what a following bindPhone,
        // bindEmail or bindOneKey call needs.
        post("/v2/login/oneKey", req, listener);
    }

    public void wechatLogin(ReqWechatLogin req, CyResponseListener<CyRespDataV2<RespThirdLogin>> listener) {
        post("/v2/login/wechat", req, listener);
    }

    public void googleLogin(ReqGoogleLogin req, CyResponseListener<CyRespDataV2<RespThirdLogin>> listener) {
        post("/v2/login/google", req, listener);
    }

    /**
     * data: the login token
     */
    public void bindPhone(BindPhone req, CyResponseListener<CyRespDataV2<String>> listener) {
        // Finishes a third-party login whose bind was false.
        post("/v2/bind/phone", req, listener);
    }

    public void bindEmail(BindEmail req, CyResponseListener<CyRespDataV2<String>> listener) {
        post("/v2/bind/email", req, listener);
    }

    public void bindOneKey(BindOneKeyLogin req, CyResponseListener<CyRespDataV2<String>> listener) {
        post("/v2/bind/oneKey", req, listener);
    }

    /**
     * The logged-in user (token header)
     */
    public void userInfo(CyResponseListener<CyRespDataV2<RespUserInfo>> listener) {
        // Sends no body; the user comes from the header alone, so a valid token must already be in
        // place.
        post("/v2/user/info", null, listener);
    }

    /**
     * Renews the token of the header; error 10002: it is no longer valid
     */
    public void changeToken(CyResponseListener<CyRespDataV2> listener) {
        // On error 10002, the stored token can no longer be renewed this way.
        post("/v2/token/change", null, listener);
    }

    /**
     * The listener is untyped, so the answer's data has no fixed type here.
     */
    public void logOut(CyResponseListener listener) {
        post("/v2/user/logout", null, listener);
    }

    /**
     * ECG calls post their bean under /v2/ecg; each listener's data type matches its own response
     * bean.
     */
    public void ecgLogin(EcgReqLogin req, CyResponseListener<CyRespDataV2<EcgRespLogin>> listener) {
        post("/v2/ecg/login", req, listener);
    }

    public void ecgSaveKey(EcgReqSaveKey req, CyResponseListener<CyRespDataV2<EcgRespSaveKey>> listener) {
        post("/v2/ecg/saveKey", req, listener);
    }

    public void ecgSetUser(EcgReqSetUser req, CyResponseListener<CyRespDataV2<EcgRespBase>> listener) {
        post("/v2/ecg/setUser", req, listener);
    }

    public void ecgUpload(EcgReqUploadLp4Tiger req, CyResponseListener<CyRespDataV2<EcgRespUploadLp4Tiger>> listener) {
        post("/v2/ecg/upload", req, listener);
    }

    public void ecgMeasureFeedback(EcgMeasureFeedback req, CyResponseListener<CyRespDataV2<EcgRespBase>> listener) {
        post("/v2/ecg/feedback", req, listener);
    }

    public void ecgDeleteRecord(String fileId, CyResponseListener<CyRespDataV2> listener) {
        // Built by hand with the one key "FileId", capital F included, instead of a request bean.
        JsonObject req = new JsonObject();
        req.addProperty("FileId", fileId);
        post("/v2/ecg/delete", req, listener);
    }
}
