/*
 * Builds and runs the share panel. initView reads a channel bitmask and a start entity from
 * ShareAgentController, pairs the app-name and app-icon resource arrays by bit, filters the
 * channels by the entity's shareStyle, may append a save-image or save-video option, and shows the
 * result in a grid. A grid tap either starts a download behind a storage-permission check or
 * shares through the controller, then logs a share event and copies the entity's text to the
 * clipboard. Plain clicks and share callbacks report to the controller and finish the host
 * activity.
 */
package com.jalsalia.purchase.shareagent.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.share.AdShareHelper;
import app.share.BroadcastHelper;

import adapter.ShareOptionsAdapter;

import com.google.gson.JsonObject;
import com.synerel.common.api.LogServiceApi;
import com.synerel.sdk.api.ApiParams;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.base.utils.TextUtils2;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.purchase.shareagent.model.ShareStartEntity;
import com.jalsalia.purchase.shareagent.utils.Constants;

import download.DownloadLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;

import listener.ShareListener;

import app.share.model.ShareOptions;

import org.json.JSONObject;

import share2.ShareAgentController;

import text.TextJoiner;

public class ShareAgentFragment extends BaseFragment implements View.OnClickListener, ShareListener {
    public static final String PAGE_FINISH_ACTION = "ACTION_TAG_PAGE_FINISH";
    /**
     * Used both as the broadcast action and as the extra key that carries the permission callback.
     */
    public static final String PERMISSION_CALLBACK_ACTION = "ACTION_PERMISSION_CALLBACK";

    /**
     * Both arrays are keyed by channel bit (1 << index). SparseArray keeps keys in ascending
     * order, so the grid lists channels in bit order.
     */
    public final SparseArray<Integer> iconResIds = new SparseArray<>();
    public final SparseArray<String> labels = new SparseArray<>();

