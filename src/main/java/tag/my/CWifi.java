/*
 * Plain holder for a numeric ID, a Wi-Fi name and a Wi-Fi ID, all public.
 */
package tag.my;

public class CWifi {
    public int ID;
    public String WifiName;
    public String WifiID;

    public CWifi(int ID, String wifiName, String wifiID) {
        this.ID = ID;
        this.WifiName = wifiName;
        this.WifiID = wifiID;
    }
}
