/*
 * Describes one social media option: its type, image, type id, base address, numeric ID and
 * whether it was already picked. The constructor fixes all of these, and the username is the only
 * value that can be set afterwards.
 */
package tag.my.Data;

public class AlertDialogSocialData {

    /**
     * socialMediaUsername stays null until setSocialMediaUsername is called, because the
     * constructor does not assign it.
     */
    private String socialmediatype,socialmediaimage,socialmediatypeid,socialBaseURL,socialMediaUsername;
    /**
     * hintText and socialMediaID have no setters, so their getters return these initial values for
     * every instance.
     */
    private String hintText="";
    private String socialMediaID="0";
    private int ID;

    private boolean alreadySelected=false;

    public boolean isAlreadySelected() {
        return alreadySelected;
    }


    /**
     * The argument order differs from the field order. The image comes before the type, followed
     * by the type id, base address and numeric ID.
     */
    public AlertDialogSocialData(boolean AlreadySelected, String socialmediaimage, String socialmediatype,String socialmediatypeid,String socialBaseURL, int ID) {
        this.socialmediaimage=socialmediaimage;
        this.socialmediatype=socialmediatype;
        this.socialmediatypeid=socialmediatypeid;
        this.socialBaseURL=socialBaseURL;
        this.ID=ID;
        this.alreadySelected=AlreadySelected;
    }

    public int getID() {
        return ID;
    }

    public void setSocialMediaUsername(String socialMediaUsername) {
        this.socialMediaUsername = socialMediaUsername;
    }

    public String getHintText() {
        return hintText;
    }

    public String getSocialBaseURL() {
        return socialBaseURL;
    }

    public String getSocialMediaUsername() {
        return socialMediaUsername;
    }

    public String getSocialMediaID() {
        return socialMediaID;
    }

    public String getSocialmediaimage() {
        return socialmediaimage;
    }

    public String getSocialmediatype() {
        return socialmediatype;
    }

    public String getSocialmediatypeid() {
        return socialmediatypeid;
    }
}
