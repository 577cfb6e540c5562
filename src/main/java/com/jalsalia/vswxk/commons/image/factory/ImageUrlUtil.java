/*
 * Normalises image URLs and builds variants of them. Relative paths are prefixed with the main
 * image host and an optional upload folder chosen by FixUrlEnum. getSuffix finds the file
 * extension, and getUrlAndCutParam uses it to insert a cut parameter before that extension.
 * getCutParam gets those parameters from one lazily created IImageSuffer. Host checks compare
 * against a fixed domain list and can swap a listed host for PIC_URL.
 */
package com.jalsalia.vswxk.commons.image.factory;

import android.text.TextUtils;

import text.TextJoiner;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class ImageUrlUtil {
    /**
     * 保存图片的缓存参数
     */
    public static final String URL_SEPARATOR = "@";
    private static final boolean dbg = false;
    /**
     * 处理图片参数缓存
     */
    private static IImageSuffer imageSuffer;

    /**
     * 切割后的图只缓存到内存中的图的最大分辨率
     */
    public static final long LimitMemory = 1572864L; // 1.5M
    private static final String MAIN_PIC_HOST = "http://a.imagehost.example";
    public static String PIC_WEBP_URL = "webp.imagehost.example";
    public static String PIC_URL = "a.imagehost.example";
    public static String PIC_URL_B = "b.imagehost.example";
    public static String PIC_URL_H2 = "h2.imagehost.example";
    public static String PIC_URL_G = "g.picture1.example";
    public static final String GIF_SUFFIX=".gif";

    /**
     * Scheme followed by URL characters; used with find(), so a match anywhere in the text counts.
     */
    private static final Pattern PATTERN = Pattern.compile("(http://|https://){1}[\\w\\.\\-/:]+");

    /**
     * Hosts eligible for replacement; filled once in the static block and only read afterwards.
     */
    private static ArrayList<String> domainList = new ArrayList<>();

    static {
        domainList.add("a.picture1.example");
        domainList.add("c.picture1.example");
        domainList.add("d.picture1.example");
        domainList.add("a.picture2.example");
        domainList.add("a.picture3.example");
        domainList.add("a.picture4.example");
        domainList.add("img1.store.example");
        domainList.add("ms.picture1.example");
    }

    /**
     * The folder is joined only when the path does not already start with it. For example,
     * MERCHANDISE with "p.jpg" becomes "/upload/merchandise/p.jpg". An empty path yields just the
     * folder, and both empty yields "".
     */
    private static String appendFix(FixUrlEnum fixUrlEnum, String path) {
        String urlFix = getUrlFix(fixUrlEnum);
        if (TextUtils.isEmpty(path)) {
            path = urlFix;
        } else if (!TextUtils.isEmpty(urlFix)) {
                String prex = !path.startsWith("/") ? "/" : "";
                path = prex + path;
                if (!path.startsWith(urlFix)) path = TextJoiner.join(urlFix, path);
        }
        // Makes sure the result starts with "/", so joining it onto the host never merges the two.
        if(!TextUtils.isEmpty(path) && !path.startsWith("/")){
            path=TextJoiner.join("/",path);
        }
        return path;
    }

    public static String fixPicUrl(String originUrl, FixUrlEnum fixUrlEnum) {
        if (TextUtils.isEmpty(originUrl))
            return "";
        String url = originUrl.trim(); //去掉头尾空格
        // Both http and https URLs start with "http" and are returned unchanged; protocol-relative
        // "//host/x" gets "http:".
        if (url.startsWith("http")) {
            return url;
        } else if (url.startsWith("//")) {
            return TextJoiner.join("http:", url);
        } else {
            return TextJoiner.join(MAIN_PIC_HOST, appendFix(fixUrlEnum, url));
        }
    }

    public static String fixPicUrl(String url) {
        return fixPicUrl(url, FixUrlEnum.UNKNOWN);
    }

    /**
     * UNKNOWN, null and enum values without a case all give "", so no folder is inserted.
     */
    private static String getUrlFix(FixUrlEnum fixUrlEnum) {
        String url = "";
        if (fixUrlEnum == null || fixUrlEnum == FixUrlEnum.UNKNOWN) {
            return url;
        }
        switch (fixUrlEnum) {
            case MERCHANDISE:
                return "/upload/merchandise";
            case CATEGORY:
                return "/upload/category";
            case BRAND:
                return "/upload/brand";
            case DOP:
                return "/upload/dop";
        }
        return url;
    }

    /**
     * 获取图片切图参数
     *
     * @param param 图片切图参数
     * @return 切图参数
     */
    public static String getCutParam(int param) {
        // Created on first use and reused by both overloads.
        if (imageSuffer == null)
            imageSuffer = new IImageSuffer();
        return imageSuffer.getSuffer(param);
    }

    public static String getCutParam(int type, int param) {
        if (imageSuffer == null) imageSuffer = new IImageSuffer();
        return imageSuffer.getSuffer(type, param);
    }

    public static String getUrlAndCutParam(String url, String cutParam) {
        if (TextUtils.isEmpty(url)) return url;
        String suffix = getSuffix(url);
        if (TextUtils.isEmpty(suffix))
            return TextJoiner.join(url, cutParam);
        else {
            // The parameter goes before the suffix, so "a.jpg" with "_100x100" gives
            // "a_100x100.jpg". Without a suffix, it is appended at the end.
            return url.substring(0, url.lastIndexOf(suffix))
                    + cutParam
                    + suffix;
        }
    }

    public static boolean isContainDotWebp(String url) {
        return TextUtils.isEmpty(url) ? false : url.endsWith(".webp");
    }

    /**
     * 通过url获取域名
     */
    public static String getHost(String url) {
        String host = "";
        try {
            URL mURL = new URL(url);
            host = mURL.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * 获取url的文件后缀（去掉查询参数），以 .webp 结尾时从其前一个 . 开始截取
     */
    public static String getSuffix(String url) {
        String suffix = "";
        if (TextUtils.isEmpty(url)) {
            return suffix;
        }
        try {
            // The query is dropped first, so dots in parameters are not taken as the extension.
            int indexEndPoint = url.lastIndexOf("?");
            if (indexEndPoint >= 0)
                url = url.substring(0, indexEndPoint);
            String searchUrl = url;
            // For a double extension, the search starts before ".webp". "a.jpg.webp" searches
            // "a.jpg", finds ".jpg", and returns ".jpg.webp" cut from the full url.
            if (isContainDotWebp(url)) {
                searchUrl = url.substring(0, url.lastIndexOf("."));
            }
            indexEndPoint = searchUrl.lastIndexOf(".");
            if (indexEndPoint >= 0) {
                suffix = url.substring(indexEndPoint).trim();
                // Suffixes of 10 or more characters are treated as no suffix.
                return suffix.length() > 0 && suffix.length() < 10 ? suffix
                        : "";
            }
        } catch (Exception e) {
            // ignore
        }
        return suffix;
    }

    /**
     * 是否包含URL
     */
    public static boolean isURL(String url) {
        return TextUtils.isEmpty(url) ? false : PATTERN.matcher(url).find();
    }

    /**
     * 支持图片切割的域名
     */
    public static boolean isSupportCutSize(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        String host = getHost(url);
        return (isSupportCutSizeHost(host) || isSupportReplaceHost(host));
    }

    /**
     * 是否支持底层图片切割
     */
    private static boolean isSupportCutSizeHost(String host) {
        return true;
    }

    public static boolean isSupportReplaceHost(String host) {
        // Exact, case-sensitive match against domainList; null is false.
        return host != null && domainList.contains(host);
    }

    /**
     * 替换域名
     */
    public static String replaceUrlHost(String url, String tarnHost) {
        if (isSupportReplaceHost(tarnHost)) {
            // Replaces every occurrence of the host string in the URL, only when it is a listed
            // host.
            url = url.replace(tarnHost, PIC_URL);
        }
        return url;
    }

    /**
     * 转换为新的url
     */
    public static String toNewUrl(String url, String newChar) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(newChar)) {
            // Inserts newChar before the last dot in the whole string, e.g. "a.jpg" with "_s"
            // gives "a_s.jpg". With no dot, the url is returned unchanged.
            int indexPoint = url.lastIndexOf(".");
            if (indexPoint >= 0) {
                url = url.substring(0, indexPoint) + newChar
                        + url.substring(indexPoint);
            }
        }
        return url;
    }
}
