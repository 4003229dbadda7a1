/*
 * Lets a signed-in user change their password: onCreate prepares the form, change validates it and
 * posts the old and new passwords, and requestResponsereset calls loginResponseData when the reply
 * has a statuscode of "1". That method signs in again with the new password, and its reply goes to
 * requestResponse. requestResponse reloads LoginData. If LoginData had flagged the change as
 * pending, it keeps the user signed in with the new password stored; otherwise it wipes the saved
 * credentials and returns to MainActivity. Both replies read confirmpassword, so the field must
 * still hold the new password when they arrive.
 */
package tag.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tag.my.Data.LoginData;
import tag.my.interfaceClass.RequestResponse;
import tag.my.requestResponse.MyUtils;
import tag.my.requestResponse.OkHttpRequestResponse;

public class ChangePasswordActivity extends AppCompatActivity {

    EditText oldpassword,newpassword,confirmpassword;
    String email;
    TextInputLayout old_password_view;
    /**
     * mprefs is assigned only after the second sign-in succeeds; PREFS_NAME names the preference
     * file written at that point.
     */
    private SharedPreferences mprefs;
    private static final String PREFS_NAME = "preftag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        oldpassword = findViewById(R.id.old_password);
        newpassword = findViewById(R.id.new_password);
        confirmpassword = findViewById(R.id.conf_password);
        old_password_view = findViewById(R.id.old_password_view);
        // When a change is pending, the old password field is filled from LoginData and hidden, so
        // the first check in change passes without the user typing it.
        if(LoginData.getInstance().isIspasswordchangepending() == true ){
            oldpassword.setText(LoginData.getInstance().getPassword());
            old_password_view.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The old password
     * must match LoginData exactly and must differ from the new one. The new one must not be blank
     * once trimmed, and the confirm field must equal it. For example, old "abc" with new "abc"
     * fails the second check, and a new password of three spaces fails the third.
     */
    public void change(View v){
        if (!(oldpassword.getText().toString().equals(LoginData.getInstance().getPassword()))) {
            Toast toast = Toast.makeText(getApplicationContext(), "Incorrect Old password", Toast.LENGTH_SHORT);
            toast.show();
            return;
        } else if (oldpassword.getText().toString().equals(newpassword.getText().toString())) {
                Toast toast = Toast.makeText(getApplicationContext(), "Old password and new password should not be same", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }else if (newpassword.getText().toString().trim().isEmpty()) {
            Toast toast = Toast.makeText(getApplicationContext(), "Enter New password.", Toast.LENGTH_SHORT);
            toast.show();
            return;
        } else if (!(confirmpassword.getText().toString().equals(newpassword.getText().toString()))) {
            Toast toast = Toast.makeText(getApplicationContext(), "Password Mismatch", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        if(MyUtils.getInstance().IsInternetConnected(ChangePasswordActivity.this)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OldPassword", oldpassword.getText().toString().trim());
                jsonObject.put("NewPassword", newpassword.getText().toString().trim());
                MyUtils.getInstance().showProgressDialog1(this, "Changing password in progress");
                // The reply to this request is handled by requestResponsereset, not by
                // requestResponse.
                OkHttpRequestResponse.getInstance().changePassword(this, jsonObject, requestResponsereset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this,"Unable to connect with T-A-G server", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the change-password reply: statuscode "1" starts a fresh sign-in, and any other code
     * shows the server's message. A reply without statuscode throws JSONException, which is only
     * printed.
     */
    RequestResponse requestResponsereset = new RequestResponse() {
        @Override
        public void myResponse(JSONObject jsonObject) {
            try {
                if (jsonObject.getString("statuscode").equals("1")) {
                    Toast.makeText(ChangePasswordActivity.this, "Password Changed Successfully", Toast.LENGTH_LONG).show();
                    loginResponseData();
                } else {
                    Toast.makeText(ChangePasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray jsonArray) {

        }
    };

    /**
     * Handles the reply to the sign-in made by loginResponseData; its "data" object is the user
     * record handed to LoginData.setFromLogin.
     */
    RequestResponse requestResponse = new RequestResponse() {
        @Override
        public void myResponse(JSONObject jsonObject) {
            try {
                if (jsonObject.getString("statuscode").equals("1")) {
                    try {
                        JSONObject userData = jsonObject.getJSONObject("data");
                        // Read before the new sign-in replaces it: was this the change the server asked for?
                        boolean pending = LoginData.getInstance().isIspasswordchangepending();
                        LoginData.getInstance().setFromLogin(userData);
                        mprefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = mprefs.edit();
                        // For a pending change, the new password replaces the old one in LoginData
                        // and in "pref_password", so later sign-ins from preferences use it; then
                        // the dashboard opens on top of the current task.
                        if (pending == true) {
                            LoginData.getInstance().setPassword(confirmpassword.getText().toString().trim());
                            mEditor.putString("pref_password", confirmpassword.getText().toString().trim());
                            mEditor.apply();
                            Intent intent = new Intent(ChangePasswordActivity.this, DashboardActivity.class);
                            ChangePasswordActivity.this.startActivity(intent);
                        } else {
                            // Otherwise the stored password, saved login response and "pref_check"
                            // are cleared. The two flags start MainActivity as the only activity
                            // in a new task, so Back cannot return to this screen.
                            mEditor.putString("pref_password", "");
                            mEditor.putString("loginResponse", "");
                            mEditor.putBoolean("pref_check", false);
                            mEditor.apply();
                            Intent intent = new Intent(ChangePasswordActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ChangePasswordActivity.this.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast toast = Toast.makeText(ChangePasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray jsonArray) {

        }
    };

    /**
     * Signs in with the account email from LoginData and the trimmed confirm field, which change
     * required to equal the new password. Without a connection it shows a toast instead, even
     * though the password has already been changed on the server.
     */
    private void loginResponseData() {
        if (MyUtils.getInstance().IsInternetConnected(ChangePasswordActivity.this)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Email", LoginData.getInstance().getEmail());
                jsonObject.put("Password", confirmpassword.getText().toString().trim());
                try {
                    OkHttpRequestResponse.getInstance().login(this, jsonObject, requestResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Unable to connect with T-A-G Server", Toast.LENGTH_LONG).show();
        }
    }
}
