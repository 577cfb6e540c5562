/*
 * Reads and rewrites the size/quality part ("_WxH_Q.") and the trailing webp part ("!Q.webp") of
 * image URLs. getCompatibilityUrl builds Fresco cache keys for the same size at other quality
 * levels taken from ImageQualityManager. The remove and rm methods strip those parts, and
 * toWebpParam appends a webp part using the configured webp quality.
 */
package com.jalsalia.vswxk.commons.image.factory;

import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.synerel.sdk.api.StringBuilderUtil;
import com.jalsalia.vswxk.commons.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 *  <per>
 *		  图片链接处理工具
 *	  </per>
 *	  适用于链接格式：
 *		  1. URL原始
 *		  2. URL转WebP URL
 *	  		  <li> URL原始!number.webp </li>
 *			  图片格式为：
 *			  ORIGIN.format
 *			  ORIGIN_100x100_85.format
 *		  转化后格式:
 *			  ORIGIN!86.webp
 *      删除截图参数和WebP参数均在尾部界定
 */
public class ImageParamUtil {
	/**
	 * 调试开关
	 */
	private final static boolean dbg = false;

	/**
	 * 匹配webp替换的正则表达式
	 */
	private static final String WEBP_REGEX = "(!\\d+\\.webp)+$";

	private static final char WEBP_START_CHAR = '!';

	private static final String WEBP_SUFFIX = ".webp";

	/**
	 * Matches one or more "!digits.webp" groups at the very end, so "a.jpg!86.webp!70.webp" loses
	 * both.
	 */
	private static final Pattern sWebpPattern = Pattern.compile(WEBP_REGEX);

	private static final String END_APPEND = ".";

	/**
	 * _数字x数字_数字（例如：_105x156_85）
	 */
	private static final String GET_QUALITY_REGEX = "(_\\d+x\\d+)_(\\d+)\\.{1}";
	/**
	 * Group 1 is "_WxH" and group 2 the quality digits; the trailing dot is consumed, which is why
	 * rewrites append END_APPEND.
	 */
	private static Pattern sQualityPattern = Pattern.compile(GET_QUALITY_REGEX);

	/**
	 * 获取兼容的URL地址
	 *     使用正则查询相关尺寸参数
	 * @param originUrl 原始图片链接
	 * @return 向下兼容的图片地址
	 */
	public static List<CacheKey> getCompatibilityUrl(String originUrl) {
		// Returns null for empty input, for URLs with no size/quality part, and when the URL's
		// quality is above the level-2 quality. Otherwise it returns a list, possibly empty, of
		// keys with the quality swapped for the level-3 value, the level-2 value, or both.
		if (TextUtils.isEmpty(originUrl)) {
			return null;
		}
		Matcher mSizeMatcher = sQualityPattern.matcher(originUrl);
		if (mSizeMatcher.find()) {
			int mSrcQuality = NumberUtils.stringToInteger(mSizeMatcher.group(2));
			int mLevel2Quality = ImageQualityManager.getInstance().getImageQualityByLevel(2);
			if(mSrcQuality > mLevel2Quality) {
				return null;
			}
			int mMinQuality = ImageQualityManager.getInstance().getImageQualityByLevel(3);
			int mNormalQuality = ImageQualityManager.getInstance().getImageQualityByLevel(1);
			String mSizeStr = mSizeMatcher.group(1);
			List<CacheKey> cacheKeys = new ArrayList<CacheKey>();
			//当url质量比普通质量高时，只尝试替换为mMinQuality
			if(mSrcQuality > mNormalQuality) {
				// Above the level-1 quality, only the level-3 value is tried, and only when it is
				// higher than the URL's own.
				if(mSrcQuality < mMinQuality) {
					// replaceFirst resets the matcher and rewrites the first size/quality part,
					// the same one that find located.
					originUrl = mSizeMatcher.replaceFirst(StringBuilderUtil.startBuilder(mSizeStr).append(ImageQualityManager.toAppendQuality(mMinQuality)).append(END_APPEND).toString());
					if(!TextUtils.isEmpty(originUrl)) {
						cacheKeys.add(new SimpleCacheKey(originUrl));
					}
				}
			} else {//质量值不高于普通质量时，依次尝试mMinQuality与mLevel2Quality
				if(mSrcQuality < mMinQuality) {
					String compatibilityUrl = mSizeMatcher.replaceFirst(StringBuilderUtil.startBuilder(mSizeStr).append(ImageQualityManager.toAppendQuality(mMinQuality)).append(END_APPEND).toString());
					if(!TextUtils.isEmpty(compatibilityUrl)) {
						cacheKeys.add(new SimpleCacheKey(compatibilityUrl));
					}
				}
				// Keys are added level 3 first, then level 2, each only when it raises the
				// quality.
				if(mSrcQuality < mLevel2Quality){
					String compatibilityUrl = mSizeMatcher.replaceFirst(StringBuilderUtil.startBuilder(mSizeStr).append(ImageQualityManager.toAppendQuality(mLevel2Quality)).append(END_APPEND).toString());
					if(!TextUtils.isEmpty(compatibilityUrl)) {
						cacheKeys.add(new SimpleCacheKey(compatibilityUrl));
					}
				}
			}
			return cacheKeys;
		}
		return null;
	}

