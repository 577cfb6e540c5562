/*
 * Maps logo name types to a short name marker and hands it to ImageUrlUtil.toNewUrl to build the
 * URL of the renamed image file.
 */
package com.jalsalia.vswxk.commons.image.factory;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 *	  <per>
 *		  处理替换URL中的图片名称
 *	  </per>
 *
 *
 */
public class ImageNameLogic {
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({NONE, NO_BORDER_LOGO, SQUARE_LOGO,RECTANGLE_LOGO})
	public @interface ImageNameType {

	}

	/**
	 * 无
	 */
	public static final int NONE = 0;
	/**
	 * 无边框多态logo（扁长logo）
	 */
	public static final int NO_BORDER_LOGO = 1;
	/**
	 * 正方形logo
	 */
	public static final int SQUARE_LOGO = 2;

	public static final int RECTANGLE_LOGO = 3;
	/**
	 * 图片名称类型对应其图片的名称，不可更改
	 */
	private static final SparseArray<String> mImageNameAppendStrs = new SparseArray<>();

	static{
		// Only these three types have markers; NONE and any other value leave the URL unchanged.
		mImageNameAppendStrs.append(NO_BORDER_LOGO,"1");
		mImageNameAppendStrs.append(SQUARE_LOGO,"2");
		mImageNameAppendStrs.append(RECTANGLE_LOGO,"3");
	}

	/**
	 * 根据图片名称类型的不同，更改为相对应的URL链接
	 * @param url 原始图片链接
	 * @param imageNameType 类型
	 * @return 更新后的URL链接。如果失败或不需要则返回原始URL
	 */
	public static String getUrlByImageName(String url,@ImageNameType int imageNameType) {
		// NONE returns at once and SQUARE_LOGO calls toNewUrl(url, "2"). An unknown type such as 5
		// finds no marker and returns url as given.
		if (imageNameType == NONE) return url;
		String imageNameAppend = mImageNameAppendStrs.get(imageNameType);
		if (!TextUtils.isEmpty(imageNameAppend)) {
			return ImageUrlUtil.toNewUrl(url, imageNameAppend);
		}
		return url;
	}
}
