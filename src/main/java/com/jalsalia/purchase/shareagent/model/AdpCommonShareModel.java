/*
 * Serializable share configuration: a share id, a login flag, a list of per-channel entries and a
 * middle page that pairs content types with channels, each holding a material model.
 * AdpCommonShareMaterialModel carries the share material and the logic. canShow checks that the
 * parsed poster style has every field it needs. getFriendImgStyle lazily parses the friendImg JSON
 * and caches the first element. loadImage and loadMiniProgramImage either use a local path or
 * download a remote image, then report through LoadCallback with 1 for success and 0 for failure.
 * getSharePrice picks a price by promotion type, and deepCopy clones the material through Java
 * serialization.
 */
package com.jalsalia.purchase.shareagent.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.synerel.sdk.base.io.FileUtils;
import com.synerel.sdk.base.utils.JsonUtils;
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;
import com.jalsalia.vswxk.commons.utils.VSLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import app.share.model.ShareInfo;
import callback.LoadCallback;

public class AdpCommonShareModel implements Serializable {
    public AdpCommonShareMiddlePageModel middlePageInfo;
    public String needLogin;
    public List<AdpCommonShareChannelModel> shareChannels;
    public String shareId;

    /**
     * Groups one content type with the channels that offer it.
     */
    public static class SupportContentChannel implements Serializable {
        public static final String TAB_LINK = "7";
        public static final String TAB_POSTER = "6";
        public static final String TAB_SMALL_PROGRAM = "4";
        public String contentType;
        public List<ChannelInfo> shareChannels;
    }

    public static class CouponInfo implements Serializable {
        public Map<String, String> couponInfoDescMap;
        public Map<String, String> picCouponInfoDescMap;
    }

    /**
     * Built by getFriendImgStyle from the first element of the friendImg JSON array; canShow reads
     * style and the picture, discount and goods fields.
     */
    public static class FriendImgStyle implements Serializable {
        public static final String STYLE_1 = "style1";
        public static final String STYLE_10 = "style10";
        public static final String STYLE_11 = "style11";
        public static final String STYLE_2 = "style2";
        public static final String STYLE_3 = "style3";
        public static final String STYLE_7 = "style7";
        public static final String STYLE_8 = "style8";
        public static final String STYLE_9 = "style9";
        public static final String STYLE_NONE = "style_none";
        public String discountAmount;
        public ArrayList<GoodsResult> goodsList;
        public String limit;
        public String logoPic;
        public String operationPic;
        /**
         * The STYLE_NONE default applies when the object is built with the default constructor;
         * canShow then requires templatePic, operationPic and routineCode.
         */
        public String style = STYLE_NONE;
        public String templatePic;
    }

    public static class GoodsResult implements Serializable {
        public String logoUrl;
        public String marketPrice;
        public String name;
        public String priceText;
        public String smallImage;
        public String vipPrice;
    }

    public static class ShareTemplate implements Serializable {
        public String style;
        public String templatePic;
        public String userShareText;
    }

    /**
     * Share material for one channel or for the middle page. Most fields are filled from outside;
     * mImg, localBitmap, miniProgramImg and picType are written by the load methods.
     */
    public static class AdpCommonShareMaterialModel implements Serializable {
        public String abtid;
        public CouponInfo couponInfo;
        public String friendImg;
        public String headerText;
        public Object lightartData;
        public String localBitmap;
        public String miniProgramImg;
        public String mImg;
        public int picType;
        public Map<String, String> priceMap;
        public String qrCode;
        public String routineCode;
        public Map<String, String> routineCodeMap;
        public String routineHash;
        public String routineId;
        public String routineImg;
        public String routineUrl;
        public Map<String, String> routineUrlMap;
        public List<String> shareContent;
        public String shareImage;
        public ShareTemplate shareTemplate;
        public String shareText;
        public String shareTitle;
        public String shareUrl;
        public Map<String, String> shareUrlMap;
        public String userIcon;
        public String userNickName;
        /**
         * Lazy cache for the parsed friendImg. It stays null until a parse yields a non-empty
         * list, and deepCopy serializes it along with the other fields.
         */
        private FriendImgStyle friendImgStyle = null;
        /**
         * Values written to picType by loadImage: 1 for a local path, 2 for an http(s) URL.
         */
        public static final int PIC_TYPE_LOCAL = 1;
        public static final int PIC_TYPE_REMOTE = 2;

