/*
 * Robolectric tests for DashboardActivity, mostly signed in as the demo account, whose grid shows
 * INSTAGRAM, EMAIL and the ADD MORE tile. Each test drives the screen, then checks what the test
 * backend stored and, after a reload, what a new dashboard shows from it. online() switches
 * connectivity to exercise failures. The photo test passes a picked image through
 * ImagePickerActivity and back, and the QR test decodes QrCodeScreen's bitmap with ZXing.
 */
package tag.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import tag.my.Constant.Constant;
import tag.my.Data.LoginData;
import tag.my.Data.ProfileData;

/** The dashboard, its switch, grid, link dialogs, photo and QR code. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends TestApp {

    private static String title(DashboardActivity dashboard, int position) {
        return ((TextView) tile(dashboard, position).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Drawer row 0 starts a new DashboardActivity, so the returned screen loads the profile from
     * the server instead of keeping the old screen's state.
     */
    private static DashboardActivity reload(DashboardActivity dashboard) {
        drawerRow(dashboard, 0);
        return next(dashboard, DashboardActivity.class);
    }

    /**
     * The links as the backend holds them, read from its store and not through the app.
     */
    private JSONArray storedLinks() throws Exception {
        return backend.profile("demo@tag.my").getJSONArray("ProfileUrls");
    }

    @Test
    public void dashboardShowsTheProfileAndOfflineOffersTryAgain() {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        assertEquals("Demo User", ((TextView) dashboard.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("Tap my T-A-G", ((TextView) dashboard.findViewById(R.id.description)).getText().toString());
        assertEquals(Arrays.asList("INSTAGRAM", "EMAIL", "ADD MORE"), Arrays.asList(title(dashboard, 0), title(dashboard, 1), title(dashboard, 2)));
        assertTrue(((CheckBox) dashboard.findViewById(R.id.select_all)).isChecked());
        assertTrue(((ToggleButton) dashboard.findViewById(R.id.profile_switch)).isChecked());

        // With the network off, reopening the dashboard shows the connection popup. Its positive
        // button retries once the network is back.
        online(dashboard, false);
        drawerRow(dashboard, 0);
        DashboardActivity offline = next(dashboard, DashboardActivity.class);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Check your Internet connection", shadowOf(popup).getMessage().toString());
        online(dashboard, true);
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> grid(offline).getAdapter().getItemCount() == 3 && "Demo User".equals(((TextView) offline.findViewById(R.id.name_txt)).getText().toString()));
    }

    @Test
    public void publicSwitchIsKeptByTheServer() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        tap(dashboard, R.id.profile_switch);
        toast("Your profile is private");
        // Checks the server's copy, not just the toggle, so the change is known to be saved.
        assertFalse(backend.profile("demo@tag.my").getBoolean("IsPublicProfile"));

        DashboardActivity reloaded = reload(dashboard);
        waitUntil(() -> grid(reloaded).getAdapter().getItemCount() == 3);
        assertFalse(((ToggleButton) reloaded.findViewById(R.id.profile_switch)).isChecked());
        // The reloaded screen takes both the switch state and its Off label from the server.
        assertEquals("Off", ((TextView) reloaded.findViewById(R.id.switch1)).getText().toString());
    }

    @Test
    public void hiddenLinksAndSelectAllAreSent() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        ImageView send = dashboard.findViewById(R.id.share);
        assertFalse(send.isEnabled());
        tile(dashboard, 0).performClick();
        // Tapping a tile hides its link: the tile dims to alpha 0.3, select-all unticks and send
        // becomes enabled.
        assertEquals(0.3f, tile(dashboard, 0).getAlpha(), 0.01f);
        assertFalse(((CheckBox) dashboard.findViewById(R.id.select_all)).isChecked());
        assertTrue(send.isEnabled());
        send.performClick();
        toast("Your profile is ready to Tap");
        // Only the tapped link at index 0 is stored as hidden, and the other stays visible.
        assertTrue(storedLinks().getJSONObject(0).getBoolean("IsHideSocialMedia"));
        assertFalse(storedLinks().getJSONObject(1).getBoolean("IsHideSocialMedia"));

        DashboardActivity reloaded = reload(dashboard);
        // After the reload, the hidden link is shown dimmed again, recognised by an alpha below
        // 0.5.
        waitUntil(() -> grid(reloaded).getAdapter().getItemCount() == 3 && tile(reloaded, 0).getAlpha() < 0.5f);
        assertEquals(1f, tile(reloaded, 1).getAlpha(), 0.01f);

        tap(reloaded, R.id.select_all);
        waitUntil(() -> reloaded.findViewById(R.id.share).isEnabled());
        reloaded.findViewById(R.id.share).performClick();
        // Select all unhides every link. The stored flag is polled, and a JSON error is rethrown
        // unchecked so the lambda fits waitUntil.
        waitUntil(() -> {
            try {
                return !storedLinks().getJSONObject(0).getBoolean("IsHideSocialMedia");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void draggingALinkFirstChangesTheStoredOrder() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        RecyclerView grid = grid(dashboard);
        View email = tile(dashboard, 1);
        float x = email.getLeft() + email.getWidth() / 2f, y = email.getTop() + email.getHeight() / 2f;
        // A press at the centre of the email tile, then a long click, which the adapter turns into
        // a drag start because long-press drag is off in the callback.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        email.performLongClick();
        // Waits for layout to settle, so the touch helper sees the tile at its laid-out position.
        waitUntil(() -> !grid.isLayoutRequested());
        // The first move lets the ItemTouchHelper take the gesture over, the second one moves.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x - 10, y, 0));
        // Moving left by one tile width plus 5 pixels puts the pointer over the INSTAGRAM tile at
        // position 0, so the two tiles swap.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - email.getWidth() - 5, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - email.getWidth() - 5, y, 0));
        // The move changes the local list at once. The server order changes only after send.
        assertEquals("EMAIL", LoginData.getInstance().profileDetailsData.get(0).getSocialMediaType());

        assertTrue(dashboard.findViewById(R.id.share).isEnabled());
        dashboard.findViewById(R.id.share).performClick();
        toast("Your profile is ready to Tap");
        assertEquals("EMAIL", storedLinks().getJSONObject(0).getString("SocialMediaType"));
        assertEquals("INSTAGRAM", storedLinks().getJSONObject(1).getString("SocialMediaType"));
    }

    @Test
    public void addALinkFromTheTypeList() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        tile(dashboard, 2).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // tapType returns the dialog showing after the tap. Getting the list back means no entry
        // popup opened.
        assertSame("a type the profile has can't be picked", list, tapType(list, "INSTAGRAM"));
        list.findViewById(R.id.close).performClick();

        Dialog popup = pickType(dashboard, "FACEBOOK");
        assertEquals("ADD FACEBOOK", ((TextView) popup.findViewById(R.id.text)).getText().toString());
        popup.findViewById(R.id.button_done).performClick();
        assertEquals("Enter username", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.edit)).setText("demo.fb");
        online(dashboard, false);
        popup.findViewById(R.id.button_done).performClick();
        // Offline, the save fails with the connection toast and the popup stays open for the retry
        // below.
        assertEquals("Unable to connect with T-A-G  server", ShadowToast.getTextOfLatestToast());
        online(dashboard, true);
        popup.findViewById(R.id.button_done).performClick();
        toast("New profile link added");

        // A successful add restarts the dashboard. The new link sits at position 2, before ADD
        // MORE, and is the third stored link.
        DashboardActivity restarted = next(dashboard, DashboardActivity.class);
        waitUntil(() -> grid(restarted).getAdapter().getItemCount() == 4);
        assertEquals("FACEBOOK", title(restarted, 2));
        assertEquals(3, storedLinks().length());
        assertEquals("demo.fb", storedLinks().getJSONObject(2).getString("UserName"));
    }

    @Test
    public void contactCardIsStoredWithItsFiveFields() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        Dialog card = pickType(dashboard, "CONTACTS");
        // The contact card opens already filled with the account's email and name.
        assertEquals("demo@tag.my", ((EditText) card.findViewById(R.id.contact_email)).getText().toString());
        assertEquals("Demo User", ((EditText) card.findViewById(R.id.contact_name)).getText().toString());
        ((EditText) card.findViewById(R.id.contact_no)).setText("+60123456789");
        ((EditText) card.findViewById(R.id.contact_web)).setText("https://demo.example");
        ((EditText) card.findViewById(R.id.contact_address)).setText("1 Demo Street");
        online(dashboard, false);
        // The offline save must store nothing, so the online save leaves exactly three links.
        card.findViewById(R.id.save).performClick();
        online(dashboard, true);
        card.findViewById(R.id.save).performClick();
        next(dashboard, DashboardActivity.class);

        assertEquals(3, storedLinks().length());
        JSONObject contact = storedLinks().getJSONObject(2);
        assertEquals("CONTACTS", contact.getString("SocialMediaType"));
        JSONObject detail = contact.getJSONObject("ContactCardDetail");
        assertEquals("Demo User", detail.getString("Name"));
        assertEquals("demo@tag.my", detail.getString("Email"));
        assertEquals("+60123456789", detail.getString("PhoneNo"));
        assertEquals("https://demo.example", detail.getString("Website"));
        assertEquals("1 Demo Street", detail.getString("Address"));
    }

    @Test
    public void photoFromTheGalleryIsUploaded() throws Exception {
        byte[] photo = Files.readAllBytes(Paths.get("src/main/res/drawable/tutorial2.png"));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the photo bytes under a content URI, so the picked result can be read from it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        // Granting camera and storage up front keeps permission prompts out of the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");

        tap(dashboard, R.id.camera);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Item 1 of the camera dialog leads to ImagePickerActivity, which starts an ACTION_PICK
        // intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ImagePickerActivity picker = next(dashboard, ImagePickerActivity.class);
        Intent pick = started(picker);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A photo that is gone by the time it is read is refused, the same picker started again.
        ImagePickerActivity failed = Robolectric.buildActivity(ImagePickerActivity.class, picker.getIntent()).setup().get();
        shadowOf(failed).receiveResult(started(failed), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("gone.jpg"))));
        assertEquals("Unable to read the image", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());

        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picker.isFinishing());

        // Hands the picker's result code and intent to the dashboard, which uploads the photo.
        shadowOf(dashboard).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        toast("Profile image updated");
        String url = backend.profile("demo@tag.my").getString("ProfileImageUrl");
        // The stored image must match the picked file byte for byte, and the local profile then
        // takes the new URL.
        assertTrue(Arrays.equals(photo, backend.image(url)));
        waitUntil(() -> url.equals(ProfileData.getInstance().getProfileImageUrl()));
    }

    @Test
    public void qrCodeOfTheProfileLinkOnlyForAnActiveProfile() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        tap(dashboard, R.id.layout_qrcode);
        QrCodeScreen qr = next(dashboard, QrCodeScreen.class);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Reads back the bitmap's pixels and decodes them, so the test checks what a scanner would
        // read, not just the string passed in.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(Constant.Write_URL + "demo", text);

        // An account whose profile isn't active gets a toast instead of the QR screen.
        DashboardActivity inactive = signIn("new@tag.my", "new12345");
        tap(inactive, R.id.layout_qrcode);
        assertEquals("Your Profile is not activated", ShadowToast.getTextOfLatestToast());
    }
}
