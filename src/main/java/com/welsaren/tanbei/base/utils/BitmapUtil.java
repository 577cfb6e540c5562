/*
 * Bitmap helpers that pick a decode sample size from image bounds, scale a bitmap to an exact
 * size, and write a bitmap as PNG into the share save directory on external storage. The class
 * cannot be instantiated.
 */
package com.welsaren.tanbei.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import com.welsaren.tanbei.app.forms.view.ShareViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

	private static final String TAG = "BitmapUtil";

	/**
	 * 构造函数，私有
	 */
	private BitmapUtil() {

		// Throwing here blocks instantiation even through reflection.
		throw new Error("Do not need instantiate!");

	}

	/**
	 * 根据需要的宽、高以及图片实际宽、高计算SampleSize
	 *
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return BitmapFactory.Options 设置好SampleSize的options
	 */
	public static BitmapFactory.Options calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {


		// 保存图片原宽高值
		int height = options.outHeight;
		int width = options.outWidth;

		// 初始化压缩比例为1
		int inSampleSize = 1;

		// 图片超过400x450 且宽高值任何一个大于所需宽高值时才计算压缩比例
		if ((height > 400 || width > 450) && (height > reqHeight || width > reqWidth)) {

			// 用原高度值除以所需高度值，四舍五入
			final int heightRatio = Math.round((float) height / (float) reqHeight);

			// 用原宽度值除以所需宽度值
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// 将上述结果中较小的数赋给压缩比例
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

		}
		// Expects outHeight and outWidth from a bounds-only decode. For a 1200x800 (height x
		// width) image and a 400x400 request, the ratios are 3 and 2, so the smaller value, 2, is
		// used and the decode comes out about 600x400. Images no taller than 400 and no wider than
		// 450 keep 1.
		options.inSampleSize = inSampleSize;

		// Cleared so the same options can be passed straight to a full decode that returns pixels.
		options.inJustDecodeBounds = false;
		return options;
	}

	/**
	 * 缩放图片
	 *
	 * @param bm  原图
	 * @param newWidth  新图宽度
	 * @param newHeight 新图高度
	 * @return Bitmap 返回缩放后的图片
	 */
	public static Bitmap zoom(Bitmap bm, int newWidth, int newHeight) {
		return zoom(bm, newWidth, newHeight, true);
	}

	/**
	 * 缩放图片
	 *
	 * @param bm  原图
	 * @param newWidth  新图宽度
	 * @param newHeight 新图高度
	 * @param isRecycle 是否需要回收原图
	 * @return Bitmap 返回缩放后的图片
	 */
	public static Bitmap zoom(Bitmap bm, int newWidth, int newHeight, boolean isRecycle) {
		// 获取图片的宽和高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 初始化一个Matrix
		Matrix matrix = new Matrix();
		// 设置缩放比例，对长和宽分别进行缩放
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		// 新建一个新的output图片对象
		Bitmap newbm = null;
		try {
			// Width and height scale independently, so the aspect ratio can change. For example,
			// 200x100 to 100x100 uses factors 0.5 and 1.0.
			newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		} catch (OutOfMemoryError error) {
			// 内存不足时回收内存后重试，直到创建成功
			while (newbm == null) {
				System.gc();
				System.runFinalization();
				newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
			}
		}
		// 如果需要回收原图
		if (bm != null && !bm.isRecycled() && isRecycle) {
			// The three-argument zoom passes true, so its source bitmap is recycled and must not
			// be drawn afterwards.
			bm.recycle();
		}
		System.gc();
		return newbm;
	}

	private static final boolean DEBUG = false;

	/**
	 * 保存位图到SD卡
	 *
	 * @param context
	 * @param bit
	 * @param saveName
	 * @param quality
	 */
	public static Uri saveBmpToSd(Context context, Bitmap bit, String saveName, int quality) {
		// Returns null when external storage is not mounted, and also when creating or writing the
		// file fails.
		if (!FileUtil.isSDCardAvaiable()) {
			return null;
		}
		String dir = ShareViewUtils.getSaveDir(context);
		File rootDir = new File(dir);
		if (!rootDir.exists()) rootDir.mkdirs();
		File f = new File(dir + "/" + saveName);
		try {
			f.createNewFile();

			OutputStream fOut = null;
			fOut = new FileOutputStream(f);
			// PNG is lossless, so compress ignores the quality argument.
			bit.compress(Bitmap.CompressFormat.PNG, quality, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The Uri points at the file in the save directory; an existing file with the same name is
		// overwritten.
		return Uri.fromFile(f);
	}


}
