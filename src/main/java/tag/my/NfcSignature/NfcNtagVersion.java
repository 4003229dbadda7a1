package tag.my.NfcSignature;

/**
 * A GET_VERSION answer: fixed header, vendor, product type, subtype, major and minor version,
 * storage size and protocol. The vendor, type and storage size byte name the chip.
 */
public class NfcNtagVersion {
    private static final byte VENDOR_NXP = 0x04;
    private static final byte TYPE_NTAG = 0x04;

    private final byte vendor, type, storageSize;

    private NfcNtagVersion(byte vendor, byte type, byte storageSize) {
        this.vendor = vendor;
        this.type = type;
        this.storageSize = storageSize;
    }

    public static NfcNtagVersion fromGetVersion(byte[] response) {
        if (response == null || response.length != 8) {
            throw new IllegalArgumentException("GET_VERSION answers 8 bytes");
        }
        return new NfcNtagVersion(response[1], response[2], response[6]);
    }

    @Override
    public String toString() {
        if (vendor == VENDOR_NXP && type == TYPE_NTAG) {
            switch (storageSize) {
                case 0x0F:
                    return "NTAG213";
                case 0x11:
                    return "NTAG215";
                case 0x13:
                    return "NTAG216";
            }
        }
        return String.format("Unknown tag (vendor %02X, type %02X, size %02X)", vendor, type, storageSize);
    }
}
