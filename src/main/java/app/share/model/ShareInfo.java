/*
 * Holds the content of one share, with its title, text, links and image and thumbnail sources,
 * plus the local file paths worked out for them. prepareImage and prepareThumb turn imageUrl and
 * thumbUrl into local paths. Sources starting with http are downloaded through the image loader
 * and finished later by LocalImageCallback or ThumbImageCallback. Any other value is taken as a
 * local path at once. The LoadCallback status is 1 when preparation went ahead and 0 when there is
 * no source or the download failed. The path fields should be read only after that callback.
 */
package app.share.model;

import android.content.Context;
import android.text.TextUtils;

import com.synerel.sdk.api.StringBuilderUtil;
import com.jalsalia.vswxk.commons.image.ImageLoader;

import java.io.File;
import java.util.List;

import callback.LoadCallback;

public class ShareInfo {
    /**
     * Values for picType: prepareImage sets 1 for a local path and 2 for a downloaded http source.
     */
    public static final int PIC_LOCAL = 1;
    public static final int PIC_REMOTE = 2;

    public int picType;
    public String title;
    public String imageUrl;
    public String url;
    public String content;
    public String description;
    public long shareId;
    public String sceneSession;
    /**
     * Set equal to localImagePath only when imageUrl is a local path, never after a download.
     */
    public String localImageUrl;
    public String localPath;
    public String channel;
    public int shareType;
    public String thumbUrl;
    public String localImagePath;
    public String imageCacheKey;
    /**
     * Taken from the pic argument of the full constructor and false from the others.
     */
    public boolean needsCompress;
    public int extraFlag;
    public String localThumbPath;
    public List<String> imageList;

    public ShareInfo() {
        this.channel = "weixin";
        this.needsCompress = false;
        this.extraFlag = 0;
    }

    /**
     * description starts as a copy of content in both argument constructors.
     */
    public ShareInfo(String sceneSession, long shareId, String title, String content, String imageUrl, String url) {
        this.channel = "weixin";
        this.needsCompress = false;
        this.extraFlag = 0;
        this.shareId = shareId;
        this.content = content;
        this.description = content;
        this.imageUrl = imageUrl;
        this.title = title;
        this.url = url;
        this.sceneSession = sceneSession;
    }

    /**
     * Unlike the other constructors, this one sets no defaults, so channel is exactly what is
     * passed and may be null.
     */
    public ShareInfo(String sceneSession, long shareId, String title, String content, String imageUrl, String url,
                     String channel, String localPath, boolean pic, int filterPIC, List<String> list, String thumbUrl, int shareType) {
        this.shareId = shareId;
        this.content = content;
        this.description = content;
        this.imageUrl = imageUrl;
        this.title = title;
        this.url = url;
        this.sceneSession = sceneSession;
        this.channel = channel;
        this.localPath = localPath;
        this.needsCompress = pic;
        this.extraFlag = filterPIC;
        this.imageList = list;
        this.thumbUrl = thumbUrl;
        this.shareType = shareType;
    }

    public long getShareId() {
        return this.shareId;
    }

    /**
     * Returns the loader's cache file path for url without checking that the file exists. The
     * context is not used, and synchronized locks on this ShareInfo.
     */
    public synchronized String getCachedImagePath(Context context, String url) {
        File cacheFile = ImageLoader.with(url).getCacheFile();
        return cacheFile != null ? cacheFile.getPath() : null;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    /**
     * Downloads without a target view, and LocalImageCallback fills localImagePath before calling
     * loadCallback.
     */
    public final void loadLocalImage(Context context, String url, LoadCallback<ShareInfo> loadCallback) {
        ImageLoader.with(url).loadOptions().setImageLoaderCallback(new LocalImageCallback(this, context, url, loadCallback)).apply().download();
    }

    /**
     * A null or empty imageUrl reports 0 at once. Any value starting with http, https included, is
     * downloaded asynchronously. Anything else is treated as a local path and reported
     * synchronously with status 1.
     */
    public void prepareImage(Context context, LoadCallback<ShareInfo> loadCallback) {
        if (TextUtils.isEmpty(this.imageUrl)) {
            loadCallback.onResult(0, null);
        } else if (this.imageUrl.startsWith("http")) {
            this.picType = 2;
            loadLocalImage(context, this.imageUrl, loadCallback);
        } else {
            this.localImagePath = this.imageUrl;
            this.localImageUrl = this.localImagePath;
            this.picType = 1;
            loadCallback.onResult(1, null);
        }
    }

    public final void loadThumb(Context context, String url, LoadCallback<ShareInfo> loadCallback) {
        ImageLoader.with(url).loadOptions().setImageLoaderCallback(new ThumbImageCallback(this, context, url, loadCallback)).apply().download();
    }

    /**
     * Applies the same rules as prepareImage to thumbUrl, but sets only localThumbPath and leaves
     * picType unchanged.
     */
    public void prepareThumb(Context context, LoadCallback<ShareInfo> loadCallback) {
        if (TextUtils.isEmpty(this.thumbUrl)) {
            loadCallback.onResult(0, null);
        } else if (this.thumbUrl.startsWith("http")) {
            loadThumb(context, this.thumbUrl, loadCallback);
        } else {
            this.localThumbPath = this.thumbUrl;
            loadCallback.onResult(1, null);
        }
    }

    @Override
    public String toString() {
        // Entries are joined with no separators, and the url label has no colon.
        StringBuilder sb = new StringBuilder();
        sb.append(StringBuilderUtil.startBuilder("title:").append(this.title).toString());
        sb.append(StringBuilderUtil.startBuilder("content:").append(this.content).toString());
        sb.append(StringBuilderUtil.startBuilder("img:").append(this.imageUrl).toString());
        sb.append(StringBuilderUtil.startBuilder("url").append(this.url).toString());
        sb.append(StringBuilderUtil.startBuilder("sceneSession:").append(this.sceneSession).toString());
        sb.append(StringBuilderUtil.startBuilder("desc:").append(this.description).toString());
        sb.append(StringBuilderUtil.startBuilder("picType:").append(this.picType).toString());
        sb.append(StringBuilderUtil.startBuilder("shareType:").append(this.shareType).toString());
        sb.append(StringBuilderUtil.startBuilder("path:").append(this.localPath).toString());
        sb.append(StringBuilderUtil.startBuilder("channel:").append(this.channel).toString());
        return sb.toString();
    }
}
