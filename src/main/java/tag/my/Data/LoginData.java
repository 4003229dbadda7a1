/*
 * Keeps a single process-wide record of the signed-in account, filled by setFromLogin from a login
 * response's "data" object and read by other screens through the getters. The link and type lists
 * arrive as JSON text and are parsed into arrays, and each link's type id is mapped to its icon
 * URL in socialUrl. Because the one instance outlives screens, values from an earlier sign-in stay
 * until they are overwritten.
 */
package tag.my.Data;

import android.content.Context;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import tag.my.requestResponse.MyUtils;

/**
 * Singleton holding the signed-in account: what the login response's "data" gave, the typed
 * password and the token every authorized request sends. profileDetailsData is the link list the
 * dashboard grid shows, with the "ADD MORE" placeholder last.
 */
public class LoginData {

    /**
     * Created eagerly when the class loads; the private constructor below means no other instance
     * can exist.
     */
    private static final LoginData ourInstance = new LoginData();

    public static LoginData getInstance() {
        return ourInstance;
    }

    private LoginData() {
    }

    /**
     * Social media type id (as text) to its icon URL.
     */
    public HashMap<String, String> socialUrl = new HashMap<>();
    public ArrayList<ProfileDetailsData> profileDetailsData = new ArrayList<>();

    /**
     * Every text field starts as "" so getters return an empty string, not null, before any login.
     */
    private String userid = "", email = "", password = "", profileimageurl = "", name = "", username = "",
            mobileno = "", mybio = "", role = "", access_token = "", token_type = "";
    private boolean ispasswordchangepending = false;
    /**
     * Both arrays start empty, so before a login, loops over getProfileurls() run zero times
     * instead of failing.
     */
    private JSONArray profileurls = new JSONArray(), socialmediatypes = new JSONArray();

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfileimageurl(String profileimageurl) {
        this.profileimageurl = profileimageurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setMybio(String mybio) {
        this.mybio = mybio;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public boolean isIspasswordchangepending() {
        return ispasswordchangepending;
    }

    public void setIspasswordchangepending(boolean ispasswordchangepending) {
        this.ispasswordchangepending = ispasswordchangepending;
    }

    public JSONArray getProfileurls() {
        return profileurls;
    }

    public void setProfileurls(JSONArray profileurls) {
        this.profileurls = profileurls;
    }

    public JSONArray getSocialmediatypes() {
        return socialmediatypes;
    }

    public void setSocialmediatypes(JSONArray socialmediatypes) {
        this.socialmediatypes = socialmediatypes;
    }

    /**
     * Fills the account from the "data" of a login response.
     */
    public void setFromLogin(JSONObject userData) throws JSONException {
        // Each getString throws JSONException when its key is missing, which stops the method
        // partway: fields set before the missing key keep their new values, and the rest keep
        // their old ones.
        setUserid(userData.getString("userid"));
        setEmail(userData.getString("email"));
        setProfileimageurl(userData.getString("profileimageurl"));
        setName(userData.getString("name"));
        setUsername(userData.getString("username"));
        setMobileno(userData.getString("mobileno"));
        setAccess_token(userData.getString("access_token"));
        setToken_type(userData.getString("token_type"));
        String mybio;
        if (userData.getString("mybio") != null) {
            mybio = userData.getString("mybio");
        } else {
            mybio = "";
        }
        setMybio(mybio);
        setRole(userData.getString("role"));
        setIspasswordchangepending(userData.getBoolean("ispasswordchangepending"));

        // Read as text and parsed again. This works whether the server sends a JSON-encoded string
        // or a real array, because org.json's getString returns an array's text form.
        String profileUrls = userData.getString("profileurls");
        String socialMediaTypes = userData.getString("socialmediatypes");
        JSONArray jsarray1 = new JSONArray(profileUrls);
        JSONArray jsarray2 = new JSONArray(socialMediaTypes);
        setProfileurls(jsarray1);
        setSocialmediatypes(jsarray2);
        // Each entry must carry SocialMediaTypeId and SocialMediaImageUrl, and ids are kept as
        // text. socialUrl is never cleared, so a later entry with the same id overwrites an
        // earlier one (two entries with id "3" leave the second URL). Ids from a previous login
        // remain unless they are overwritten.
        for (int i = 0; i < jsarray1.length(); i++) {
            JSONObject jsonObject1 = jsarray1.getJSONObject(i);
            String mediaImageId = jsonObject1.getString("SocialMediaTypeId");
            String mediaImageUrl = jsonObject1.getString("SocialMediaImageUrl");
            socialUrl.put(mediaImageId, mediaImageUrl);
        }
    }

    /**
     * Loads a link's icon, with the loading image while it comes and when it fails.
     */
    public void addImage1WithURL(Context context, ImageView imageView, String url) {
        // Delegates to MyUtils, the same loader the grid adapters use for tile icons.
        MyUtils.getInstance().addImage1WithURLMainScreen_business1(context, imageView, url);
    }
}