    @Override
    public void initView(View view) {
        int shareMask = ShareAgentController.getInstance().getShareMask();

        // A zero mask means no channel is allowed; the host is finished before any view is wired.
        if (shareMask == 0) {
            finishHost();
            return;
        }
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.dis_panel).setOnClickListener(this);
        GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
        String[] apps = getResources().getStringArray(R.array.ishare_apps_name);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.ishare_apps_icon);
        // Icon ids come from the typed array, with 0 for a missing entry; ishare_apps_name must
        // have at least as many entries, because apps[i] is read with the same index.
        int[] icons = new int[typedArray.length()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();

        for (int i = 0; i < icons.length; i++) {
            // Index i maps to bit 1 << i, and bits 8, 16 and 32 (indices 3 to 5) are skipped
            // whatever the mask says. For example, mask 71 (binary 1000111) keeps keys 1, 2, 4 and
            // 64.
            int mask = 1 << i;
            if (mask == 8 || mask == 16 || mask == 32) {
                continue;
            }

            if ((shareMask & mask) > 0) {
                labels.put(mask, apps[i]);
                iconResIds.put(mask, icons[i]);
            }
        }

        ShareStartEntity entity = ShareAgentController.instance.getStartEntity();
        // Labels and icons were already collected above; a missing entity still ends the panel
        // here.
        if (entity == null) {
            finishHost();
            return;
        }
        int shareStyle = entity.shareStyle;

        ArrayList<ShareOptions> shareOptionBeans = new ArrayList<>(apps.length);
        for (int i = 0; i < iconResIds.size(); i++) {
            ShareOptions bean = new ShareOptions();
            int shareId = iconResIds.keyAt(i);
            bean.iconResId = iconResIds.get(shareId);
            bean.title = labels.get(shareId);
            bean.id = shareId;

            // Inside this switch, continue skips to the next channel. Styles 2 and 6 drop keys 1,
            // 32 and 64; style 4 keeps only key 1; style 5 keeps all but 1; style 7 keeps only 4.
            // These styles check readiness with isWxChannelReady, while style 1 (keys 2 and 4) and
            // every other style use isChannelSupported. For example, style 5 with keys 1, 2, 4 and
            // 64 gives options 2, 4 and 64.
            switch (shareStyle) {
                case 2:
                case 6:
                    if (shareId == 32 || shareId == 64 || shareId == 1) {
                        continue;
                    }
                    bean.enable = ShareAgentController.instance.isWxChannelReady(getActivity(), shareId);
                    shareOptionBeans.add(bean);
                    break;
                case 4:
                    if (shareId == 1) {
                        bean.enable = ShareAgentController.instance.isWxChannelReady(getActivity(), shareId);
                        shareOptionBeans.add(bean);
                    }
                    continue;
                case 5:
                    if (shareId != 1) {
                        bean.enable = ShareAgentController.instance.isWxChannelReady(getActivity(), shareId);
                        shareOptionBeans.add(bean);
                    }

                    continue;
                case 7:
                    if (shareId != 4) {
                        continue;
                    }
                    bean.enable = ShareAgentController.instance.isWxChannelReady(getActivity(), shareId);
                    shareOptionBeans.add(bean);
                    break;
                case 1:
                    if (shareId != 2 && shareId != 4) {
                        continue;
                    }
                    // falls through to the general channel check
                default:
                    bean.enable = ShareAgentController.instance.isChannelSupported(getActivity(), shareId);
                    shareOptionBeans.add(bean);
                    break;
            }
        }

        // Style 0 without the mini-program drops the first option, which is the lowest key present
        // because of the ascending order; keys 1, 2 and 4 become 2 and 4.
        if (shareStyle == 0 && !entity.isEnableWxMiniPro && !shareOptionBeans.isEmpty()) {
            shareOptionBeans.remove(0);
        }
        // 下载单图或者多图 追加
        if (entity.isEnableDownload && entity.downloadImgPathList != null && !entity.downloadImgPathList.isEmpty()) {
            // Id 100 lies outside the channel bits, so flagToIndex maps it to 10.
            ShareOptions saveImageBean = new ShareOptions();
            saveImageBean.iconResId = R.drawable.sharepage_share_download_btn;
            saveImageBean.id = 100;
            if (entity.isVideo) {
                saveImageBean.title = getString(R.string.ishare_title_save_video);
                // A video option is added only when the first path ends in .mp4,
                // case-insensitively; the image option is added whatever the paths are.
                if (entity.downloadImgPathList.get(0).toLowerCase().endsWith(".mp4")) {
                    shareOptionBeans.add(saveImageBean);
                }
            } else {
                saveImageBean.title = getString(R.string.ishare_title_save_image);
                shareOptionBeans.add(saveImageBean);
            }
        }

        // Up to three options get one column each, and four or more wrap at 4 columns, so 5
        // options give two rows of 4 and 1.
        gridView.setNumColumns(shareOptionBeans.size() <= 3 ? shareOptionBeans.size() : 4);
        // Color 0 is fully transparent, which hides the press highlight.
        gridView.setSelector(new ColorDrawable(0));
        ShareOptionsAdapter adapter = new ShareOptionsAdapter(getActivity());
        adapter.shareOptionBeans = shareOptionBeans;
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view1, position, id) -> handleItemClick(parent, view1, position, id));

        // Styles 1, 2, 4, 5 and 7 hide the title, style 0 fills in the rebate rows, and other
        // styles leave the layout unchanged.
        switch (shareStyle) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
                view.findViewById(R.id.share_title_container).setVisibility(View.GONE);
                return;
            default:
                return;
            case 0: {
                // The rebate rows stay hidden when there is no rebateData or its sign is empty.
                if (entity.rebateData == null || ObjectUtils.isEmpty((Object) entity.rebateData.sign)) {
                    view.findViewById(R.id.ishare_ll_customer_rate).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.ishare_ll_customer_rate).setVisibility(View.VISIBLE);

                    // A "%" sign goes after the number and any other sign goes before it, both
                    // with two decimals. For example, 12.5 with "%" gives 最高返12.50%, and with "$"
                    // gives 最高返$12.50.
                    if (entity.rebateData.sign.equals("%")) {
                        ((TextView) view.findViewById(R.id.ishare_tv_new_customer_rate)).setText(String.format("最高返%1$.2f%2$s", entity.rebateData.commissionValueNewcust, entity.rebateData.sign));
                        ((TextView) view.findViewById(R.id.ishare_tv_old_customer_rate)).setText(String.format("最高返%1$.2f%2$s", entity.rebateData.commissionValue, entity.rebateData.sign));
                    } else {
                        ((TextView) view.findViewById(R.id.ishare_tv_new_customer_rate)).setText(String.format("最高返%1$s%2$.2f", entity.rebateData.sign, entity.rebateData.commissionValueNewcust));
                        ((TextView) view.findViewById(R.id.ishare_tv_old_customer_rate)).setText(String.format("最高返%1$s%2$.2f", entity.rebateData.sign, entity.rebateData.commissionValue));
                    }
                }

                break;
            }
        }
    }

    public final void reset() {
    }

    @Override
    public void initData(View view, Bundle savedInstance) {
    }


    @Override
    public void onClick(View v) {
        v.getId();
        // Every view registered with this listener (cancel, dis_panel and share_dialog_frame) is
        // handled the same way: report the end of sharing, then close.
        ShareAgentController.getInstance().shareFinished(getActivity(), 0, 2);
        finishHost();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.ishare_panel_horizontal;
    }

    @Override
    public void initListener() {
        mRootView.findViewById(R.id.share_dialog_frame).setOnClickListener(this);
    }

    @Override
    public void onShareCallback(int status, int shareType, String msg) {
        // Forwards the result from the share channel to the controller, then closes the panel.
        ShareAgentController.getInstance().shareFinishedWithMessage(getActivity(), shareType, status, msg);
        finishHost();
    }

    public final void finishHost() {
        // getActivity() is null once the fragment is detached, so the finish is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Maps a share channel bit to the channel index sent with the share log.
     */
    public final int flagToIndex(int position) {
        // Indices 6 and 9 are never produced. Bit 32 gives 7, and any id without a case, such as
        // the save option's 100, gives 10.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 3;
            case 8:
                return 4;
            case 16:
                return 5;
            case 32:
                return 7;
            case 64:
                return 8;
        }
        return 10;

    }

    public final void handleItemClick(AdapterView parent, View view, int position, long id) {
        ShareOptions bean = (ShareOptions) parent.getAdapter().getItem(position);
        if (bean == null) {
            finishHost();
            return;
        }

        // The save option is recognised by its title rather than its id. If the path list is
        // empty, the tap falls through to the normal share, log and clipboard steps below.
        if (TextUtils.equals(bean.title, getString(R.string.ishare_title_save_image)) || TextUtils.equals(bean.title, getString(R.string.ishare_title_save_video))) {

            ShareStartEntity mShareParams = ShareAgentController.getInstance().getStartEntity();
            HashMap<String, Object> hashMap = AdShareHelper.instance.buildCommonParams();
            hashMap.put("product_id", mShareParams.productid);
            LogServiceApi.sendLog("union_sdk_download_all_image", hashMap);
			if (mShareParams.downloadImgPathList != null && !mShareParams.downloadImgPathList.isEmpty()) {
                doActionWithPermissionCheck(() -> savePicture(bean, mShareParams));
                return;
            }
        }

        // A disabled option is not shared, but its tap is still logged and still copies text. The
        // titles 新浪微博 and those containing QQ leave the host open; in this class it then closes
        // through onShareCallback or a click.
        if (bean.enable) {
            ShareAgentController.getInstance().shareFromBean(bean, this, getActivity());
            if (!TextUtils.equals(bean.title, "新浪微博") && !bean.title.contains("QQ")) {
                finishHost();
            }
        }

        // Logging and copying run even after finishHost, and they use loadSavedEntity, not
        // getStartEntity; a null entity skips both.
        int shareIndex = flagToIndex(bean.id);
        ShareStartEntity entity = ShareAgentController.loadSavedEntity();
        if (entity == null) {
            return;
        }
        sendShareLog(shareIndex, entity);
        // The copy-link option overwrites copyText with linkUrl on the loaded entity, so the link
        // is what reaches the clipboard.
        if (TextUtils.equals(bean.title, getString(R.string.ishare_copy_link))) {
            entity.copyText = entity.linkUrl;
        }

        TextUtils2.copyToClipboard(fragmentActivity,entity.copyText);
    }

    public final void checkPermissionAndSave(ShareOptions option, ShareStartEntity entity) {
        // If permission is denied, the intent carries a serializable callback that runs
        // startSaveService when it is invoked, and the activity is finished right after
        // broadcasting. If permission is granted, the download starts at once.
        if (ContextCompat.checkSelfPermission(fragmentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            Intent it = new Intent();
            it.setAction(PERMISSION_CALLBACK_ACTION);
            it.putExtra(PERMISSION_CALLBACK_ACTION, (PermissionCallback) () -> {
                startSaveService(entity, option);
            });
            BroadcastHelper.sendIntent(it);
            fragmentActivity.finish();
            return;

        } else {
            Intent intent = new Intent();
            // The download receives the whole path list starting at position 0, plus is_video only
            // for the save-video option.
            intent.putExtra("load_image_url_list", (Serializable) entity.downloadImgPathList);
            intent.putExtra("load_image_start_position", 0);
            if (TextUtils.equals(option.title, getString(R.string.ishare_title_save_video))) {
                intent.putExtra("is_video", true);
            }

            DownloadLauncher.start(fragmentActivity, intent);

        }
    }

    private void startSaveService(ShareStartEntity entity, ShareOptions option) {
        Intent intent = new Intent();
        intent.putExtra("load_image_url_list", (Serializable) entity.downloadImgPathList);
        intent.putExtra("load_image_start_position", 0);
        if (TextUtils.equals(option.title, getString(R.string.ishare_title_save_video))) {
            intent.putExtra("is_video", true);
        }

        DownloadLauncher.start(fragmentActivity, intent);
    }

    public interface PermissionCallback extends Serializable {
        public void onPermissionGranted();
    }

    /**
     * Returns Unit so it can serve as the lambda passed to doActionWithPermissionCheck.
     */
    private Unit savePicture(ShareOptions option, ShareStartEntity entity) {
        checkPermissionAndSave(option, entity);

        return null;
    }

    public final void sendShareLog(int shareIndex, @Nullable ShareStartEntity entity) {
        // event_key starts as union_sdk_share_to, and every event carries promotion_channel.
        String timestamp = String.valueOf(ApiParams.uptimeMillis());
        String promotionChannel = ShareAgentController.getChannelName(shareIndex);
        JsonObject params = new JsonObject();
        params.addProperty("promotion_channel", promotionChannel);
        String event_key = TextJoiner.join("union_sdk_", "share_to");
        if (entity != null) {
            // With no extendEventObject, a non-empty promotion_type switches the event to
            // union_sdk_share_panel, and the timestamp and standard properties are added.
            if (TextUtils.isEmpty(entity.extendEventObject)) {
                if (!TextUtils.isEmpty(entity.promotion_type)) {
                    event_key = TextJoiner.join("union_sdk_", "share_panel");
                }
                params.addProperty("timestamp", timestamp);
                params = fillShareProperties(params, entity);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(entity.extendEventObject);

                    // An empty extension object returns before anything is sent, so no share event
                    // is logged at all.
                    if (jsonObject.length() < 1) {
                        return;
                    } else {
                        String owner;
                        Iterator<String> iter = jsonObject.keys();
                        // Only the first key of the object is read, and it names the owner.
                        if (iter.hasNext()) {
                            owner = iter.next();
                        } else {
                            owner = "";
                        }
                        if (!TextUtils.isEmpty(owner) && !TextUtils.isEmpty(jsonObject.getString(owner))) {
                            // An owner that matches no SHARE_OWNER_ENUM constant makes valueOf
                            // throw. The catch below absorbs it, and the log is still sent under
                            // the default key with only promotion_channel and entry_id. TRANSFER
                            // changes the key but adds no standard properties.
                            switch (Constants.SHARE_OWNER_ENUM.valueOf(owner)) {
                                case NORMAL_SHARE:
                                    if (!TextUtils.isEmpty(entity.promotion_type)) {
                                        event_key = "union_sdk_" + "share_panel";
                                    }
                                    params = fillShareProperties(params, entity);
                                    break;
                                case INVITED_SHARE:
                                    event_key = "union_sdk_" + "invite_share";
                                    params = fillShareProperties(params, entity);
                                    String business_type = "个人邀请赚";
                                    // An originid of "53" selects 业务员邀请; any other value keeps
                                    // 个人邀请赚.
                                    if (TextUtils.equals(entity.originid, "53")) {
                                        business_type = "业务员邀请";
                                    }
                                    params.addProperty("business_type", business_type);
                                    break;
                                case TRANSFER:
                                    event_key = "union_sdk_" + "transform_share";
                                    break;
                            }

                            // The owner's value is itself JSON text. Each of its entries is copied
                            // as a string with backslashes removed, so
                            // {"INVITED_SHARE":"{\"k\":\"v\"}"} logs union_sdk_invite_share with
                            // k=v.
                            String extendEventObject = jsonObject.getString(owner);
                            jsonObject = new JSONObject(extendEventObject);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = jsonObject.getString(key);
                                if (!TextUtils.isEmpty(value)) {
                                    value = value.replace("\\", "");
                                }
                                params.addProperty(key, value);
                            }
                            params.addProperty("timestamp", timestamp);
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
        // entity must be non-null here, because the next line dereferences it whatever the assert
        // does.
        assert entity != null;
        if (!TextUtils.isEmpty(entity.entryId)) {
            params.addProperty("entry_id", entity.entryId);
        }
        // The common parameters from AdShareHelper are sent alongside the JSON built above.
        LogServiceApi.sendLog(event_key, AdShareHelper.instance.buildCommonParams(), params);
    }

    public final JsonObject fillShareProperties(JsonObject params, @Nullable ShareStartEntity entity) {
        // A null entity or params returns params unchanged; otherwise the same object is filled
        // and returned, with mr always "0" and sr taken from tid.
        if (entity == null || params == null) {
            return params;
        }
        params.addProperty("origin_id", entity.originid);
        params.addProperty("ad_code", entity.ad_code);
        params.addProperty("scheme_code", entity.shareAppKey);
        params.addProperty("scheme_name", entity.title);
        params.addProperty("product_id", entity.productid);
        params.addProperty("promotion_type", entity.promotion_type);
        params.addProperty("poster_style", entity.poster_style);
        params.addProperty("mr", "0");
        params.addProperty("sr", entity.tid);
        params.addProperty("material_type", entity.materialType);
        return params;
    }
}
