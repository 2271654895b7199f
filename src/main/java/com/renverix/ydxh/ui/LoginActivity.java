package com.renverix.ydxh.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.NetworkRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：短信验证码登录、服务密码登录、一键登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    static String TAG = LoginActivity.class.getSimpleName();

    BaseApplication app;

    ProgressDialog progressDialog;

    Button smsButton;

    private EditText phoneText;

    private EditText codeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_login);
        app = (BaseApplication) getApplication();
        phoneText = (EditText) findViewById(R.id.et_phone);
        codeText = (EditText) findViewById(R.id.et_code);
        smsButton = (Button) findViewById(R.id.bnt_sms);
        smsButton.setOnClickListener(this);
        findViewById(R.id.bnt_login).setOnClickListener(this);
        findViewById(R.id.bnt_authlogin).setOnClickListener(this);
        findViewById(R.id.bnt_onekey).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read first. One-key login ignores them.
        String phone = phoneText.getText().toString().trim();
        String code = codeText.getText().toString().trim();
        if (v.getId() == R.id.bnt_onekey) {
            String number = null;
            try {
                // If the permission is missing, number stays null and the request is still sent.
                number = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            send(1104, "一键登录", number, null, null, new OneKeyLoginResponseListener(this), new LoginFailErrorListener(this));
        } else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.bnt_sms) {
            // Disabled before sending so repeat taps cannot request again. The countdown runs
            // 60000 ms with 1000 ms ticks.
            smsButton.setEnabled(false);
            new LoginCountdownTimer(this, 60000, 1000, smsButton.getText().toString()).start();
            // The SMS request uses LoginErrorListener. Every other act uses
            // LoginFailErrorListener.
            send(1101, "获取短信验证码", phone, null, null, new LoginSmsResponseListener(this), new LoginErrorListener(this));
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码或服务密码", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.bnt_login) {
            send(1103, "短信验证码登录", phone, "smsCode", code, new LoginResponseListener(this, phone), new LoginFailErrorListener(this));
        } else {
            // Any other button reaching here, such as bnt_authlogin, logs in with the service
            // password (1110).
            send(1110, "服务密码登录", phone, "password", code, new LoginAuthResponseListener(this, phone), new LoginFailErrorListener(this));
        }
    }

    private void send(int act, String desc, String phone, String codeKey, String code,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject prmIn = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null phone sends no msisdn.
            prmIn.put("msisdn", phone);
            if (codeKey != null) {
                prmIn.put(codeKey, code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every act except 1101 shows a progress dialog, replacing the previous reference each
        // time.
        if (act != 1101) {
            progressDialog = ProgressDialog.show(this, null, "正在登录...");
        }
        NetworkRequester.getInstance(this).sendRequest(TAG, prmIn, listener, errorListener, act, desc);
    }

    /**登录成功后获取主号、小号信息，进入主界面
     */
    void fetchUserInfo() {
        // Reads phone and authCode from app, so both must be set on app before this call.
        ApiClient.loadMajorNumberInfo(app.getMyPhone(), app.getAuthCode(), new LoginMajorNumberCallback(this));
    }
}
