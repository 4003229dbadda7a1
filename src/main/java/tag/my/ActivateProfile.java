/*
 * Links a scanned NFC tag to the signed-in user's profile and shows the profile's name, bio and
 * image while it waits for a scan. onResume turns on foreground dispatch so that tags reach
 * onNewIntent, and onPause turns it off. A scan stores the tag and its hex ID, asks the server
 * through validatenfc whether that ID is valid, and builds a URI message that ends in the user's
 * unique username. When the server answers with status "1", the response callback writes that
 * message to the stored tag. After a successful write, assigntag sends the ID to the server, and
 * both failure and success paths return to DashboardActivity.
 */
package tag.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tag.my.Constant.Constant;
import tag.my.Data.ProfileData;
import tag.my.NavigationDrawer.NavigationDrawerFragment;
import tag.my.NfcSignature.NfcNtag;
import tag.my.NfcSignature.NfcNtagVersion;
import tag.my.interfaceClass.RequestResponse;
import tag.my.requestResponse.MyUtils;
import tag.my.requestResponse.OkHttpRequestResponse;

public class ActivateProfile extends AppCompatActivity {


    Dialog dialog;

    NfcAdapter adapter;
    PendingIntent pendingIntent;
    final int PERMISSIONS_MULTIPLE_REQUEST = 1001;
    /**
     * Tech lists passed with the intent filter to enableForegroundDispatch; all eight technology
     * class names sit in a single inner array.
     */
    private final String[][] techList = new String[][]
            {new String[]
                    {
                            NfcA.class.getName(),
                            NfcB.class.getName(),
                            NfcF.class.getName(),
                            NfcV.class.getName(),
                            IsoDep.class.getName(),
                            MifareClassic.class.getName(),
                            MifareUltralight.class.getName(),
                            Ndef.class.getName()
                    }
            };
    Intent MyIntent = null;


