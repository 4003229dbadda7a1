/*
 * Keeps one process-wide profile record in a single instance that is created eagerly and reached
 * through getInstance. Callers read and write its fields through getters and setters, and
 * clearData resets part of it. There are two separate share-type fields (sharetype and ShareType)
 * and two separate public-profile flags (IsPublicProfile and Publicprofile), each with its own
 * accessors, so a caller must use the same pair throughout. Nothing here synchronizes access.
 */
package tag.my.Data;

import org.json.JSONArray;

public class ProfileData {

    /**
     * The instance is created when the class is loaded. The private constructor prevents any other
     * instance, so every getInstance call returns this same object.
     */
    private static final ProfileData ourInstance = new ProfileData();

    private String name="",mobileno="",sharetype="",profileImage="",bio="";
    private boolean IsPublicProfile=false,isactive=false,isdelete=false;
    /**
     * ProfileUrls starts as null and clearData sets it back to null, so callers of getProfileUrls
     * must handle null.
     */
    private JSONArray ProfileUrls;
    private int CustomerId;
    private String ContactNo="",ShareType="",email="";
    private String uniqueusername="";
    private boolean Publicprofile=false;
    private String ProfileImageUrl="";

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public String getShareType() {
        return ShareType;
    }

    public void setShareType(String shareType) {
        ShareType = shareType;
    }

    private ProfileData() {
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    /**
     * Lower-case sharetype is a different field from the ShareType behind getShareType. Setting
     * one leaves the other unchanged.
     */
    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {

        this.sharetype = sharetype;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public boolean isPublicprofile() {
        return Publicprofile;
    }

    public void setPublicprofile(boolean publicprofile) {
        Publicprofile = publicprofile;
    }

    public String getUniqueusername() {
        return uniqueusername;
    }

    public void setUniqueusername(String uniqueusername) {
        this.uniqueusername = uniqueusername;
    }


    public JSONArray getProfileUrls() {
        return ProfileUrls;
    }

    /**
     * The array reference is stored as given, so later changes made through the caller's reference
     * show up here.
     */
    public void setProfileUrls(JSONArray profileUrls) {
        ProfileUrls = profileUrls;
    }

    /**
     * Resets only the mobile number, bio, profile image, URL list and the IsPublicProfile,
     * isactive and isdelete flags. Name, email, customer id, contact number, both share types,
     * unique username, Publicprofile and ProfileImageUrl keep their values.
     */
    public void clearData(){
        mobileno="";
        bio="";
        profileImage="";
        ProfileUrls=null;
        IsPublicProfile=false;
        isactive=false;
        isdelete=false;
    }
    public String getProfileImageUrl() {
        return ProfileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        ProfileImageUrl = profileImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * Reads IsPublicProfile, which clearData resets. isPublicprofile reads the separate
     * Publicprofile field, which clearData leaves unchanged.
     */
    public boolean isPublicProfile() {
        return IsPublicProfile;
    }

    public void setPublicProfile(boolean publicProfile) {
        IsPublicProfile = publicProfile;
    }

    public boolean isIsactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public boolean isIsdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public static ProfileData getInstance() {
        return ourInstance;
    }
}
