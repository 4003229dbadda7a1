/*
 * Holds a shared profile record that is created eagerly and reached through getInstance. It stores
 * customer id, name, email, mobile number, image URL, bio, share type, creation text, username,
 * URL list and active/delete flags. Each field has a plain getter and setter, and nothing
 * validates or clears them, so values remain until overwritten.
 */
package tag.my.Data;

import org.json.JSONArray;

public class ProfileDetials {

    /**
     * getInstance always returns this one object. The class declares no constructor, so the
     * implicit public one can still create other instances, and those do not share this state.
     */
    private static final ProfileDetials ourInstance = new ProfileDetials();


    public static ProfileDetials getInstance() {
        return ourInstance;
    }

    private int CustomerId;
    /**
     * The strings start empty rather than null. CreatedOn is kept as text and is not parsed.
     */
    private String Name="",Email="",MobileNo="",ProfileImageUrl="",MyBio="",ShareType="",CreatedOn="",username="";
    /**
     * Both flags default to false until set.
     */
    private boolean IsActive,IsDelete;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * ProfileUrls stays null until setProfileUrls is called.
     */
    private JSONArray ProfileUrls;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getProfileImageUrl() {
        return ProfileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        ProfileImageUrl = profileImageUrl;
    }

    public String getMyBio() {
        return MyBio;
    }

    public void setMyBio(String myBio) {
        MyBio = myBio;
    }

    public String getShareType() {
        return ShareType;
    }

    public void setShareType(String shareType) {
        ShareType = shareType;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public JSONArray getProfileUrls() {
        return ProfileUrls;
    }

    public void setProfileUrls(JSONArray profileUrls) {
        ProfileUrls = profileUrls;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setDelete(boolean delete) {
        IsDelete = delete;
    }
}
