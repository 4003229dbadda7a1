/*
 * Command opcode bytes kept as public static constants; any opcode above 0x7F needs a cast to fit
 * Java's signed byte.
 */
package tag.my.NfcSignature;

public class NfcNtagOpcode {
    public static final byte FAST_READ = 0x3A;
    public static final byte READ_CNT = 0x39;
    public static final byte PWD_AUTH = 0x1B;
    public static final byte READ = 0x30;
    /**
     * The cast is needed because 0xA2 is an int literal of 162, beyond byte range, so the stored
     * value is 162 - 256 = -94.
     */
    public static final byte WRITE = (byte) 0xA2;
    public static final byte GET_VERSION = 0x60;
    public static final byte SECTOR_SELECT = (byte) 0xC2;
    public static final byte MFULC_AUTH1 = 0x1A;
    public static final byte MFULC_AUTH2 = (byte) 0xAF;
    public static final byte READ_SIG = 0x3C;
    public static final byte READ_TT_STATUS = (byte) 0xA4;
}
