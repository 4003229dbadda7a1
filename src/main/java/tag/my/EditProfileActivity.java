/*
 * Fills listItems from LoginData's profile URL array, keeps the CONTACTS entry's ContactCardDetail
 * in contact, and passes both to SocialMediaAdapter for display. save turns the name, the bio and
 * each item's edited value into one request body with ProfileUrls. A successful save restarts
 * DashboardActivity as a fresh task. lostCard sends a single report request and shows the server's
 * reply.
 */
package tag.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tag.my.Adapter.SocialMediaAdapter;
import tag.my.Constant.Constant;
import tag.my.Data.LoginData;
import tag.my.Data.ProfileData;
import tag.my.Data.SocialMediaData;
import tag.my.interfaceClass.RequestResponse;
import tag.my.requestResponse.MyUtils;
import tag.my.requestResponse.OkHttpRequestResponse;

/**
 * Name, bio and one editable row per link of the signed-in profile. Save sends them, leaving out
 * rows that were cleared, with the CONTACTS card; the ways to change the password and to report a
 * lost T-A-G start here too.
 */
public class EditProfileActivity extends AppCompatActivity {
    EditText name, bio;
    ArrayList<SocialMediaData> listItems = new ArrayList<>();
    /**
     * Starts as an empty object, so the adapter and save always get a card object even when the
     * profile has no CONTACTS entry.
     */
    JSONObject contact = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        name = findViewById(R.id.edit_name);
        bio = findViewById(R.id.edit_bio);
        if (!ProfileData.getInstance().getName().equals("null")) {
            name.setText(ProfileData.getInstance().getName());
        }
        if (!ProfileData.getInstance().getBio().equals("null")) {
            bio.setText(ProfileData.getInstance().getBio());
        }
        try {
            JSONArray profileUrls = LoginData.getInstance().getProfileurls();
            // Before any login the array is empty and the list stays empty.
            for (int i = 0; i < profileUrls.length(); i++) {
                JSONObject url = profileUrls.getJSONObject(i);
                // Each entry needs all six keys. A missing one throws, ends the loop and is only
                // logged, so the screen still shows the rows read before it.
                listItems.add(new SocialMediaData(url.getString("SocialMediaTypeId"), url.getString("SocialMediaImageUrl"),
                        url.getString("SocialMediaType"), url.getString("UserName"), url.getString("ID"),
                        url.getBoolean("IsHideSocialMedia")));
                // optJSONObject gives null when the key is absent or not an object, and then the
                // empty default stays. If there are several CONTACTS entries, the last one with a
                // card wins.
                if (url.getString("SocialMediaType").equals("CONTACTS") && url.optJSONObject("ContactCardDetail") != null) {
                    contact = url.getJSONObject("ContactCardDetail");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = findViewById(R.id.social_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SocialMediaAdapter(contact, listItems, this));
    }

    public void save(View v) {
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            object.put("Name", name.getText().toString().trim());
            object.put("MyBio", bio.getText().toString().trim());
            for (int i = 0; i < listItems.size(); i++) {
                SocialMediaData item = listItems.get(i);
                // A null edit counts as empty, and trimming means whitespace-only rows are left
                // out as well.
                String userName = item.getEditedURL() == null ? "" : item.getEditedURL().trim();
                if (userName.equals("")) {
                    continue;
                }
                JSONObject url = new JSONObject();
                // IDs are sent as numbers. A non-numeric ID raises NumberFormatException, which
                // the JSONException handler below does not catch.
                url.put("ID", Integer.parseInt(item.getID()));
                url.put("SocialMediaTypeId", Integer.parseInt(item.getSocialMediaTypeId()));
                // SortOrder follows the position in listItems, not in the sent array, so skipped
                // rows leave gaps: if rows 1 and 3 are filled and row 2 is blank, they are sent as
                // 1 and 3.
                url.put("SortOrder", i + 1);
                url.put("UserName", userName);
                if (item.getSocialMediaType().equals("CONTACTS")) {
                    // Only the CONTACTS row carries the card, and it is the same object that was
                    // handed to the adapter.
                    url.put("ContactCardDetail", contact);
                }
                array.put(url);
            }
            object.put("ProfileUrls", array);
            MyUtils.getInstance().showProgressDialog1(this, "Saving your profile");
            OkHttpRequestResponse.getInstance().updatesocialmedia(this, object, saveResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void changePassword(View v) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    public void lostCard(View v) {
        MyUtils.getInstance().showProgressDialog1(this, "Reporting your T-A-G");
        OkHttpRequestResponse.getInstance().lostcard(this, Constant.LOST_CARD, lostCardResponse);
    }

    RequestResponse saveResponse = new RequestResponse() {
        @Override
        public void myResponse(JSONObject response) {
            // Only statuscode "1" counts as success. optString gives "" when the key is missing,
            // so any other reply leaves the user on this screen with no message.
            if (response.optString("statuscode").equals("1")) {
                Toast.makeText(EditProfileActivity.this, response.optString("message"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(EditProfileActivity.this, DashboardActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the new
                // dashboard does not return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void myJsonArray(JSONArray response) {
        }
    };

    RequestResponse lostCardResponse = new RequestResponse() {
        @Override
        public void myResponse(JSONObject response) {
            // The server's message is shown whatever the status code is.
            MyUtils.getInstance().showpopupMessage(EditProfileActivity.this, "T-A-G", response.optString("message"));
        }

        @Override
        public void myJsonArray(JSONArray response) {
        }
    };
}
