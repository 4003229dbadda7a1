/*
 * Describes one social media entry on a profile: record ID, sort position, type id and name,
 * username, icon URL, base URL, a hide flag and a selection flag. Everything is fixed at
 * construction except selected and HideSocialMedia. Those two have setters, so a list can toggle
 * them in place.
 */
package tag.my.Data;

public class ProfileDetailsData {


    private boolean HideSocialMedia;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * ID, SortOrder and SocialMediaTypeId have no setters and can only be set through the
     * constructor.
     */
    private int ID,SortOrder,SocialMediaTypeId;
    private String SocialMediaType="",UserName="",SocialMediaImageUrl="",MediaBaseUrl="";

    /**
     * The selection flag comes first and the hide flag comes near the end. BaseUrl is stored as
     * MediaBaseUrl. The string fields start empty but are overwritten here, so a null argument
     * stays null.
     */
    public ProfileDetailsData(boolean selected,int ID, int SortOrder, int socialMediaTypeId, String socialMediaType,String username, String SocialMediaImageUrl, boolean HideSocialMedia,String BaseUrl){
        this.ID=ID;
        this.SortOrder=SortOrder;
        SocialMediaTypeId=socialMediaTypeId;
        SocialMediaType=socialMediaType;
        this.UserName=username;
        this.SocialMediaImageUrl=SocialMediaImageUrl;
        this.HideSocialMedia=HideSocialMedia;
        this.MediaBaseUrl=BaseUrl;
        this.selected=selected;
    }


    public int getID() {
        return ID;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public int getSocialMediaTypeId() {
        return SocialMediaTypeId;
    }

    public String getSocialMediaType() {
        return SocialMediaType;
    }

    public String getUserName() {
        return UserName;
    }

    public String getSocialMediaImageUrl() {
        return SocialMediaImageUrl;
    }

    public String getMediaBaseUrl() {
        return MediaBaseUrl;
    }

    public void setHideSocialMedia(boolean hideSocialMedia) {
        HideSocialMedia=hideSocialMedia;
    }

    public boolean isHideSocialMedia() {
        return HideSocialMedia;
    }
}
