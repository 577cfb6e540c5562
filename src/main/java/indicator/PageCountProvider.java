/*
 * Contract for supplying a page count and an icon resource per page position.
 */
package indicator;

public interface PageCountProvider {

    public int getCount();

    public int getIconRes(int position);
}
