/*
 * Plain data for one share option, holding its enabled state, icon, title, id and size, with no
 * behaviour.
 */
package app.share.model;

public class ShareOptions {
    public boolean enable;
    public int iconResId;
    public String title;
    public int id;
    public int width;
    public int height;
}
