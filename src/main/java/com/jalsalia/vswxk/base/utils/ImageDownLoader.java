/*
 * Loads Bitmaps by URL, content URI or local path, with a two-level cache, and saves them on
 * background tasks. Lookups go through the memory LruCache, then an image file in the save
 * directory, then a network fetch, then decoding the string as a file path. loadImage runs the
 * lookup and save through TaskUtils and reports a path, or "" on failure, to a listener.
 * loadImageList chains these calls one after another. The saveBitmap overloads name the image and
 * report the saved path in the same way.
 */
package com.jalsalia.vswxk.base.utils;

import app.image.BitmapUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.collection.LruCache;

import com.synerel.sdk.api.net.OkHttpUtils;
import com.synerel.sdk.base.utils.DownloadUtil;
import com.synerel.sdk.base.utils.TaskUtils;
import com.jalsalia.vswxk.base.constants.Constants;

import app.share.AdShareHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片下载
 */
public class ImageDownLoader {

    private static final long DIR_CACHE_LIMIT = 31457280L;
    private static final int IMAGE_DOWNLOAD_FAIL_TIMES = 2;
    private Hashtable<String, Integer> taskCollection;
    private LruCache<String, Bitmap> lruCache;
    private ExecutorService threadPool;
    /**
     * Size of the fixed thread pool created in initImageLoadParam; the single-argument constructor
     * uses 10.
     */
    private int mThreads;// default is  10
    private final File imgSaveDirFile;
    private static final String ImageDownLoader_Log = FileUtils.makeLogTag(ImageDownLoader.class);

    public ImageDownLoader(Context context, int mThreads) {
        imgSaveDirFile = FileUtils.createFileDir(Constants.SAVE_IMG_DIR_PATH);
        this.mThreads = mThreads;
        initImageLoadParam();
    }

    public ImageDownLoader(Context context) {
        imgSaveDirFile = FileUtils.createFileDir(Constants.SAVE_IMG_DIR_PATH);
        mThreads = 10;
        initImageLoadParam();
    }

    private void addLruCache(String url, Bitmap bitmap) {
        // Adds only when the URL has no entry yet and the bitmap is non-null, so an existing
        // cached bitmap is never replaced.
        if (getBitmapFromMemCache(url) == null && bitmap != null)
            lruCache.put(url, bitmap);
    }

    private Bitmap getBitmapFromMemCache(String url) {
        return lruCache.get(url);
    }

    private void initImageLoadParam() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Memory cache budget in KB is maxMemory / 1024 / 8 (divided before the int cast, so heaps
        // of 2 GB and more do not overflow).
        int cacheSize = (int) (maxMemory / 1024 / 8);
        // The cache budget and the entry sizes are both in KB. For example, a 256 MB heap gives
        // 32768 KB, and a 1080x1920 ARGB_8888 bitmap costs 4320 * 1920 / 1024 = 8100 KB, so about
        // four such images fit before the least recently used ones are evicted.
        lruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
        taskCollection = new Hashtable<String, Integer>();
        threadPool = Executors.newFixedThreadPool(this.mThreads);
    }

