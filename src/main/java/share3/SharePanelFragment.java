/*
 * Shows a grid of share channels for the share request held by ShareAgentController, then shares
 * to whichever channel the user taps and closes the host activity. initView reads the controller's
 * CommonShareBean, drops channels that are hidden or cannot be used, and fills a
 * ShareChannelAdapter. A tap goes through onChannelSelected, which either shares at once, renders
 * a custom card first, or opens an image preview. For the card route, the rendered view is saved
 * to a JPEG by a task, and that path is written into the channel's material before sharing. The
 * bean's share style is switched to 1 for image shares and reset to the value saved in shareStyle
 * otherwise.
 */
package share3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.synerel.common.api.LogServiceApi;
import com.synerel.sdk.api.ApiParams;
import com.synerel.sdk.base.utils.TaskUtils;
import com.synerel.sdk.base.utils.TextUtils2;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;
import com.jalsalia.purchase.shareagent.model.ShareContentInfo;
import com.jalsalia.purchase.shareagent.utils.Constants;

import app.share.AdShareHelper;
import app.share.image.ImageUtils2;
import app.share2.ShareCardRenderer;
import share2.ShareAgentController;
import share2.ShareChannelResolver;
import adapter.ShareChannelAdapter;
import preview.ImagePreviewLauncher;
import text.TextJoiner;
import listener.ShareListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class SharePanelFragment extends BaseFragment implements View.OnClickListener, ShareListener {

    /**
     * Column cap used once the panel holds more than MIN_ITEM_FOR_DIRECT channels.
     */
    private static final int GRID_MAX_COLUMN = 4;
    private static final int MIN_ITEM_FOR_DIRECT = 3;
    private static final int SHARE_TYPE_DEFAULT = 0;
    public CommonShareBean commonShareBean;
    public AdpCommonShareModel adpShareModel;
    public ShareCardRenderer imageShareHelper;
    /**
     * Style read from the bean in initView; shareWithDefaultStyle writes it back after
     * shareWithImagePath has set the bean's style to 1.
     */
    public int shareStyle = SHARE_TYPE_DEFAULT;

    @Override
    public int provideLayoutResId() {
        return R.layout.ishare_panel_horizontal;
    }

    @Override
    public void initView(View view) {
        // With no pending request, or no channels in it, the host activity is finished straight
        // away and nothing is bound.
        commonShareBean = ShareAgentController.getInstance().getCommonShareBean();
        if (commonShareBean == null) {
            closePanel();
            return;
        }

        adpShareModel = commonShareBean.adpCommonShareModel;
        if (adpShareModel == null || adpShareModel.shareChannels == null || adpShareModel.shareChannels.size() == 0) {
            closePanel();
            return;
        }
        shareStyle = commonShareBean.shareStyle;
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.dis_panel).setOnClickListener(this);
        GridView shareGridView = (GridView) view.findViewById(R.id.share_gridview);
        // The grid is filled only when sharePanel is 0; for other values it gets no adapter,
        // though the style switch below still runs.
        if (commonShareBean.sharePanel == 0) {
            ArrayList<ShareContentInfo> shareModels = new ArrayList<>(adpShareModel.shareChannels.size());
            for (AdpCommonShareModel.AdpCommonShareChannelModel adpChannel : adpShareModel.shareChannels) {
                ShareContentInfo shareModel = new ShareContentInfo();
                shareModel.imageUrl = adpChannel.iconImage;
                shareModel.text = adpChannel.iconTitle;
                shareModel.materialInfo = adpChannel.shareMaterial;
                // These flags are skipped, as is 255 when the raw channel string equals the sina
                // enum name.
                int channelFlag = ShareChannelResolver.getInstance().channelCodeOf(adpChannel.channel);
                // 这些渠道不在面板中展示
                if (channelFlag == 8 || channelFlag == 16 || channelFlag == 32
                        || (channelFlag == 255 && Constants.SHARE_CHANNEL_ENUM.sina.toString().equals(adpChannel.channel))
                        || channelFlag == 1) {
                    continue;
                }
                shareModel.sharePanel = channelFlag;
                // onChannelSelected shows a toast instead of sharing when this flag is false.
                shareModel.isVideo = ShareAgentController.instance.isChannelSupported(getActivity(), channelFlag);
                // The 256 entry, which opens the downloaded-image preview, is listed only when
                // downloads are enabled and there is at least one image path.
                if (channelFlag == 256) {
                    if (!commonShareBean.isEnableDownload) {
                        continue;
                    }
                    if (commonShareBean.downloadImgPathList == null || commonShareBean.downloadImgPathList.isEmpty()) {
                        continue;
                    }
                }
                shareModels.add(shareModel);
            }
            // Up to three items get one column each so they fill a single row; e.g. 2 items give 2
            // columns, while 5 items give 4 columns and wrap onto a second row.
            shareGridView.setNumColumns(shareModels.size() <= MIN_ITEM_FOR_DIRECT ? shareModels.size() : GRID_MAX_COLUMN);
            shareGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ShareChannelAdapter shareChannelAdapter = new ShareChannelAdapter(getActivity());
            shareChannelAdapter.items = shareModels;
            shareGridView.setAdapter(shareChannelAdapter);
            shareGridView.setOnItemClickListener((parent, itemView, position, id) -> onChannelItemClick(parent, itemView, position, id));
        }
        // Styles 1, 2, 4 and 5 hide the title container, style 0 hides the customer-rate block,
        // and other styles change nothing.
        switch (commonShareBean.shareStyle) {
            case 0:
                view.findViewById(R.id.ishare_ll_customer_rate).setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 4:
            case 5:
                view.findViewById(R.id.share_title_container).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 保存传入的View为图片
     *
     * @param view 需要保存为图片的View
     *
     * @return 图片的路径，失败时为空字符串
     */
    private String saveViewAsImage(View view) throws Exception {
        // The measured size is checked after capture, so a view that has not been laid out yields
        // "" even if a bitmap came back.
        Bitmap bitmap = ImageUtils2.captureView(view);
        if (bitmap != null && view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            // The name is the current time in milliseconds, so shares made in different
            // milliseconds get different files in the external cache dir.
            String imageName = System.currentTimeMillis() + ".jpg";
            File imageFile = ImageUtils2.saveBitmapToFile(fragmentActivity.getExternalCacheDir(), imageName, bitmap);
            if (imageFile != null && !TextUtils.isEmpty(imageFile.getPath())) {
                return imageFile.getPath();
            }
        }
        return "";
    }

    /**
     * 需要时将view转为图片后分享，否则使用默认的形式分享
     *
     * @param shareModel 分享的对应的model
     * @param view       需要转为图片的View
     */
    private void dispatchShare(ShareContentInfo shareModel, View view, boolean cardReady) {
        // cardReady comes from ShareCardRenderer.show; false skips image capture completely.
        if (cardReady) {
            shareViewAsync(shareModel, view);
        } else {
            shareWithDefaultStyle(shareModel);
        }
    }

    private void onImageReady(ShareContentInfo shareModel, Object result) {
        // Any result that is not a non-empty String, including the "" from saveViewAsImage, falls
        // back to the default style.
        if (result instanceof String && !TextUtils.isEmpty((String) result)) {
            shareWithImagePath(shareModel, (String) result);
        } else {
            shareWithDefaultStyle(shareModel);
        }
    }

    /**
     * 使用生成的图片进行分享
     *
     * @param shareModel 分享的model
     */
    public final void shareWithImagePath(ShareContentInfo shareModel, String imagePath) {
        // The path is written into the channel model held by adpShareModel, so
        // ShareAgentController sees it when shareToChannel runs; with no matching model or
        // material the share falls back to the default style.
        AdpCommonShareModel.AdpCommonShareChannelModel shareChannelModel = ShareChannelResolver.getInstance().findChannelModel(
                adpShareModel, shareModel.sharePanel);
        if (shareChannelModel != null && shareChannelModel.shareMaterial != null) {
            shareChannelModel.shareMaterial.shareImage = imagePath;
            commonShareBean.setShareStyle(1);
            shareToChannel(shareModel);
        } else {
            shareWithDefaultStyle(shareModel);
        }
    }

    public final void onPrepareShare() {
    }

    /**
     * 使用默认的形式分享
     *
     * @param shareModel 分享的模型
     */
    public final void shareWithDefaultStyle(ShareContentInfo shareModel) {
        commonShareBean.setShareStyle(shareStyle);
        shareToChannel(shareModel);
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        // The dialog frame, cancel button and dis_panel all go to onClick, so tapping any of them
        // counts as a cancelled share.
        mRootView.findViewById(R.id.share_dialog_frame).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // Every click handled here reports a finish with arguments 0 and 2 before the activity
        // closes.
        ShareAgentController.getInstance().shareFinished(getActivity(), 0, 2);
        closePanel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 分享列表的点击
     *
     * @param view     传递过来的view对象
     * @param position 点击的位置
     * @param adapter  Adapter对象
     */
    private void onChannelItemClick(AdapterView adapter, View view, int position, long id) {
        onChannelSelected(adapter, view, position, id);
    }

    /**
     * Maps a power-of-two channel flag to the index used by getChannelName; e.g. 4 gives 3 and 32
     * gives 7, while any flag not listed, such as 128 or 256, gives 10.
     */
    public final int channelFlagToIndex(int channelFlag) {
        switch (channelFlag) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 4: return 3;
            case 8: return 4;
            case 16: return 5;
            case 32: return 7;
            case 64: return 8;
        }
        return 10;
    }

    /**
     * Finishing the activity closes the panel; when the fragment is no longer attached,
     * getActivity is null and nothing happens.
     */
    public final void closePanel() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onShareCallback(int shareChannel, int scene, String errMsg) {
        // 分享结果回调到ShareAgentController中
        ShareAgentController.getInstance().shareFinishedWithMessage(getActivity(), scene, shareChannel, errMsg);

        // 关闭窗口
        closePanel();
    }

    /**
     * 分享列表，用于选中的Item的点击响应
     *
     * @param view     传递过来的当前对象的View
     * @param position 点击的位置
     * @param adapter  Adapter对象
     */
    public final void onChannelSelected(AdapterView adapter, View view, int position, long id) {
        // The item is the ShareContentInfo built in initView, so sharePanel holds the channel flag
        // that was resolved there.
        ShareContentInfo shareModel = (ShareContentInfo) adapter.getAdapter().getItem(position);
        if (shareModel != null && shareModel.isVideo) {
            // Flag 4 under any style but 5 either shares straight away when style 1 already has a
            // share image, or renders a custom card first; in both cases copyText is put on the
            // clipboard.
            if (commonShareBean != null && commonShareBean.shareStyle != 5
                    && shareModel.sharePanel == 4) {
                if (commonShareBean.shareStyle == 1 && shareModel.materialInfo != null &&
                        !TextUtils.isEmpty(shareModel.materialInfo.shareImage)) {
                    shareToChannel(shareModel);
                } else {
                    shareWithCustomUi(shareModel, shareModel.materialInfo);
                }
                TextUtils2.copyToClipboard(fragmentActivity, commonShareBean.copyText);
            } else if (shareModel.sharePanel == 256) {
                // The download entry does not share: it logs the event and opens the preview on
                // the whole path list, starting at the first image.
                LogServiceApi.sendLog("union_sdk_download_all_image", AdShareHelper.instance.buildCommonParams());
                Intent downloadIntent = new Intent();
                downloadIntent.putStringArrayListExtra("load_image_url_list", commonShareBean.downloadImgPathList);
                downloadIntent.putExtra("load_image_start_position", 0);
                ImagePreviewLauncher.open(fragmentActivity, downloadIntent);
            } else {
                shareToChannel(shareModel);
                // Copy link (64) leaves the link it copied on the clipboard.
                if (!TextUtils.isEmpty(commonShareBean.copyText) && shareModel.sharePanel != 64) {
                    TextUtils2.copyToClipboard(fragmentActivity, commonShareBean.copyText);
                }
            }

            // The share log is sent for every supported channel, including the download entry,
            // which maps to index 10.
            int id_share = channelFlagToIndex(shareModel.sharePanel);
            sendShareLog(id_share);
        } else {
            ToastUtils.showShort("未检测到安装");
        }
    }


    /**
     * 发送分享统计
     *
     * @param id_index 分享渠道的序号
     */
    public final void sendShareLog(int id_index) {
        JsonObject dataMap = new JsonObject();
        // Both the timestamp and the channel name are read before extendEventObject is parsed, so
        // they do not depend on whether parsing succeeds.
        String time = String.valueOf(ApiParams.uptimeMillis());
        String shareChannel = ShareAgentController.getChannelName(id_index);
        dataMap.addProperty("promotion_channel", shareChannel);
        String evenType = TextJoiner.join("union_sdk_", "share_to");    //通用埋点
        // extendEventObject is read as a JSON object whose first key is an owner enum name and
        // whose value is itself a JSON string of extra fields; e.g. {"TRANSFER":"{\"a\":\"1\"}"}
        // gives event union_sdk_transform_share with a=1, timestamp and origin_id.
        if (commonShareBean != null && !TextUtils.isEmpty(commonShareBean.extendEventObject)) {
            try {
                JSONObject jsonObject = new JSONObject(commonShareBean.extendEventObject);
                boolean isInvite = false;
                // An empty object returns here, so no share log is sent at all.
                if (jsonObject.length() < 1) {
                    return;
                }
                Iterator<String> iterator = jsonObject.keys();
                // Only the first key is read; any further owner keys are ignored.
                String owner = iterator.hasNext() ? iterator.next() : "";
                if (!TextUtils.isEmpty(owner) && !TextUtils.isEmpty(jsonObject.getString(owner))) {
                    // valueOf throws for a key that is not an enum name; the catch below swallows
                    // it and the log is still sent with the default event type and only
                    // promotion_channel.
                    switch (Constants.SHARE_OWNER_ENUM.valueOf(owner)) {
                        case NORMAL_SHARE:
                            evenType = "union_sdk_share_to";
                            break;
                        case TRANSFER:
                            evenType = "union_sdk_transform_share";
                            break;
                        case JINGXUAN_SHARE:
                            evenType = "union_sdk_share_to";
                            break;
                        case INVITED_SHARE:
                            evenType = "union_sdk_invite_share";    //邀请分享
                            isInvite = true;
                        default:
                            break;
                    }
                    String ownerContent = jsonObject.getString(owner);
                    jsonObject = new JSONObject(ownerContent);
                    iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonObject.getString(key);
                        if (!TextUtils.isEmpty(value)) {
                            // Backslashes are stripped from every non-empty value before it is
                            // added.
                            value = value.replace("\\", "");
                        }
                        dataMap.addProperty(key, value);
                    }
                    dataMap.addProperty("timestamp", time);
                    dataMap.addProperty("origin_id", commonShareBean.originid);
                    //邀请分享多一个 业务类型
                    if (isInvite) {
                        String rate = "个人邀请赚";
                        // An origin id of "53" selects the second business type label; every other
                        // id, null included, gets the first.
                        if (TextUtils.equals(commonShareBean.originid, "53")) {
                            rate = "业务员邀请";
                        }
                        dataMap.addProperty("business_type", rate);
                    }
                }
            } catch (Exception e) {
            }
        }
        LogServiceApi.sendLog(evenType, AdShareHelper.instance.buildCommonParams(), dataMap);
    }

    /**
     * 分享到选中的渠道
     *
     * @param channel 分享的渠道
     */
    public final void shareToChannel(ShareContentInfo channel) {
        // The fragment passes itself as the ShareListener, so results can come back through
        // onShareCallback.
        ShareAgentController.getInstance().shareFromModel(channel, this, getActivity());
        //新浪微博和QQ分享时不关闭面板
        if (!TextUtils.equals(channel.text, "新浪微博") && !channel.text.contains("QQ")) {
            closePanel();
        }
    }

    /**
     * 异步将view转换为图片然后进行分享
     *
     * @param channel 分享的渠道
     * @param view    需要转为图片的View
     */
    public final void shareViewAsync(ShareContentInfo channel, View view) {
        // saveViewAsImage runs as the task, and its return value, or whatever the task hands back,
        // goes to onImageReady.
        TaskUtils.executeWithCallback(() -> saveViewAsImage(view), result -> onImageReady(channel, result));
    }

    /**
     * 使用自定义分享卡片的UI方式
     *
     * @param materialModel 分享的对象
     * @param channel 分享内容
     */
    public final void shareWithCustomUi(ShareContentInfo channel, AdpCommonShareModel.AdpCommonShareMaterialModel materialModel) {
        // The renderer is created on first use and kept for later cards on this fragment.
        if (imageShareHelper == null) {
            imageShareHelper = new ShareCardRenderer(fragmentActivity);
        }
        // A ready card is captured as an image. Otherwise the share uses the default style.
        imageShareHelper.show(materialModel, (view, cardReady) -> dispatchShare(channel, view, cardReady),
                commonShareBean.shareCustomParams);
    }
}
