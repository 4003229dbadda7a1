/*
 * Robolectric tests for OkHttpRequestResponse.verifyotp and for helpers in MyUtils and
 * SocialMediaAdapter, with a CartActivity as the host activity. They check the path and form body
 * the OTP call posts and the callback it reaches. They also check the dialogs MyUtils shows, the
 * storage permission request, stream copying and date reformatting.
 */
package tag.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import tag.my.Adapter.SocialMediaAdapter;
import tag.my.Constant.Constant;
import tag.my.interfaceClass.RequestResponse;
import tag.my.requestResponse.MyUtils;
import tag.my.requestResponse.OkHttpRequestResponse;

/** The calls that have no screen of their own. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest extends TestApp {

    @Test
    public void verifyOtpPostsTheFormAndHandsOnTheAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // A one-element array lets the anonymous callback store the answer, which the test polls
        // with waitUntil.
        JSONObject[] answer = new JSONObject[1];
        RequestResponse callback = new RequestResponse() {
            @Override
            public void myResponse(JSONObject response) {
                answer[0] = response;
            }

            @Override
            public void myJsonArray(JSONArray response) {
            }
        };
        // Refused (nobody is signed in here): the server's message is shown.
        OkHttpRequestResponse.getInstance().verifyotp(activity, "api/customer/verifyotp", "123456", callback);
        // Sent to the default backend with no one signed in, the call is refused and the server's
        // message appears as a toast.
        toast("Unauthorized");

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"statuscode\":\"1\",\"message\":\"Verified\"}"));
        server.start();
        Constant.base_URL = server.url("/").toString();
        // The path is relative: appended to base_URL, it becomes /otp/check on the mock server.
        OkHttpRequestResponse.getInstance().verifyotp(activity, "otp/check", "123456", callback);
        waitUntil(() -> answer[0] != null);
        RecordedRequest request = server.takeRequest();
        assertEquals("/otp/check", request.getPath());
        // The code is sent as a form field named OTP.
        assertEquals("OTP=123456", request.getBody().readUtf8());
        assertEquals("Verified", answer[0].getString("message"));
        server.shutdown();
    }

    @Test
    public void sheetsAndPopups() {
        Activity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        MyUtils.getInstance().comment(activity);
        Dialog comment = ShadowDialog.getLatestDialog();
        assertTrue(comment.isShowing());
        comment.findViewById(R.id.cancel).performClick();
        assertFalse(comment.isShowing());

        MyUtils.getInstance().bottomDialog(activity);
        // bottomDialog anchors its dialog to the bottom of the window.
        assertEquals(Gravity.BOTTOM, ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);

        MyUtils.getInstance().showpopup(activity, "Title", "Saved ", "3 items");
        // The two message parts are joined with no separator, so the space comes from "Saved ".
        assertEquals("Saved 3 items", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void storagePermissionIsAskedForUntilGranted() {
        Activity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Without the permission, checkPermission returns false and requests
        // READ_EXTERNAL_STORAGE. After the permission is granted, it returns true.
        assertFalse(MyUtils.checkPermission(activity));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(MyUtils.checkPermission(activity));
    }

    @Test
    public void copyStreamAndDateFormat() throws Exception {
        byte[] source = new byte[2500];
        Arrays.fill(source, (byte) 7);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        MyUtils.copyStream(new ByteArrayInputStream(source), copy);
        assertTrue(Arrays.equals(source, copy.toByteArray()));

        // The US locale fixes the AM/PM marker that the expected string relies on.
        Locale.setDefault(Locale.US);
        assertEquals("02:05 PM", SocialMediaAdapter.formateDateFromstring("HH:mm", "hh:mm a", "14:05"));
        // Input that doesn't match the source pattern gives an empty string instead of an
        // exception.
        assertEquals("", SocialMediaAdapter.formateDateFromstring("HH:mm", "hh:mm a", "later"));
    }
}
