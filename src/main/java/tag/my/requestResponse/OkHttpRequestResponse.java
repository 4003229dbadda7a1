/*
 * Sends the app's backend calls through OkHttp and delivers each JSON reply to a caller-supplied
 * RequestResponse on the main thread. Each public method joins Constant.base_URL with an endpoint
 * path, builds a fresh OkHttpClient, adds the LoginData token as Authorization where needed, and
 * enqueues the call onto an OkHttp worker thread. Callbacks read the body once, then switch on the
 * status code: success goes to myResponse, 401 goes to session expiry in several methods, and
 * other codes toast the server's "message" field. UI work and closing the MyUtils progress dialog
 * are mostly posted through a main-looper Handler.
 */
package tag.my.requestResponse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tag.my.Constant.Constant;
import tag.my.Data.LoginData;
import tag.my.MainActivity;
import tag.my.interfaceClass.RequestResponse;

import static android.content.ContentValues.TAG;

/**
 * Keeps no per-request state: the token comes from LoginData when each request is built, and the
 * progress dialog and connectivity check come from MyUtils, so one shared instance can serve
 * overlapping calls.
 */
public class OkHttpRequestResponse {

    /**
     * Created eagerly when the class is loaded, so getInstance needs no locking and hands back
     * this same object on every call.
     */
    private static final OkHttpRequestResponse ourInstance = new OkHttpRequestResponse();

    /**
     * Returns the eager singleton; there is no lazy path and no null case.
     */
    public static OkHttpRequestResponse getInstance() {
        return ourInstance;
    }

    /**
     * Posts the caller's JSON to the login endpoint with no Authorization header. It passes 400
     * and 406 bodies to myResponse as well as 200, so the caller must tell success from rejection
     * by the body's content. data must be non-null, as toString is called on it once the device is
     * online.
     */
    public void login(final Activity context, JSONObject data, RequestResponse requestResponse) {
        // The offline check runs before any request object is built; on true the toast and dialog
        // dismissal are already done, so returning is all that is left.
        if(noInternetConnection(context))
        {
            return;
        }

        // Plain string join: the endpoint constant is appended to base_URL as-is, with no slash
        // added or removed.
        String url =Constant.base_URL +Constant.LOGIN;
        final String postdata = data.toString();
        // HttpUrl.parse returns null for a string that is not an absolute http or https URL, which
        // would make newBuilder throw a NullPointerException here on the caller's thread, before
        // anything is enqueued.
        HttpUrl requestUrl = HttpUrl.parse(url).newBuilder().build();

        // A new client per call uses OkHttp's default timeouts rather than the 60-second limits
        // set for the profile upload and profile fetch further down.
        OkHttpClient client = new OkHttpClient();
        // With no charset in the media type, OkHttp encodes the string as UTF-8. The explicit
        // Content-Type header below repeats the body's own type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postdata);
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body)
                .header("Content-Type", "application/json")
                .build();