        /**
         * Maps the friend-image style string to a case number, then requires the fields that case
         * needs. An unrecognised style leaves i at 0, which matches no case, so the result is
         * false. The only exception is a shareTemplate with style "style12" or "style13", which
         * makes the result true whatever the friend style check gave.
         */
        public boolean canShow() {
            boolean z = true;
            int i = 0;
            boolean z2 = false;
            // The style checks run only when friendImg parsed to an object with a non-empty style;
            // otherwise z2 stays false.
            if ((getFriendImgStyle() == null || TextUtils.isEmpty(getFriendImgStyle().style)) ? false : true) {
                String str = getFriendImgStyle().style;
                switch (str) {
                    case FriendImgStyle.STYLE_2:
                        i = 3;
                        break;
                    case FriendImgStyle.STYLE_3:
                        i = 4;
                        break;
                    case FriendImgStyle.STYLE_1:
                        i = 2;
                        break;
                    case FriendImgStyle.STYLE_7:
                        i = 5;
                        break;
                    case FriendImgStyle.STYLE_8:
                        i = 6;
                        break;
                    case FriendImgStyle.STYLE_9:
                        i = 7;
                        break;
                    case FriendImgStyle.STYLE_10:
                        i = 8;
                        break;
                    case FriendImgStyle.STYLE_11:
                        i = 9;
                        break;
                    case FriendImgStyle.STYLE_NONE:
                        i = 1;
                        break;
                }
                // Every case needs templatePic except case 6. For example, "style1" maps to 2,
                // which needs discountAmount, templatePic, shareTitle and routineCode; "style3"
                // maps to 4, which also needs a non-empty goodsList.
                switch (i) {
                    case 1:
                        if (TextUtils.isEmpty(getFriendImgStyle().templatePic) || TextUtils.isEmpty(this.routineCode) || TextUtils.isEmpty(getFriendImgStyle().operationPic)) {
                            z = false;
                        }
                        z2 = z;
                        break;
                    case 2:
                        if (TextUtils.isEmpty(getFriendImgStyle().discountAmount) || TextUtils.isEmpty(getFriendImgStyle().templatePic) || TextUtils.isEmpty(this.shareTitle) || TextUtils.isEmpty(this.routineCode)) {
                            z = false;
                        }
                        z2 = z;
                        break;
                    case 3:
                        if (TextUtils.isEmpty(getFriendImgStyle().discountAmount) || TextUtils.isEmpty(getFriendImgStyle().templatePic) || TextUtils.isEmpty(getFriendImgStyle().operationPic) || TextUtils.isEmpty(this.shareTitle) || TextUtils.isEmpty(this.routineCode)) {
                            z = false;
                        }
                        z2 = z;
                        break;
                    case 4:
                        if (TextUtils.isEmpty(getFriendImgStyle().discountAmount) || TextUtils.isEmpty(getFriendImgStyle().templatePic) || getFriendImgStyle().goodsList == null || getFriendImgStyle().goodsList.isEmpty() || TextUtils.isEmpty(this.shareTitle) || TextUtils.isEmpty(this.routineCode)) {
                            z = false;
                        }
                        z2 = z;
                        break;
                    case 5:
                        if (TextUtils.isEmpty(getFriendImgStyle().templatePic) || TextUtils.isEmpty(this.qrCode)) {
                            z = false;
                        }
                        z2 = z;
                        break;
                    case 6:
                        // Case 6 ("style8") accepts either templatePic or operationPic, as long as
                        // routineCode is also present.
                        if ((!TextUtils.isEmpty(getFriendImgStyle().templatePic) || !TextUtils.isEmpty(getFriendImgStyle().operationPic)) && !TextUtils.isEmpty(this.routineCode)) {
                            z2 = true;
                            break;
                        } else {
                            z2 = false;
                            break;
                        }
                    case 7:
                        if (TextUtils.isEmpty(getFriendImgStyle().templatePic) || TextUtils.isEmpty(this.shareTitle) || TextUtils.isEmpty(this.routineCode)) {
                            z = false;
                        }
                        z2 = z;
                        break;
                    case 8:
                        if (TextUtils.isEmpty(getFriendImgStyle().discountAmount) || TextUtils.isEmpty(getFriendImgStyle().templatePic) || TextUtils.isEmpty(this.shareTitle) || TextUtils.isEmpty(this.routineCode)) {
                            z = false;
                        }
                        z2 = z;
                        break;
                    case 9:
                        if (TextUtils.isEmpty(getFriendImgStyle().templatePic) || TextUtils.isEmpty(this.routineCode)) {
                            z = false;
                        }
                        z2 = z;
                        break;
                }
            }
            // A "style12" share template turns a failed check into true.
            if (!z2 && this.shareTemplate != null && TextUtils.equals(this.shareTemplate.style, "style12")) {
                z2 = true;
            }
            // Same rule for "style13": returns true when the template style is "style13",
            // otherwise returns the earlier result.
            return (z2 || this.shareTemplate == null || !TextUtils.equals(this.shareTemplate.style, "style13")) ? z2 : true;
        }

