// Stand-in for an NFC tag, a device, under Robolectric (see the class comment and README).
package tag.my.stubs;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an NFC tag, a device: an NTAG-like chip reached as NfcA and Ndef, with an NDEF
 * memory of a set size that can be read-only, and that keeps what is written so it can be read
 * back. The two Robolectric shadows below take the place of the NFC service the android.nfc.tech
 * classes talk to; robolectric.properties installs them.
 */
public class NfcTagStandIn {
    private static final int NFC_A = 1, NDEF = 6;
    private static final byte NAK = 0x0;
    private static final Map<String, NfcTagStandIn> TAGS = new HashMap<>();

    private final int size;
    private final boolean readOnly;
    private final byte[] version;
    private NdefMessage message;
    private boolean connected;

    private NfcTagStandIn(int size, boolean readOnly, byte[] version) {
        this.size = size;
        this.readOnly = readOnly;
        this.version = version;
    }

    /**
     * A tag with the given id (hex), NDEF memory size and GET_VERSION answer (8 bytes).
     */
    public static Tag create(String idHex, int ndefSize, boolean readOnly, byte[] version) {
        byte[] id = new byte[idHex.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(idHex.substring(2 * i, 2 * i + 2), 16);
        }
        TAGS.put(idHex.toUpperCase(), new NfcTagStandIn(ndefSize, readOnly, version));
        Bundle ndef = new Bundle();
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, ndefSize);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, readOnly ? Ndef.NDEF_MODE_READ_ONLY : Ndef.NDEF_MODE_READ_WRITE);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        return Tag.createMockTag(id, new int[]{NFC_A, NDEF}, new Bundle[]{new Bundle(), ndef}, 0);
    }

    /** What the phone hands an app when the tag is held to it. */
    public static Intent scan(Tag tag) {
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, tag.getId());
    }

    private static NfcTagStandIn of(Tag tag) {
        StringBuilder hex = new StringBuilder();
        for (byte b : tag.getId()) {
            hex.append(String.format("%02X", b));
        }
        return TAGS.get(hex.toString());
    }

    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    public static class ShadowBasicTagTechnology {
        @RealObject
        private TagTechnology technology;

        @Implementation
        protected void connect() throws IOException {
            of(technology.getTag()).connected = true;
        }

        @Implementation
        protected void close() throws IOException {
            of(technology.getTag()).connected = false;
        }

        @Implementation
        protected boolean isConnected() {
            return of(technology.getTag()).connected;
        }

        /** Answers GET_VERSION (0x60); any other command gets a NAK. */
        @Implementation
        protected byte[] transceive(byte[] data, boolean raw) throws IOException {
            NfcTagStandIn tag = of(technology.getTag());
            if (!tag.connected) {
                throw new IOException("Not connected");
            }
            return data.length == 1 && data[0] == 0x60 ? tag.version.clone() : new byte[]{NAK};
        }
    }

    @Implements(Ndef.class)
    public static class ShadowNdef extends ShadowBasicTagTechnology {
        @RealObject
        private Ndef ndef;

        @Implementation
        protected NdefMessage getNdefMessage() throws IOException {
            NfcTagStandIn tag = of(ndef.getTag());
            if (!tag.connected) {
                throw new IOException("Not connected");
            }
            return tag.message;
        }

        @Implementation
        protected void writeNdefMessage(NdefMessage message) throws IOException {
            NfcTagStandIn tag = of(ndef.getTag());
            if (!tag.connected) {
                throw new IOException("Not connected");
            }
            if (tag.readOnly || message.toByteArray().length > tag.size) {
                throw new IOException("Tag refused the write");
            }
            tag.message = message;
        }
    }
}