    private Bitmap synchronizedGetImg(String fileImgUrl) {
        // Derives a client from the shared download client, with the connect timeout doubled and
        // the read timeout tripled. The call blocks, so it must run off the main thread.
        OkHttpClient.Builder builder = DownloadUtil.getInstance().getHttpClient().newBuilder();
        builder.connectTimeout(OkHttpUtils.connectTimeout * 2, TimeUnit.SECONDS)
                .readTimeout(OkHttpUtils.readTimeout * 3, TimeUnit.SECONDS)
                .writeTimeout(OkHttpUtils.writeTimeout, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();

        Request request = new Request.Builder().get()
                .url(fileImgUrl).build();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        // The response is closed by try-with-resources only after decodeStream has consumed the
        // body stream. An IOException or an undecodable body yields null.
        try (Response response = mOkHttpClient.newCall(request).execute()) {
            inputStream = response.body().byteStream();

            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {
            Log.e("ImageDownLoader", "synchronizedGetImg", e);
        }
        return bitmap;
    }

    public Bitmap downloadImage(String mUrl, File dirPath) {
        if (TextUtils.isEmpty(mUrl)) {
            return null;
        }
        String urlKey = FileUtils.getUrlKeyFromUrl(mUrl);//图片名称

        Bitmap bitmap = null;

        if (bitmap == null) {
            bitmap = getBitmapCache(urlKey, dirPath);
        }
        // The network is tried only for strings starting with "http"; anything else falls through
        // to decoding as a local file path.
        if (bitmap == null && mUrl.startsWith("http")) {
            bitmap = synchronizedGetImg(mUrl);
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(mUrl);
        }
        // The result is cached in memory under the full URL, and only when a non-empty file name
        // could be derived from it.
        if (bitmap != null && !TextUtils.isEmpty(urlKey)) {
            saveBitmapToMemCache(mUrl, bitmap);
        }
        return bitmap;
    }

    public Bitmap getBitmapCache(String mUrl, File dirPath) {
        String urlKey = FileUtils.getUrlKeyFromUrl(mUrl);//图片名称
        Bitmap bitmap = null;
        // Looks in memory first under the given string, then for a non-empty file named after its
        // last path segment in dirPath. A disk hit is also added to the memory cache.
        if (getBitmapFromMemCache(mUrl) != null) {
            bitmap = getBitmapFromMemCache(mUrl);
        } else if (FileUtils.isFileExists(dirPath, urlKey)
                && FileUtils.getFileSize(new File(dirPath,urlKey)) > 0l) {
            bitmap = BitmapFactory.decodeFile(dirPath.getPath() + File.separator + urlKey);
            addLruCache(mUrl, bitmap); //add memery cache
        }
        return bitmap;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * 下载图片并保存，回调本地路径，失败时为空
     */
    public void loadImage(final String mUrl, final AsyncImageLoaderListener listener) {
        Log.i("ImageDownLoader","download:"+mUrl);
        // The lookup and save run in TaskUtils' first lambda, and the second lambda receives its
        // returned path and hands it to the listener.
        TaskUtils.executeWithCallback(() -> {
             String filePath = "";
            try {
                //支持content://格式的图片路径
                Bitmap bitmap = null;
                if(URLUtil.isContentUrl(mUrl)){
                    bitmap = BitmapUtils2.decodeBitmap(AdShareHelper.getContext(),mUrl,(BitmapFactory.Options) null);
                }
                if(bitmap == null)
                    bitmap = downloadImage(mUrl, imgSaveDirFile);
                if (bitmap != null) {
                    String urlKey = FileUtils.getUrlKeyFromUrl(mUrl);
                    if (!TextUtils.isEmpty(urlKey)) {
                        // The reported path is built from the save directory and the URL's last
                        // segment, and it stays "" if that segment is empty.
                        filePath = imgSaveDirFile + "/" + urlKey;
                    }
                    boolean isSaveSuccess = FileUtils.saveBitmap(new File(Constants.SAVE_IMG_DIR_PATH), urlKey, bitmap);
                    if(!isSaveSuccess){
                        throw new IOException("保存本地图片失败");
                    }
                }
            } catch (Exception e) {
                // Any exception, including the save-failure IOException above, resets the reported
                // path to "".
                filePath = "";
            }
            return filePath;
        },(Object o) ->{
            String path = (String) o;
            if (TextUtils.isEmpty(path)) {
            }
            listener.onImageLoader(path);
        });

    }

    /**
     * 下载并保存图片
     * @param imgPathList list
     */
    public void loadImageList(final List<String> imgPathList, final int i, final int maxSize, final AsyncImageLoaderListListener listListener) {
        if (imgPathList == null || imgPathList.isEmpty()) {
            if (listListener != null)
                listListener.downLoadStatus(0);
            return;
        }
        final int index = i + 1;
        final boolean isLast = (index == maxSize);
        loadImage(imgPathList.get(i), new AsyncImageLoaderListener() {
            @Override
            public void onImageLoader(String filePath) {
                if (!TextUtils.isEmpty(filePath)) {
                    if (isLast) {
                        if (listListener != null)
                            listListener.downLoadStatus(1);
                    } else
                        loadImageList(imgPathList, index, maxSize, listListener);
                } else {
                    if (listListener != null)
                        listListener.downLoadStatus(0);
                }
            }
        });
    }

    public void saveBitmap(final Bitmap bitmap,final AsyncImageLoaderListener listener) {
        saveBitmap(bitmap, imgSaveDirFile,listener);
    }

    public void saveBitmap(final Bitmap bitmap, File saveDirPath, final AsyncImageLoaderListener listener) {
        saveBitmap(bitmap, saveDirPath, null,listener);
    }
    public void saveBitmap(final Bitmap bitmap, final File saveDirPath, String fileNameKey, final AsyncImageLoaderListener listener) {
        final String finalFileNameKey;
        // Names the image: an empty key becomes the current time in milliseconds plus ".jpg";
        // "photo" becomes "photo.jpg"; "a.jpg" is kept as is.
        finalFileNameKey = TextUtils.isEmpty(fileNameKey)?System.currentTimeMillis()+".jpg":(fileNameKey.endsWith(".jpg")?fileNameKey:(fileNameKey + ".jpg"));
        TaskUtils.executeWithCallback(() -> {
                boolean isSaveSuccess = FileUtils.saveBitmap(saveDirPath, finalFileNameKey, bitmap);
                // The listener gets saveDirPath/name when FileUtils reports success, and ""
                // otherwise.
                String savePath =isSaveSuccess ? saveDirPath + "/" +finalFileNameKey : "";
                return savePath;
        },(Object o) -> {
            String savePath = (String)o;
            listener.onImageLoader(savePath);
        });
    }

    /**
     * 添加到内存Map
     * @param mUrl  url or path
     */
    public void saveBitmapToMemCache(final String mUrl, final Bitmap mBitmap) {
        addLruCache(mUrl, mBitmap);
    }

    public interface AsyncImageLoaderListListener {
        /**
         * @param stauts 0 failure 1 success
         */
        void downLoadStatus(int stauts);
    }

    public interface AsyncImageLoaderListener {
        /**
         * filePath is "" when loading or saving failed.
         */
        void onImageLoader(String filePath);
    }
}
