package tag.my.NfcSignature;

public class NfcNtagConst {
    // ACK/NAK Code
    public static final byte ACK = 0xA;
    public static final byte NAK_INVALID_ARGUMENT = (byte) 0x0;
    public static final byte NAK_CRC_ERROR = (byte) 0x1;
    public static final byte NAK_AUTHLIM_ERROR = (byte) 0x4;
    public static final byte NAK_WRITE_ERROR = (byte) 0x5;
}
