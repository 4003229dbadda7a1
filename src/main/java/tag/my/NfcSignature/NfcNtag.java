package tag.my.NfcSignature;

import android.nfc.Tag;
import android.nfc.tech.NfcA;

import java.io.IOException;

/**
 * An NXP NTAG reached through NfcA, speaking the chip's own commands (NfcNtagOpcode).
 */
public class NfcNtag {
    private final NfcA nfcA;

    private NfcNtag(NfcA nfcA) {
        this.nfcA = nfcA;
    }

    /**
     * Null when the tag is not an NfcA tag.
     */
    public static NfcNtag get(Tag tag) {
        NfcA nfcA = NfcA.get(tag);
        return nfcA == null ? null : new NfcNtag(nfcA);
    }

    public void connect() throws IOException {
        nfcA.connect();
    }

    public void close() throws IOException {
        nfcA.close();
    }

    /**
     * The 8 bytes the chip answers to GET_VERSION. A one-byte answer is a NAK (NfcNtagConst).
     */
    public byte[] getVersion() throws IOException {
        byte[] response = nfcA.transceive(new byte[]{NfcNtagOpcode.GET_VERSION});
        if (response != null && response.length == 8) {
            return response;
        }
        if (response != null && response.length == 1 && response[0] != NfcNtagConst.ACK) {
            throw new IOException("GET_VERSION refused with NAK " + response[0]);
        }
        throw new IOException("GET_VERSION gave no version");
    }
}
