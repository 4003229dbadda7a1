/*
 * Robolectric tests of the navigation drawer on a signed-in dashboard, and of the tutorial and
 * cart screens. Each test signs in or builds a screen with TestApp's helpers, taps drawer rows
 * with drawerRow, and follows what the app starts with next or started. next pops the started
 * intent from the activity's shadow, so several rows can be tapped one after another from the same
 * dashboard. The NFC rows behave according to the nfc(...) state set before sign-in.
 */
package tag.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tag.my.NavigationDrawer.NavigationDrawerFragment;

/** The drawer and its rows, the tutorial and the cart. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends TestApp {

    private static boolean drawerOpen(android.app.Activity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void drawerOpensItselfUntilItWasOpenedOnce() {
        // Until the user has opened the drawer by hand, each new dashboard opens it itself: this
        // one, and the one that row 0 starts.
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        assertTrue(drawerOpen(dashboard));
        drawerRow(dashboard, 0);
        DashboardActivity again = next(dashboard, DashboardActivity.class);
        assertTrue(drawerOpen(again));

        // The user closes it, then opens it with the toolbar's menu button. The drawer slides on
        // computeScroll, which drawing would call.
        DrawerLayout layout = again.findViewById(R.id.drawer_layout);
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        // Pass 0 clicks the toolbar's ImageButton children to close the drawer, and pass 1 clicks
        // them to open it again; open is the state each pass waits for.
        for (int i = 0; i < 2; i++) {
            for (int child = 0; child < toolbar.getChildCount(); child++) {
                if (toolbar.getChildAt(child) instanceof ImageButton) {
                    toolbar.getChildAt(child).performClick();
                }
            }
            boolean open = i == 1;
            waitUntil(() -> {
                // Nothing draws in the test, so computeScroll is called here to move the slide
                // along until the drawer settles.
                layout.computeScroll();
                return drawerOpen(again) == open;
            });
        }
        // Opening the drawer by hand stored "true" under user_learned_drawer; "false" is only the
        // default for a missing key.
        assertEquals("true", NavigationDrawerFragment.readFromPreferences(again, "user_learned_drawer", "false"));
        drawerRow(again, 0);
        assertFalse(drawerOpen(next(again, DashboardActivity.class)));
    }

    @Test
    public void rowsOpenTheirScreens() {
        // With NFC present and on, rows 2 and 3 open their screens instead of the toasts that
        // nfcRowsSay checks.
        nfc(true, true);
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        drawerRow(dashboard, 1);
        next(dashboard, EditProfileActivity.class);
        drawerRow(dashboard, 2);
        next(dashboard, WifiActivity.class);
        drawerRow(dashboard, 3);
        next(dashboard, ActivateProfile.class);
        drawerRow(dashboard, 4);
        // Row 4 opens a web page outside the app, so its intent is read with started() and not
        // with next(), which asserts a component class.
        Intent shop = started(dashboard);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(Uri.parse("https://www.shop-portal.example/collections/all"), shop.getData());
        drawerRow(dashboard, 5);
        next(dashboard, TutorialActivity.class);
    }

    /** Both NFC rows answer with this message and open nothing. */
    private void nfcRowsSay(String message) {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        // Each tap on rows 2 and 3 must leave the given toast; afterwards started() returns null,
        // so neither row started a screen.
        for (int row : new int[]{2, 3}) {
            drawerRow(dashboard, row);
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, started(dashboard));
    }

    @Test
    public void nfcRowsNeedNfcSwitchedOn() {
        nfc(true, false);
        nfcRowsSay("Enable Your device NFC");
    }

    @Test
    public void nfcRowsNeedNfc() {
        nfc(false, false);
        nfcRowsSay("Your device doesn't support NFC");
    }

    @Test
    public void tutorialPagesThroughFourSlides() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Page 3 has no title, and its empty string only makes the loop skip the title check.
        String[] titles = {"Welcome to T-A-G", "How to T-A-G an Android", "How to T-A-G an iPhone", ""};
        String[] texts = {"Share your profile with one tap. Swipe to learn how.",
                "Tap your T-A-G to the Top or middle of \nthe back of an android phone.",
                "Tap your T-A-G to the very top of the \nback of an iPhone (XR and newer)",
                "T-A-G can also be used to share with \nolder phones via QR code."};
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            // A condition that is already true makes waitUntil run the main looper once for 20 ms,
            // so the new page lays out before it is checked.
            waitUntil(() -> true);
            if (!titles[page].isEmpty()) {
                assertShown(tutorial, titles[page]);
            }
            assertShown(tutorial, texts[page]);
        }
    }

    /**
     * viewsWithText matches on containment; this narrows the result to a TextView whose text
     * equals the whole string and which is visible together with its ancestors.
     */
    private static void assertShown(android.app.Activity activity, String text) {
        assertTrue(text, viewsWithText(activity, text).stream()
                .anyMatch(v -> v.isShown() && ((TextView) v).getText().toString().equals(text)));
    }

    @Test
    public void cartShowsItsScreen() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertShown(cart, "Your cart is empty.");
    }
}
