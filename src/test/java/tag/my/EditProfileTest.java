package tag.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import tag.my.Data.LoginData;
import tag.my.Data.ProfileData;

/** The edit profile screen and its link rows. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends TestApp {

    private static EditProfileActivity edit(DashboardActivity dashboard) {
        tap(dashboard, R.id.edit_profile);
        return next(dashboard, EditProfileActivity.class);
    }

    /**
     * Rows are bound only after the looper lays the list out, so this waits for the holder at
     * position; it times out if the list has fewer rows.
     */
    private static RecyclerView.ViewHolder row(EditProfileActivity edit, int position) {
        RecyclerView rows = edit.findViewById(R.id.social_list);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void editedBioAndLinkAreSavedAndAClearedLinkIsRemoved() throws Exception {
        EditProfileActivity edit = edit(signIn("demo@tag.my", "demo1234"));
        type(edit, R.id.edit_bio, "Annulled plans? Find me here");
        ((EditText) row(edit, 0).itemView.findViewById(R.id.name)).setText("demo.renamed");
        row(edit, 1).itemView.findViewById(R.id.cleartext).performClick();
        tapText(edit, "Save");
        toast("Profile updated");

        DashboardActivity dashboard = next(edit, DashboardActivity.class);
        // The grid holds the links plus the final "ADD MORE" tile that pickType taps, so a count
        // of 2 means the demo account's two links went down to one.
        waitUntil(() -> grid(dashboard).getAdapter().getItemCount() == 2);
        assertEquals("Annulled plans? Find me here", ((TextView) dashboard.findViewById(R.id.description)).getText().toString());
        JSONArray links = backend.profile("demo@tag.my").getJSONArray("ProfileUrls");
        assertEquals(1, links.length());
        assertEquals("demo.renamed", links.getJSONObject(0).getString("UserName"));
    }

    @Test
    public void helpIconAndContactCardRow() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        Dialog card = pickType(dashboard, "CONTACTS");
        ((EditText) card.findViewById(R.id.contact_address)).setText("1 Demo Street");
        card.findViewById(R.id.save).performClick();
        DashboardActivity withCard = next(dashboard, DashboardActivity.class);
        // Two links, the new card and the ADD MORE tile make a count of 4.
        waitUntil(() -> grid(withCard).getAdapter().getItemCount() == 4);

        EditProfileActivity edit = edit(withCard);
        row(edit, 0).itemView.findViewById(R.id.notes).performClick();
        assertEquals("Open your Instagram app and go to your profile, your Instagram username will be at the top left of your screen. Copy only your username and paste it here.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Tapping the card row's name reopens the card with its stored fields; the email field is
        // filled even though only the address was typed.
        row(edit, 2).itemView.findViewById(R.id.name).performClick();
        Dialog stored = ShadowDialog.getLatestDialog();
        assertEquals("1 Demo Street", ((EditText) stored.findViewById(R.id.contact_address)).getText().toString());
        assertEquals("demo@tag.my", ((EditText) stored.findViewById(R.id.contact_email)).getText().toString());
        ((EditText) stored.findViewById(R.id.contact_address)).setText("2 New Road");
        stored.findViewById(R.id.save).performClick();
        tapText(edit, "Save");
        toast("Profile updated");
        // The card is the third entry of ProfileUrls, under ContactCardDetail; the edited address
        // is saved and the email is kept.
        JSONObject detail = backend.profile("demo@tag.my").getJSONArray("ProfileUrls").getJSONObject(2).getJSONObject("ContactCardDetail");
        assertEquals("2 New Road", detail.getString("Address"));
        assertEquals("demo@tag.my", detail.getString("Email"));
    }

    private static JSONObject link(int type, String userName, int sortOrder) throws Exception {
        return new JSONObject().put("ID", 0).put("SocialMediaTypeId", type).put("SortOrder", sortOrder).put("UserName", userName);
    }

    @Test
    public void aRowViewReusedForAnotherLinkTakesOnThatLinkAlone() throws Exception {
        // This first sign-in only puts an access token in LoginData for the request below.
        signIn("demo@tag.my", "demo1234");
        JSONObject card = new JSONObject().put("Name", "Demo User").put("Email", "").put("Address", "").put("Website", "").put("PhoneNo", "");
        JSONArray links = new JSONArray().put(link(1, "demo.tag", 1)).put(link(16, "Demo User", 2).put("ContactCardDetail", card))
                .put(link(3, "+60123456789", 3)).put(link(15, "https://demo.example", 4));
        new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "api/customer/updateprofile")
                .header("Authorization", "bearer " + LoginData.getInstance().getAccess_token())
                .post(RequestBody.create(MediaType.parse("application/json"), new JSONObject().put("ProfileUrls", links).toString())).build()).execute().close();
        EditProfileActivity edit = edit(signIn("demo@tag.my", "demo1234"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = ((RecyclerView) edit.findViewById(R.id.social_list)).getAdapter();
        RecyclerView.ViewHolder contacts = row(edit, 1), whatsapp = row(edit, 2), website = row(edit, 3);
        // The website row is cleared before its holder is lent to another link.
        website.itemView.findViewById(R.id.cleartext).performClick();

        // Scrolling hands a row's view to another link, as RecyclerView does.
        rows.bindViewHolder(website, 0);
        rows.bindViewHolder(contacts, 0);
        rows.bindViewHolder(whatsapp, 0);
        assertTrue(contacts.itemView.findViewById(R.id.name).isFocusableInTouchMode());
        assertEquals(View.VISIBLE, contacts.itemView.findViewById(R.id.cleartext).getVisibility());
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) whatsapp.itemView.findViewById(R.id.name)).getInputType() & InputType.TYPE_MASK_CLASS);

        // Bound back to the card, the holder opens the card dialog, which is then cancelled
        // without changes.
        rows.bindViewHolder(contacts, 1);
        contacts.itemView.findViewById(R.id.name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        tapText(edit, "Save");
        toast("Profile updated");
        JSONArray stored = backend.profile("demo@tag.my").getJSONArray("ProfileUrls");
        // Four links were posted and the cleared website was dropped, even though its holder now
        // shows link 0, so three are stored; the card's Website stays empty.
        assertEquals(3, stored.length());
        assertEquals("", stored.getJSONObject(1).getJSONObject("ContactCardDetail").getString("Website"));
    }

    @Test
    public void lostTagMakesTheProfileInactive() throws Exception {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        EditProfileActivity edit = edit(dashboard);
        tapText(edit, "Lost T-A-G");
        // The deactivation answer comes back from an HTTP call off the main thread, so the test
        // waits for the dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your T-A-G has been deactivated", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(false, backend.profile("demo@tag.my").getBoolean("IsActive"));

        // Row 0 starts a new dashboard, which loads the inactive profile, and the QR code tile
        // then refuses with a toast.
        drawerRow(dashboard, 0);
        DashboardActivity reloaded = next(dashboard, DashboardActivity.class);
        waitUntil(() -> !ProfileData.getInstance().isIsactive());
        tap(reloaded, R.id.layout_qrcode);
        assertEquals("Your Profile is not activated", ShadowToast.getTextOfLatestToast());
    }
}
