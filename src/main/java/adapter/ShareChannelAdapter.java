// Grid adapter of the common share panel (SharePanelFragment): channel icon, title and a "not installed" mark.
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsalia.purchase.shareagent.model.ShareContentInfo;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.synerel.wxk.sdk.adssdk.R;

import java.util.ArrayList;

/**
 * Callers fill the public items list directly. The adapter reads it again on every call, so
 * changes show only once the owning grid asks again, for example after notifyDataSetChanged.
 */
public class ShareChannelAdapter extends BaseAdapter {
    public ArrayList<ShareContentInfo> items = new ArrayList<>();
    private final Context context;

    public ShareChannelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Items is public and not final, so it can be set to null. The count is then 0 and the
        // grid never calls getItem.
        return items == null ? 0 : items.size();
    }

    @Override
    public ShareContentInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are added, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when the grid has no recycled one. A recycled cell keeps
            // its old icon, name and mark until the steps below overwrite all three.
            convertView = LayoutInflater.from(context).inflate(R.layout.common_ishare_button_layout, parent, false);
        }
        ShareContentInfo item = getItem(position);
        // The icon view is cast to VipImageView, so share_app_icon in the layout must be that type
        // or the cast fails.
        ImageLoader.with(item.imageUrl).into((VipImageView) convertView.findViewById(R.id.share_app_icon));
        ((TextView) convertView.findViewById(R.id.share_app_name)).setText(item.text);
        // isVideo holds whether the channel's app is installed (SharePanelFragment).
        convertView.findViewById(R.id.uninstall_view).setVisibility(item.isVideo ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