        /**
         * On a JSONException the error is logged and null is returned. Because the cache stays
         * null, each later call parses again; an empty parsed list also leaves it null.
         */
        public FriendImgStyle getFriendImgStyle() {
            if (this.friendImgStyle == null && !TextUtils.isEmpty(this.friendImg)) {
                try {
                    List<FriendImgStyle> friendImgStyleList = JsonUtils.parseArray(this.friendImg, FriendImgStyle.class);
                    if (friendImgStyleList != null && !friendImgStyleList.isEmpty()) {
                        this.friendImgStyle = friendImgStyleList.get(0);
                    }
                } catch (JSONException e) {
                    VSLog.error(e.getMessage());
                }
            }
            return this.friendImgStyle;
        }

        /**
         * An empty shareImage reports 0 at once. A value starting with "http" (which also covers
         * https) sets picType 2 and downloads asynchronously. Any other value is treated as a
         * local path: it is copied to localBitmap and mImg and reported as 1 synchronously. The
         * callback's data argument is always null, so callers read the result from the fields.
         */
        public void loadImage(Context context, final LoadCallback<ShareInfo> loadCallback) {
            if (TextUtils.isEmpty(this.shareImage)) {
                loadCallback.onResult(0, null);
                return;
            }
            if (this.shareImage.startsWith("http")) {
                this.picType = 2;
                subscribe(context, this.shareImage, loadCallback);
                return;
            }
            this.localBitmap = this.shareImage;
            this.mImg = this.shareImage;
            this.picType = 1;
            loadCallback.onResult(1, null);
        }

        /**
         * Same three-way split as loadImage, but it reads routineImg, writes miniProgramImg and
         * leaves picType unchanged.
         */
        public void loadMiniProgramImage(Context context, final LoadCallback<ShareInfo> loadCallback) {
            if (TextUtils.isEmpty(this.routineImg)) {
                loadCallback.onResult(0, null);
            } else if (this.routineImg.startsWith("http")) {
                subscribeMiniProgram(context, this.routineImg, loadCallback);
            } else {
                this.miniProgramImg = this.routineImg;
                loadCallback.onResult(1, null);
            }
        }

        /**
         * On success it prefers the path of the loader's cache file for the URL. If there is none,
         * it saves the bitmap to the cache under the current time in milliseconds as the file
         * name. When finalContext is null, mImg keeps its earlier value, and the bitmap fallback
         * runs only if that value is null.
         */
        private void subscribe(final Context finalContext, final String url, final LoadCallback<ShareInfo> loadCallback) {
            BaseBitmapImageLoaderCallback imageLoaderCallback = new BaseBitmapImageLoaderCallback() {
                @Override
                public void onSuccess(ImageLoaderCallback.CallbackData result) {
                    if (finalContext != null) {
                        AdpCommonShareMaterialModel.this.mImg = AdpCommonShareMaterialModel.this.getDiskFilePath(finalContext, url);
                    }
                    if (AdpCommonShareMaterialModel.this.mImg == null) {
                        Bitmap bitmap = result.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            File file = FileUtils.saveBitmapToCache(finalContext, bitmap, System.currentTimeMillis() + "");
                            if (file != null) {
                                AdpCommonShareMaterialModel.this.mImg = file.getAbsolutePath();
                            }
                        }
                    }
                    // Success is reported even if no path could be found and mImg is still null.
                    loadCallback.onResult(1, null);
                }

                @Override
                public void onFailure() {
                    loadCallback.onResult(0, null);
                }
            };

