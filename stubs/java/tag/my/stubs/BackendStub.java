// Stand-in for the app's HTTP backend, for the tests and the start command (see the class comment and README).
package tag.my.stubs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's HTTP backend (Constant.base_URL + the paths in Constant), on 127.0.0.1.
 * It holds accounts with their tokens, profiles and links, the link types and the T-A-G ids it has
 * issued in memory, seeded from stubs/backend-seed.json, and answers from that state with the
 * status codes and JSON the app reads. Authorized paths need "Authorization: <type> <token>" with
 * a token from login; a password change drops the account's tokens. It sends no mail: forgot
 * password prints the temporary password to standard output.
 */
public class BackendStub extends Dispatcher {
    public static final String SEED = "stubs/backend-seed.json";

    private final MockWebServer server = new MockWebServer();
    private final Map<Integer, JSONObject> types = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** Issued T-A-G ids and who holds each; a lost one is no longer issued. */
    private final Map<String, Account> tags = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1;

    static class Account {
        int customerId;
        String email, password, tempPassword, name, userName, bio, mobile, tag, imageUrl;
        boolean pending, isPublic;
        final List<JSONObject> links = new ArrayList<>();
    }

    public static BackendStub start(Path seed) throws IOException, JSONException {
        BackendStub stub = new BackendStub();
        stub.load(new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)));
        stub.server.setDispatcher(stub);
        stub.server.start(InetAddress.getLoopbackAddress(), 0);
        return stub;
    }

    public static BackendStub start() throws IOException, JSONException {
        return start(Paths.get(SEED));
    }

    /** The base URL to give the app: it ends in "/", as Constant.base_URL does. */
    public String url() {
        return server.url("/").toString();
    }

    /** Closes the port; connections the app still keeps open end with it. */
    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            System.out.println("[backend stub] " + e.getMessage());
        }
    }

    /** The stored profile of an account, as getmyprofiledetail answers it. */
    public synchronized JSONObject profile(String email) throws JSONException {
        return profileJson(accounts.get(email));
    }

    public synchronized byte[] image(String url) {
        return images.get(url.substring(url.indexOf("/images/") + 1));
    }

    /** The temporary password forgot password set, as the mail would tell it. */
    public synchronized String temporaryPassword(String email) {
        return accounts.get(email).tempPassword;
    }

    private void load(JSONObject seed) throws JSONException {
        JSONArray typeList = seed.getJSONArray("types");
        for (int i = 0; i < typeList.length(); i++) {
            JSONObject type = typeList.getJSONObject(i);
            types.put(type.getInt("id"), type);
        }
        JSONArray tagList = seed.getJSONArray("tags");
        for (int i = 0; i < tagList.length(); i++) {
            tags.put(tagList.getString(i), null);
        }
        JSONArray accountList = seed.getJSONArray("accounts");
        for (int i = 0; i < accountList.length(); i++) {
            JSONObject a = accountList.getJSONObject(i);
            Account account = newAccount(a.getString("email"), a.getString("password"), a.getString("username"));
            account.name = a.getString("name");
            account.bio = a.getString("bio");
            account.mobile = a.getString("mobile");
            account.isPublic = a.getBoolean("public");
            account.tag = a.getString("tag").isEmpty() ? null : a.getString("tag");
            if (account.tag != null) {
                tags.put(account.tag, account);
            }
            JSONArray links = a.getJSONArray("links");
            for (int j = 0; j < links.length(); j++) {
                JSONObject link = new JSONObject();
                link.put("ID", nextId++);
                link.put("SocialMediaTypeId", links.getJSONObject(j).getInt("type"));
                link.put("SortOrder", j + 1);
                link.put("UserName", links.getJSONObject(j).getString("user"));
                link.put("IsHideSocialMedia", false);
                account.links.add(link);
            }
        }
    }

    private Account newAccount(String email, String password, String userName) {
        Account account = new Account();
        account.customerId = accounts.size() + 1;
        account.email = email;
        account.password = password;
        account.userName = userName;
        account.name = "";
        account.bio = "";
        account.mobile = "";
        accounts.put(email, account);
        return account;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        try {
            if (path.startsWith("icons/")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(icon(path)));
            }
            if (path.startsWith("images/") && images.containsKey(path)) {
                return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(images.get(path)));
            }
            switch (path) {
                case "api/customer/login":
                    return login(new JSONObject(request.getBody().readUtf8()));
                case "api/customer/signup":
                    return signup(new JSONObject(request.getBody().readUtf8()));
                case "api/customer/forgotpassword":
                    return forgotPassword(request.getRequestUrl().queryParameter("email"));
            }
            Account account = tokens.get(token(request.getHeader("Authorization")));
            if (account == null) {
                return answer(401, "0", "Unauthorized");
            }
            switch (path) {
                case "api/customer/changepassword":
                    return changePassword(account, new JSONObject(request.getBody().readUtf8()));
                case "api/profile/getmyprofiledetail":
                    return answer(200, "1", "Profile details").setBody(status("1", "Profile details").put("data", profileJson(account)).toString());
                case "api/customer/updateprofile":
                    return updateProfile(account, new JSONObject(request.getBody().readUtf8()));
                case "api/customer/uploadprofileimage":
                    return uploadImage(account, request);
                case "api/profile/updateprofilestatus":
                    account.isPublic = Boolean.parseBoolean(new JSONObject(request.getBody().readUtf8()).optString("IsPublicProfile"));
                    return answer(200, "1", account.isPublic ? "Your profile is public" : "Your profile is private");
                case "api/profile/updatepublicprofilestatus":
                    return updateLinks(account, new JSONObject(request.getBody().readUtf8()).getJSONArray("ProfileUrls"));
                case "api/profile/lostcard":
                    return lostCard(account);
                case "api/profile/checkvalidnfctag":
                    return freeTag(new JSONObject(request.getBody().readUtf8()).optString("TagId"))
                            ? answer(200, "1", "Valid T-A-G") : answer(400, "0", "This T-A-G can't be activated");
                case "api/profile/activatenfctag":
                    return activateTag(account, new JSONObject(request.getBody().readUtf8()).optString("TagId"));
            }
            return answer(404, "0", "Not found");
        } catch (JSONException | IOException e) {
            return answer(400, "0", "Bad request: " + e.getMessage());
        }
    }

    private MockResponse login(JSONObject body) throws JSONException {
        Account account = accounts.get(body.optString("Email"));
        if (account == null || !account.password.equals(body.optString("Password"))) {
            return answer(400, "0", "Invalid email or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JSONObject data = new JSONObject();
        data.put("userid", String.valueOf(account.customerId));
        data.put("email", account.email);
        data.put("profileimageurl", account.imageUrl == null ? JSONObject.NULL : account.imageUrl);
        data.put("name", account.name);
        data.put("username", account.userName);
        data.put("mobileno", account.mobile);
        data.put("access_token", token);
        data.put("token_type", "bearer");
        data.put("mybio", account.bio);
        data.put("role", "customer");
        // Set from a reset until the password is changed.
        data.put("ispasswordchangepending", account.pending);
        data.put("profileurls", links(account));
        data.put("socialmediatypes", typeList());
        return answer(200, "1", "Signed in").setBody(status("1", "Signed in").put("data", data).toString());
    }

    private MockResponse signup(JSONObject body) {
        String email = body.optString("Email").trim();
        if (email.isEmpty() || body.optString("Password").isEmpty()) {
            return answer(400, "0", "Email and password are required");
        }
        if (accounts.containsKey(email)) {
            return answer(400, "0", "An account with this email already exists");
        }
        String userName = email.split("@")[0].replaceAll("[^A-Za-z0-9]", "");
        for (Account other : accounts.values()) {
            if (other.userName.equals(userName)) {
                userName = userName + (accounts.size() + 1);
            }
        }
        newAccount(email, body.optString("Password"), userName);
        return answer(200, "1", "Account created, please sign in");
    }

    private MockResponse forgotPassword(String email) {
        Account account = email == null ? null : accounts.get(email);
        if (account == null) {
            return answer(400, "0", "No account with this email");
        }
        account.tempPassword = UUID.randomUUID().toString().substring(0, 8);
        account.password = account.tempPassword;
        account.pending = true;
        tokens.values().removeIf(holder -> holder == account);
        System.out.println("[backend stub] temporary password for " + email + ": " + account.tempPassword);
        return answer(200, "1", "A temporary password has been sent to your email");
    }

    private MockResponse changePassword(Account account, JSONObject body) {
        if (!account.password.equals(body.optString("OldPassword"))) {
            return answer(400, "0", "Old password is incorrect");
        }
        if (body.optString("NewPassword").isEmpty()) {
            return answer(400, "0", "Enter a new password");
        }
        account.password = body.optString("NewPassword");
        account.pending = false;
        tokens.values().removeIf(holder -> holder == account);
        return answer(200, "1", "Password changed");
    }

    /** Name and bio when sent; the sent links replace the stored ones, new ones (ID 0) get an ID. */
    private MockResponse updateProfile(Account account, JSONObject body) throws JSONException {
        JSONArray sent = body.getJSONArray("ProfileUrls");
        List<JSONObject> links = new ArrayList<>();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject in = sent.getJSONObject(i);
            if (!types.containsKey(in.getInt("SocialMediaTypeId"))) {
                return answer(400, "0", "Unknown link type " + in.get("SocialMediaTypeId"));
            }
            JSONObject old = link(account, in.optInt("ID"));
            JSONObject link = new JSONObject();
            link.put("ID", old == null ? nextId++ : old.getInt("ID"));
            link.put("SocialMediaTypeId", in.getInt("SocialMediaTypeId"));
            link.put("SortOrder", in.getInt("SortOrder"));
            link.put("UserName", in.getString("UserName"));
            link.put("IsHideSocialMedia", old != null && old.getBoolean("IsHideSocialMedia"));
            Object card = in.has("ContactCardDetail") ? in.get("ContactCardDetail") : old == null ? null : old.opt("ContactCardDetail");
            if (card != null) {
                link.put("ContactCardDetail", card);
            }
            links.add(link);
        }
        account.links.clear();
        account.links.addAll(links);
        if (body.has("Name")) {
            account.name = body.getString("Name");
        }
        if (body.has("MyBio")) {
            account.bio = body.getString("MyBio");
        }
        return answer(200, "1", "Profile updated");
    }

    /** Order and hidden flag of the links named by ID. */
    private MockResponse updateLinks(Account account, JSONArray sent) throws JSONException {
        for (int i = 0; i < sent.length(); i++) {
            JSONObject in = sent.getJSONObject(i);
            JSONObject link = link(account, in.getInt("ID"));
            if (link == null) {
                return answer(400, "0", "No link " + in.getInt("ID"));
            }
            link.put("SortOrder", in.getInt("SortOrder"));
            link.put("IsHideSocialMedia", in.getBoolean("IsHideSocialMedia"));
        }
        return answer(200, "1", "Links updated");
    }

    private MockResponse uploadImage(Account account, RecordedRequest request) {
        String contentType = request.getHeader("Content-Type");
        byte[] file = contentType == null || !contentType.contains("boundary=") ? null
                : filePart(request.getBody().readByteArray(), contentType.substring(contentType.indexOf("boundary=") + 9));
        if (file == null) {
            return answer(400, "0", "No image was sent");
        }
        String path = "images/" + account.customerId + "-" + (images.size() + 1) + ".jpg";
        images.put(path, file);
        account.imageUrl = url() + path;
        return answer(200, "1", "Profile image updated");
    }

    /** The bytes of the multipart part named "file", or null. */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"file\"")) {
                return part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private MockResponse lostCard(Account account) {
        if (account.tag == null) {
            return answer(400, "0", "There is no active T-A-G on your profile");
        }
        tags.remove(account.tag);
        account.tag = null;
        return answer(200, "1", "Your T-A-G has been deactivated");
    }

    private boolean freeTag(String tagId) {
        return tags.containsKey(tagId) && tags.get(tagId) == null;
    }

    private MockResponse activateTag(Account account, String tagId) {
        if (!freeTag(tagId)) {
            return answer(400, "0", "This T-A-G can't be activated");
        }
        tags.put(tagId, account);
        account.tag = tagId;
        return answer(200, "1", "Your T-A-G is activated");
    }

    private JSONObject profileJson(Account account) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("CustomerId", account.customerId);
        data.put("Name", account.name);
        data.put("Email", account.email);
        data.put("ProfileImageUrl", account.imageUrl == null ? JSONObject.NULL : account.imageUrl);
        data.put("MyBio", account.bio);
        data.put("IsActive", account.tag != null);
        data.put("IsPublicProfile", account.isPublic);
        data.put("UserName", account.userName);
        data.put("ProfileUrls", links(account));
        return data;
    }

    /** The account's links in SortOrder, each with its type's name, icon and base URL. */
    private JSONArray links(Account account) throws JSONException {
        account.links.sort((a, b) -> Integer.compare(a.optInt("SortOrder"), b.optInt("SortOrder")));
        JSONArray array = new JSONArray();
        for (JSONObject stored : account.links) {
            JSONObject link = new JSONObject(stored.toString());
            JSONObject type = typeJson(stored.getInt("SocialMediaTypeId"));
            link.put("SocialMediaType", type.get("SocialMediaType"));
            link.put("SocialMediaImageUrl", type.get("SocialMediaImageUrl"));
            link.put("MediaBaseUrl", type.get("MediaBaseUrl"));
            array.put(link);
        }
        return array;
    }

    private JSONObject link(Account account, int id) {
        for (JSONObject link : account.links) {
            if (link.optInt("ID") == id) {
                return link;
            }
        }
        return null;
    }

    private JSONArray typeList() throws JSONException {
        JSONArray array = new JSONArray();
        for (int id : types.keySet()) {
            array.put(typeJson(id));
        }
        return array;
    }

    private JSONObject typeJson(int id) throws JSONException {
        JSONObject type = new JSONObject();
        type.put("SocialMediaTypeId", id);
        type.put("SocialMediaType", types.get(id).getString("name"));
        type.put("SocialMediaImageUrl", url() + "icons/" + id + ".png");
        type.put("MediaBaseUrl", types.get(id).getString("base"));
        return type;
    }

    /** A link type's icon: a square in a colour of its own. */
    private static byte[] icon(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.7f, 0.8f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String token(String authorization) {
        return authorization == null ? null : authorization.substring(authorization.lastIndexOf(' ') + 1);
    }

    private static JSONObject status(String statuscode, String message) {
        try {
            return new JSONObject().put("statuscode", statuscode).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse answer(int code, String statuscode, String message) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(status(statuscode, message).toString());
    }
}
