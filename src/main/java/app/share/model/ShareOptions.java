package app.share.model;

/**
 * Fields start as false, null or 0 until a caller sets them.
 */
public class ShareOptions {
    public boolean enabled;
    public String label;
    public int maxCount;
    public int width;
    public int height;
}
