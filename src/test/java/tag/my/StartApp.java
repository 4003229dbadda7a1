package tag.my;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import tag.my.Constant.Constant;
import tag.my.stubs.BackendStub;

/**
 * The start command (README): the backend stand-in, then the manifest's launcher activity opened
 * in Robolectric; its screen is written to target/start-screen.png and its visible texts printed.
 * Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        Constant.base_URL = backend.url();
        Application app = RuntimeEnvironment.getApplication();
        TestApp.online(app, true);
        System.out.println("Backend stand-in: " + backend.url() + " (seeded from " + BackendStub.SEED + ")");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // An always-true condition runs the main looper once for 20 ms, so work posted during
        // startup runs before the screen is drawn.
        TestApp.waitUntil(() -> true);

        View screen = activity.getWindow().getDecorView();
        // The decor view already has its size from setup, and the NATIVE graphics mode makes draw
        // put real pixels in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target must already exist, or
        // FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; screen: " + png.getAbsolutePath());
        printTexts(screen);
        backend.stop();
    }

    /**
     * Walks the view tree depth first and skips any view that is not shown, along with its
     * subtree. A TextView, including subclasses such as EditText, prints its text, or its hint in
     * brackets when the text is empty; a missing hint prints as "[null]".
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
