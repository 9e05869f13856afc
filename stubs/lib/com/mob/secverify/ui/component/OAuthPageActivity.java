// Stand-in for the one-key login SDK's sign-in page (declare it in the manifest).
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OAuthPageActivity extends Activity {
    private static Class<? extends LoginAdapter> adapterClass;
    private static String number;
    private static String operatorName;
    private static VerifyCallback callback;
    private static OAuthPageActivity current;
    LinearLayout container;
    RelativeLayout titleLayout;
    LinearLayout body;
    TextView phoneText;
    CheckBox agreement;
    Button loginButton;
    String operator;
    private LoginAdapter adapter;

    public static void open(Context context, Class<? extends LoginAdapter> cls, String phoneNumber, String operator,
                            VerifyCallback verifyCallback) {
        adapterClass = cls;
        number = phoneNumber;
        operatorName = operator;
        callback = verifyCallback;
        context.startActivity(new Intent(context, OAuthPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void finishPage() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        operator = operatorName;
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        titleLayout = new RelativeLayout(this);
        TextView title = new TextView(this);
        title.setText("One-key sign-in");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(title, lp);
        container.addView(titleLayout);
        body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneText = new TextView(this);
        // The number is masked on the phone from the SIM's own line number, e.g. "13812345678"
        // becomes "138****5678". The SDK gets the masked number from the operator instead.
        phoneText.setText(number.length() >= 7
                ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number);
        body.addView(phoneText);
        agreement = new CheckBox(this);
        agreement.setText("I agree to the terms of " + operator);
        body.addView(agreement);
        loginButton = new Button(this);
        loginButton.setText("Sign in with this number");
        loginButton.setOnClickListener(v -> signIn());
        body.addView(loginButton);
        TextView other = new TextView(this);
        other.setText("Other ways to sign in");
        other.setOnClickListener(v -> {
            callback.onOtherLogin();
            finish();
        });
        body.addView(other);
        container.addView(body);
        setContentView(container);
        try {
            adapter = adapterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + adapterClass, e);
        }
        adapter.attach(this);
        adapter.onCreate();
    }

    private void signIn() {
        if (!agreement.isChecked()) {
            Toast.makeText(this, "Agree to the terms first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The token here is just the Base64 of the number read on the phone, and opToken is an MD5
        // made locally. The SDK's tokens come from the operator, and the app's server exchanges
        // them with MobTech's service for the number.
        String token = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        callback.onComplete(new VerifyResult(token, md5(token + operator), operator));
        finish();
    }

    /** The operator's proof of the token: md5(token + operator), lowercase hex */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBackPressed() {
        callback.onUserCanceled();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
