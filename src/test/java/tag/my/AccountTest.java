/*
 * Robolectric tests that run the sign-in, sign-up, password and session flows against the test
 * backend through the TestApp helpers. They check toasts, the activities started, the stored
 * preferences and server-side state. One test points Constant.base_URL at a MockWebServer to get a
 * 406 answer.
 */
package tag.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tag.my.Constant.Constant;
import tag.my.Data.LoginData;

/** Sign in, remember me, log out, session expiry, sign up, forgot and change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestApp {

    /**
     * The preferences file that holds the remember-me flag and password, read here to check what
     * log-out leaves behind.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("preftag", Context.MODE_PRIVATE);
    }

    @Test
    public void signInShowsTheDashboardAndAWrongPasswordTheServersMessage() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        assertEquals("Demo User", ((TextView) dashboard.findViewById(R.id.name_txt)).getText().toString());
        // The sign-in answer holds the token: it must not reach the device log.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // The assertion message is the offending log line itself, so a failure shows where the
            // token appeared.
            assertFalse(log.msg, log.msg.contains(LoginData.getInstance().getAccess_token()));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.email, "demo@tag.my");
        type(main, R.id.password, "wrong");
        tap(main, R.id.login);
        toast("Invalid email or password");
        // No activity was started, so a refused sign-in keeps the user on this screen.
        assertNull(started(main));

        // A sign-in the server answers with 406 and a message.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(406).setBody("{\"statuscode\":\"0\",\"message\":\"Verify your email first\"}"));
        server.start();
        // The next tap goes to the mock server instead of the backend. The message from the 406
        // body is the text that must appear.
        Constant.base_URL = server.url("/").toString();
        tap(main, R.id.login);
        toast("Verify your email first");
        server.shutdown();
    }

    @Test
    public void rememberedUserIsSignedInAgainUntilLogOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.email, "demo@tag.my");
        type(main, R.id.password, "demo1234");
        // Ticks remember me before signing in, so the restart below can sign in again without
        // typing.
        tap(main, R.id.remember);
        tap(main, R.id.login);
        next(main, DashboardActivity.class);

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new MainActivity goes straight on to the dashboard, whose grid then loads three tiles:
        // two links and the add tile.
        DashboardActivity dashboard = next(restarted, DashboardActivity.class);
        waitUntil(() -> grid(dashboard).getAdapter().getItemCount() == 3);

        // Drawer row 6 opens the log-out confirmation, which is accepted with its positive button.
        drawerRow(dashboard, 6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(dashboard, MainActivity.class);
        // Log-out must clear the flag and blank the password, so the next start stays on sign-in.
        assertFalse(prefs(dashboard).getBoolean("pref_check", true));
        assertEquals("", prefs(dashboard).getString("pref_password", null));
        assertNull(started(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void aTokenTheServerDroppedEndsTheSession() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        // Someone resets the password elsewhere: the server drops this phone's token.
        new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "api/customer/forgotpassword?email=demo@tag.my")
                .patch(RequestBody.create(null, new byte[0])).build()).execute().close();

        // The switch makes a call that needs the token. Its refusal must appear as the
        // session-expired dialog.
        tap(dashboard, R.id.profile_switch);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Session Expired, Login Again!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(dashboard, MainActivity.class);
    }

    @Test
    public void signUpThenSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.email, "fresh@tag.my");
        type(main, R.id.password, "fresh123");
        tap(main, R.id.signup);
        toast("Account created, please sign in");
        tap(main, R.id.signup);
        toast("An account with this email already exists");

        DashboardActivity dashboard = signIn("fresh@tag.my", "fresh123");
        // A new account has no links, so its grid holds only the add tile.
        assertEquals(1, grid(dashboard).getAdapter().getItemCount());
    }

    @Test
    public void forgotPasswordLeadsToChangePasswordThenTheDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.email, "demo@tag.my");
        tap(main, R.id.forgot);
        toast("A temporary password has been sent to your email");

        // Signing in with the temporary password leads to ChangePasswordActivity, where the
        // old-password field is hidden.
        type(main, R.id.password, backend.temporaryPassword("demo@tag.my"));
        tap(main, R.id.login);
        ChangePasswordActivity change = next(main, ChangePasswordActivity.class);
        assertEquals(View.GONE, change.findViewById(R.id.old_password_view).getVisibility());
        type(change, R.id.new_password, "brandnew1");
        type(change, R.id.conf_password, "brandnew1");
        tapText(change, "Change password");
        toast("Password Changed Successfully");
        next(change, DashboardActivity.class);

        signIn("demo@tag.my", "brandnew1");
    }

    @Test
    public void changePasswordChecksThenSignsInAgain() {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        tap(dashboard, R.id.edit_profile);
        EditProfileActivity edit = next(dashboard, EditProfileActivity.class);
        tapText(edit, "Change password");
        ChangePasswordActivity change = next(edit, ChangePasswordActivity.class);
        assertEquals(View.VISIBLE, change.findViewById(R.id.old_password_view).getVisibility());

        // Each row holds the old, new and confirm passwords and the toast expected for them. The
        // rows are tried in turn on the same screen, with every field retyped.
        String[][] refused = {
                {"nope", "a", "a", "Incorrect Old password"},
                {"demo1234", "demo1234", "demo1234", "Old password and new password should not be same"},
                {"demo1234", "", "", "Enter New password."},
                {"demo1234", "abc12345", "abc1234", "Password Mismatch"},
        };
        for (String[] input : refused) {
            type(change, R.id.old_password, input[0]);
            type(change, R.id.new_password, input[1]);
            type(change, R.id.conf_password, input[2]);
            tapText(change, "Change password");
            assertEquals(input[3], ShadowToast.getTextOfLatestToast());
        }

        // The last row left old and new as demo1234 and abc12345. Correcting only the confirm
        // field makes a valid change.
        type(change, R.id.conf_password, "abc12345");
        tapText(change, "Change password");
        // A change made from the profile goes back to sign-in, while the forgot-password path goes
        // to the dashboard.
        next(change, MainActivity.class);
        assertTrue(signIn("demo@tag.my", "abc12345").findViewById(R.id.name_txt).isShown());
    }
}
