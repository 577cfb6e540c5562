// Grid adapter of the share panel (ShareAgentFragment): one icon and title per share option.
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.wxk.sdk.adssdk.R;

import java.util.ArrayList;

import app.share.model.ShareOptions;

/**
 * Follows the same pattern as ShareChannelAdapter, but the icons are local drawable resources
 * rather than loaded images, and there is no installed mark. Callers fill shareOptionBeans
 * directly.
 */
public class ShareOptionsAdapter extends BaseAdapter {
    public ArrayList<ShareOptions> shareOptionBeans = new ArrayList<>();
    private final Context context;

    public ShareOptionsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list set to null counts as empty, so getItem is never reached with a null list.
        return shareOptionBeans == null ? 0 : shareOptionBeans.size();
    }

    @Override
    public ShareOptions getItem(int position) {
        return shareOptionBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only without a recycled cell. The icon and title are both reset below, so a
            // reused cell never shows another option's data.
            convertView = LayoutInflater.from(context).inflate(R.layout.ishare_button_layout, parent, false);
        }
        // Positions come from getCount, so they stay within the list.
        ShareOptions option = getItem(position);
        ((ImageView) convertView.findViewById(R.id.share_app_icon)).setImageResource(option.iconResId);
        ((TextView) convertView.findViewById(R.id.share_app_name)).setText(option.title);
        return convertView;
    }
}
