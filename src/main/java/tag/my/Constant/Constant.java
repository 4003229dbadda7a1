/*
 * Holds the server base addresses and the relative API paths that callers join to them. The fields
 * are public static and not final, so any code can reassign them while the app runs.
 */
package tag.my.Constant;

public class Constant {

    /**
     * The two hosts differ only in the www prefix. Each call site chooses which base to put in
     * front of a path.
     */
    public static String base_URL="https://www.service-backend.example/";
    public static String Write_URL="https://service-backend.example/";

    /**
     * The paths have no leading slash, so they join directly after either base address, which ends
     * in a slash.
     */
    public static String SIGNUP="api/customer/signup";
    public static String UPDATEPROFILE="api/customer/updateprofile";
    public static String LOGIN="api/customer/login";
    public static String GETMYPROFILEDETAILS="api/profile/getmyprofiledetail";
    public static String UPDATEPROFILE_IMAGE="api/customer/uploadprofileimage";
    public static String DIRECT_LINK="api/profile/updateprofilestatus";
    public static String PUBLIC_PROFILE="api/profile/updatepublicprofilestatus";
    public static String LOST_CARD="api/profile/lostcard";
    public static String CHECK_NFC_VALID="api/profile/checkvalidnfctag";
    public static String ASSIGN_TAGID="api/profile/activatenfctag";
    public static String CHANGEPASSWORD="api/customer/changepassword";
    public static String FORGOT_PASSWORD="api/customer/forgotpassword";

}
