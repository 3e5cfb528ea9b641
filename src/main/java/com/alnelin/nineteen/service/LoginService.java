/*
 * Builds the account requests (register, login, third-party login, auth check and two verify-code
 * downloads) and hands them to the inherited send and download methods. The verify-code downloads
 * store the response headers in responseHeaders, and VerifyCodeCallback also stores the body in
 * responseText. register and login reuse those headers, so a verify-code download must have
 * completed first. Login results end in parseLogin or onLoginSuccess, which save the login through
 * UserStore.
 */
package com.alnelin.nineteen.service;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.alnelin.nineteen.callback.BooleanResultCallback;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ClientInfoUtil;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.SignUtils;
import com.alnelin.nineteen.util.UserStore;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class LoginService extends BaseApi {


    /**
     * Body text of the last verify-code request. VerifyCodeCallback writes it and reads it again
     * once its bitmap callback runs.
     */
    String responseText;

    /**
     * Headers of the last verify-code response, set by both verify callbacks. register requires
     * them, and login builds on them when they are present.
     */
    public Headers responseHeaders;


    // Returns null on success, otherwise the error message
    String parseLogin(Context context, String data) {
        // Success means the parsed LoginInfo has code 1, after which it is saved. Any exception
        // during parsing or saving returns that exception's toString text.
        String error = null;

        try {
            LoginInfo loginInfo = JsonUtils.fromJson(data, LoginInfo.class);
            if (loginInfo.getCode() == 1) {
                UserStore.saveLoginInfo(context, loginInfo);
            } else {
                error = loginInfo.getMessage();
            }
        } catch (Exception e) {
            error = e.toString();
        }
        return error;
    }

    /**
     * The JSON is serialised and parsed again into LoginInfo and saved with the extra true flag.
     * Then a LOGIN_SUCESS event carrying the user id is posted, followed by an UPDATE_CARELIST
     * event.
     */
    void  onLoginSuccess(JSONObject data, Context context){
        LoginInfo loginInfo = JsonUtils.fromJson(data.toString(), LoginInfo.class);
        UserStore.saveLoginInfo(context, loginInfo,true);
        EventBusBean bean =new EventBusBean();
        bean.setmMsg("LOGIN_SUCESS");
        bean.setmObject(loginInfo.getUserid());
        EventBus.getDefault().post(bean);

        EventBusBean bean2=new EventBusBean();
        bean2.setmMsg("UPDATE_CARELIST");
        EventBus.getDefault().post(bean2);
    }



    public void register(Context context, String verifyCode, String account,
                         String password, com.alnelin.nineteen.callback.ResultCallback resultCallback) {

        // Without headers from an earlier verify-code response, register returns before onStart
        // and sends nothing, so the caller receives no callback at all.
        if (responseHeaders == null) {
            return;
        }
        String url = "https://user.livesite.example/index.php";

        String referer = "http://www.livesite.example/";
        // Embeds a success callback URL and an error callback URL, each carrying the client info.
        // The value is URL-encoded here, and the form builder encodes it again when it adds it.
        String attach_value = "page=clientReg&otherFor=19bo&errurl="
                + "http://www.livesite.example/login/phone_reg_err_callback.php?client_info="
                + ClientInfoUtil.getClientInfo(context, true) + "&ourl=" + "http://www.livesite.example/login/phone_reg_callback.php?client_info="
                + ClientInfoUtil.getClientInfo(context, true);

        // The single-argument URLEncoder.encode uses the platform's default charset.
        String attach = URLEncoder.encode(attach_value);


        // Starts from a copy of the stored verify-code headers and adds a Referer.
        Headers headers = responseHeaders.newBuilder().add("Referer", referer).build();
        RequestBody requestBody = new FormEncodingBuilder()
                .add("search", "Jurassic Park")
                .add("account", account)
                .add("pwd", password)
                .add("icode", verifyCode)
                .add("accType", "2")
                .add("key_id", "YOUR_KEY_ID")
                .add("regType", "phone")
                .add("callback", "http://user.videosite.example/reg/callback_json")
                .add("attach", attach)
                .add("action", "RegXiu")
                .add("do", "signUp")
                .build();

        Request request = new Request.Builder().url(url)
                .headers(headers).post(requestBody)
                .build();
        // onStart fires before the request is queued. The reply goes through LoginCallback, which
        // parses it with parseLogin.
        resultCallback.onStart();
        send(request, 0, new LoginCallback(this, resultCallback, context));
    }



    public void loadVerifyCode(ImageView imageView) {
        // The random rnd value makes every call request a distinct URL, for example rnd=0.4821….
        String url = String.format(
                "http://user.livesite.example/api/verifycode.php?t=solnotor_reg&rnd=%s",
                String.valueOf(Math.random()));


        // VerifyImageCallback shows the image and records the response headers for a later
        // register or login.
        download(url, new VerifyImageCallback(this, imageView));

    }

    public void requestVerifyCode(String telephone, Context context) {
        String url = String.format("http://user.livesite.example/api/get_verify.php?account=%s&t=solnotor_reg&rnd=%s",
                URLEncoder.encode(telephone), String.valueOf(Math.random()));
        // VerifyCodeCallback keeps both the headers and the body text, and shows the body's
        // message as a toast when its code is -2.
        download(url, new VerifyCodeCallback(this, context));
    }

    public void checkAuth(String account, ImageView imageView,
                          ResultCallback resultCallback) {
        String url = "http://user.livesite.example/api/check_auth.php";


        // Sends a GET whose query carries the account and a random value, with a lower-case
        // referer header. The caller's callback is handed straight to send.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("backType", "1");
        builder.addQueryParameter("t", "19bo_app");
        builder.addQueryParameter("user", account);
        builder.addQueryParameter("rand", String.valueOf(Math.random()));

        String referer = "http://www.livesite.example/";

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("referer", referer);

        Headers headers = Headers.of(headerMap);

        Request request = new Request.Builder().headers(headers).url(builder.build()).build();

        send(request, 0, resultCallback);

    }

    public void login(String account, String password, String icode, Context context, ResultCallback resultCallback) {


        String referer = "http://www.livesite.example/";

        String url = "https://user.livesite.example/login/?do=loginSubmit";

        // Three URLs joined by "|": the success callback, the error callback, then the site root.
        // The first two carry the client info.
        String u = "http://www.livesite.example/login/phone_login_callback.php?client_info="
                + ClientInfoUtil.getClientInfo(context, true)
                + "|"
                + "http://www.livesite.example/login/phone_login_err_callback.php?client_info="
                + ClientInfoUtil.getClientInfo(context, true)
                + "|"
                + "http://www.livesite.example/";

        String encodeU = URLEncoder.encode(u);

        Request request;

        // Both branches send the same form. With stored headers, the request starts from a copy of
        // them plus Referer; otherwise it carries only the Referer header.
        if (responseHeaders == null) {
            RequestBody body = new FormEncodingBuilder()
                    .add("e", account)
                    .add("p", password)
                    .add("u", encodeU)
                    .add("d", "livesite.example")
                    .add("client", "1")
                    .add("captcha_type", "19bo_login")
                    .add("icode", icode)
                    .build();

            request = new Request.Builder().url(url)
                    .addHeader("Referer", "http://www.livesite.example").post(body)
                    .build();
        } else {
            Headers headers = responseHeaders.newBuilder().add("Referer", referer).build();
            RequestBody body = new FormEncodingBuilder()
                    .add("e", account)
                    .add("p", password)
                    .add("u", encodeU)
                    .add("d", "livesite.example")
                    .add("client", "1")
                    .add("captcha_type", "19bo_login")
                    .add("icode", icode)
                    .build();

            request = new Request.Builder().url(url)
                    .headers(headers).post(body)
                    .build();
        }

        send(request, 0, resultCallback);
    }


    public void loginWithThirdParty(String tag, String uid, String access_token,
                                    String name, Context context,
                                    BooleanResultCallback resultCallback) {
        String url = "https://user.livesite.example/index.php";
        // The signature is built from name, tag, uid and the fixed value "android", and is sent as
        // the token parameter alongside access_token.
        String token = SignUtils.buildSignature(name, tag, uid,"android");


        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("action", "OAuth");
        builder.addQueryParameter("do", "AppLogin");
        builder.addQueryParameter("from", "android");
        builder.addQueryParameter("tag", tag);
        builder.addQueryParameter("uid", uid);
        builder.addQueryParameter("name", name);
        builder.addQueryParameter("access_token", access_token);
        builder.addQueryParameter("token", token);
        String clientInfo = ClientInfoUtil.getClientInfo(context, true);
        builder.addQueryParameter("client_info", clientInfo);

        String referer = "http://www.videosite.example/";

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("referer", referer);

        Headers headers = Headers.of(headerMap);

        Request request = new Request.Builder()
                .headers(headers)
                .url(builder.build())
                .build();

        // ThirdPartyLoginCallback reports a boolean, and on code 1 it calls onLoginSuccess.
        send(request, 0, new ThirdPartyLoginCallback(this, context, resultCallback));
    }


}
