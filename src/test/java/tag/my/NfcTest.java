package tag.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import tag.my.Constant.Constant;
import tag.my.Data.ProfileData;
import tag.my.NfcSignature.NfcNtag;
import tag.my.NfcSignature.NfcNtagVersion;
import tag.my.stubs.NfcTagStandIn;

/** Activate a T-A-G, write WiFi to one, read its chip. */
@RunWith(RobolectricTestRunner.class)
public class NfcTest extends TestApp {
    private static final byte[] NTAG213 = {0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x0F, 0x03};

    /**
     * Reads the message through the tag's own Ndef connection and closes it even if the read
     * fails; the assertNull checks treat a null message as nothing written.
     */
    private static NdefMessage readBack(Tag tag) throws Exception {
        Ndef ndef = Ndef.get(tag);
        ndef.connect();
        try {
            return ndef.getNdefMessage();
        } finally {
            ndef.close();
        }
    }

    /** Waits for the bottom sheet whose close image has this id. */
    private static void sheet(int closeId) {
        // Success and failure sheets are told apart by the id of their close image, cancel_success
        // or cancel.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(closeId) != null);
    }

    /** Signs in the account without a T-A-G and opens Activate T-A-G from the drawer. */
    private ActivityController<ActivateProfile> activateScreen() {
        nfc(true, true);
        DashboardActivity dashboard = signIn("new@tag.my", "new12345");
        drawerRow(dashboard, 3);
        return nextScreen(dashboard, ActivateProfile.class);
    }

    @Test
    public void scanningAnIssuedTagWritesTheProfileLinkAndActivates() throws Exception {
        ActivityController<ActivateProfile> screen = activateScreen();
        Tag tag = NfcTagStandIn.create("04A1B2C3D4E5F6", 144, false, NTAG213);
        screen.newIntent(NfcTagStandIn.scan(tag));
        sheet(R.id.cancel_success);
        DashboardActivity dashboard = next(screen.get(), DashboardActivity.class);
        // The write is checked on the tag itself, and the activation both on the backend and in
        // ProfileData, which the QR code tile depends on.
        assertEquals(Constant.Write_URL + "newuser", readBack(tag).getRecords()[0].toUri().toString());
        assertTrue(backend.profile("new@tag.my").getBoolean("IsActive"));
        waitUntil(() -> ProfileData.getInstance().isIsactive());
        tap(dashboard, R.id.layout_qrcode);
        next(dashboard, QrCodeScreen.class);
    }

    @Test
    public void tagsThatCantBeActivatedAreNeitherWrittenNorAssigned() throws Exception {
        ActivityController<ActivateProfile> screen = activateScreen();
        // A tag with a different id is refused: the failure sheet shows, the app returns to the
        // dashboard, and the tag stays empty.
        Tag unknown = NfcTagStandIn.create("04999999999999", 144, false, NTAG213);
        screen.newIntent(NfcTagStandIn.scan(unknown));
        sheet(R.id.cancel);
        next(screen.get(), DashboardActivity.class);
        assertNull(readBack(unknown));

        Object[][] refused = {{true, 144, R.string.Error1}, {false, 8, R.string.Error2}};
        for (Object[] kind : refused) {
            Tag tag = NfcTagStandIn.create("04A1B2C3D4E5F6", (int) kind[1], (boolean) kind[0], NTAG213);
            screen.newIntent(NfcTagStandIn.scan(tag));
            // next consumes the dashboard intent that this scan started, so the next pass finds
            // its own intent.
            next(screen.get(), DashboardActivity.class);
            assertEquals(screen.get().getString((int) kind[2]), ShadowToast.getTextOfLatestToast());
            assertNull(readBack(tag));
            assertFalse(backend.profile("new@tag.my").getBoolean("IsActive"));
        }
    }

    @Test
    public void nfcMissingIsSaid() {
        nfc(false, false);
        Robolectric.buildActivity(ActivateProfile.class).setup();
        assertEquals("Your device doesn't support NFC", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nfcSwitchedOffIsSaid() {
        ActivityController<ActivateProfile> screen = activateScreen();
        // NFC is switched off while the screen is paused, so the resume meets it off and shows the
        // alert.
        screen.pause();
        nfc(true, false);
        screen.resume();
        assertEquals("Enable Your device NFC", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void wifiIsWrittenAsAWifiRecord() throws Exception {
        nfc(true, true);
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        drawerRow(dashboard, 2);
        ActivityController<WifiActivity> screen = nextScreen(dashboard, WifiActivity.class);
        Tag tag = NfcTagStandIn.create("04112233445566", 144, false, NTAG213);
        screen.newIntent(NfcTagStandIn.scan(tag));
        // With the fields empty, a scan only asks for the WiFi name.
        assertEquals("Enter the WiFi name", ShadowToast.getTextOfLatestToast());

        type(screen.get(), R.id.wifi_name, "Home Net");
        type(screen.get(), R.id.wifi_password, "s3cret-key");
        screen.newIntent(NfcTagStandIn.scan(tag));
        assertEquals("WiFi Home Net written to your T-A-G", ShadowToast.getTextOfLatestToast());

        NdefRecord record = readBack(tag).getRecords()[0];
        assertEquals("application/vnd.wfa.wsc", record.toMimeType());
        // The payload is a chain of entries, each a 2-byte type, a 2-byte length and the value.
        // The first entry must have type 0x100E; its length is skipped, and the entries inside it
        // are walked, keeping the values of types 0x1045 and 0x1027 as ssid and key.
        ByteBuffer payload = ByteBuffer.wrap(record.getPayload());
        assertEquals(0x100E, payload.getShort());
        payload.getShort();
        String ssid = null, key = null;
        while (payload.hasRemaining()) {
            int type = payload.getShort() & 0xFFFF;
            byte[] value = new byte[payload.getShort()];
            payload.get(value);
            if (type == 0x1045) {
                ssid = new String(value, StandardCharsets.UTF_8);
            } else if (type == 0x1027) {
                key = new String(value, StandardCharsets.UTF_8);
            }
        }
        assertEquals("Home Net", ssid);
        assertEquals("s3cret-key", key);
    }

    @Test
    public void tagVersionNamesTheChip() throws Exception {
        String[] names = {"NTAG213", "NTAG215", "NTAG216"};
        byte[] sizes = {0x0F, 0x11, 0x13};
        for (int i = 0; i < names.length; i++) {
            // Only index 6 changes, to each value in sizes; sizes[0] equals the value NTAG213
            // already holds, so the first pass expects NTAG213.
            byte[] version = NTAG213.clone();
            version[6] = sizes[i];
            NfcNtag ntag = NfcNtag.get(NfcTagStandIn.create("0400000000000" + i, 144, false, version));
            ntag.connect();
            assertEquals(names[i], NfcNtagVersion.fromGetVersion(ntag.getVersion()).toString());
            ntag.close();
        }
        byte[] other = NTAG213.clone();
        // Changing index 1 instead is enough to make the name start with Unknown.
        other[1] = 0x05;
        assertTrue(NfcNtagVersion.fromGetVersion(other).toString().startsWith("Unknown"));
    }
}
