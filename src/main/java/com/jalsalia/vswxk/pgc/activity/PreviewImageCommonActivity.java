/*
 * Full-screen, horizontally paged preview of the images carried in a serialized share-content
 * object passed through the intent extras. initViews wires the views, snapping and gestures, and
 * initSelectImgList converts the object into the image list and sets the start page.
 * initSelectImgList writes to indicator and initDataSource writes to ll_point_container, so
 * initViews must run before initData. A scroll listener keeps previousSelectedPosition on the
 * current page. That field drives the dot or number indicator and picks which image the save
 * buttons download.
 */
package com.jalsalia.vswxk.pgc.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.synerel.common.api.LogServiceApi;
import com.synerel.sdk.base.utils.CollectionUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.listener.OnMultiClickListener;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.constants.Constants;
import com.jalsalia.vswxk.base.ui.activity.BaseCommonActivity;
import com.jalsalia.vswxk.base.ui.widget.expandable.expand_view.ExpandableTextViewV2;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.FitAspectRatioCallback;
import com.jalsalia.vswxk.base.utils.ImageDownLoader;
import com.jalsalia.vswxk.base.utils.StatusBarUtils;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.main.model.entity.AdpShareContentModel;
import com.jalsalia.vswxk.pgc.model.PreviewImgEntity;

