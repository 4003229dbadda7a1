/*
 * Bundles app-wide UI and device helpers behind one eagerly created singleton: alert and
 * bottom-sheet dialogs, a shared loading dialog, network checks, a storage permission prompt,
 * copying a picked gallery item into an app picture file, Glide image loading, and posting the
 * user's profile link list. Most methods build their own dialog from the Context or Activity they
 * are given. The loading dialog is kept in the shared dialog field, so showProgressDialog1
 * replaces any earlier one and dismissDialog closes whichever is current. The logout and
 * session-expiry dialogs clear the same keys in the "preftag" preferences and restart MainActivity
 * in a fresh task. onSave checks connectivity, turns LoginData's profile entries into JSON, shows
 * the loading dialog and hands the request and a callback to OkHttpRequestResponse.
 */
package tag.my.requestResponse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tag.my.Adapter.AlertDialogAdapter;
import tag.my.Adapter.SocialMediaAdapter;
import tag.my.Data.AlertDialogSocialData;
import tag.my.Data.LoginData;
import tag.my.Data.SocialMediaData;
import tag.my.MainActivity;
import tag.my.R;
import tag.my.interfaceClass.RequestResponse;

public class MyUtils {
    /**
     * Created when the class loads; together with the private constructor this makes every caller
     * share the same fields, including dialog and myQRcodeData.
     */
    private static final MyUtils ourInstance = new MyUtils();
    private Object Activity;
    private static WeakReference<Activity> currentActivityWeakRef;
    public JSONObject contact ;
    /**
     * Callback passed to OkHttpRequestResponse.addProfile by onSave. It reads only the
     * "statuscode" string and compares it with "1"; if the key is missing, getString throws
     * JSONException, which is caught and printed.
     */
    RequestResponse requestResponseupdateprofile = new RequestResponse() {
        @Override
        public void myResponse(JSONObject response) {
            try {
                String statuscode = response.getString("statuscode");
                if (statuscode.equals("1")) {

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void myJsonArray(JSONArray response) {

        }
    };
    public boolean noBackground = false;
    ProgressDialog progressDialog ;
    AlertDialogAdapter alertDialogAdapter ;

    public boolean sendButtonEnableDiasable = false ;
    /**
     * Starts as an empty string, so getMyQRcodeData returns "" rather than null until
     * setMyQRcodeData is called.
     */
    public String myQRcodeData = "";


    private MyUtils() {
    }

    public String getMyQRcodeData() {
        return myQRcodeData;
    }

    public void setMyQRcodeData(String myQRcodeData) {
        this.myQRcodeData = myQRcodeData;
    }

    public static MyUtils getInstance() {
        return ourInstance;
    }

    public interface OnAlertConfirmCompleteListener {
        void onAlertComplete();
    }
    public interface OnAlertConfirmCompleteListenerDialog {
        void onAlertComplete(String QRcodeData);
    }


    /**
     * Request code passed with the permission request in checkPermission; the Activity's
     * permission result callback receives the same value, 123, to match the answer to this
     * request.
     */
    public final static int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;


    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Returns true at once below API 23 (Build.VERSION_CODES.M) or when read access is already
     * granted. Otherwise it starts an asynchronous request and returns false, so the caller must
     * wait for the permission result instead of retrying straight away. The context must be an
     * Activity, because it is cast to one whenever a request is made.
     */
    public static boolean checkPermission(final Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // When the system says a rationale should be shown, the request is made only after
                // the user taps the positive button. If the dialog is cancelled instead, no
                // request is sent.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    /**
     * Reads the input in chunks of up to 1024 bytes until read returns -1 and writes only the
     * bytesRead bytes of each chunk. For example, 2500 bytes go out as 1024, 1024 and 452. Neither
     * stream is closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Copies the bytes behind data.getData() into a new file from createImageFile and returns that
     * file, or null when the file can't be made or the copy fails.
     */
    public File getFilefromGalllary(Activity activity, Intent data) {
        File photoFile = null;
        try {
            // An IOException from file creation is swallowed and photoFile stays null. Opening a
            // FileOutputStream on a null file then throws, and the outer catch turns that into a
            // null return.
            try {
                photoFile = createImageFile(activity);
            } catch (IOException ex1) {
            }
            // try-with-resources closes both streams even when the copy throws. Any failure,
            // including a null Uri from data.getData(), falls through to the outer catch.
            try (InputStream is = activity.getContentResolver().openInputStream(data.getData());
                 FileOutputStream fos = new FileOutputStream(photoFile)) {
                copyStream(is, fos);
            }

        } catch (Exception e1) {
            photoFile = null;
        }

        return photoFile;
    }

    private File createImageFile(Activity activity) throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat") final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix is "JPEG_" plus a timestamp accurate to the second. createTempFile adds its
        // own unique characters between the prefix and ".jpg", so two calls within the same second
        // still get different files.
        final String imageFileName = "JPEG_" + timeStamp + "_";
        // If getExternalFilesDir returns null, createTempFile falls back to the system temporary
        // directory.
        final File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        final File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Logout confirmation. Only YES changes state; NO just closes the dialog.
     */
    public void alertDialogNoYes(final Context activity) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
        alertDialog.setTitle("Confirm");
        alertDialog.setMessage("Are you sure want to Logout?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedpreferences = activity.getSharedPreferences("preftag", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Blanks the saved password and login response and clears pref_check in "preftag".
                // apply writes to disk asynchronously, so the restart below does not wait for the
                // write.
                editor.putString("pref_password", "");
                editor.putString("loginResponse", "");
                editor.putBoolean("pref_check", false);
                editor.apply();
                Intent in = new Intent(activity, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing back stack, so Back
                // cannot return to logged-in screens. NEW_TASK also lets the start work when the
                // context is not an Activity.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(in);
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    public void showpopupMessage(Activity activity,String headerTxt,String message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
        alertDialog.setTitle(headerTxt);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // setCancelable and setCanceledOnTouchOutside are applied to the created Dialog, not the
        // builder, so they take effect in that order on this instance.
        Dialog alertDialog1 = alertDialog.create();
        alertDialog1.setCancelable(false);
        alertDialog1.setCanceledOnTouchOutside(true);
        alertDialog1.show();

    }
    public void showpopup(Context activity,String title,String part1,String part2) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
        alertDialog.setTitle(title);
        // part1 and part2 are joined with no separator. For example, "Saved" and " 3 items" give
        // "Saved 3 items", and a null part appears as the text "null".
        alertDialog.setMessage(part1+part2);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog alertDialog1 = alertDialog.create();
        alertDialog1.setCancelable(false);
        alertDialog1.setCanceledOnTouchOutside(true);
        alertDialog1.show();

    }
    /**
     * Starts from a copy of the window's current attributes and then overrides only the size, the
     * bottom gravity and the DialogAnimation style, so any other attributes keep their defaults.
     */
    public void bottomDialog (Activity activity){
        final Dialog dialog = new Dialog(activity);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wlp);
        dialog.show();
    }

    private ArrayList<AlertDialogSocialData> socialitems;
    SocialMediaAdapter adapter;
    String social_username;
    /**
     * The one loading dialog tracked by the singleton. It is shared by showProgressDialog1, which
     * replaces it, and dismissDialog, which closes it.
     */
    Dialog dialog ;
    private ArrayList<SocialMediaData> listItems;

    /**
     * Safe to call before any loading dialog exists; if dialog is null, nothing happens.
     */
    public void dismissDialog (){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    public void showProgressDialog1(Activity activity,String message){

        try
        {
            // An earlier loading dialog is dismissed before the field is overwritten. Otherwise it
            // would stay on screen with no reference left for dismissDialog to close.
            if(dialog!= null)
            {
                dialog.dismiss();
                dialog = new Dialog(activity);
            }else{
                dialog = new Dialog(activity);
            }
            // requestWindowFeature has to come before setContentView, because the window rejects
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_loading);
            ImageView pb = dialog.findViewById(R.id.progress);
            Glide
                    .with(activity)
                    .load(R.drawable.progress)
                    .into(pb);
            // A transparent window background leaves only the layout's animated image visible. Any
            // exception in this sequence is printed, and no loading dialog is shown.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks that an active network exists; it does not check whether that network is
     * actually connected.
     */
    public boolean checkInternetConnection(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null)
        {
            return false;
        }else {
            return true;
        }
    }
    /**
     * Same preference reset and task restart as the logout dialog. Here both cancel flags are
     * false, so the dialog stays until Ok is tapped and the user is always sent back to
     * MainActivity.
     */
    public void sessionExpire(final Context activity) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
        alertDialog.setTitle("T-A-G");
        alertDialog.setMessage("Session Expired, Login Again!");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedpreferences = activity.getSharedPreferences("preftag", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("pref_password", "");
                editor.putString("loginResponse", "");
                editor.putBoolean("pref_check", false);
                editor.apply();
                Intent in = new Intent(activity, MainActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(in);
                dialog.dismiss();
            }
        });

        Dialog alertDialog1 = alertDialog.create();
        alertDialog1.setCancelable(false);
        alertDialog1.setCanceledOnTouchOutside(false);
        alertDialog1.show();
    }
    /**
     * Returns true when any network whose type name is WIFI or MOBILE (case ignored) reports
     * isConnected. It returns false when there is no ConnectivityManager or when any exception is
     * thrown during the scan.
     */
    public boolean IsInternetConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();

                boolean found = false, mobile = false;
                // Both flags are checked across every network, so a connected mobile network
                // counts even when Wi-Fi is off, and the reverse.
                for (NetworkInfo ni : netInfo) {
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                        if (ni.isConnected())
                            found = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (ni.isConnected())
                            mobile = true;
                }
                return found || mobile;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public void comment(final Context context) {
        // Wrapping the context with DialogSlideAnim gives the dialog that theme's style. The
        // window is then anchored to the bottom with a transparent background.
        Dialog bottomDialog = new Dialog(new ContextThemeWrapper(context, R.style.DialogSlideAnim));
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wmlp = new  WindowManager.LayoutParams();
        wmlp.copyFrom(bottomDialog.getWindow().getAttributes());
        wmlp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog is shown before the full-width layout parameters and the content view are
        // set, and it is shown again at the end once the content is in place.
        bottomDialog.show();
        bottomDialog.getWindow().setAttributes(wmlp);
        bottomDialog.setContentView(R.layout.comment_screen_dialog);
        bottomDialog.setTitle("Comment");
        bottomDialog.setCancelable(false);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout must contain the image and cancel ids. findViewById returns null otherwise,
        // and setOnClickListener would throw.
        ImageView gif = bottomDialog.findViewById(R.id.image);

        ImageView cancel = bottomDialog.findViewById(R.id.cancel);
        // With both cancel flags false, this image is the only way to close the sheet.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Glide loads the nfc_anim drawable into the image view of the dialog's layout.
        Glide.with(context).load(R.drawable.nfc_anim).into(gif);

        bottomDialog.show();
    }

    /**
     * The network check runs first. When offline, only a toast is shown and no JSON is built.
     */
    public void onSave(Activity activity) {
        if(MyUtils.getInstance().IsInternetConnected(activity)) {
            try {
                JSONObject jsonKeyObject = new JSONObject();
                JSONArray profile = new JSONArray();
                JSONObject profileObject;
                // Entries with a null or empty user name are skipped. SortOrder comes from the
                // original list index, so skipped entries leave gaps: for names "a", "" and "b",
                // the output holds SortOrder 1 and 3.
                for (int i = 0; i < LoginData.getInstance().profileDetailsData.size(); i++) {
                    if (LoginData.getInstance().profileDetailsData.get(i).getUserName() == null || LoginData.getInstance().profileDetailsData.get(i).getUserName().equals("")) {
                    } else {
                        profileObject = new JSONObject();
                        profileObject.put("ID", LoginData.getInstance().profileDetailsData.get(i).getID());
                        profileObject.put("SocialMediaTypeId", LoginData.getInstance().profileDetailsData.get(i).getSocialMediaTypeId());
                        profileObject.put("SortOrder", i + 1);
                        profileObject.put("UserName", LoginData.getInstance().profileDetailsData.get(i).getUserName());
                        profile.put(profileObject);
                    }
                }
                // The request body has the form {"ProfileUrls": [{ID, SocialMediaTypeId,
                // SortOrder, UserName}, ...]}. It holds an empty array when no entry has a user
                // name.
                jsonKeyObject.put("ProfileUrls", profile);
                // The shared loading dialog is shown before the request is sent. Any exception
                // while building or sending is printed, and the method returns without further
                // notice.
                MyUtils.getInstance().showProgressDialog1(activity, "Updating Profile Status in Progress...");
                OkHttpRequestResponse.getInstance().addProfile(activity, jsonKeyObject, requestResponseupdateprofile);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(activity, "Unable to connect with T-A-G  server", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same bottom-sheet setup as comment, but with success_layout, the check drawable and the
     * cancel_success id as the close button.
     */
    public void success(final Context context) {
        Dialog bottomDialog = new Dialog(new ContextThemeWrapper(context, R.style.DialogSlideAnim));
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wmlp = new  WindowManager.LayoutParams();
        wmlp.copyFrom(bottomDialog.getWindow().getAttributes());
        wmlp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.show();
        bottomDialog.getWindow().setAttributes(wmlp);
        bottomDialog.setContentView(R.layout.success_layout);
        bottomDialog.setTitle("Comment");
        bottomDialog.setCancelable(false);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView gif = bottomDialog.findViewById(R.id.image);

        ImageView cancel = bottomDialog.findViewById(R.id.cancel_success);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        Glide.with(context).load(R.drawable.check).into(gif);

        bottomDialog.show();
    }

    /**
     * Same bottom-sheet setup as comment, but with unsuccess_layout and the wrong drawable. Its
     * layout must provide the cancel id.
     */
    public void unsuccess(final Context context) {
        Dialog bottomDialog = new Dialog(new ContextThemeWrapper(context, R.style.DialogSlideAnim));
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wmlp = new  WindowManager.LayoutParams();
        wmlp.copyFrom(bottomDialog.getWindow().getAttributes());
        wmlp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.show();
        bottomDialog.getWindow().setAttributes(wmlp);
        bottomDialog.setContentView(R.layout.unsuccess_layout);
        bottomDialog.setTitle("Comment");
        bottomDialog.setCancelable(false);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView gif = bottomDialog.findViewById(R.id.image);

        ImageView cancel = bottomDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        Glide.with(context).load(R.drawable.wrong).into(gif);

        bottomDialog.show();
    }
    /**
     * A null or empty URL returns without touching the view, so the ImageView keeps whatever it
     * showed before. Otherwise profilepic is shown while loading and again if the load fails.
     */
    public void addImage1WithURLMainScreen_business(Context context, ImageView imageView, String url) {
        if(url!=null && !url.equals("")) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.profilepic);
            options.error(R.drawable.profilepic);
            Glide.with(context)
                    .applyDefaultRequestOptions(options)
                    .load(url).fitCenter().into(imageView);
        }
    }
    /**
     * Works like addImage1WithURLMainScreen_business, but uses the loading drawable for both the
     * placeholder and the error image.
     */
    public void addImage1WithURLMainScreen_business1(Context context, ImageView imageView, String url) {
        if(url!=null && !url.equals("")) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.loading);
            options.error(R.drawable.loading);
            Glide.with(context)
                    .applyDefaultRequestOptions(options)
                    .load(url).fitCenter().into(imageView);
        }
    }


}
