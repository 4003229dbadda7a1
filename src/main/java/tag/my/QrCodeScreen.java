/*
 * Builds the profile link from Constant.Write_URL and the signed-in user's unique username, and
 * shows it as text. It then draws the link as a 512-by-512 QR bitmap, setting each pixel from
 * ZXing's bit matrix. If encoding fails, a toast shows and no image is set.
 */
package tag.my;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import tag.my.Constant.Constant;
import tag.my.Data.ProfileData;

/**
 * Shows the profile link, the one ActivateProfile writes to a tag, as a QR code for phones
 * without NFC.
 */
public class QrCodeScreen extends AppCompatActivity {
    /**
     * Side of the square image in pixels. It sets both the encoder's size and the bitmap's, so the
     * pixel array holds 512*512 = 262144 entries.
     */
    private static final int SIZE = 512;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        String link = Constant.Write_URL + ProfileData.getInstance().getUniqueusername();
        ((TextView) findViewById(R.id.qr_link)).setText(link);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major index: the module at x=3, y=2 lands at 2*512+3 = 1027. Set modules
                    // become black and the rest white.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
            ((ImageView) findViewById(R.id.qr_image)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            Toast.makeText(this, "Unable to make the QR code", Toast.LENGTH_SHORT).show();
        }
    }
}
