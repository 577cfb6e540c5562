/*
 * Picks a JPEG-style quality value (1–100) for image requests, based on the connection class and a
 * server-supplied ImageQualityModel. A singleton registers a network listener that only raises a
 * flag; getQuality(Context) recomputes its cached value on the next call after that flag is set.
 * Each lookup reads the model's h entry for the matching network bucket. ensureQuality then
 * replaces anything outside 1..100 with 75. The WebP quality is kept apart and is changed only
 * through setWebQ.
 */
package com.jalsalia.vswxk.commons.image.factory;

import android.content.Context;
import android.net.NetworkInfo;

import com.jalsalia.vswxk.commons.image.factory.model.ImageQualityModel;
import com.jalsalia.vswxk.commons.utils.CommonConfig;
import com.jalsalia.vswxk.commons.utils.NetworkMgr;
import com.jalsalia.vswxk.commons.utils.NetworkUtils;

public class ImageQualityManager {
    public final static int NET_Q_LOW = 1;
    public final static int NET_Q_MIDDLE = 2;
    public final static int NET_Q_HIGH = 3;
    private final static int DEFAULT_WIFI_Q = 85;
    private final static int DEFAULT_WEBP_Q = 75;
    private final static int DEFAULT_G4_Q = 75;
    private final static int DEFAULT_G3G2_Q = 75;
    /**
     * Double-checked singleton; volatile makes a fully built instance visible to other threads.
     */
    private static volatile ImageQualityManager mImageQualityManager = null;
    private int mWebQ = DEFAULT_WEBP_Q;
    /**
     * Last value computed by getQuality(Context); starts at 85 until the first recomputation.
     */
    private volatile int preImageCutQuality = DEFAULT_WIFI_Q;
    private ImageQualityModel mImageQualityModel;
    /**
     * 网络类型改变
     */
    private volatile boolean netTypeChanged = true;
    private ImageQualityManager() {
        // The constructor reads the shared context from CommonConfig so the listener is registered
        // once, on the first getInstance call.
        NetworkMgr.getInstance(CommonConfig.getInstance().getContext()).addNetworkListener(new NetworkMgr.INetworkListener() {
            @Override
            public void onNetworkChanged(boolean isConnect, NetworkInfo connectNetwork) {
                netTypeChanged = true;
            }
        });
    }

    /**
     * Keeps 1..100 as is; 0, negatives and values above 100 fall back, e.g. an unset h of 0
     * becomes the default.
     */
    private int ensureQuality(int quality, int defaultQuality) {
        if (quality > 0 && quality <= 100) {
            return quality;
        }
        return defaultQuality;
    }

    public static ImageQualityManager getInstance() {
        if (mImageQualityManager == null) {
            synchronized (ImageQualityManager.class) {
                if (mImageQualityManager == null) {
                    mImageQualityManager = new ImageQualityManager();
                }
            }
        }
        return mImageQualityManager;
    }

    /**
     * For example, 80 gives "_80".
     */
    public static String toAppendQuality(int quality) {
        return "_" + quality;
    }

    /**
     * Levels 1, 2 and 3 read the g3g2, g4 and wifi entries; a missing model or entry uses that
     * bucket's default.
     */
    public int getImageQualityByLevel(int qualityLevel) {
        int imgQuality = -1;
        boolean namNull = mImageQualityModel == null;
        switch (qualityLevel) {
            case NET_Q_LOW:
                imgQuality = (namNull || mImageQualityModel.getG3g2() == null) ? DEFAULT_G3G2_Q
                        : mImageQualityModel.getG3g2().getH();
                break;
            case NET_Q_MIDDLE:
                imgQuality = (namNull || mImageQualityModel.getG4() == null) ? DEFAULT_G4_Q
                        : mImageQualityModel.getG4().getH();
                break;
            case NET_Q_HIGH:
                imgQuality = (namNull || mImageQualityModel.getWifi() == null) ? DEFAULT_WIFI_Q
                        : mImageQualityModel.getWifi().getH();
                break;
        }
        // An unknown level leaves -1, so the result is 75. A wifi entry with h of 0 also gives 75,
        // not 85, because the fallback here is the WebP default.
        return ensureQuality(imgQuality, DEFAULT_WEBP_Q);
    }

    /**
     * 根据网络类型获取图片最大清晰度
     *
     * @param connectMode 网络类型
     * @return 清晰度
     */
    public int getQuality(int connectMode) {
        int imgQuality = -1;
        boolean namNull = mImageQualityModel == null;
        // Modes 0, 2 and 3 share the g3g2 entry, 4 and 5 share g4, and 1 uses wifi; any other mode
        // ends as 75.
        switch (connectMode) {
            case 0:
            case 2:
            case 3:
                imgQuality = (namNull || mImageQualityModel.getG3g2() == null) ? DEFAULT_G3G2_Q
                        : mImageQualityModel.getG3g2().getH();
                break;
            case 4:
            case 5:
                imgQuality = (namNull || mImageQualityModel.getG4() == null) ? DEFAULT_G4_Q
                        : mImageQualityModel.getG4().getH();
                break;
            case 1:
                imgQuality = (namNull || mImageQualityModel.getWifi() == null) ? DEFAULT_WIFI_Q
                        : mImageQualityModel.getWifi().getH();
                break;
        }
        return ensureQuality(imgQuality, DEFAULT_WEBP_Q);
    }

    public int getQuality(Context context) {
        // The flag starts true, so the first call always computes. Clearing it before the lookup
        // means a network change during the lookup raises it again for the next call.
        if (netTypeChanged) {
            netTypeChanged = false;
            preImageCutQuality = getQuality(NetworkUtils.getNetWorkTypeFix(context));
        }
        return preImageCutQuality;
    }

    /**
     * 获取webp图片最大清晰度
     *
     * @return 清晰度
     */
    public int getWebpQuality() {
        return mWebQ;
    }

    /**
     * 更新图片清晰度模型
     *
     * @param imageQualityModel 模型
     */
    public void refreshImageQuality(ImageQualityModel imageQualityModel) {
        // A null model is ignored and the previous one stays. A new model reaches
        // getQuality(Context) only once the network flag is next raised.
        if (imageQualityModel == null)
            return;
        mImageQualityModel = imageQualityModel;
    }

    public void setWebQ(int q) {
        // Out-of-range input resets to 75 rather than keeping the old value.
        mWebQ = (q > 0 && q <= 100) ? q : DEFAULT_WEBP_Q;
    }
}