        // enqueue returns at once and runs the callbacks on an OkHttp background thread, which is
        // why each UI step below is posted to a main-looper Handler instead of being run inline.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null for some IOExceptions; String.valueOf turns that into the
                // text "null", so the contains check below cannot throw.
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();
                        // Only connection failures get a toast. A socket timeout, for example, has
                        // a message without "failed to connect", so the dialog just closes and the
                        // user sees nothing.
                        if (mMessage.contains("failed to connect")) {
                            showToastMessage(context, "Check your Internet Connection");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so it is called once,
                // here on the worker thread, and the final copy is what the posted Runnables
                // capture. Reading it inside a Runnable would do network I/O on the main thread.
                final String mMessage = response.body().string();
                Handler handler = new Handler(Looper.getMainLooper());
                // Only the status code picks the branch; the body is parsed later inside each
                // Runnable.
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissed before parsing, so the dialog closes even if the body
                                // turns out not to be valid JSON.
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    // If the body is not JSON, the exception is caught and printed
                                    // and myResponse is not called, so the caller gets no callback
                                    // at all for that reply.
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    // 406: myResponse runs first and then the toast. If the body lacks a "message"
                    // key, getString throws after the callback has already run, so the caller is
                    // notified but no toast appears.
                    case 406:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // 400 hands the body to myResponse with no toast; any error display is up to
                    // the caller.
                    case 400:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // 401 skips the dialog dismissal and the callback in this branch and goes
                    // straight to the session-expiry helper, which posts to the main thread
                    // itself.
                    case 401:
                        sessionExpire(context);
                        break;
                    // Any other status, such as 500, starts MainActivity first and only then
                    // parses the body for a toast. With a non-JSON body the activity still starts,
                    // JSONObject throws, and no toast is shown.
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    // Uses the Activity passed to login, so starting the activity
                                    // needs no NEW_TASK flag.
                                    Intent intent = new Intent(context, MainActivity.class);
                                    context.startActivity(intent);
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                }
                // Only the status is logged, since the body holds the access token and personal
                // data. This log line can appear before the posted Runnable runs.
                Log.e(TAG, "login: HTTP " + response.code());
            }
        });
    }

    /**
     * Posts JSON to a caller-chosen path under base_URL and adds a Language header. There is no
     * connectivity check, so an offline device reaches onFailure, which toasts the raw exception
     * text. Only 200 goes to myResponse; every other status, 401 included, becomes a toast of the
     * server's "message".
     */
    public void register(final Activity context, String url, JSONObject data, RequestResponse requestResponse) {
        // The caller's path is joined the same way as the constants elsewhere, so it must fit onto
        // base_URL with no separator added.
        String urL =Constant.base_URL +url;
        final String postdata = data.toString();
        HttpUrl requestUrl = HttpUrl.parse(urL).newBuilder().build();
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postdata);

        // Language carries the device's two- or three-letter language code from Locale.getDefault,
        // for example "en" or "fr", read at the moment the request is built.
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body)
                .header("Content-Type", "application/json")
                .header("Language", Locale.getDefault().getLanguage())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();

                        // Unlike login, every failure text is shown, such as a host-lookup error's
                        // message or the literal "null" when the exception has none.
                        showToastMessage(context, mMessage);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();

                Handler handler = new Handler(Looper.getMainLooper());
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    // Default covers 401 and 5xx too; a body that is not JSON or has no "message"
                    // is printed and nothing is shown.
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
                Log.e(TAG, mMessage);
            }
        });
    }

    /**
     * Sends an authenticated JSON POST to the password-change endpoint. Only 200 reaches
     * myResponse; 401 triggers session expiry and any other status toasts the server's "message".
     * The Context here can be any Context, since it is used only for the connectivity check,
     * toasts and session expiry.
     */
    public void changePassword(final Context context, JSONObject  data, RequestResponse requestResponse) {
        if(noInternetConnection(context))
        {
            return;
        }

        String url =Constant.base_URL +Constant.CHANGEPASSWORD;
        final String postdata = data.toString();
        HttpUrl requestUrl = HttpUrl.parse(url).newBuilder().build();

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postdata);
        // The Authorization value is token_type, a space, then access_token, read from LoginData
        // now; "Bearer" and "xyz" give "Bearer xyz". A token stored after this point does not
        // change this request.
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body)
                .header("Content-Type", "application/json")
                .header("Language", Locale.getDefault().getLanguage())
                .header("Authorization",
                        LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();
                        // Same rule as login: only connection failures are reported to the user.
                        if (mMessage.contains("failed to connect")) {
                            showToastMessage(context, "Check your Internet Connection");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();
                Handler handler = new Handler(Looper.getMainLooper());
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    // Rejected token: the callback is skipped and MyUtils handles the expired
                    // session on the main thread.
                    case 401:
                        sessionExpire(context);
                        break;
                    // Covers 4xx other than 401 and all 5xx; the toast shows only if the body is
                    // JSON with a "message" string.
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
                Log.e(TAG, mMessage);
            }
        });
    }

    /**
     * Same flow as changePassword, posting the caller's JSON to UPDATEPROFILE with the stored
     * token.
     */
    public void addProfile(final Context context, JSONObject  data, RequestResponse requestResponse) {
        if(noInternetConnection(context))
        {
            return;
        }

        String url =Constant.base_URL +Constant.UPDATEPROFILE;
        final String postdata = data.toString();
        HttpUrl requestUrl = HttpUrl.parse(url).newBuilder().build();

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postdata);
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body)
                .header("Content-Type", "application/json")
                .header("Language", Locale.getDefault().getLanguage())
                .header("Authorization",
                        LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();
                        if (mMessage.contains("failed to connect")) {
                            showToastMessage(context, "Check your Internet Connection");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();
                Handler handler = new Handler(Looper.getMainLooper());
                // Status handling matches changePassword: 200 to myResponse, 401 to session
                // expiry, others to a toast of "message".
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    case 401:
                        sessionExpire(context);
                        break;
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
                Log.e(TAG, mMessage);
            }
        });
    }

    /**
     * Posts to the same UPDATEPROFILE endpoint as addProfile with identical headers and status
     * handling, so the two differ only in the JSON each caller supplies.
     */
    public void updatesocialmedia(final Context context, JSONObject  data, RequestResponse requestResponse) {
        if(noInternetConnection(context))
        {
            return;
        }

        String url =Constant.base_URL +Constant.UPDATEPROFILE;
        final String postdata = data.toString();
        HttpUrl requestUrl = HttpUrl.parse(url).newBuilder().build();

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postdata);
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body)
                .header("Content-Type", "application/json")
                .header("Language", Locale.getDefault().getLanguage())
                .header("Authorization",
                        LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();
                        if (mMessage.contains("failed to connect")) {
                            showToastMessage(context, "Check your Internet Connection");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();
                Handler handler = new Handler(Looper.getMainLooper());
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    case 401:
                        sessionExpire(context);
                        break;
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
                Log.e(TAG, mMessage);
            }
        });
    }

    /**
     * Uploads a profile image as a multipart PATCH. The setup sits in a try block, so an exception
     * while building the request, such as a null from HttpUrl.parse, only dismisses the dialog and
     * no callback runs. No connectivity check is made first; offline errors arrive in onFailure.
     */
    public void customerProfileUpload(final Context context, File file, RequestResponse requestResponse) {

        try {
            HttpUrl requestUrl = HttpUrl.parse(Constant.base_URL + Constant.UPDATEPROFILE_IMAGE).newBuilder().build();
            // All three timeouts are 60 seconds, so connecting, sending the image and waiting for
            // the reply can each take up to a minute before onFailure fires.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            RequestBody  requestBody;
            // A null file still sends a PATCH, with an empty form body, because OkHttp requires a
            // non-null body for PATCH.
            if (file != null) {
                requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file))
                        .build();
            } else {
                requestBody = new FormBody.Builder()
                        .build();
            }

            Log.d("crop3", file+"");
            Log.d("crop4", requestBody+"");
            // No Content-Type header is set by hand: the multipart body supplies its own type with
            // the boundary, and the empty form body supplies the form-urlencoded type.
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .patch(requestBody)
                    .header("Language", Locale.getDefault().getLanguage())
                    .header("Authorization",
                            LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MyUtils.getInstance().dismissDialog();
                    // showMessage posts itself to the main thread. The text is "Error" joined to
                    // the message with no space, e.g. "Errortimeout".
                    showMessage(context, "Error" + e.getMessage());
                    Log.e("TAG", "Error: ");

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    final String mMessage = response.body().string();
                    Log.d("crop5", mMessage+"");
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    switch (response.code()) {
                        case 200:
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyUtils.getInstance().dismissDialog();
                                    try {
                                        JSONObject data = new JSONObject(mMessage);
                                        requestResponse.myResponse(data);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            break;
                        case 401:
                            // 401 leaves the callback uncalled and hands over to MyUtils session
                            // expiry.
                            sessionExpire(context);
                            break;
                        default:
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyUtils.getInstance().dismissDialog();
                                    try {
                                        JSONObject data = new JSONObject(mMessage);
                                        // showMessage posts again, so the toast shows on a later
                                        // main-loop pass than the dismissal just above.
                                        showMessage(context, data.getString("message"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    }
                    Log.e(TAG, mMessage);
                }
            });
        } catch (Exception e) {
            // Only reached for exceptions thrown while building or enqueueing; failures during the
            // call itself go to onFailure instead.
            MyUtils.getInstance().dismissDialog();
        }
    }

    /**
     * Fetches GETMYPROFILEDETAILS with an authenticated GET and the same 60-second timeouts as the
     * upload; it sends no Language header. Exceptions while building the request end in the outer
     * catch after the dialog is dismissed.
     */
    public void getMyProfileDetails(final Context context, RequestResponse requestResponse) {

        try {
            HttpUrl requestUrl = HttpUrl.parse(Constant.base_URL + Constant.GETMYPROFILEDETAILS).newBuilder().build();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .get()
                    .header("Authorization",
                            LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MyUtils.getInstance().dismissDialog();
                    showMessage(context, "Error" + e.getMessage());
                    Log.e("TAG", "Error: ");

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    final String mMessage = response.body().string();
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    // Same branching as the upload: 200 to myResponse, 401 to session expiry,
                    // others to a toast of "message".
                    switch (response.code()) {
                        case 200:
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyUtils.getInstance().dismissDialog();
                                    try {
                                        JSONObject data = new JSONObject(mMessage);
                                        requestResponse.myResponse(data);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            break;
                        case 401:
                            sessionExpire(context);
                            break;
                        default:
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyUtils.getInstance().dismissDialog();
                                    try {
                                        JSONObject data = new JSONObject(mMessage);
                                        showMessage(context, data.getString("message"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    }
                    Log.e(TAG, mMessage);
                }
            });
        } catch (Exception e) {
            // As in the upload, a malformed URL or other build-time exception ends here with only
            // the dialog dismissed.
            MyUtils.getInstance().dismissDialog();
        }
    }
    /**
     * Wraps the tag string as {"TagId": data} and posts it to a caller-given path. Both 200 and
     * 400 reach myResponse, so the caller reads the body to tell an accepted tag from a rejected
     * one; other statuses toast "message". With no connectivity check, an offline device ends in
     * onFailure's raw-message toast.
     */
    public void validatingtag(final Activity context, String url, String data, RequestResponse requestResponse) {
        String urL =Constant.base_URL +url;
        JSONObject json=new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null tag sends "{}".
            json.put("TagId",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient();
        // The charset is stated in the media type, and the JSON string is encoded with it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        // url(String) throws IllegalArgumentException for a malformed URL; with no try block here,
        // that reaches the caller before anything is enqueued.
        Request request = new Request.Builder()
                .url(urL)
                .post(body)
                .header("Language", Locale.getDefault().getLanguage())
                .header("Authorization",
                        LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();

                        showToastMessage(context, mMessage);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();

                Handler handler = new Handler(Looper.getMainLooper());
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    // 400 is treated like 200: the body goes to myResponse, with no toast.
                    case 400:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
                Log.e(TAG, mMessage);
            }
        });
    }

    /**
     * Sends the same {"TagId": data} body as validatingtag to a caller-given path, but only 200
     * reaches myResponse; 400 and every other status toast the server's "message".
     */
    public void assigntag(final Activity context, String url, String data, RequestResponse requestResponse) {
        String urL =Constant.base_URL +url;
        JSONObject json=new JSONObject();
        try {
            json.put("TagId",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        Request request = new Request.Builder()
                .url(urL)
                .post(body)
                .header("Language", Locale.getDefault().getLanguage())
                .header("Authorization",
                        LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();

                        showToastMessage(context, mMessage);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();

                Handler handler = new Handler(Looper.getMainLooper());
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
                Log.e(TAG, mMessage);
            }
        });
    }

    /**
     * Posts the OTP as a form-encoded field to a caller-given path with the stored token. Only 200
     * reaches myResponse; other statuses, 401 included, toast "message". No connectivity check is
     * made first.
     */
    public void verifyotp(final Activity context, String url, String data, RequestResponse requestResponse) {
        String urL =Constant.base_URL +url;
        OkHttpClient client = new OkHttpClient();
        // FormBody percent-encodes the field value when the body is written, so the OTP string is
        // sent in form encoding.
        RequestBody body = new FormBody.Builder()
                .add("OTP",data)
                .build();

        Request request = new Request.Builder()
                .url(urL)
                .post(body)
                .header("Language", Locale.getDefault().getLanguage())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Authorization",
                        LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();

                        showToastMessage(context, mMessage);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();

                Handler handler = new Handler(Looper.getMainLooper());
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
                Log.e(TAG, mMessage);
            }
        });
    }


    /**
     * Sends the email both as a query parameter and as a multipart form field in a PATCH, after
     * the same offline check as login. Authorization uses a fixed "bearer " prefix with
     * LoginData's access token; if the getter returns null, string joining makes the header
     * "bearer null".
     */
    public void forgotpassword(final Context context, String url, String data, RequestResponse requestResponse) {
        if(noInternetConnection(context))
        {
            return;
        }

        String urL =Constant.base_URL +url;
        OkHttpClient client = new OkHttpClient();
        // addQueryParameter percent-encodes the email, so characters like '&' or '#' cannot split
        // or cut off the query string.
        HttpUrl requestUrl = HttpUrl.parse(urL).newBuilder()
                .addQueryParameter("email",data)
                .build();

        // The same value is repeated in a multipart body; PATCH needs a body in OkHttp, and this
        // one carries the email again.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("email",data)
                .build();

        Request request = new Request.Builder()
                .url(requestUrl)
                .patch(requestBody)
                .header("Language", Locale.getDefault().getLanguage())
                .header("Authorization", "bearer " + LoginData.getInstance().getAccess_token())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();
                        // As in login, only connection failures are shown; other failures just
                        // close the dialog.
                        if (mMessage.contains("failed to connect")) {
                            showToastMessage(context, "Check your Internet Connection");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();

                Handler handler = new Handler(Looper.getMainLooper());
                // Only 200 goes to myResponse; all other codes, 401 included, toast "message".
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
                Log.e(TAG, mMessage);
            }
        });
    }


    /**
     * Sends a PATCH with an empty form body to a caller-given path, so the request carries nothing
     * beyond the path and headers. Only 200 reaches myResponse, and there is no connectivity
     * check.
     */
    public void lostcard(final Activity context, String url, RequestResponse requestResponse) {
        String urL =Constant.base_URL +url;
        OkHttpClient client = new OkHttpClient();
        // An empty FormBody is used because OkHttp rejects a PATCH without a body.
        RequestBody body = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(urL)
                .patch(body)
                .header("Language", Locale.getDefault().getLanguage())
                .header("Authorization",
                        LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String mMessage = String.valueOf(e.getMessage());
                Log.w("failure Response", mMessage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.getInstance().dismissDialog();

                        // The raw failure text, possibly "null", is toasted.
                        showToastMessage(context, mMessage);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();

                Handler handler = new Handler(Looper.getMainLooper());
                switch (response.code()) {
                    case 200:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    requestResponse.myResponse(data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    default:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.getInstance().dismissDialog();
                                try {
                                    JSONObject data = new JSONObject(mMessage);
                                    errorShowToastMessage(context, data.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
                Log.e(TAG, mMessage);
            }
        });
    }

    /**
     * Posts the caller's JSON to PUBLIC_PROFILE with the stored token inside a try block, like the
     * upload. Here dismissDialog is called at the top of onResponse on the worker thread, before
     * the status is known, and called again on the main thread in the error branch.
     */
    public void publicprofile(final Context context, JSONObject data, RequestResponse requestResponse) {

        try {
            String url = Constant.base_URL + Constant.PUBLIC_PROFILE;
            final String postdata = data.toString();
            // A null from HttpUrl.parse throws here inside the try, so it ends in the catch below
            // instead of reaching the caller.
            HttpUrl requestUrl = HttpUrl.parse(url).newBuilder().build();
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), postdata);
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .post(body)
                    .header("Content-Type", "application/json")
                    .header("Authorization",
                            LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MyUtils.getInstance().dismissDialog();
                    showMessage(context, "Error" + e.getMessage());
                    Log.e("TAG", "Error: ");

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Runs on the OkHttp thread before the body is read; the 200 branch below
                    // therefore does not dismiss it again.
                    MyUtils.getInstance().dismissDialog();
                    final String mMessage = response.body().string();
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    switch (response.code()) {
                        case 200:
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject data = new JSONObject(mMessage);
                                        requestResponse.myResponse(data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            break;
                        case 401:
                            sessionExpire(context);
                            break;
                        default:
                            // The error path dismisses a second time on the main thread, then
                            // toasts "message".
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyUtils.getInstance().dismissDialog();
                                    try {
                                        JSONObject data = new JSONObject(mMessage);
                                        showMessage(context, data.getString("message"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    }
                    Log.e(TAG, mMessage);
                }
            });
        } catch (Exception e) {
            // Build-time failures end here with the dialog dismissed and no callback.
            MyUtils.getInstance().dismissDialog();
        }
    }


    /**
     * Same flow as publicprofile, posting the caller's JSON to DIRECT_LINK: early dismissal on the
     * worker thread, 200 to myResponse, 401 to session expiry, other statuses to a toast.
     */
    public void directlink(final Context context, JSONObject data, RequestResponse requestResponse) {

        try {
            String url = Constant.base_URL + Constant.DIRECT_LINK;
            final String postdata = data.toString();
            HttpUrl requestUrl = HttpUrl.parse(url).newBuilder().build();
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), postdata);
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .post(body)
                    .header("Content-Type", "application/json")
                    .header("Authorization",
                            LoginData.getInstance().getToken_type() + " " + LoginData.getInstance().getAccess_token())
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MyUtils.getInstance().dismissDialog();
                    showMessage(context, "Error" + e.getMessage());
                    Log.e("TAG", "Error: ");

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // As in publicprofile, the dialog is dismissed here before the status switch.
                    MyUtils.getInstance().dismissDialog();
                    final String mMessage = response.body().string();
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    switch (response.code()) {
                        case 200:
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject data = new JSONObject(mMessage);
                                        requestResponse.myResponse(data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            break;
                        case 401:
                            sessionExpire(context);
                            break;
                        default:
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyUtils.getInstance().dismissDialog();
                                    try {
                                        JSONObject data = new JSONObject(mMessage);
                                        showMessage(context, data.getString("message"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    }
                    Log.e(TAG, mMessage);
                }
            });
        } catch (Exception e) {
            // Build-time failures end here with the dialog dismissed and no callback.
            MyUtils.getInstance().dismissDialog();
        }
    }

    /**
     * Public and static so other classes can toast without the instance. Posting to the main
     * looper lets it be called from OkHttp threads, since a Toast needs a thread with a Looper.
     */
    public static void showMessage(final Context context, final String mMessage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, mMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same behaviour as showToastMessage. Its callers here already run on the main thread, so the
     * post only moves the toast to a later pass of the loop.
     */
    private void errorShowToastMessage(final Context context, final String mMessage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, mMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called straight from onResponse on the worker thread, so the hand-off to MyUtils is posted
     * to the main looper first.
     */
    private void sessionExpire(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                MyUtils.getInstance(). sessionExpire(context);
            }
        });
    }

    /**
     * Public toast helper used for offline and failure messages; because it posts, it can be
     * called from any thread.
     */
    public void showToastMessage(final Context context, final String mMessage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, mMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true when the device is offline, so callers return early on true. Before returning
     * true it shows the offline toast and dismisses the progress dialog, so callers need no cleanup
     * of their own.
     */
    private boolean noInternetConnection(Context context)
    {
        if(!MyUtils.getInstance().checkInternetConnection(context))
        {
            showToastMessage(context, "No Internet Connection, Please check your connection and try Again.");
            MyUtils.getInstance().dismissDialog();
            return true;
        }
        // Online: nothing is shown and the dialog stays open for the request that follows.
        return false;
    }

}