    String NFC_TagVersion = "", NFC_TAGID = "", NFC_URL = "";
    /**
     * Tag from the latest scan, set in onNewIntent and read by the validation callback when it
     * writes the message.
     */
    Tag detectedTag;
    /**
     * URI message built in onNewIntent from Constant.Write_URL plus the unique username; the
     * validation callback hands it to writeTag.
     */
    NdefMessage message;
    /**
     * Single-slot record array; slot 0 is overwritten with a new URI record on each scan before
     * being wrapped in message.
     */
    NdefRecord[] records = new NdefRecord[1];
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    LinearLayout layout1, layout2;
    Button cancel;
    ImageView imageView;
    TextView bio, name;
    ImageView user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_profile);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        layout1 = findViewById(R.id.button_layout);
        layout2 = findViewById(R.id.parent);
        cancel = findViewById(R.id.cancel);
        imageView = findViewById(R.id.image);
        Glide.with(this).load(R.drawable.nfc_scan).into(imageView);


        // The cast result is used without a null check, so the layout must contain a
        // NavigationDrawerFragment with this id.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);


        bio = findViewById(R.id.description);
        name = findViewById(R.id.name_txt);
        user = findViewById(R.id.user);
        MyUtils.getInstance().addImage1WithURLMainScreen_business(this, user, ProfileData.getInstance().getProfileImageUrl());


        // startActivity is called without finish(), so this activity stays on the back stack
        // beneath the dashboard.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivateProfile.this, DashboardActivity.class);
                startActivity(intent);

            }
        });


        // getDefaultAdapter returns null on devices without NFC hardware; deviceHaveNFC reassigns
        // this field later.
        adapter = NfcAdapter.getDefaultAdapter(this);

        // FLAG_ACTIVITY_SINGLE_TOP makes a scan delivered through this PendingIntent reach the
        // running instance via onNewIntent rather than start a new instance.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);


        // A missing value is compared as the literal string "null", not as a null reference; e.g.
        // getName() returning "null" shows the placeholder "Name".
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
        // Opens in the scanning view: the button container is hidden and the parent container is
        // shown.
        nfcdialog();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatch is enabled again on every resume because onPause disables it.
        StartNFC();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disabled under the same condition, adapter present and enabled, that StartNFC requires
        // before enabling it.
        NfcAdapter nfcAdapter = ((NfcManager) getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens DashboardActivity and does not finish
        // this activity.
        startActivity(new Intent(this, DashboardActivity.class));
    }

    /**
     * Takes a View so that it can serve as a click handler; it switches back to the scanning view.
     */
    public void activatecard(View view) {
        nfcdialog();
    }

    public void home(View view) {
        startActivity(new Intent(this, DashboardActivity.class));
    }

    /**
     * Has three outcomes. If NFC is on, deviceHaveNFC refreshes adapter and pendingIntent, and
     * foreground dispatch is enabled for the tag, NDEF and tech actions. If there is no adapter, a
     * toast reports that NFC is unsupported. If the adapter exists but is off, showAlertDialog
     * offers the settings screen. The return at the end of the first branch keeps the later checks
     * from running.
     */
    public void StartNFC() {
        NfcAdapter nfcAdapter = ((NfcManager) getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
        //check if NFC is turned ON
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            //Device has NFC support and NFC has turned ON
            if (deviceHaveNFC()) {

                //Component to set the dispatch system
                //when an NFC tag is discovered, we will stop the system to write our content in it
                if (nfcAdapter != null) {
                    //We create our filter with TAG DISCOVERED action
                    IntentFilter nfcFilter =
                            new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
                    nfcFilter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
                    //We add the NDEF DISCOVERED action
                    nfcFilter.addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
                    //We add the TECH DISCOVERED action
                    nfcFilter.addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
                    // One filter carries all the actions; together with techList it makes the
                    // system deliver matching scans to this activity while it is in the
                    // foreground.
                    IntentFilter[] nfcFilters = new IntentFilter[]{nfcFilter};
                    nfcAdapter.enableForegroundDispatch(this, pendingIntent, nfcFilters, techList);
                } else {
                    dialog.dismiss();
                    if (!nfcAdapter.isEnabled()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                        builder.setTitle("Info");
                        builder.setMessage("Enable NFC");
                        builder.setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    //Jelly Bean
                                    Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                                    startActivity(intent);
                                } else {
                                    //Ice Cream Sandwich and below
                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        });

                        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.show();
                    }
                }
            }
            return;
        }

        // Reached only when the adapter is null or disabled; null means the device has no NFC
        // hardware.
        if (nfcAdapter == null) {
            Toast.makeText(this, "Your device doesn't support NFC", Toast.LENGTH_SHORT).show();
            return;
        }

        // The adapter exists but NFC is switched off.
        showAlertDialog(ActivateProfile.this, "Error", "Enable Your device NFC", false);

    }

    /**
     * Builds and shows a two-button dialog: the positive button shows a reminder toast and opens
     * the wireless settings screen, and the negative button only closes the dialog.
     */
    public void showAlertDialog(Activity activity, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting Positive "Enable NFC" Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Enable NFC", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Activate NFC and press Back to return to the application!", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        // Setting Negative "OK" Button
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Produces uppercase hex with two characters per byte in array order; e.g. {0x04, (byte)0xA1}
     * gives "04A1", and an empty array gives "". bytes must be non-null.
     */
    private String ByteArrayToHexString(byte[] bytes) {
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String s = "";
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF maps a negative byte into 0..255, e.g. (byte)0xA1, which is -95,
            // becomes 161, so the table index is never negative.
            v = bytes[j] & 0xFF;
            // The high nibble comes first: 161>>4 is 10, giving 'A', then 161&0x0f is 1, giving
            // '1'.
            s = s + hexArray[v >> 4 & 0x0f];
            s = s + hexArray[v & 0x0f];
        }
        return s;
    }

    /**
     * Entry point for scans delivered by foreground dispatch. Only ACTION_TAG_DISCOVERED (compared
     * ignoring case) and ACTION_NDEF_DISCOVERED are handled, so TECH_DISCOVERED and other actions
     * leave all state unchanged.
     */
    @Override
    protected void onNewIntent(Intent Mintent) {
        super.onNewIntent(Mintent);
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equalsIgnoreCase(Mintent.getAction()) ||
                NfcAdapter.ACTION_NDEF_DISCOVERED.equals(Mintent.getAction())) {
            // Kept in a field because the server callback, not this method, writes to the tag.
            detectedTag = Mintent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            //convert the tag id bytes from EXTRA_ID into a hex string
            NFC_TAGID = ByteArrayToHexString(Mintent.getByteArrayExtra(NfcAdapter.EXTRA_ID));
            // The validation request is sent before message is rebuilt below, and the callback
            // uses whatever message holds when it runs.
            validatenfc();
            // e.g. with username "abc" the URL is Constant.Write_URL followed directly by "abc".
            NFC_URL = Constant.Write_URL + ProfileData.getInstance().getUniqueusername();
            try {
                // The inner catch only logs encoding errors from createURL; any other exception
                // reaches the outer catch, which also shows a toast.
                try {
                    records[0] = createURL(NFC_URL);
                    message = new NdefMessage(records);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } catch (final Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error in encrypting the User Data: " + e.getMessage(), Toast.LENGTH_LONG).show();

            }
        }

    }

    /**
     * Decodes the payload after its first byte and a length read from that byte; if anything
     * throws, it logs, shows a toast and returns null.
     */
    private String getTextFromNdefRecord(NdefRecord ndefRecord) {
        String tagContent = null;
        try {
            byte[] payload = ndefRecord.getPayload();
            //Bit 7 of the status byte selects the text encoding
            String textencoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTf-8";
            int languageCodelength = payload[0] & 0063;
            tagContent = new String(payload, languageCodelength + 1, payload.length - languageCodelength - 1, textencoding);
        } catch (Exception e) {
            Log.e("createTextRecord", e.getMessage());
            Toast.makeText(this, "Error in Read Ndef text", Toast.LENGTH_SHORT).show();
        }
        return tagContent;
    }

    /**
     * Connects to the tag through NfcNtag, reads its version, converts it with
     * NfcNtagVersion.fromGetVersion and closes; any exception yields an empty string and a toast.
     */
    private String getTagVersion(Intent actionIntent) {
        String version = "";

        try {
            final Tag tag = actionIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            final NfcNtag ntag = NfcNtag.get(tag);
            ntag.connect();
            version = NfcNtagVersion.fromGetVersion(ntag.getVersion()).toString();
            ntag.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error in getting Tag Version", Toast.LENGTH_LONG).show();

        }
        return version;

    }


    /**
     * Returns true only when an adapter exists and is enabled. As a side effect it refreshes the
     * adapter and pendingIntent fields that StartNFC then passes to enableForegroundDispatch.
     */
    private boolean deviceHaveNFC() {
        NfcAdapter mAdapter = ((NfcManager) getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();

        if (mAdapter != null && mAdapter.isEnabled()) {

            try {
                adapter = NfcAdapter.getDefaultAdapter(this);
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;

    }

    /**
     * Builds an NFC Forum URI record: payload byte 0 is the prefix code 0, meaning no
     * abbreviation, followed by the URL in the platform default charset. E.g. "ab" gives the
     * 3-byte payload {0x00,'a','b'}, and the record ID is empty.
     */
    private NdefRecord createURL(String url) throws UnsupportedEncodingException {


        //encode url string into byte
        byte[] payload = url.getBytes();

        //create payload by adding a zero byte to the beginning, then the url.
        byte[] newPayload = new byte[payload.length + 1];

        // Copying from index 1 leaves index 0 at its default zero, which is the prefix code.
        System.arraycopy(payload, 0, newPayload, 1, payload.length);
        NdefRecord newRecord = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0], newPayload);
        return newRecord;
    }

    /**
     * Returns true after writing through Ndef or formatting through NdefFormatable. Returns false
     * when the tag is read-only, is smaller than the message, supports neither technology, or
     * formatting throws IOException. Any other exception shows a toast, opens DashboardActivity
     * and returns false.
     */
    public boolean writeTag(NdefMessage message, Tag tag) {
        //Get the size of our record in bytes.
        int size = message.toByteArray().length;
        try {
            //Get an instance of Ndef for the tag.
            Ndef ndef = Ndef.get(tag);
            //Open a connection.
            if (ndef != null) {
                ndef.connect();
                //Check to see that we can write to the tag
                if (!ndef.isWritable()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error1), Toast.LENGTH_SHORT).show();
                    ndef.close();
                    return false;
                } else {
                    //Check if the tag is not big enough to store our message.
                    if (ndef.getMaxSize() < size) {
                        Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_SHORT).show();
                        ndef.close();
                        return false;
                    } else {
                        //write the record.
                        ndef.writeNdefMessage(message);
                        ndef.close();
                        return true;
                    }
                }
            } else {
                // A tag without NDEF formatting may still offer NdefFormatable, and format writes
                // the message as part of formatting, so no separate write follows.
                NdefFormatable format = NdefFormatable.get(tag);
                //Check to if the tag can be formatted
                if (format != null) {
                    try {
                        format.connect();
                        format.format(message);
                        format.close();
                        return true;
                    } catch (IOException e) {
                        //Cannot format -- Transceive failed
                        format.close();
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Connection Problem, Please try again", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, DashboardActivity.class));
            return false;
        }
    }

    //Response from server used when scan the nfc tag to check for the validation
    RequestResponse requestResponse = new RequestResponse() {
        @Override
        public void myResponse(JSONObject result) {

            try {
                // Status "1" means the ID passed validation: the stored message is written to the
                // stored tag, and only a successful write continues to assigntag. Status "0"
                // reports failure and returns to the dashboard. Any other status does nothing, and
                // a missing key only logs the JSONException.
                if (result.getString("statuscode").equals("1")) {

                    boolean status = writeTag(message, detectedTag);
                    if (status) {
                        assigntag();

                    } else {
                        Intent intent = new Intent(ActivateProfile.this,
                                DashboardActivity.class);
                        startActivity(intent);
                        MyUtils.getInstance().unsuccess(ActivateProfile.this);
                    }
                } else if (result.getString("statuscode").equals("0")) {
                    MyUtils.getInstance().unsuccess(ActivateProfile.this);

                    Intent intent = new Intent(ActivateProfile.this,
                            DashboardActivity.class);
                    startActivity(intent);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray result) {

        }
    };


    /**
     * Sends NFC_TAGID to Constant.CHECK_NFC_VALID under a progress dialog, and requestResponse
     * receives the answer. Without a connection only a toast appears and the tag is not written.
     * NFC_TAGID must be set first, as onNewIntent does.
     */
    public void validatenfc() {
        if (MyUtils.getInstance().IsInternetConnected(ActivateProfile.this)) {
            try {
                MyUtils.getInstance().showProgressDialog1(ActivateProfile.this, "Validating T-A-G Card");
                OkHttpRequestResponse.getInstance().validatingtag(ActivateProfile.this, Constant.CHECK_NFC_VALID, NFC_TAGID, requestResponse);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        } else {
            Toast.makeText(ActivateProfile.this, "Unable to connect with T-A-G server", Toast.LENGTH_LONG).show();
        }
    }


    //Response from server after assigning the tag
    RequestResponse requestResponseassigntag = new RequestResponse() {
        @Override
        public void myResponse(JSONObject result) {

            try {
                // Only status "1" acts, giving success feedback and opening DashboardActivity; any
                // other status leaves this screen as it is.
                if (result.getString("statuscode").equals("1")) {
                    MyUtils.getInstance().success(ActivateProfile.this);
                    Intent intent = new Intent(ActivateProfile.this,
                            DashboardActivity.class);
                    startActivity(intent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray result) {

        }
    };


    /**
     * Called only after a successful write; it sends NFC_TAGID to Constant.ASSIGN_TAGID, and
     * requestResponseassigntag handles the reply. Offline, the tag stays written but only a toast
     * is shown.
     */
    public void assigntag() {
        if (MyUtils.getInstance().IsInternetConnected(ActivateProfile.this)) {
            try {
                MyUtils.getInstance().showProgressDialog1(ActivateProfile.this, "Assigning T-A-G");
                OkHttpRequestResponse.getInstance().assigntag(ActivateProfile.this, Constant.ASSIGN_TAGID, NFC_TAGID, requestResponseassigntag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        } else {
            Toast.makeText(ActivateProfile.this, "Unable to connect with  T-A-G server", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Switches to the scanning view by hiding the button_layout container and showing the parent
     * container; onCreate and activatecard call it.
     */
    public void nfcdialog() {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
    }


}
