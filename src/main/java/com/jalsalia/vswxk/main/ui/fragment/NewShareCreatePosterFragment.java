/*
 * Poster share page: it renders a share card from the page's share material and goods list,
 * captures the rendered view as a bitmap and shows it in a preview frame. If rendering fails, a
 * placeholder is shown instead, and tapping it renders again. The share button saves the captured
 * bitmap through a provider and then opens the share panel with the edited recommend text. The
 * download button saves the bitmap to storage behind a permission check. initView must run before
 * initListener and refresh, because both use the views it looks up; refresh hands the page data to
 * the parent and then starts rendering.
 */
package com.jalsalia.vswxk.main.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.listener.OnMultiClickListener;
import com.synerel.sdk.customui.roundview.RCFrameLayout;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.ImageDownLoader;
import com.jalsalia.vswxk.base.utils.ImageUtils;
import com.jalsalia.vswxk.base.utils.ShareHelper;
import com.jalsalia.vswxk.main.controller.ShareController;
import com.jalsalia.vswxk.main.model.entity.CommonShareVo;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.ui.activity.NewShareCreateActivity;

import app.share.AdShareHelper;
import app.ui.progress.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import app.share2.ShareCardRenderer;

/**
 * Title: 海报页面<br>
 */

public class NewShareCreatePosterFragment extends NewBaseShareFragment implements
        NewShareCreateActivity.Action {

    private TextView mCopyText;
    private View posterDownload;

    private Button doShare;
    /**
     * 分享图展示区域
     */
    private RCFrameLayout mShareCreatePosterView;
    /**
     * 默认分享图展示区域
     */
    private View mShareCreatePosterViewDefault;
    /**
     * 分享图展示图片
     */
    private ImageView mShareCreatePosterViewImg;
    /**
     * View handed back by the renderer callback; it stays null until the first render completes,
     * and share and download re-capture their bitmap from it on each tap.
     */
    private View shotBitmapView;
    private TextView head_text;
    private NestedScrollView scrollView;
    private ShareCardRenderer shareFriendImgView;

    /**
     * Dispatches on view id; share and download refuse with a toast while the placeholder is
     * visible, since no usable poster exists then.
     */
    private final OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            if (id == R.id.share_create_poster_share) {
                // Share also needs a captured view; download checks for one inside download().
                if (!isDefaultImgShow() && shotBitmapView != null) {
                    shareBitmap(ImageUtils.getViewBitmap(shotBitmapView));
                } else {
                    ToastUtils.showShortResId(R.string.share_create_img_default_text);
                }
            } else if (id == R.id.share_create_poster_copy_text) {
                copyRecommendText("图文");
            } else if (id == R.id.share_create_poster_download) {
                if (!isDefaultImgShow()) {
                    download();
                } else {
                    ToastUtils.showShortResId(R.string.share_create_img_default_text);
                }
            } else if (id == R.id.share_create_poster_view_default) {
                // Tapping the placeholder reruns the whole render, which acts as a retry after a
                // failed render.
                initShareView();
            }
        }
    };

    @Override
    public void initListener() {
        mCopyText.setOnClickListener(onMultiClickListener);
        doShare.setOnClickListener(onMultiClickListener);
        posterDownload.setOnClickListener(onMultiClickListener);
        mShareCreatePosterViewDefault.setOnClickListener(onMultiClickListener);
    }

    @Override
    public void initView(View view) {
        mCopyText = (TextView) view.findViewById(R.id.share_create_poster_copy_text);
        posterDownload = view.findViewById(R.id.share_create_poster_download);
        mRecommendTextView = (EditText) view.findViewById(R.id.share_create_poster_input_text);
        doShare = (Button) view.findViewById(R.id.share_create_poster_share);
        mShareCreatePosterView = (RCFrameLayout) view.findViewById(R.id.share_create_poster_view);
        // The preview frame stays hidden until the render callback decides between poster and
        // placeholder.
        mShareCreatePosterView.setVisibility(View.INVISIBLE);
        mShareCreatePosterViewImg = (ImageView) view.findViewById(R.id.share_create_poster_view_img);
        mShareCreatePosterViewDefault = view.findViewById(R.id.share_create_poster_view_default);
        scrollView = (NestedScrollView) view.findViewById(R.id.share_create_poster_content_layout);
        // The scroll view takes focus before its children, so the recommend-text EditText does not
        // grab focus when the page opens.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusableInTouchMode(true);
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.sharepage_copy_icon);
        if (drawable != null) {
            // Bounds of 12dp square must be set by hand, because setCompoundDrawables, unlike the
            // WithIntrinsicBounds variant, draws nothing without them.
            drawable.setBounds(0, 0, DeviceUtil.dip2px(12), DeviceUtil.dip2px(12));
            mCopyText.setCompoundDrawables(drawable, null, null, null);
        }
        // One renderer per view inflation; initShareView returns early while this is null.
        shareFriendImgView = new ShareCardRenderer(fragmentActivity);
        head_text = (TextView) view.findViewById(R.id.head_text);
    }

    private void initShareView() {
        if (mShareCreatePosterView != null) {
            // Hides the frame while rendering so that a previous poster or placeholder is not left
            // on screen.
            mShareCreatePosterView.setVisibility(View.INVISIBLE);
        }

        AdpCommonShareModel.AdpCommonShareMaterialModel shareMaterialModel = getShareData();
        if (shareMaterialModel == null) {
            return;
        }

        if (shareFriendImgView == null) {
            return;
        }

        // Skips rendering once the host activity is gone or finishing, since the callback would
        // update views of a dead screen.
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }

        List<AdpCommonShareModel.GoodsResult> goodsList = getGoodsList();
        shareFriendImgView.show(
                shareMaterialModel,
                goodsList,
                (shotBitmapView, success) -> {
                    // The view is stored even on failure, but share and download still stay
                    // blocked because the placeholder is visible.
                    NewShareCreatePosterFragment.this.shotBitmapView = shotBitmapView;
                    if (!success)
                        showDefaultView();
                    else {
                        Bitmap bitmap = ImageUtils.getViewBitmap(shotBitmapView);
                        if (bitmap != null) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            ViewGroup.LayoutParams layoutParams = mShareCreatePosterView
                                    .getLayoutParams();
                            int screenWidth = DeviceUtil.getScreenWidth();
                            // Width follows the bitmap's aspect ratio at the frame's current
                            // height: with a frame height of 600 and a 750x1334 bitmap,
                            // 600*750/1334 = 337.3, which truncates to 337, and it is then capped
                            // at the screen width. If the capture returns null, neither view is
                            // shown and the frame stays invisible.
                            int realWidth = (int) (mShareCreatePosterView.getHeight() * w
                                    / (h * 1.0f));
                            if (screenWidth > 0 && realWidth > screenWidth) {
                                realWidth = screenWidth;
                            }
                            layoutParams.width = realWidth;
                            mShareCreatePosterViewImg.setImageBitmap(bitmap);
                            showContentView();
                        }
                    }
                },
                shareInfoV2Param == null ? null : shareInfoV2Param.shareCustomParams);
    }

    private void download() {
        // Returns quietly before a render has produced a view.
        if (mShareCreatePosterViewImg == null || shotBitmapView == null) {
            return;
        }
        Bitmap viewBitmap = ImageUtils.getViewBitmap(shotBitmapView);
        saveBitmap(viewBitmap);
    }

    private void shareBitmap(Bitmap viewBitmap){
        // The dialog opens before the asynchronous save and is dismissed in its callback on both
        // the success and the failure branch.
        ProgressDialogManager.showDialog(getActivity());
        ShareHelper.asyncSavePhotoByProvider(viewBitmap, result -> {
            ProgressDialogManager.dismissDialog();
            // An empty result path means the save failed, so sharing does not start.
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showShort("图片保存失败");
            } else {
                startShare(result);
            }
            // The callback must return a value; null is returned because nothing uses it.
            return null;
        });
    }

    private void saveBitmap(Bitmap viewBitmap) {
        //检查权限
        doActionWithPermissionCheck(() -> {
            ProgressDialogManager.showDialog(getActivity());
            ImageDownLoader imageDownLoader = new ImageDownLoader(AdShareHelper.getContext());
            imageDownLoader.saveBitmap(viewBitmap, path -> {
                ProgressDialogManager.dismissDialog();
                // An empty path reports failure; any other path reports success.
                ToastUtils.showShort(TextUtils.isEmpty(path)? "图片保存失败": "保存成功");
            });
            return null;
        });
    }

    private boolean isDefaultImgShow() {
        // Visibility of the placeholder is the only flag for "no usable poster"; a missing
        // placeholder view counts as not shown.
        if (mShareCreatePosterViewDefault != null && mShareCreatePosterViewDefault.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    private void showContentView() {
        mShareCreatePosterView.setVisibility(View.VISIBLE);
        mShareCreatePosterViewImg.setVisibility(View.VISIBLE);
        mShareCreatePosterViewDefault.setVisibility(View.GONE);
    }

    private void showDefaultView() {
        // Dismisses any progress dialog still open, then shows the frame with the placeholder over
        // it; the image view's visibility is left unchanged.
        ProgressDialogManager.dismissDialog();
        mShareCreatePosterView.setVisibility(View.VISIBLE);
        mShareCreatePosterViewDefault.setVisibility(View.VISIBLE);
    }

    private void startShare(String localPath) {
        // A null share object stops the share silently.
        CommonShareVo commonShareVo = getNewCommonShareModel(localPath, "");
        if (commonShareVo == null) {
            return;
        }
        String originId = shareInfoV2Param == null ? "" : shareInfoV2Param.localOriginId;
        String extendEventObject = getExtendEventObject();
        // Takes the recommend text as currently edited by the user, not the loaded original.
        commonShareVo._copyText = mRecommendTextView.getText().toString();
        //调用分享平台窗口
        ShareController.getInstance().startCommonNormalShare(getActivity(), commonShareVo, originId,
                1, extendEventObject, true, getDownloadPathList(localPath));
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_new_share_create_poster;
    }

    @Override
    public void refresh(AdpCommonShareModel.AdpCommonShareMiddlePageModel middlePageInfo, ShareInfoV2Param sharePageInfo) {
        super.refresh(middlePageInfo, sharePageInfo);
        // The share button is restyled on every refresh, before the content loads.
        changeUIColor(doShare);
        //加载分享实体类数据
        loadShareInfoNewEntityData();
        updateSupportChannel("6");
    }

    /**
     * 加载实体类数据
     */
    private void loadShareInfoNewEntityData() {
        // Without material there is nothing to render, so the preview stays as it is.
        if (middlePageInfo == null || middlePageInfo.material == null) {
            return;
        }

        //加载分享的内容
        initShareView();

        initRecText();

        String headerText = middlePageInfo.material.headerText;
        // The header appears only when hosted outside NewShareCreateActivity, the header text is
        // non-empty and a window type is set; in every other case it is hidden.
        if (!(getActivity() instanceof NewShareCreateActivity)
            && !TextUtils.isEmpty(headerText) && AdShareHelper.instance.getWindowType() != null) {
            head_text.setText(headerText);
            head_text.setVisibility(View.VISIBLE);
        } else {
            head_text.setVisibility(View.GONE);
        }

    }

    /**
     * The share call takes a list, so the single saved path is wrapped in a one-item list.
     */
    private ArrayList<String> getDownloadPathList(String downloadImgPath) {
        ArrayList<String> downloadPaths = new ArrayList<>();
        downloadPaths.add(downloadImgPath);
        return downloadPaths;
    }
}