            // The download only starts here; onSuccess or onFailure runs later, from the image
            // loader.
            ImageLoader.with(url).loadOptions().setImageLoaderCallback(imageLoaderCallback).apply().download();
        }

        /**
         * Same flow as subscribe, but the resolved path goes to miniProgramImg.
         */
        private void subscribeMiniProgram(final Context finalContext, final String url, final LoadCallback<ShareInfo> loadCallback) {
            BaseBitmapImageLoaderCallback imageLoaderCallback = new BaseBitmapImageLoaderCallback() {
                @Override
                public void onSuccess(ImageLoaderCallback.CallbackData result) {
                    if (finalContext != null) {
                        AdpCommonShareMaterialModel.this.miniProgramImg = AdpCommonShareMaterialModel.this.getDiskFilePath(finalContext, url);
                    }
                    if (AdpCommonShareMaterialModel.this.miniProgramImg == null) {
                        Bitmap bitmap = result.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            File file = FileUtils.saveBitmapToCache(finalContext, bitmap, System.currentTimeMillis() + "");
                            if (file != null) {
                                AdpCommonShareMaterialModel.this.miniProgramImg = file.getAbsolutePath();
                            }
                        }

                    }
                    loadCallback.onResult(1, null);
                }

                @Override
                public void onFailure() {
                    loadCallback.onResult(0, null);
                }
            };
            ImageLoader.with(url).loadOptions().setImageLoaderCallback(imageLoaderCallback).apply().download();
        }

        /**
         * Returns the path of the image loader's cache file for imageUrl, or null if there is
         * none. It is synchronized on the material instance.
         */
        public synchronized String getDiskFilePath(Context context, String imageUrl) {
            String str = null;
            File file = ImageLoader.with(imageUrl).getCacheFile();

            if (file != null) {
                str = file.getPath();
            }
            return str;
        }

        /**
         * Falls back to price when priceMap is null or empty, lacks the key, or maps it to an
         * empty string. For example, with priceMap {"a":"9.9"}, getSharePrice("a","12") returns
         * "9.9" and getSharePrice("b","12") returns "12".
         */
        public String getSharePrice(String promotionType, String price) {
            if (this.priceMap == null || this.priceMap.isEmpty() || !this.priceMap.containsKey(promotionType) || TextUtils.isEmpty(this.priceMap.get(promotionType))) {
                return price;
            }
            return this.priceMap.get(promotionType);
        }

        /**
         * Writes the whole object graph to a byte array and reads it back, so nested lists, maps
         * and the cached friendImgStyle are copied as well. If any reachable value is not
         * Serializable (lightartData can hold any Object), the exception is logged and null is
         * returned.
         */
        public AdpCommonShareMaterialModel deepCopy() {
            AdpCommonShareMaterialModel dest = null;
            try {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
                objOut.writeObject(this);

                ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
                ObjectInputStream objIn = new ObjectInputStream(byteIn);
                dest = (AdpCommonShareMaterialModel) objIn.readObject();
            } catch (Exception e) {
                VSLog.error(e.getMessage());
            }
            return dest;
        }
    }

    /**
     * Middle-page data: the content-to-channel groupings plus one shared material.
     */
    public static class AdpCommonShareMiddlePageModel implements Serializable {
        public List<SupportContentChannel> contentAndChannel;
        public AdpCommonShareMaterialModel material;
    }

    /**
     * Per-channel entry; each channel carries its own shareMaterial, and sort is an int ordering
     * key.
     */
    public static class AdpCommonShareChannelModel implements Serializable {
        public String channel;
        public List<Integer> contentTypes;
        public String iconImage;
        public String iconTitle;
        public AdpCommonShareMaterialModel shareMaterial;
        public int sort;
        public String wxkInfo;
    }

    /**
     * Channel display data without material, used inside SupportContentChannel.
     */
    public static class ChannelInfo implements Serializable {
        public String channel;
        public String iconImage;
        public String iconTitle;
        public int sort;
    }
}
