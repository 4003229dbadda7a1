package tag.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import tag.my.Constant.Constant;
import tag.my.Data.LoginData;
import tag.my.Data.ProfileData;
import tag.my.requestResponse.MyUtils;
import tag.my.stubs.BackendStub;

/**
 * What the tests share: the backend stand-in, started fresh for each test and given to the app
 * as Constant.base_URL, and the moves of a user: typing, tapping, following the screen the app
 * opens next, and waiting for the server's answer.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class TestApp {
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start();
        Constant.base_URL = backend.url();
        online(RuntimeEnvironment.getApplication(), true);
        // The app's singletons outlive a test in Robolectric's sandbox: start from a signed-out app.
        LoginData.getInstance().profileDetailsData.clear();
        ProfileData.getInstance().setName("");
        MyUtils.getInstance().sendButtonEnableDiasable = false;
    }

    /**
     * A phone on mobile data, or with no network at all. Robolectric's own network infos have no
     * type names, which MyUtils reads.
     */
    public static void online(Context context, boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline drops the networks: coming back gives the phone its mobile data again.
        if (online && connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        }
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(network).setConnectionStatus(online && network.getType() == ConnectivityManager.TYPE_MOBILE);
        }
        shadowOf(connectivity).setActiveNetworkInfo(online ? connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) : null);
    }

    public static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a row of a RecyclerView that listens to touches rather than clicks. */
    public static void touch(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: HTTP answers arrive on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view showing this text, for buttons the code finds by android:onClick only. */
    public static void tapText(Activity activity, String text) {
        ArrayList<View> views = viewsWithText(activity, text);
        assertEquals(text, 1, views.size());
        views.get(0).performClick();
    }

    /** The views of the screen whose text contains this one. */
    public static ArrayList<View> viewsWithText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** The screen the app opened from this one, started as Android would start it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return nextScreen(from, screen).get();
    }

    public static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = started(from)) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** A phone with or without NFC hardware, and NFC switched on or off. */
    public static void nfc(boolean present, boolean enabled) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, present);
        ShadowNfcAdapter.setNfcHardwareExists(present);
        if (present) {
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(enabled);
        }
    }

    /** The next screen of this app or another that was started, leaving out permission requests. */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Signs in on the launcher screen and follows the app to the dashboard with its profile. */
    public DashboardActivity signIn(String email, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.email, email);
        type(main, R.id.password, password);
        tap(main, R.id.login);
        DashboardActivity dashboard = next(main, DashboardActivity.class);
        waitUntil(() -> grid(dashboard).getAdapter().getItemCount() > 0);
        return dashboard;
    }

    /** Taps a row of the navigation drawer, in the order NavigationDrawerFragment.getData gives. */
    public static void drawerRow(Activity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.drawerList);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static View tile(DashboardActivity dashboard, int position) {
        waitUntil(() -> grid(dashboard).findViewHolderForAdapterPosition(position) != null);
        return grid(dashboard).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the type list from the "ADD MORE" tile and taps a type: the dialog it leads to. */
    public static Dialog pickType(DashboardActivity dashboard, String type) {
        tile(dashboard, grid(dashboard).getAdapter().getItemCount() - 1).performClick();
        return tapType(ShadowDialog.getLatestDialog(), type);
    }

    public static Dialog tapType(Dialog list, String type) {
        RecyclerView types = list.findViewById(R.id.alert_recyclerView);
        waitUntil(() -> types.getChildCount() > 0);
        JSONArray all = LoginData.getInstance().getSocialmediatypes();
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("SocialMediaType").equals(type)) {
                types.scrollToPosition(i);
                int position = i;
                waitUntil(() -> types.findViewHolderForAdapterPosition(position) != null);
                touch(types, i);
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    public static RecyclerView grid(DashboardActivity dashboard) {
        return dashboard.findViewById(R.id.recyclerView);
    }
}
