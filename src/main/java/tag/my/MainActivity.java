/*
 * The launcher sign-in screen. On start, a remembered user has the fields refilled from the stored
 * login JSON and password, and login is run automatically. login and signup share the credentials
 * check. A successful login response fills LoginData, stores or clears the remembered values, and
 * opens either the change-password screen or the dashboard. typedPassword carries the password
 * from the request to the response handler, since the stored record takes it from there.
 */
package tag.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tag.my.Constant.Constant;
import tag.my.Data.LoginData;
import tag.my.interfaceClass.RequestResponse;
import tag.my.requestResponse.MyUtils;
import tag.my.requestResponse.OkHttpRequestResponse;

/**
 * Launcher and sign-in screen, with sign up and forgot password. With "remember me" the login
 * response and password are kept in "preftag", and a remembered user is signed in again on start.
 */
public class MainActivity extends AppCompatActivity {

    private static final String PREFS_NAME = "preftag";
    EditText email, password;
    CheckBox remember;
    private SharedPreferences mprefs;
    /**
     * Captured when the request is sent, so edits to the field while the request runs do not
     * change what is stored.
     */
    private String typedPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        remember = findViewById(R.id.remember);
        mprefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // pref_check is written only after a successful login. If the stored JSON cannot be parsed
        // (an empty string throws here), automatic sign-in is skipped and the error is only
        // logged.
        if (mprefs.getBoolean("pref_check", false)) {
            try {
                JSONObject saved = new JSONObject(mprefs.getString("loginResponse", ""));
                email.setText(saved.getJSONObject("data").getString("email"));
                password.setText(mprefs.getString("pref_password", ""));
                remember.setChecked(true);
                // The View argument is unused, so null is passed.
                login(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The typed email and password as the account calls send them, or null (with a toast) when
     * either is empty.
     */
    private JSONObject credentials() {
        String mail = email.getText().toString().trim();
        // The password is trimmed too, so leading and trailing spaces are neither sent nor
        // remembered.
        String pass = password.getText().toString().trim();
        if (mail.isEmpty() || pass.isEmpty()) {
            Toast.makeText(this, "Enter email and password", Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            return new JSONObject().put("Email", mail).put("Password", pass);
        } catch (JSONException e) {
            // put with a non-null key and string values cannot throw here (it only rejects null
            // keys and non-finite numbers), so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public void login(View v) {
        JSONObject jsonObject = credentials();
        if (jsonObject != null) {
            typedPassword = jsonObject.optString("Password");
            MyUtils.getInstance().showProgressDialog1(this, "Signing in");
            OkHttpRequestResponse.getInstance().login(this, jsonObject, requestResponse);
        }
    }

    public void signup(View v) {
        JSONObject jsonObject = credentials();
        if (jsonObject != null) {
            MyUtils.getInstance().showProgressDialog1(this, "Creating your account");
            // Sign up and forgot password share showMessage, which shows the server's message
            // whatever the status is.
            OkHttpRequestResponse.getInstance().register(this, Constant.SIGNUP, jsonObject, showMessage);
        }
    }

    public void forgot(View v) {
        String mail = email.getText().toString().trim();
        if (mail.isEmpty()) {
            Toast.makeText(this, "Enter your email", Toast.LENGTH_SHORT).show();
            return;
        }
        MyUtils.getInstance().showProgressDialog1(this, "Sending");
        OkHttpRequestResponse.getInstance().forgotpassword(this, Constant.FORGOT_PASSWORD, mail, showMessage);
    }

    /**
     * Sign up and forgot password answer with a message for the user.
     */
    RequestResponse showMessage = new RequestResponse() {
        @Override
        public void myResponse(JSONObject jsonObject) {
            Toast.makeText(MainActivity.this, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
        }

        @Override
        public void myJsonArray(JSONArray jsonArray) {
        }
    };

    RequestResponse requestResponse = new RequestResponse() {
        @Override
        public void myResponse(JSONObject jsonObject) {
            try {
                // Any status other than "1" shows the server's message and stores nothing. A
                // missing statuscode throws and is only logged.
                if (!jsonObject.getString("statuscode").equals("1")) {
                    Toast.makeText(MainActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // This runs before anything is written, so if the data object is incomplete,
                // nothing is remembered and no screen opens.
                LoginData.getInstance().setFromLogin(jsonObject.getJSONObject("data"));
                LoginData.getInstance().setPassword(typedPassword);

                SharedPreferences.Editor mEditor = mprefs.edit();
                // When "remember me" is unchecked, writing false and empty strings clears a login
                // remembered earlier, so the next start does not sign in automatically.
                mEditor.putBoolean("pref_check", remember.isChecked());
                mEditor.putString("pref_password", remember.isChecked() ? typedPassword : "");
                mEditor.putString("loginResponse", remember.isChecked() ? jsonObject.toString() : "");
                mEditor.apply();

                // A pending password change sends the user to ChangePasswordActivity instead of
                // the dashboard.
                if (LoginData.getInstance().isIspasswordchangepending()) {
                    startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, DashboardActivity.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray jsonArray) {
        }
    };
}
