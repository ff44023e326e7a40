/*
 * At launch, picks one of three saved credential sets, logs in with it, and then opens the home
 * screen on success or the login screen otherwise. The framework base calls onNext, which reads
 * shared preferences through RxSPTool. It tries the third-party set first, then the phone token
 * set, then account and password, and stops at the first complete set. Each login helper builds a
 * parameter map for the same login call and passes it to the base's request method. A response
 * stores the returned user in GlobalVariable and opens HomeActivity, while an error falls back to
 * LoginActivity.
 */
package com.talvanix.android.ui.common;

import android.content.Intent;
import android.text.TextUtils;

import com.talvanix.android.R;
import com.talvanix.android.api.ApiProvider;
import com.talvanix.android.api.response.LoginResponse;
import com.talvanix.android.common.GlobalVariable;
import com.talvanix.android.ui.auth.LoginActivity;
import com.talvanix.android.ui.home.HomeActivity;
import com.vondear.rxtools.RxSPTool;

import java.util.HashMap;
import java.util.Map;

import me.hz.framework.base.BaseSplashActivity;
import me.hz.framework.http.BaseSubscriber;

public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void onNext() {


        String unionId = RxSPTool.getString(getApplicationContext(), "unionId");
        String nickname = RxSPTool.getString(getApplicationContext(), "nickname");
        String headUrl = RxSPTool.getString(getApplicationContext(), "headUrl");

        // All three values must be non-empty, and TextUtils.isEmpty treats both null and "" as
        // empty. If any one value is missing, the code skips to the phone check and does not send
        // a partial request.
        if (!TextUtils.isEmpty(unionId) && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(headUrl)) {

            //微信登录
            loginWithWx(unionId, nickname, headUrl);
            return;
        }







        // Phone login needs token, tel and code together; the value saved under the key tel is
        // sent as the account parameter.
        String token = RxSPTool.getString(getApplicationContext(), "token");
        String phone = RxSPTool.getString(getApplicationContext(), "tel");
        String code = RxSPTool.getString(getApplicationContext(), "code");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {

            fastLogin(phone, token, code);
            return;
        }

        // This is the lowest priority set, tried only when neither of the two sets above is
        // complete.
        String account = RxSPTool.getString(getApplicationContext(), "account");
        String password = RxSPTool.getString(getApplicationContext(), "password");

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            normalLogin(account, password);
            return;
        }


        // With no usable credentials, the splash closes and the login screen opens.
        finish();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }


    /**
     * Sends login_type wx_third_party with the saved identity fields; the value saved under
     * headUrl is sent as headimgurl.
     */
    public void loginWithWx(String unionId, String nickName, String headImage) {
        Map<String, String> loginParam = new HashMap<>();
        loginParam.put("login_type", "wx_third_party");
        loginParam.put("unionId", unionId);
        loginParam.put("nickname", nickName);
        loginParam.put("headimgurl", headImage);


        request(ApiProvider.getInstance().talvanixService.login(loginParam),
                new BaseSubscriber<LoginResponse>(getApplicationContext()) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        super.onNext(loginResponse);

                        // Stores the response data as the logged-in user before HomeActivity is
                        // started, so the user is already set when that screen is launched.
                        GlobalVariable.setLoginUser(SplashActivity.this, loginResponse.getData());


                        finish();


                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));


                    }
                });
    }

    /**
     * Phone-code login sends login_type phone_code, with the saved tel as account plus the token
     * and code. Its callbacks call super first, then store the user or fall back to LoginActivity.
     */
    public void fastLogin(String tel, String token, String code) {


        Map<String, String> loginParam = new HashMap<>();
        loginParam.put("login_type", "phone_code");
        loginParam.put("account", tel);
        loginParam.put("token", token);
        loginParam.put("code", code);
        request(ApiProvider.getInstance().talvanixService.login(loginParam),
                new BaseSubscriber<LoginResponse>(getApplicationContext()) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        super.onNext(loginResponse);

                        GlobalVariable.setLoginUser(SplashActivity.this, loginResponse.getData());




                        finish();

                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));

                    }
                });
    }

    /**
     * Account login sends login_type account with the stored account and password. Its callbacks
     * follow the same sequence as fastLogin's.
     */
    public void normalLogin(String account, final String password) {


        Map<String, String> loginParam = new HashMap<>();
        loginParam.put("login_type", "account");
        loginParam.put("account", account);
        loginParam.put("password", password);
        request(ApiProvider.getInstance().talvanixService.login(loginParam),
                new BaseSubscriber<LoginResponse>(getApplicationContext()) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        super.onNext(loginResponse);

                        GlobalVariable.setLoginUser(SplashActivity.this, loginResponse.getData());


                        finish();


                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));


                    }
                });
    }


    @Override
    protected int[] getImages() {
        return new int[]{
                R.drawable.splash_1,
                R.drawable.splash_2,
                R.drawable.splash_3,
                R.drawable.splash_4
        };
    }

    @Override
    protected boolean enableMultiPage() {
        return false;
    }

    @Override
    protected int getSpLaunchImage() {
        return R.drawable.splash_4;
    }
}