import app.share.AdShareHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PreviewImageCommonActivity extends BaseCommonActivity {

    /**
     * Also used as the extras key under which the share-content object is read.
     */
    public static final String TAG = "BigImagePreview";
    public static final String SELECT_INDEX_KEY = "SELECT_INDEX";//被选中的图片位置 int
    public static final String IMAGE_CONTENT_TYPE = "IMAGE_CONTENT_TYPE";//图片内容类型 int
    public static final String IMAGE_SOURCE = "IMAGE_SOURCE";//图片来源 int

    private RecyclerView mImgRv;
    private List<PreviewImgEntity> mProductList;
    private int mSelectImgIndex = 0;
    private LinearLayout ll_point_container;
    private int mContentType = 0;
    /**
     * Tracks the page currently shown; the scroll listener updates it, and downLoadImgFile uses it
     * to choose the image.
     */
    private int previousSelectedPosition = 0;//上一个被选中的位置
    private View shopping_car;
    private ImageDownLoader mImageDownLoader;
    private TextView ok_btn;
    private final boolean WXK_PGC_TAG_LIST = false;
    /**
     * 图文混排的评论文案部分
     */
    private ExpandableTextViewV2 commentLayout;
    private GestureDetector gestureDetector;
    private ViewGroup bottom_layout;
    private TextView indicator;
    private TextView saveBtnTop;
    private AdpShareContentModel.AdpShareContentVO adpShareContentVO;
    private String mEntranceInfo;
    /**
     * load_view and save_img_text start a download, back_icon closes the screen and shopping_car
     * calls jumpToDetail.
     */
    private final OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            if (id == R.id.load_view || id == R.id.save_img_text) {
                // When permissions are still required, only the validation flow starts; the
                // download runs in this handler only once nothing needs checking.
                if (needCheckPermission(provideRequestPermission())) {
                    startValidatePermission();
                } else {
                    // adpShareContentVO is non-null here, because the list these buttons act on
                    // can only be built from it.
                    if (adpShareContentVO._isFromShareMaterialTab)
                        LogServiceApi.sendLog("union_sdk_share_material_down_image", AdShareHelper.instance.buildCommonParams());
                    downLoadImgFile();
                }
            } else if (id == R.id.back_icon) {
                finish();
            } else if (id == R.id.shopping_car) {
                jumpToDetail();
            }
        }
    };

    //将List<AdpShareContentModel.ShareTargetMaterialVO> 转换为 List<PreviewImgEntity>
    private List<PreviewImgEntity> covertImgList(AdpShareContentModel.AdpShareContentVO adpShareContentVO) {
        // Produces one entity per material item, in the same order; every entity shares the
        // object's adCode, and mvalue becomes the image URL.
        List<AdpShareContentModel.ShareTargetMaterialVO> targetMaterialItems = adpShareContentVO.targetMaterialItems;
        String adCode = adpShareContentVO.adCode;
        List<PreviewImgEntity> resultList = new ArrayList<>(targetMaterialItems.size());
        for (int i = 0; i < targetMaterialItems.size(); i++) {
            PreviewImgEntity imgEntity = new PreviewImgEntity();
            imgEntity.adCode = adCode;
            imgEntity.detailUrlApp = targetMaterialItems.get(i).detailUrlApp;
            imgEntity.imageUrl = targetMaterialItems.get(i).mvalue;
            imgEntity.targetId = targetMaterialItems.get(i).targetId;
            imgEntity.targetType = targetMaterialItems.get(i).targetType;
            resultList.add(imgEntity);
        }
        return resultList;
    }


    /**
     * Holds the single image view of one page.
     */
    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        private final VipImageView imageView;

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (VipImageView) itemView.findViewById(R.id.sdv_img);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initSelectImgList();
        // An empty list means initSelectImgList has already called finish, so no views are
        // populated.
        if (CollectionUtils.isEmpty(mProductList)) {
            return;
        }
        setBtnStatus();
        mImageDownLoader = new ImageDownLoader(this);
        initDataSource();
        initAdapter();
        //按钮文案拼接佣金提示
        String bestCommissionTips = adpShareContentVO.bestCommissionTips;
        ok_btn.setText(TextUtils.isEmpty(bestCommissionTips) ? "一键分享" : "一键分享 " + bestCommissionTips);
        if (adpShareContentVO != null) {
            // Comment and material-tab entries hide the bottom bar, show the share text and use
            // the numeric indicator instead of the dots.
            if (adpShareContentVO._isFromComment || adpShareContentVO._isFromShareMaterialTab) {
                if (bottom_layout != null)
                    bottom_layout.setVisibility(View.INVISIBLE);
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.setText(adpShareContentVO.shareText);
                ll_point_container.setVisibility(View.GONE);
                indicator.setVisibility(View.VISIBLE);

            }

            // The top save button appears only for material-tab entries.
            if (adpShareContentVO._isFromShareMaterialTab)
                saveBtnTop.setVisibility(View.VISIBLE);
            else
                saveBtnTop.setVisibility(View.GONE);

        }
    }

    private void initAdapter() {
        PgcBigImgAdapter pgcBigImgAdapter = new PgcBigImgAdapter();
        mImgRv.setAdapter(pgcBigImgAdapter);
        // Opens at the image that was tapped, without animation.
        mImgRv.scrollToPosition(mSelectImgIndex);
    }

    /**
     * Reads mProductList directly, so each page corresponds to one entity by position.
     */
    public class PgcBigImgAdapter extends RecyclerView.Adapter<ImgViewHolder> {
        @Override
        public int getItemCount() {
            return mProductList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ImgViewHolder holder, int position) {
            if (mProductList != null && mProductList.size() > 0) {
                PreviewImgEntity previewImgEntity = mProductList.get(position);
                // Null entries leave the page empty; the callback resizes the view to the image's
                // aspect ratio so it is not cropped.
                if (previewImgEntity != null) {
                    //将固定长宽设置成自适应长宽避免有些情况下被裁剪
                    ImageLoader.with(previewImgEntity.imageUrl).loadOptions().setImageLoaderCallback(new FitAspectRatioCallback(holder.imageView)).apply().into(holder.imageView);
                }
            }
        }

        @NonNull
        @Override
        public ImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(PreviewImageCommonActivity.this).inflate(R.layout.pgc_previewimg_item_layout, parent, false);

            return new ImgViewHolder(view);
        }
    }

    private void initDataSource() {
        // Adds one 7dp dot per image, with 13dp gaps before every dot but the first; three images
        // give 7+13+7+13+7 = 47dp.
        for (int i = 0; i < mProductList.size(); i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.page_indictor_selector);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DeviceUtil.dip2px(7.0F),
                    DeviceUtil.dip2px(7.0F));
            if (i != 0) {
                lp.leftMargin = DeviceUtil.dip2px(13.0F);
            }
            // 圆点先都置为未选中，循环结束后再高亮当前选中页的圆点
            point.setEnabled(false);
            ll_point_container.addView(point, lp);
        }
        // mSelectImgIndex must lie in 0..size-1 for getChildAt to return a dot to highlight.
        ll_point_container.getChildAt(mSelectImgIndex).setEnabled(true);
        // A single image needs no page dots.
        ll_point_container.setVisibility(mProductList.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.image_slide_view_layout;
    }

    /**
     * Reads the start index, content type and share object from the extras, then sets the
     * indicator to the 1-based page over the total, e.g. index 2 of 5 shows "3/5".
     */
    private void initSelectImgList() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mEntranceInfo = extras.getString("entranceInfo");
                mSelectImgIndex = extras.getInt(SELECT_INDEX_KEY);
                mContentType = extras.getInt(IMAGE_CONTENT_TYPE);
                adpShareContentVO = (AdpShareContentModel.AdpShareContentVO) extras.getSerializable(TAG);
                if (adpShareContentVO != null) {
                    mProductList = covertImgList(adpShareContentVO);
                }
                if (CollectionUtils.isEmpty(mProductList)) {
                    // Closes the screen when there are no images to show; the return skips the
                    // indicator update.
                    finish();
                    return;
                }
                previousSelectedPosition = mSelectImgIndex;
                indicator.setText((previousSelectedPosition + 1) + "/" + mProductList.size());
            }
        }
        // Also covers a missing intent or extras, where the list is never built.
        if (CollectionUtils.isEmpty(mProductList)) {
            finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        bottom_layout = (ViewGroup) findViewById(R.id.bottom_layout);
        shopping_car = findViewById(R.id.shopping_car);
        shopping_car.setOnClickListener(onMultiClickListener);
        ImageView back_icon = (ImageView) findViewById(R.id.back_icon);
        back_icon.setOnClickListener(onMultiClickListener);
        mImgRv = (RecyclerView) findViewById(R.id.img_rv);
        // A horizontal list plus PagerSnapHelper makes each swipe settle on exactly one full
        // image.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PreviewImageCommonActivity.this, RecyclerView.HORIZONTAL, false);
        mImgRv.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mImgRv);


        //反射修改RecyclerView的最大fling速度，使之达到和ViewPager同样的效果
        try {
            // Reflection sets RecyclerView's private fling-speed cap to 2500; if that fails, the
            // default cap stays.
            Field field = mImgRv.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(mImgRv, 2500);
        } catch (Exception e) {

        }

        mImgRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The indicator is updated only once scrolling stops, after the snap has settled
                // on a page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取第一个可见item的位置
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Entries shown with the numeric indicator get "page/total" text, e.g. the
                    // second of four shows "2/4"; other entries move the enabled state from the
                    // old dot to the new one.
                    if (adpShareContentVO._isFromComment || adpShareContentVO._isFromShareMaterialTab) indicator.setText((firstVisibleItemPosition + 1) + "/" + mProductList.size());
                    else {
                        ll_point_container.getChildAt(previousSelectedPosition).setEnabled(false);
                        ll_point_container.getChildAt(firstVisibleItemPosition).setEnabled(true);
                    }
                    // Remembering the page here is what lets the next scroll disable the correct
                    // dot and lets a download target the visible image.
                    previousSelectedPosition = firstVisibleItemPosition;
                }
            }

        });
        ll_point_container = (LinearLayout) findViewById(R.id.all_point_container);
        ImageView loadView = (ImageView) findViewById(R.id.load_view);
        loadView.setOnClickListener(onMultiClickListener);
        ok_btn = (TextView) findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(onMultiClickListener);
        CheckBox radio_btn = (CheckBox) findViewById(R.id.radio_btn);
        radio_btn.setVisibility(View.GONE);
        ok_btn.setVisibility(View.INVISIBLE);
        // Vertical flings faster than 100 px/s that travel more than 344 px up or down close the
        // screen, and so does a single tap.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) < 100) {
                    return true;
                }
                // x holds downward travel and y upward travel, both measured on the raw vertical
                // coordinate.
                float x = e2.getRawY() - e1.getRawY();
                float y = e1.getRawY() - e2.getRawY();
                if (x > 344) {
                    finish();
                    return true;
                }
                if (y > 344) {
                    finish();
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PreviewImageCommonActivity.this.finish();
                return super.onSingleTapUp(e);
            }
        });
        // Returning false passes every touch on to the RecyclerView, so horizontal paging keeps
        // working while the detector watches for flings and taps.
        mImgRv.setOnTouchListener((view, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });
        commentLayout = findViewById(R.id.comment_layout);
        indicator = findViewById(R.id.indicator);
        saveBtnTop = findViewById(R.id.save_img_text);
        saveBtnTop.setOnClickListener(onMultiClickListener);
    }

    private boolean isGotoH5(PreviewImgEntity previewImgEntity) {
        // True only for entities with a detail URL whose target type is BRAND, STORE or SUBJECT.
        return (previewImgEntity != null && !TextUtils.isEmpty(previewImgEntity.detailUrlApp) && !TextUtils.isEmpty(previewImgEntity.targetType) && (TextUtils.equals(previewImgEntity.targetType, "BRAND") || TextUtils.equals(previewImgEntity.targetType, "STORE") || TextUtils.equals(previewImgEntity.targetType, "SUBJECT")));
    }

    private void jumpToDetail() {

    }

    private void setBtnStatus() {
        // Content types 6 and 7 hide the cart button but keep its space in the layout.
        if (mContentType == 6 || mContentType == 7) {
            shopping_car.setVisibility(View.INVISIBLE);
        } else {
            shopping_car.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds tracking fields from the share object; entry_id is 0 for mix-stream entries and 1
     * otherwise.
     */
    private void sendShareCp(AdpShareContentModel.AdpShareContentVO lala) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ad_code", lala.adCode);
        jsonObject.addProperty("content_type", lala.contentType);
        jsonObject.addProperty("entry_id", lala._isFromMixStream ? 0 : 1);
        jsonObject.addProperty("click", 1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏设为黑色
        StatusBarUtils.setStatusBarColor(this, Color.BLACK, false);
    }

    @Override
    public String[] provideRequestPermission() {
        // Storage permissions are the ones checked before a save button downloads.
        return Constants.storage_permissions;
    }

    /**
     * 下载图片
     */
    private void downLoadImgFile() {
        if (mProductList != null && mProductList.size() > 0) {
            // Saves the image on the page currently shown; the success toast appears before the
            // loader call.
            PreviewImgEntity previewImgEntity = mProductList.get(previousSelectedPosition);
            if (previewImgEntity != null) {
                String imageUrl = previewImgEntity.imageUrl;
                if (!TextUtils.isEmpty(imageUrl)) {
                    ToastUtils.showShort("图片已保存至" + Constants.SAVE_IMG_DIR_PATH);
                    mImageDownLoader.loadImage(imageUrl, imageFile -> {
                    });

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("ad_code", previewImgEntity.adCode);
                    jsonObject.addProperty("image_url", imageUrl);
                } else {
                    // An entity with an empty URL gets a failure toast instead of a download.
                    ToastUtils.showShort("下载失败,请重试");
                }
            }
        }
    }
}
