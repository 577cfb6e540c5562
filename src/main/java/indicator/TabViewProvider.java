/*
 * Contract for building a tab view per position and producing a view when tabs change.
 */
package indicator;

import android.view.View;

public interface TabViewProvider {

    public View getTabView(int position);

    public View onTabViewChange(View view);
}
