/*
 * Describes one social media type together with an edited URL, an ID string and a hide flag. The
 * constructor sets all six values. Afterwards the type id, image URL, type name and edited URL can
 * be changed, but the ID and hide flag cannot.
 */
package tag.my.Data;

public class SocialMediaData {
    /**
     * The only constructor assigns every field, so a null argument replaces these initial values
     * with null.
     */
    private String SocialMediaTypeId="";
    private String SocialMediaImageUrl="";
    private String SocialMediaType;
    private String editedURL;

    public String getSocialMediaTypeId() {
        return SocialMediaTypeId;
    }

    public void setSocialMediaTypeId(String socialMediaTypeId) {
        SocialMediaTypeId = socialMediaTypeId;
    }

    public String getSocialMediaImageUrl() {
        return SocialMediaImageUrl;
    }

    public void setSocialMediaImageUrl(String socialMediaImageUrl) {
        SocialMediaImageUrl = socialMediaImageUrl;
    }

    public String getSocialMediaType() {
        return SocialMediaType;
    }

    public void setSocialMediaType(String socialMediaType) {
        SocialMediaType = socialMediaType;
    }

    private String ID="0";


    /**
     * ID is passed as a String here, unlike the int ID in ProfileDetailsData.
     */
    public SocialMediaData(String socialMediaTypeId,String socialMediaImageUrl,String socialMediaType,String editedUrl,String ID,boolean HideSocialMedia){
        SocialMediaTypeId=socialMediaTypeId;
        SocialMediaImageUrl=socialMediaImageUrl;
        SocialMediaType=socialMediaType;
        this.editedURL=editedUrl;
        this.ID=ID;
        this.HideSocialMedia=HideSocialMedia;
    }

    /**
     * This field is declared after the constructor but is still assigned before the object is
     * returned. It has no setter.
     */
    private boolean HideSocialMedia;

    public boolean isHideSocialMedia() {
        return HideSocialMedia;
    }

    public String getEditedURL() {
        return editedURL;
    }

    public void setEditedURL(String editedURL) {
        this.editedURL = editedURL;
    }

    public String getID() {
        return ID;
    }
}