	public static boolean containCutParam(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// True when "_WxH_Q." appears anywhere, as in "a.jpg_100x100_85.jpg", not only at the end.
		boolean mTest = sQualityPattern.matcher(url).find();
		return mTest;
	}

	/**
	 * 删除截图尾部参数
	 *
	 * @param url 图片链接
	 * @return 删除截图参数后的链接，url为空时返回空字符串
	 */
	public static String removeCutParam(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		Matcher matcher = sQualityPattern.matcher(url);
		// Only the last match is replaced. "a.jpg_100x100_85.jpg" becomes
		// "a.jpg.jpg".
		int start = -1;
		int end = -1;
		while (matcher.find()) {
			start = matcher.start();
			end = matcher.end();
		}
		// When nothing matched, start stays -1 and url is returned as given.
		String out = start < 0 ? url : url.substring(0, start) + END_APPEND + url.substring(end);//所有参数不删除只替换结尾的参数
		return out;
	}

	/**
	 * 删除WebP的对应URL删除WebP尾部的参数 <br>
	 *
	 * @see #WEBP_REGEX
	 * @see #sWebpPattern
	 * @param url
	 *            图片原始链接
	 * @param failback 删除失败时返回的值
	 * @return 如果删除成功就返回删除WebP参数的图片链接，失败则返回参数failback
	 */
	public static String removeWebpParam(String url, String failback) {
		// Requires the URL to end with ".webp": "a.jpg!86.webp" becomes "a.jpg", while "a.webp"
		// has no "!digits" part and returns failback.
		if (!TextUtils.isEmpty(url) && url.endsWith(WEBP_SUFFIX)) {
			Matcher matcher = sWebpPattern.matcher(url);
			if (matcher.find()) {
				String out = matcher.replaceAll("");
				return out;
			}
		}
		return failback;
	}

	/**
	 * 去除url后面的尺寸及质量参数 去除xxx_100x100_80.xxx中的_100x100_80
	 * 
	 * @param origin 原始图片链接
	 * @return 如果有尺寸及质量参数则去除并返回，没有则返回原始链接
	 */
	public static String rmQuality(String origin) {
		// This removes the first "_WxH_Q" anywhere, with no dot needed after it, and returns null
		// for null: "x_10x10_85.png" becomes "x.png". Any exception leaves the URL unchanged.
		if (origin == null) {
			return null;
		}
		try {
			Matcher matcher = replaceQualityPat.matcher(origin);
			if (matcher.find()) {
				origin = matcher.replaceFirst("");
			}
		} catch (Exception e) {
			// 出错时返回原始链接
		}
		return origin;
	}

	/**
	 * Used only by rmQuality; declaring it after that method works because static fields are set
	 * when the class loads.
	 */
	private static final Pattern replaceQualityPat = Pattern.compile("_[0-9]+x[0-9]+_[0-9]+");

	/**
	 * 将图片地址转为Webp地址 参照格式如 图片原始地址：!70.webp <br>
	 *
	 * @param url 源地址
	 * @return URL转换为WebP URL
	 */
	public static String toWebpParam(String url) {
		// Appends "!", the quality from ImageQualityManager and ".webp" to the URL as it stands;
		// an earlier webp part is not removed first.
		url = url + WEBP_START_CHAR + ImageQualityManager.getInstance().getWebpQuality() + WEBP_SUFFIX;
		return url;
	}
}
