/*
 * Encodes the entered network name and password as nested type-length-value attributes, wraps them
 * in one MIME NDEF record and writes it to the next tag the activity receives. credential() puts
 * every field attribute inside a single outer CREDENTIAL attribute. writeTag checks that the tag
 * supports NDEF, is writable and is large enough before writing, and reports each failure with a
 * toast.
 */
package tag.my;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the WiFi network the user enters onto a tapped T-A-G, as the Wi-Fi Simple Configuration
 * credential record ("application/vnd.wfa.wsc") that phones read to join it. Tags arrive as in
 * ActivateProfile: foreground dispatch while resumed, then onNewIntent.
 */
public class WifiActivity extends AppCompatActivity {
    /**
     * Attribute type codes. Each one is written as a two-byte big-endian type, followed by a
     * two-byte length.
     */
    private static final int NETWORK_INDEX = 0x1026, SSID = 0x1045, AUTH_TYPE = 0x1003, ENCRYPTION_TYPE = 0x100F,
            NETWORK_KEY = 0x1027, MAC_ADDRESS = 0x1020, CREDENTIAL = 0x100E;
    /**
     * Values for the auth and encryption type attributes, chosen by whether the key is empty.
     */
    private static final int AUTH_OPEN = 0x0001, AUTH_WPA2_PSK = 0x0020, ENCRYPTION_NONE = 0x0001, ENCRYPTION_AES = 0x0008;

    EditText wifiName, wifiPassword;
    NfcAdapter adapter;
    PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        wifiName = findViewById(R.id.wifi_name);
        wifiPassword = findViewById(R.id.wifi_password);
        adapter = NfcAdapter.getDefaultAdapter(this);
        // FLAG_ACTIVITY_SINGLE_TOP sends the dispatched tag back to this running instance through
        // onNewIntent instead of starting a new one.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null on a device without NFC. The checks keep onResume and onPause from
        // calling it then.
        if (adapter != null && adapter.isEnabled()) {
            adapter.enableForegroundDispatch(this, pendingIntent, new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)}, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null && adapter.isEnabled()) {
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        String name = wifiName.getText().toString().trim();
        // Only the name is required. The password is not trimmed and may be empty, which
        // credential() turns into an open network.
        if (name.isEmpty()) {
            Toast.makeText(this, "Enter the WiFi name", Toast.LENGTH_SHORT).show();
            return;
        }
        CWifi wifi = new CWifi(1, name, wifiPassword.getText().toString());
        NdefMessage message = new NdefMessage(NdefRecord.createMime("application/vnd.wfa.wsc", credential(wifi)));
        if (writeTag(message, tag)) {
            Toast.makeText(this, "WiFi " + wifi.WifiName + " written to your T-A-G", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The credential of one network: CWifi.ID is its index, WifiName its SSID and WifiID its key;
     * an empty key makes it an open network.
     */
    static byte[] credential(CWifi wifi) {
        boolean open = wifi.WifiID.isEmpty();
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        // The cast keeps only the low 8 bits of the index.
        attribute(fields, NETWORK_INDEX, new byte[]{(byte) wifi.ID});
        attribute(fields, SSID, wifi.WifiName.getBytes(StandardCharsets.UTF_8));
        attribute(fields, AUTH_TYPE, twoBytes(open ? AUTH_OPEN : AUTH_WPA2_PSK));
        attribute(fields, ENCRYPTION_TYPE, twoBytes(open ? ENCRYPTION_NONE : ENCRYPTION_AES));
        attribute(fields, NETWORK_KEY, wifi.WifiID.getBytes(StandardCharsets.UTF_8));
        attribute(fields, MAC_ADDRESS, new byte[]{-1, -1, -1, -1, -1, -1});
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // The finished fields become the value of the outer attribute. For example, name "Home"
        // and key "pass1234" give inner attributes of 5+8+6+6+12+10 = 47 bytes, so the payload is
        // 4+47 = 51 bytes.
        attribute(payload, CREDENTIAL, fields.toByteArray());
        return payload.toByteArray();
    }

    private static void attribute(ByteArrayOutputStream out, int type, byte[] value) {
        out.write(twoBytes(type), 0, 2);
        // The length takes two big-endian bytes, which covers values up to 65535 bytes.
        out.write(twoBytes(value.length), 0, 2);
        out.write(value, 0, value.length);
    }

    private static byte[] twoBytes(int value) {
        // High byte first: 0x1045 becomes {0x10, 0x45}. Any bits above the low 16 are dropped.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * True once the message is on the tag; a read-only or too small tag gets Error1 / Error2.
     */
    public boolean writeTag(NdefMessage message, Tag tag) {
        Ndef ndef = Ndef.get(tag);
        if (ndef == null) {
            Toast.makeText(this, "This tag can't hold a WiFi network", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            ndef.connect();
            try {
                if (!ndef.isWritable()) {
                    Toast.makeText(this, getString(R.string.Error1), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // toByteArray gives the whole encoded message, record header included, which is
                // what the tag must hold.
                if (ndef.getMaxSize() < message.toByteArray().length) {
                    Toast.makeText(this, getString(R.string.Error2), Toast.LENGTH_SHORT).show();
                    return false;
                }
                ndef.writeNdefMessage(message);
                return true;
            } finally {
                // Once connect succeeds, the connection is closed on every path, including the
                // early returns for a read-only or too small tag.
                ndef.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Connection Problem, Please try again", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
