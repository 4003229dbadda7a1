/*
 * Reads its options from the launching intent and, only on a first create, starts the camera or
 * the gallery. onActivityResult turns the returned photo or picked image into a file, runs it
 * through fit and save as needed, sets the result and finishes. showImagePickerOptions is a static
 * helper that asks the user which source to use and reports the choice to a PickerOptionListener.
 */
package tag.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tag.my.requestResponse.MyUtils;

/**
 * Takes a photo (option 0) or picks one from the gallery (option 1), crops it to the asked aspect
 * ratio when that is locked, scales it down to the asked maximum when that is set, and returns the
 * image file as the Uri extra "path". A picked image that needs neither is returned as picked.
 */
public class ImagePickerActivity extends AppCompatActivity {
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_GALLERY_IMAGE = 1;

    private boolean lockAspectRatio, setBitmapMaxWidthHeight;
    private int aspectRatioX, aspectRatioY, maxWidth, maxHeight;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    public static void showImagePickerOptions(Context context, final PickerOptionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Set profile image");
        // Index 0 is "Take a picture"; any other index goes to the gallery.
        builder.setItems(new String[]{"Take a picture", "Choose from gallery"}, (dialog, which) -> {
            if (which == 0) {
                listener.onTakeCameraSelected();
            } else {
                listener.onChooseGallerySelected();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        aspectRatioX = intent.getIntExtra("aspect_ratio_x", 1);
        // The extra key uses an upper-case Y, so callers must pass "aspect_ratio_Y" exactly, or
        // the default of 1 is used.
        aspectRatioY = intent.getIntExtra("aspect_ratio_Y", 1);
        setBitmapMaxWidthHeight = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        maxWidth = intent.getIntExtra("max_width", 1000);
        maxHeight = intent.getIntExtra("max_height", 1000);
        // The options are read before this return because they are not saved in the instance
        // state. After a recreation the earlier picker request is still pending and its result
        // still arrives here, so starting it again would open a second picker.
        if (savedInstanceState != null) {
            return;
        }
        // Any option other than 0, including a missing extra (-1), opens the gallery.
        if (intent.getIntExtra("image_picker_option", -1) == REQUEST_IMAGE_CAPTURE) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        // A cancelled pick or a result without data leaves file null, which produces
        // RESULT_CANCELED below.
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == REQUEST_IMAGE_CAPTURE) {
                    // Without an output Uri the camera app returns only a small thumbnail bitmap
                    // in the "data" extra, so the saved photo has that size before fit runs.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    file = File.createTempFile("camera_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    save(fit(photo), file);
                } else {
                    file = MyUtils.getInstance().getFilefromGalllary(this, data);
                    if (file == null) {
                        throw new IOException("The picked image could not be copied");
                    }
                    // A picked file is overwritten in place only when a crop or size limit was
                    // requested; otherwise the copy is returned as it is.
                    if (lockAspectRatio || setBitmapMaxWidthHeight) {
                        save(fit(BitmapFactory.decodeFile(file.getPath())), file);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
                Toast.makeText(this, "Unable to read the image", Toast.LENGTH_SHORT).show();
            }
        }
        if (file != null) {
            setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap fit(Bitmap bitmap) {
        if (lockAspectRatio) {
            int width = bitmap.getWidth();
            // Crops from the centre using integer arithmetic. For an 800x600 image at 1:1, height
            // 800 exceeds 600, so the crop becomes 600x600 at x offset 100. For 1000x800 at 16:9,
            // the height is 1000*9/16 = 562, giving a 1000x562 crop at y offset 119.
            int height = width * aspectRatioY / aspectRatioX;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = height * aspectRatioX / aspectRatioY;
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        }
        if (setBitmapMaxWidthHeight && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            // Shrinks only, keeping the proportions: for 2000x1000 with a 1000x1000 limit, the
            // scale is min(0.5, 1.0) = 0.5, giving 1000x500.
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    private void save(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90. The try-with-resources closes the stream even when
            // compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
