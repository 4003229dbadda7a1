/*
 * Runs the profile dashboard: a header with photo, name and bio, a three-column draggable grid of
 * the user's links, a public-profile switch and a select-all box, all fed from the ProfileData and
 * LoginData singletons. onCreate builds the grid adapter over LoginData's profileDetailsData list,
 * then requests the profile. requestResponsereset refills that list in place, appends an "ADD
 * MORE" placeholder and refreshes the header, box and switch. The placeholder opens a catalog
 * dialog, then an entry popup or contact form; these post the whole list through onSave and
 * restart the activity on success. Every server reply is handled by a RequestResponse field that
 * acts only on statuscode "1".
 */
package tag.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tag.my.Adapter.AlertDialogAdapter;
import tag.my.Adapter.RecyclerItemClickListener;
import tag.my.Adapter.RecyclerViewAdapter;
import tag.my.Adapter.SocialMediaAdapter;
import tag.my.Data.AlertDialogSocialData;
import tag.my.Data.LoginData;
import tag.my.Data.ProfileData;
import tag.my.Data.ProfileDetailsData;
import tag.my.Data.SocialMediaData;
import tag.my.NavigationDrawer.NavigationDrawerFragment;
import tag.my.helper.OnStartDragListener;
import tag.my.helper.SimpleItemTouchHelperCallback;
import tag.my.interfaceClass.ClickListnerImage;
import tag.my.interfaceClass.RequestResponse;
import tag.my.requestResponse.MyUtils;
import tag.my.requestResponse.OkHttpRequestResponse;

/**
 * Implements OnStartDragListener so that a drag started on a grid cell is handed to
 * mItemTouchHelper through onStartDrag.
 */
public class DashboardActivity extends AppCompatActivity implements OnStartDragListener {
    LinearLayout linearLayout;
    private static final String TAG = MainActivity.class.getSimpleName();
    ToggleButton switch_profile;
    TextView text, switch1, text1, bio, name, message;
    ImageView img, user, choose, close, edit, send;
    AlertDialogAdapter alertDialogAdapter;
    LinearLayout qrcode_layout;
    int switchIntImageSelection = 0;
    int CAMERA_PIC_REQUEST = 1001;
    int GALLERY_PIC_REQUEST = 1002;
    private final int REQUEST_PERMISSION_PHONE_STATE = 1003;
    private String pictureImagePath = "";
    int CAMERA_CROP = 1005;
    /**
     * fileCrop is built from the path of the URI the picker returns, and it is the file
     * uploadImage posts.
     */
    File fileCrop, imgFile1;
    String userChoosenTask;
    DrawerLayout drawerLayout;
    /**
     * epicDialog starts as an empty Dialog, so requestResponseupdateprofile always has something
     * to dismiss. The link popup and the contact form each store themselves here when their save
     * button is pressed.
     */
    Dialog epicDialog, epicDialog1;
    RecyclerView recyclerView, alert_recyclerview;
    Toolbar toolbar;
    ArrayList<SocialMediaData> listItems;
    RecyclerViewAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    SocialMediaAdapter adapter;
    /**
     * social_username holds the trimmed text typed into the link popup at the moment its done
     * button is tapped.
     */
    String IsHideSocialMedia, social_username;
    /**
     * Filled from the contact form when it is saved. onSave(true) reads them back to build both
     * the new item's UserName and its ContactCardDetail object.
     */
    String contact_name, contact_email, contact_address, contact_website, contact_no;
    EditText edittext_social;
    Button edit_button;
    /**
     * Rebuilt each time the catalog dialog opens. The entry popup and contact form read it later
     * by the position they were opened with, so reopening the catalog replaces what those
     * callbacks see.
     */
    ArrayList<AlertDialogSocialData> socialitems;
    /**
     * Request code shared by the camera and gallery picker launches; onActivityResult acts only on
     * this code.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Kept as the text "true" or "false". The switch sets it just before publicprofile() sends it
     * as IsPublicProfile.
     */
    String direct_link;
    /**
     * A checked box means every real link is unselected. requestResponsereset derives that state
     * after each reload, and requestResponseupdate clears it after a send.
     */
    CheckBox select_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        toolbar = findViewById(R.id.toolbar);
        linearLayout = findViewById(R.id.menubar);
        drawerLayout = findViewById(R.id.drawer_layout);
        switch_profile = findViewById(R.id.profile_switch);
        switch1 = findViewById(R.id.switch1);
        bio = findViewById(R.id.description);
        name = findViewById(R.id.name_txt);
        user = findViewById(R.id.user);
        choose = findViewById(R.id.camera);
        edit = findViewById(R.id.edit_profile);
        qrcode_layout = findViewById(R.id.layout_qrcode);
        select_all = findViewById(R.id.select_all);
        send = findViewById(R.id.share);
        epicDialog = new Dialog(this);
        epicDialog1 = new Dialog(this);
        // The send icon starts disabled. This class enables it only when the public switch is
        // turned on; turning the switch off or a successful send disables it again.
        send.setEnabled(false);


