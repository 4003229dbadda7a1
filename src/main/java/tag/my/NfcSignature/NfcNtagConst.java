/*
 * Public byte constants for the acknowledgement code and four negative-acknowledgement codes, with
 * no methods or state.
 */
package tag.my.NfcSignature;

public class NfcNtagConst {
    // ACK/NAK Code
    public static final byte ACK = 0xA;
    public static final byte NAK_INVALID_ARGUMENT = 0x0;
    public static final byte NAK_CRC_ERROR = 0x1;
    public static final byte NAK_AUTHLIM_ERROR = 0x4;
    public static final byte NAK_WRITE_ERROR = 0x5;
}
