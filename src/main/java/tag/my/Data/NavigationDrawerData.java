/*
 * Plain holder that pairs a drawable resource id with a title for one drawer row.
 */
package tag.my.Data;

public class NavigationDrawerData {
    public int iconId;
    public String title;
}