        // Draws the cached photo URL before any network call, so the header is not blank at start;
        // requestResponsereset redraws it from the fresh response.
        MyUtils.getInstance().addImage1WithURLMainScreen_business(DashboardActivity.this, user, ProfileData.getInstance().getProfileImageUrl());

        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the box clears the selected flag on every item, placeholder included,
                // and unchecking sets the flag on all of them. sendButton sends that flag as
                // IsHideSocialMedia, so a checked box means every link goes out as not hidden.
                if (select_all.isChecked()) {
                    for (int i = 0; i < LoginData.getInstance().profileDetailsData.size(); i++) {
                        LoginData.getInstance().profileDetailsData.get(i).setSelected(false);
                    }
                    // The flag lives on the MyUtils singleton. This class only writes it: true
                    // here, and false in the other branch and after uploads and sends.
                    MyUtils.getInstance().sendButtonEnableDiasable = true;
                    // mAdapter is created by populateRecyclerView in onCreate, so it already
                    // exists by the time the box can be tapped.
                    mAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < LoginData.getInstance().profileDetailsData.size(); i++) {
                        LoginData.getInstance().profileDetailsData.get(i).setSelected(true);
                    }
                    MyUtils.getInstance().sendButtonEnableDiasable = false;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // org.json returns the text "null" for a JSON null, so that string marks a missing value.
        // At start-up the placeholder labels are shown, while a later reload shows empty text
        // instead.
        if (!ProfileData.getInstance().getName().equals("null")) {
            name.setText(ProfileData.getInstance().getName());
        } else {
            name.setText("Name");
        }
        if (!ProfileData.getInstance().getBio().equals("null")) {
            bio.setText(ProfileData.getInstance().getBio());
        } else {
            bio.setText("Description");
        }
        qrcode_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses ProfileData's IsActive as last stored; requestResponsereset
                // refreshes it on each reload.
                if (ProfileData.getInstance().isIsactive()) {
                    Intent intent = new Intent(DashboardActivity.this, QrCodeScreen.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(DashboardActivity.this, "Your Profile is not activated", Toast.LENGTH_LONG).show();
                }


            }
        });
        // The fragment is looked up by id in the inflated layout and then wired to the drawer and
        // the toolbar. The cast assumes that id holds a NavigationDrawerFragment.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, EditProfileActivity.class);
                startActivity(intent);
            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dexter checks camera and storage-write permission together. The picker opens
                // only when both are granted, and a permanent denial of either leads to the
                // settings prompt instead.
                Dexter.withActivity(DashboardActivity.this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    showImagePickerOptions();
                                }
                                // This check is separate from the first one. If one permission is
                                // granted and the other is denied but not permanently, neither
                                // branch runs and the tap does nothing.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    showSettingsDialog();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues straight to the system prompt without showing any
                                // rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });
        switch_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the new state when the click listener runs, so the
                // checked branch is the switch just turned on. Each branch restyles the switch,
                // updates the send icon and then posts the new status.
                if (switch_profile.isChecked()) {
                    switch_profile.setBackgroundResource(R.drawable.on);
                    switch1.setText("On");
                    IsHideSocialMedia = "false";
                    // direct_link must be set before publicprofile() reads it, and this listener
                    // is its only writer.
                    direct_link = "true";
                    send.setEnabled(true);
                    send.setImageResource(R.drawable.sendnew);
                    publicprofile();
                } else {
                    switch_profile.setBackgroundResource(R.drawable.off);
                    switch1.setText("Off");
                    IsHideSocialMedia = "true";
                    direct_link = "false";
                    send.setEnabled(false);
                    send.setImageResource(R.drawable.sendisable);
                    publicprofile();
                }
            }
        });
        // Camera permission is requested at start-up under code 1003, apart from the Dexter check
        // that the camera icon runs.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_PHONE_STATE);
        }
        // Storage read and write go through askPermissions only on API 23 and later, where runtime
        // permission requests exist.
        if (shouldAskPermissions()) {
            askPermissions();
        }
        // noBackground is reset on the MyUtils singleton before the first request; uploadImage
        // resets it the same way.
        MyUtils.getInstance().noBackground = false;
        // The adapter must exist before getProfileDetails runs, because requestResponsereset ends
        // with mAdapter.notifyDataSetChanged().
        populateRecyclerView();
        getProfileDetails();
    }

    protected boolean shouldAskPermissions() {
        // Lollipop MR1 is API 22, so this is true for API 23 and above and false for API 22 and
        // below.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    protected void askPermissions() {
        String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        int requestCode = 200;
        // Activity.requestPermissions exists only from API 23, which is why the caller checks
        // shouldAskPermissions first. 200 is the request code for this batch.
        requestPermissions(permissions, requestCode);
    }

    private void showImagePickerOptions() {
        // Both picker choices open ImagePickerActivity for a result under REQUEST_IMAGE. They
        // differ only in the option extra and the size-cap extras.
        ImagePickerActivity.showImagePickerOptions(DashboardActivity.this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });
    }

    private void launchCameraIntent() {
        Intent intent = new Intent(DashboardActivity.this, ImagePickerActivity.class);
        // Option 0 selects the camera path in ImagePickerActivity; the gallery launch passes 1.
        intent.putExtra("image_picker_option", 0);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", false);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        // Asks for a bitmap cap of 1000 by 1000 pixels; the gallery launch passes no cap extras.
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void launchGalleryIntent() {
        Intent intent = new Intent(DashboardActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", false); // Lock/Unlock aspect ratio
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results under REQUEST_IMAGE with RESULT_OK are handled. A cancelled pick, or
        // the settings screen returning under 101, changes nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // The picker returns the processed image's URI in the "path" extra.
            Uri uri = data.getParcelableExtra("path");
            try {
                // The returned bitmap is unused. If the URI cannot be opened this throws, and the
                // catch skips both the preview and the upload and tells the user.
                MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                user.setImageURI(uri);
                // The file is built from the URI's path component, which names a file on disk only
                // for a file: URI.
                fileCrop = new File(uri.getPath());
                if (fileCrop != null) {
                    // The preview is set before the upload, so the new photo shows even if the
                    // upload later fails. A successful upload reloads the profile.
                    uploadImage();
                } else {
                    Toast.makeText(DashboardActivity.this, "Image Crop issue, try again!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(DashboardActivity.this, "Image Crop issue, try again!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showSettingsDialog() {
        // Shown when Dexter reports a permanent denial, since the system prompt will not appear
        // again. The positive button opens this app's settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The result under 101 is not acted on, because onActivityResult handles only
        // REQUEST_IMAGE.
        startActivityForResult(intent, 101);
    }

    public void uploadImage() {
        // Shows a progress dialog and then posts fileCrop, which onActivityResult must already
        // have set. requestResponseProfile handles the reply.
        MyUtils.getInstance().noBackground = false;
        MyUtils.getInstance().showProgressDialog1(this, "Uploading Profile Image");
        OkHttpRequestResponse.getInstance().customerProfileUpload(DashboardActivity.this, fileCrop, requestResponseProfile);
    }

    public void getProfileDetails() {
        // When offline, the retry popup appears instead. Its Try Again button calls this method
        // again, so the cycle repeats until a connection is found or the popup is closed.
        if (MyUtils.getInstance().IsInternetConnected(DashboardActivity.this)) {
            try {
                MyUtils.getInstance().showProgressDialog1(this, "Getting your profile Details in progress...");
                // requestResponsereset receives the reply and rebuilds the header and the grid
                // from it.
                OkHttpRequestResponse.getInstance().getMyProfileDetails(this, requestResponsereset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showpopup(DashboardActivity.this);
        }
    }

    /**
     * Takes a View so it fits a click-handler signature. The view is ignored, and the work is done
     * in sendButton.
     */
    public void publicprofile(View v) {
        sendButton();
    }

    private void sendButton() {
        boolean check = false;
        JSONArray array;
        for (int i = 0; i < LoginData.getInstance().profileDetailsData.size(); i++) {
            if (LoginData.getInstance().profileDetailsData.get(i).isSelected()) {
                check = false;
                break;
            } else {
                check = true;
                continue;
            }
        }
        if (MyUtils.getInstance().IsInternetConnected(DashboardActivity.this)) {
            try {
                JSONObject object = new JSONObject();
                array = new JSONArray();
                // Only items with a non-empty username go into ProfileUrls, which leaves out the
                // ADD MORE placeholder. The list is sent whole, not just the changed items.
                for (int i = 0; i < LoginData.getInstance().profileDetailsData.size(); i++) {
                    if ((LoginData.getInstance().profileDetailsData.get(i).getUserName() != null) &&
                            !(LoginData.getInstance().profileDetailsData.get(i).getUserName().equals(""))) {
                        JSONObject object1 = new JSONObject();
                        object1.put("ID", LoginData.getInstance().profileDetailsData.get(i).getID());
                        object1.put("SocialMediaTypeId", LoginData.getInstance().profileDetailsData.get(i).getSocialMediaTypeId());
                        // SortOrder is the grid position plus one, so the order after dragging is
                        // the order that gets saved. With [A, B, ADD MORE], A goes as 1 and B as
                        // 2; an item with an empty name between them would still use up a number.
                        object1.put("SortOrder", (i + 1));
                        // The selected flag goes out as IsHideSocialMedia, the same field
                        // requestResponsereset reads when it builds each item.
                        object1.put("IsHideSocialMedia", LoginData.getInstance().profileDetailsData.get(i).isSelected());
                        array.put(object1);
                    }
                }
                object.put("ProfileUrls", array);
                MyUtils.getInstance().dismissDialog();
                MyUtils.getInstance().showProgressDialog1(this, "Sending links to your profile...");
                // requestResponseupdate handles the reply; on success it resets the send icon and
                // the checkbox and then reloads.
                OkHttpRequestResponse.getInstance().publicprofile(DashboardActivity.this, object, requestResponseupdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Unlike getProfileDetails, an offline send only shows a toast and offers no retry.
            Toast.makeText(DashboardActivity.this, "Unable to connect with T-A-G  server", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reply to the photo upload. On success it shows the server's message, clears the MyUtils flag
     * and reloads the profile, so the header picks up the new image URL.
     */
    RequestResponse requestResponseProfile = new RequestResponse() {
        @Override
        public void myResponse(JSONObject responses) {
            try {
                // Any other statuscode does nothing visible. A reply without the key throws a
                // JSONException, which is only logged.
                if (responses.getString("statuscode").equals("1")) {
                    Toast.makeText(DashboardActivity.this, responses.getString("message"), Toast.LENGTH_SHORT).show();
                    MyUtils.getInstance().sendButtonEnableDiasable = false;
                    getProfileDetails();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray responses) {

        }
    };
    /**
     * Reply to getProfileDetails. It copies the profile fields into ProfileData, rebuilds the grid
     * list in place, and sets the header, the select-all box and the switch from the data.
     */
    RequestResponse requestResponsereset = new RequestResponse() {
        @Override
        public void myResponse(JSONObject responses) {
            try {
                if (responses.getString("statuscode").equals("1")) {
                    JSONObject jsonObject = responses.getJSONObject("data");
                    // The list is cleared before parsing, so a reload replaces the items rather
                    // than appending to them. A missing key later throws a JSONException, which
                    // leaves the list holding only the items parsed before it, with the adapter
                    // not notified.
                    LoginData.getInstance().profileDetailsData.clear();
                    ProfileData.getInstance().setCustomerId(jsonObject.getInt("CustomerId"));
                    ProfileData.getInstance().setName(jsonObject.getString("Name"));
                    ProfileData.getInstance().setEmail(jsonObject.getString("Email"));
                    ProfileData.getInstance().setProfileImageUrl(jsonObject.getString("ProfileImageUrl"));
                    ProfileData.getInstance().setBio(jsonObject.getString("MyBio"));
                    ProfileData.getInstance().setIsactive(jsonObject.getBoolean("IsActive"));
                    ProfileData.getInstance().setPublicprofile(jsonObject.getBoolean("IsPublicProfile"));
                    ProfileData.getInstance().setUniqueusername(jsonObject.getString("UserName"));
                    // A JSON null arrives as the text "null", which falls back to the bundled
                    // placeholder picture.
                    if (ProfileData.getInstance().getProfileImageUrl().equals("null")) {
                        user.setImageResource(R.drawable.profilepic);
                    } else {
                        MyUtils.getInstance().addImage1WithURLMainScreen_business(DashboardActivity.this, user, jsonObject.getString("ProfileImageUrl"));
                    }
                    if (!ProfileData.getInstance().getBio().equals("null")) {
                        bio.setText(ProfileData.getInstance().getBio());
                    } else {
                        bio.setText("");
                    }
                    if (!ProfileData.getInstance().getName().equals("null")) {
                        name.setText(ProfileData.getInstance().getName());
                    } else {
                        name.setText("");
                    }
                    JSONArray jsonArray1 = jsonObject.getJSONArray("ProfileUrls");
                    // The raw array is kept on LoginData because onSave later reads each entry's
                    // ContactCardDetail from it.
                    LoginData.getInstance().setProfileurls(jsonArray1);
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        // socialUrl maps each type id, as text, to its icon URL; a repeated type
                        // id overwrites the earlier URL.
                        LoginData.getInstance().socialUrl.put(jsonObject1.getString("SocialMediaTypeId"), jsonObject1.getString("SocialMediaImageUrl"));
                        // IsHideSocialMedia fills both the first and the eighth constructor
                        // arguments. Items keep the server's order, which is the order that grid
                        // positions and SortOrder follow.
                        LoginData.getInstance().profileDetailsData.add(
                                new ProfileDetailsData(
                                        jsonObject1.getBoolean("IsHideSocialMedia"),
                                        jsonObject1.getInt("ID"),
                                        jsonObject1.getInt("SortOrder"),
                                        jsonObject1.getInt("SocialMediaTypeId"),
                                        jsonObject1.getString("SocialMediaType"),
                                        jsonObject1.getString("UserName"),
                                        jsonObject1.getString("SocialMediaImageUrl"),
                                        jsonObject1.getBoolean("IsHideSocialMedia"),
                                        jsonObject1.getString("MediaBaseUrl")
                                ));
                    }
                    /* "Add More" button */
                    LoginData.getInstance().profileDetailsData.add(
                            new ProfileDetailsData(
                                    false,
                                    0,
                                    0,
                                    0,
                                    "ADD MORE",
                                    "",
                                    "",
                                    false,
                                    ""
                            )
                    );
                    // The placeholder is appended after every successful parse, so a size of 1
                    // means the server returned no links, and the box is hidden.
                    if (LoginData.getInstance().profileDetailsData.size() == 1) {
                        select_all.setVisibility(View.GONE);
                    } else {
                        select_all.setVisibility(View.VISIBLE);
                    }
                    boolean checkAllBoxUnCheck = false;
                    // The loop stops before the placeholder and ends true only if every real item
                    // is unselected. With [A unselected, B selected, ADD MORE], i=0 sets true,
                    // then i=1 sets false and breaks. With no real items the loop never runs, and
                    // the box stays unchecked.
                    for (int i = 0; i < LoginData.getInstance().profileDetailsData.size() - 1; i++) {
                        if (LoginData.getInstance().profileDetailsData.get(i).isSelected()) {
                            checkAllBoxUnCheck = false;
                            break;
                        } else {
                            checkAllBoxUnCheck = true;
                        }
                    }
                    select_all.setChecked(checkAllBoxUnCheck);
                    // setChecked does not fire the OnClickListener, so restoring the switch here
                    // does not post publicprofile() again.
                    if (ProfileData.getInstance().isPublicprofile()) {
                        switch_profile.setChecked(true);
                        switch_profile.setBackgroundResource(R.drawable.on);
                        switch1.setText("On");
                    } else {
                        switch_profile.setChecked(false);
                        switch_profile.setBackgroundResource(R.drawable.off);
                        switch1.setText("Off");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray responses) {
        }
    };
    /**
     * Reply to the hide-flag send. On success it disables the send icon, unchecks the box, clears
     * the MyUtils flag and reloads the profile.
     */
    RequestResponse requestResponseupdate = new RequestResponse() {
        @Override
        public void myResponse(JSONObject responses) {
            try {
                if (responses.getString("statuscode").equals("1")) {
                    Toast.makeText(DashboardActivity.this, "Your profile is ready to Tap", Toast.LENGTH_LONG).show();
                    send.setEnabled(false);
                    send.setImageResource(R.drawable.sendisable);
                    // setChecked fires no OnClickListener, so the item flags are left as the
                    // reload sets them.
                    select_all.setChecked(false);
                    MyUtils.getInstance().sendButtonEnableDiasable = false;
                    getProfileDetails();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray responses) {
        }
    };
    /**
     * Passed to the grid adapter; when it is called, the grid is redrawn from the list.
     */
    ClickListnerImage ClickListnerImage = new ClickListnerImage() {
        @Override
        public void clickImage() {
            mAdapter.notifyDataSetChanged();

        }
    };

    private void populateRecyclerView() {
        // Along with the list, the adapter receives the switch, the select-all box and the send
        // icon, plus this activity twice. The list handed over is the profileDetailsData field
        // that requestResponsereset clears and refills in place.
        mAdapter = new RecyclerViewAdapter(switch_profile, addMoreInterface, select_all, DashboardActivity.this,
                LoginData.getInstance().profileDetailsData,
                DashboardActivity.this,
                ClickListnerImage,
                send);
        // Three columns, the same as the catalog dialog's grid.
        GridLayoutManager layoutManager = new GridLayoutManager(DashboardActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // SimpleItemTouchHelperCallback drives drag handling for mAdapter. The helper is kept in
        // mItemTouchHelper so that onStartDrag can start a drag by hand.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Handed to the adapter as its second argument; when it is called, it opens the catalog
     * dialog.
     */
    ClickListnerImage addMoreInterface = new ClickListnerImage() {
        @Override
        public void clickImage() {
            showsocialmedialist();
        }
    };

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Relies on mItemTouchHelper having been attached in populateRecyclerView during onCreate.
        mItemTouchHelper.startDrag(holder);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showsocialmedialist() {
        // Builds a bottom-anchored dialog with the slide style, full width and wrapped height.
        // ShowsocialmediaPopup and contactcard repeat the same setup.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.DialogSlideAnim));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // requestWindowFeature must run before the dialog gets its content, which is why it comes
        // before show() and setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        // The copied attributes are applied after show(), which widens the window to the screen
        // width.
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.alertd_socialmedia_list);
        dialog.setTitle("Comment");
        // With cancelling turned off, only the close icon or a tap on a catalog entry dismisses
        // this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = dialog.findViewById(R.id.close);
        RecyclerView alertRecyclerView = dialog.findViewById(R.id.alert_recyclerView);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            socialitems = new ArrayList<>();
            // Each catalog entry is matched against the user's list by type id, compared as text.
            // With catalog ids "3" and "5" and a list holding type 3, the entries become (true,
            // ...) for 3 and (false, ...) for 5.
            JSONArray jsonArray = LoginData.getInstance().getSocialmediatypes();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String socialMediaTypeId = object.getString("SocialMediaTypeId");
                boolean check = false;
                for (int j = 0; j < LoginData.getInstance().profileDetailsData.size(); j++) {
                    if (socialMediaTypeId.equals(String.valueOf(LoginData.getInstance().profileDetailsData.get(j).getSocialMediaTypeId()))) {
                        check = true;
                        break;
                    } else {
                        check = false;
                        continue;
                    }
                }
                // Every catalog entry is added whatever the match; the flag only marks it as
                // already taken.
                socialitems.add(new AlertDialogSocialData(check, object.getString("SocialMediaImageUrl"), object.getString("SocialMediaType"), object.getString("SocialMediaTypeId"), object.getString("MediaBaseUrl"), 0));
            }
            // This is reached only with an empty catalog, and the dialog has already been shown
            // when it returns.
            if (socialitems.size() == 0) {
                Toast.makeText(DashboardActivity.this, "All Social media selected", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            // A malformed catalog entry stops the scan there, and the dialog then lists only the
            // entries read before it.
            e.printStackTrace();
        }
        alertDialogAdapter = new AlertDialogAdapter(socialitems, this);
        alertRecyclerView.setHasFixedSize(true);
        alertRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        alertRecyclerView.setAdapter(alertDialogAdapter);
        alertRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, alertRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Taps on types the user already has are ignored. CONTACTS goes to the
                        // contact form and every other type to the entry popup; the new dialog
                        // opens before this one closes.
                        if (!socialitems.get(position).isAlreadySelected()) {
                            if (socialitems.get(position).getSocialmediatype().equals("CONTACTS")) {
                                contactcard(position);
                                dialog.dismiss();
                            } else {
                                ShowsocialmediaPopup(position);
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );
    }

    /**
     * Entry popup for one catalog type. It shows the type's icon, a title and instructions, and on
     * done it adds the typed value as a new link through onSave.
     */
    private void ShowsocialmediaPopup(final int position) {
        final Dialog dialog = new Dialog(new androidx.appcompat.view.ContextThemeWrapper(this, R.style.DialogSlideAnim));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.socialmedia_dialog);
        dialog.setTitle("Comment");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text = dialog.findViewById(R.id.text);
        TextView text_one = dialog.findViewById(R.id.text_one);
        TextView text_two = dialog.findViewById(R.id.text_two);
        TextView text_three = dialog.findViewById(R.id.text_three);
        EditText edittext_social = dialog.findViewById(R.id.edit);
        ImageView image = dialog.findViewById(R.id.image);
        Button edit_button = dialog.findViewById(R.id.button_done);
        MyUtils.getInstance().addImage1WithURLMainScreen_business(DashboardActivity.this, image, socialitems.get(position).getSocialmediaimage());
        // Each type string is compared exactly, case included. The strings are distinct, so at
        // most one branch runs; it sets the hint to the type name and the title to "ADD " followed
        // by it. A type with no branch keeps the layout's default texts.
        if (socialitems.get(position).getSocialmediatype().equals("INSTAGRAM")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open your Instagram app and go to your profile, your Instagram username will be at the top left of your screen. Copy only your username and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("WHATSAPP")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Insert your phone number with country code. (For example +60xxx for Malaysia).");
        }
        if (socialitems.get(position).getSocialmediatype().equals("TIKTOK")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open your Tiktok app and click \"me\" tab at the bottom right. Your username is below your profile picture, copy your username only without the @ sign and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("LINKEDIN")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Go to LinkedIn profile, scroll down to contact section and find your LinkedIn profile link. Copy your profile link and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("FACEBOOK")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open your Facebook profile settings and you can find your Facebook profile link at the bottom. Copy your profile link and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("YOUTUBE")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Go to your youtube channel or any specific video, tap the three dots on the top right corner and then tap share. Select copy link option and paste the URL here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("TWITTER")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open your Twitter app and tap on your profile picture at the top left corner, your twitter username will be in grey with an @ sign. Copy your username without the @ sign and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("MESSENGER")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open your Facebook profile settings and you can find your Facebook profile link at the bottom. Copy only your username without the FB URL and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("WECHAT")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Copy and paste the Wechat Number here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("PAYPAL")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Go to paypal.me and tap \u201cCreate your paypal.me.link\". Copy and paste the URL here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("VENMO")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open Your Venmo app. Copy and paste the Venmo Username here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("CASHAPP")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open Your Cashapp. Copy and paste the Cash App Username here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("SPOTIFY")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Select your playlist/track/album and tap the three dots in the top right corner and tap share. Copy and paste the URL here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("APPLE MUSIC")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Select your playlist/track/album and tap the three dots in the top right corner and tap share. Copy and paste the URL here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("SOUND CLOUD")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open your Soundcloud app. Copy and paste the Soundcloud Username here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("WEB LINK")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Copy and paste any URL you wish to share.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("TELEGRAM")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open your Telegram app and click on your profile picture, your username is below your phone number. Copy only your username without the @ sign or your channel/group permanent link and past it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("WEBSITE")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Insert your website URL here. (Will appear in your contact card).");
        }
        if (socialitems.get(position).getSocialmediatype().equals("EMAIL")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Insert your email address here. (Will appear in your contact card).");
        }
        if (socialitems.get(position).getSocialmediatype().equals("PHONE NO")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Insert your phone number with country code, for example +60xxx for Malaysia. (Will appear in your contact card).");
        }
        if (socialitems.get(position).getSocialmediatype().equals("VIBER")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open Your Viber App. Copy and paste the viber Number here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("TRIPADVISOR")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Go to your business page on tripsadvisor and under review section, click on to write review. Then copy entire URL and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("KAOKAOTALK")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open Your Kaokaotalk app. Copy and paste the KaoKaoTalk Number here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("GOOGLE MAP")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open google map to the location you wish to share and click the share button. Then select copy to clipboard and paste only the URL here starting with \"https://\".");
        }
        // The catalog click handler sends CONTACTS to contactcard, so this branch is not reached
        // from showsocialmedialist.
        if (socialitems.get(position).getSocialmediatype().equals("CONTACTS")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Insert your contact details that will be transfer as a Contact Card to another person phone.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("TWITCH")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open the Twitch TV app and go to your account. Copy only your username and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("LINE")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open your Line app and go to setting, click on edit profile page and find your user ID below. Copy only your username and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("GOOGLE REVIEW")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open google place ID in browser, enter your business name and copy the place ID generated. Then paste only your business place ID here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("PINTEREST")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Go to your pinterest profile and click on your profile picture, your username is below your name. Copy only your username without an @ sign and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("VIMEO")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Login into your Vimeo account from web browser and select edit profile. Scroll down to the below and you can find your Vimeo URL. Copy and paste your ID here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("YELP")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Go to your business page on Yelp and on the upper right side, click on write review. Copy entire URL and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("DISCORD")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open your discord, from your server page and click invite. Then copy the server link and paste it here. ");
        }
        if (socialitems.get(position).getSocialmediatype().equals("SNAPCHAT")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Open snapchat app, tap on your profile picture at the left top corner, your username is below your snapchat name. Copy only your username and paste it here.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("DIGITAL MENU")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Insert the link / URL to your Digital Menu.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("CUSTOM LINK")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Copy and paste any URL you wish to share.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("CUSTOM LINK 2")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Copy and paste any URL you wish to share.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("CUSTOM LINK 3")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Copy and paste any URL you wish to share.");
        }
        if (socialitems.get(position).getSocialmediatype().equals("GRAB PAY")) {
            edittext_social.setHint(socialitems.get(position).getSocialmediatype());
            text.setText("ADD" + " " + socialitems.get(position).getSocialmediatype());
            text_one.setText("Go to your Grab app, click on payment and then select \"receive\". Then click on \"request money via link\", copy and paste the URL here.");
        }
        // The cancel icon closes the popup without saving.
        ImageView cancel = dialog.findViewById(R.id.innercancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace is trimmed first, so a value made only of spaces counts as empty and
                // gets the toast.
                social_username = edittext_social.getText().toString().trim();
                if (!social_username.equals("")) {
                    // The catalog's type id arrives as text and must be numeric; otherwise
                    // parseInt throws.
                    int socialid = Integer.parseInt(socialitems.get(position).getSocialmediatypeid());
                    // The new item is appended after the placeholder. onSave numbers by position,
                    // so with two links plus the placeholder, the new item at index 3 is sent with
                    // SortOrder 4. The 1 passed here is not what is sent. Once onSave has sent it,
                    // it is taken out again, so a second tap sends it once, not twice; the reload
                    // after a successful save lists it.
                    ProfileDetailsData added = new ProfileDetailsData(false,
                            socialitems.get(position).getID(), 1, socialid,
                            socialitems.get(position).getSocialmediatype(),
                            social_username,
                            socialitems.get(position).getSocialmediaimage(),
                            false,
                            socialitems.get(position).getSocialBaseURL());
                    LoginData.getInstance().profileDetailsData.add(added);
                    onSave(false);
                    LoginData.getInstance().profileDetailsData.remove(added);
                } else {
                    Toast.makeText(DashboardActivity.this, "Enter username", Toast.LENGTH_SHORT).show();
                }

                // The popup stays open in both branches. After a successful save it is dismissed
                // and the activity is restarted.
                epicDialog = dialog;
                dialog.show();
            }
        });
    }

    /**
     * Posts the name, the bio and every named link. isContactSave marks that the list holds a new
     * contact item, whose username is the marker "contact"; that item is filled from the contact_
     * fields instead of from its own values.
     */
    public void onSave(final boolean isContactSave) {
        JSONObject contactCardDetail = new JSONObject();
        if (MyUtils.getInstance().IsInternetConnected(DashboardActivity.this)) {
            try {
                // The stored ContactCardDetail of the last CONTACTS entry in the raw ProfileUrls
                // is reused for existing contact items. If none is found it stays an empty object,
                // and an entry that lacks the key throws and ends the lookup with what was found
                // so far.
                for (int i = 0; i < LoginData.getInstance().getProfileurls().length(); i++) {
                    final JSONObject jsonObject1Data = LoginData.getInstance().getProfileurls().getJSONObject(i);
                    if (jsonObject1Data.getString("SocialMediaType").equals("CONTACTS")) {
                        contactCardDetail = jsonObject1Data.getJSONObject("ContactCardDetail");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                // Name and MyBio are read from the header's on-screen text, not from ProfileData.
                object.put("Name", name.getText().toString().trim());
                object.put("MyBio", bio.getText().toString().trim());
                // Items with an empty username are skipped, which drops the ADD MORE placeholder.
                // Positions still count it, so SortOrder follows the grid order.
                for (int i = 0; i < LoginData.getInstance().profileDetailsData.size(); i++) {
                    if ((LoginData.getInstance().profileDetailsData.get(i).getUserName() != null) &&
                            !(LoginData.getInstance().profileDetailsData.get(i).getUserName().equals(""))) {
                        JSONObject object1 = new JSONObject();
                        // For a contact save, the item named "contact" is the one just added. It
                        // is sent with the typed name as UserName and a ContactCardDetail built
                        // from the form; for example, [A, ADD MORE, new card] sends A as 1 and the
                        // card as 3.
                        if (isContactSave && LoginData.getInstance().profileDetailsData.get(i).getUserName().equals("contact")) {
                            object1.put("ID", LoginData.getInstance().profileDetailsData.get(i).getID());
                            object1.put("SocialMediaTypeId", LoginData.getInstance().profileDetailsData.get(i).getSocialMediaTypeId());
                            object1.put("SortOrder", (i + 1));
                            object1.put("UserName", contact_name);
                            JSONObject formContactCardDetail = new JSONObject();
                            formContactCardDetail.put("Name", contact_name);
                            formContactCardDetail.put("Email", contact_email);
                            formContactCardDetail.put("Address", contact_address);
                            formContactCardDetail.put("Website", contact_website);
                            formContactCardDetail.put("PhoneNo", contact_no);
                            object1.put("ContactCardDetail", formContactCardDetail);
                        } else {
                            object1.put("ID", LoginData.getInstance().profileDetailsData.get(i).getID());
                            object1.put("SocialMediaTypeId", LoginData.getInstance().profileDetailsData.get(i).getSocialMediaTypeId());
                            object1.put("SortOrder", (i + 1));
                            object1.put("UserName", LoginData.getInstance().profileDetailsData.get(i).getUserName());
                            if (!(isContactSave && LoginData.getInstance().profileDetailsData.get(i).getUserName().equals("contact"))) {
                                // Existing CONTACTS items keep the card found in the lookup above,
                                // so re-saving the list does not lose their details.
                                if (LoginData.getInstance().profileDetailsData.get(i).getSocialMediaType().equals("CONTACTS")) {
                                    object1.put("ContactCardDetail", contactCardDetail);
                                }
                            }
                        }
                        array.put(object1);
                    }
                }
                object.put("ProfileUrls", array);
                // requestResponseupdateprofile handles the reply.
                MyUtils.getInstance().showProgressDialog1(DashboardActivity.this, "Updating Profile Status in Progress...");
                OkHttpRequestResponse.getInstance().addProfile(DashboardActivity.this, object, requestResponseupdateprofile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(DashboardActivity.this, "Unable to connect with T-A-G  server", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reply to onSave. On success it dismisses the popup or form stored in epicDialog and starts
     * this activity afresh.
     */
    RequestResponse requestResponseupdateprofile = new RequestResponse() {
        @Override
        public void myResponse(JSONObject responses) {
            try {
                if (responses.getString("statuscode").equals("1")) {
                    Toast.makeText(DashboardActivity.this, "New profile link added", Toast.LENGTH_LONG).show();
                    epicDialog.dismiss();
                    Intent intent = new Intent(DashboardActivity.this, DashboardActivity.class);
                    // NEW_TASK with CLEAR_TASK ends the current task before the new instance
                    // starts. The fresh onCreate then reloads the profile, and there is no old
                    // screen to go back to.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray responses) {
        }
    };

    /**
     * Posts only the public status. The reply goes to requestResponse, which shows the server's
     * message and does not reload.
     */
    public void publicprofile() {
        if (MyUtils.getInstance().IsInternetConnected(DashboardActivity.this)) {
            try {
                JSONObject object = new JSONObject();
                // The value is put as text, "true" or "false", not as a JSON boolean.
                object.put("IsPublicProfile", direct_link);
                MyUtils.getInstance().showProgressDialog1(DashboardActivity.this, "Making Profile Public in progress");
                OkHttpRequestResponse.getInstance().directlink(DashboardActivity.this, object, requestResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(DashboardActivity.this, "Unable to connect with T-A-G server", Toast.LENGTH_LONG).show();
        }
    }

    RequestResponse requestResponse = new RequestResponse() {
        @Override
        public void myResponse(JSONObject responses) {
            try {
                if (responses.getString("statuscode").equals("1")) {
                    Toast.makeText(getApplicationContext(), responses.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void myJsonArray(JSONArray responses) {
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event in this activity's window, of any action, first hides the soft
        // keyboard if some view has focus and then dispatches as usual; the event is never
        // consumed here.
        if (getCurrentFocus() != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Contact card form. On save it appends a CONTACTS item whose username is "contact" and calls
     * onSave(true). The form stays open until a successful save dismisses it and restarts the screen.
     */
    public void contactcard(final int position) {
        final Dialog dialog = new Dialog(new androidx.appcompat.view.ContextThemeWrapper(this, R.style.DialogSlideAnim));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.contact_card);
        dialog.setTitle("Comment");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText name = dialog.findViewById(R.id.contact_name);
        EditText email = dialog.findViewById(R.id.contact_email);
        EditText address = dialog.findViewById(R.id.contact_address);
        EditText website = dialog.findViewById(R.id.contact_web);
        EditText mobileno = dialog.findViewById(R.id.contact_no);
        ImageView cancel = dialog.findViewById(R.id.cancel);
        Button save = dialog.findViewById(R.id.save);
        // Prefills the form from the user's links: type id 13 fills the email field, 14 the phone
        // field and 15 the website field. If a type appears twice, the later one wins.
        for (int i = 0; i < LoginData.getInstance().profileDetailsData.size(); i++) {
            if (LoginData.getInstance().profileDetailsData.get(i).getSocialMediaTypeId() == 13) {
                email.setText(LoginData.getInstance().profileDetailsData.get(i).getUserName().trim());
            }
            if (LoginData.getInstance().profileDetailsData.get(i).getSocialMediaTypeId() == 14) {
                mobileno.setText(LoginData.getInstance().profileDetailsData.get(i).getUserName().trim());
            }
            if (LoginData.getInstance().profileDetailsData.get(i).getSocialMediaTypeId() == 15) {
                website.setText(LoginData.getInstance().profileDetailsData.get(i).getUserName().trim());
            }
        }
        // Taken as stored in ProfileData; a missing name, stored as the text "null", leaves it empty.
        if (!ProfileData.getInstance().getName().equals("null")) {
            name.setText(ProfileData.getInstance().getName());
        }
        // No field is required; empty fields are sent as empty strings in the card.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_name = name.getText().toString().trim();
                contact_address = address.getText().toString().trim();
                contact_email = email.getText().toString().trim();
                contact_no = mobileno.getText().toString().trim();
                contact_website = website.getText().toString().trim();
                // The type id must be numeric here too, as in the link popup.
                int socialid = Integer.parseInt(socialitems.get(position).getSocialmediatypeid());
                // The username "contact" is the marker onSave(true) looks for when it swaps in the
                // form's values.
                ProfileDetailsData added = new ProfileDetailsData(false, socialitems.get(position).getID(), 1, socialid, socialitems.get(position).getSocialmediatype(), "contact", socialitems.get(position).getSocialmediaimage(), false, socialitems.get(position).getSocialBaseURL());
                LoginData.getInstance().profileDetailsData.add(added);
                onSave(true);
                // Taken out once sent, as in the link popup, so a second save sends one card.
                LoginData.getInstance().profileDetailsData.remove(added);
                epicDialog = dialog;
            }
        });
        // Closes the form without saving, and nothing has been added to the list.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offline alert for getProfileDetails, styled with MyDialogTheme.
     */
    public void showpopup(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle("Alert");
        builder.setMessage("Please Check your Internet connection");
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // getProfileDetails runs before the dismiss, so if the device is still offline a
                // new popup opens as this one closes.
                getProfileDetails();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog1 = builder.create();
        alertDialog1.setCancelable(false);
        // A touch outside closes the alert without retrying.
        alertDialog1.setCanceledOnTouchOutside(true);
        alertDialog1.show();
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }
}
