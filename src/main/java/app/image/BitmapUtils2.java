package app.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.jalsalia.vswxk.base.utils.ShareHelper;
import com.jalsalia.vswxk.commons.utils.CommonConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static bitmap helpers. Most failures are logged and reported as null, a fallback value or the
 * unchanged input bitmap rather than thrown.
 */
@TargetApi(Build.VERSION_CODES.DONUT)
public class BitmapUtils2 {
    /**
     * Creates a cropped bitmap from the given bitmap.
     *
     * @return the cropped bitmap, or the given bitmap if cropping failed
     */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
        try {
            // Any Throwable, such as OutOfMemoryError or a rectangle outside the bitmap, falls
            // back to returning the uncropped input.
            return Bitmap.createBitmap(bitmap, x, y, width, height);
        } catch (Throwable ex) {
            if (CommonConfig.getInstance().isDebug()) {
                logInfo(BitmapUtils2.class, ex.getMessage());
            }
        }

        return bitmap;
    }

    /**
     * Decodes an input stream into a bitmap. If the input stream is null, or
     * cannot be used to decode a bitmap, the function returns null. This physically
     * decodes the stream every time it's called, so callers should cache the result
     * if they call it multiple times.
     *
     * @param context The Context used to access Android APIs.
     * @param uriString The uri string whose scheme is content.
     * @param options The decoding configure.
     * @return The decoded bitmap, or null if the input stream could not
     *         be decoded into a bitmap
     */
    public static Bitmap decodeContentBitmap(Context context, String uriString, BitmapFactory.Options options) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        Bitmap bmp = null;

        try {
            Uri uri = Uri.parse(uriString);
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            // If the caller set inJustDecodeBounds, only outWidth and outHeight are filled and bmp
            // stays null. The descriptor is closed in every case.
            bmp = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        } catch (Exception ex) {
            logError(BitmapUtils2.class, "readBmpO", ex);
        } finally {
            closeQuietly(parcelFileDescriptor);
        }

        return bmp;
    }

    /**
     * Returns the file's outWidth and outHeight with inJustDecodeBounds reset to false, so the
     * same object can drive the real decode. Returns null on any failure.
     */
    public static BitmapFactory.Options readFileBounds(String filePath) {
        Bitmap bmp = null;
        FileInputStream fis = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            fis = new FileInputStream(filePath);
            bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            options.inJustDecodeBounds = false;
        } catch (Exception ex) {
            logError(BitmapUtils2.class, "readBmpOptLeO", ex);
            options = null;
        } finally {
            closeQuietly(fis);
            recycleBitmap(bmp);
        }

        return options;
    }

    /**
     * Returns the rotation degree for the Bitmap content.
     *
     * @param context The Context used to access Android APIs.
     * @param uri The URI of the image file or content.
     * @param defaultValue returned instead of zero when reading fails, unless it is zero
     * @return the rotation degree in {@code (0, 90, 180, 270)}, or defaultValue on failure.
     */
    public static int readExifRotation(Context context, Uri uri, int defaultValue) {
        // A missing context or uri returns 0, not defaultValue.
        if (context == null || uri == null) {
            return 0;
        }

        ExifInterface exifInterface = null;
        Cursor cursor = null;
        ParcelFileDescriptor parcelFileDescriptor = null;

        try {
            // ExifInterface(FileDescriptor) exists only from API 24, hence the strict comparison
            // with 23.
            if (Build.VERSION.SDK_INT > 23) {
                // Above API 23 the EXIF data is read through a file descriptor.
                parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                exifInterface = new ExifInterface(fileDescriptor);
            } else {
                // Resolves the file path of the content through the media data column.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                try {
                    if (cursor != null) {
                        // If the cursor has no row or no DATA column, getString throws. The catch
                        // then returns defaultValue when it is nonzero. Otherwise exifInterface
                        // stays null and 0 is returned.
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        exifInterface = new ExifInterface(picturePath);
                    }
                } catch (Exception ex) {
                    logError(BitmapUtils2.class, "getPictureDegree", ex);
                    // A zero defaultValue means there is no fallback, and the method ends by
                    // returning 0, the same as no rotation.
                    if (defaultValue != 0) {
                        return defaultValue;
                    }
                }
                finally {
                    closeQuietly(cursor);
                }
            }

            if (null != exifInterface) {
                // Orientations other than the three plain rotations, such as flips, transposes or
                // undefined, map to 0.
                int orientation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                int pictureDegree = 0;
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        pictureDegree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        pictureDegree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        pictureDegree = 270;
                        break;
                    default:
                        break;
                }

                return pictureDegree;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (defaultValue != 0) {
                return defaultValue;
            }
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {

                }
            }
        }

        // Reached when no ExifInterface was created, or when reading failed and defaultValue is 0.
        return 0;
    }

    /**
     * Content-URI counterpart of readFileBounds, with the same contract.
     */
    public static BitmapFactory.Options readContentBounds(Context context, String uriString) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        Bitmap bmp = null;
        BitmapFactory.Options options = null;

        try {
            Uri uri = Uri.parse(uriString);
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bmp = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            options.inJustDecodeBounds = false;
        } catch (Exception ex) {
            logError(BitmapUtils2.class, "readBmpOptO", ex);
            options = null;
        } finally {
            closeQuietly(parcelFileDescriptor);
            recycleBitmap(bmp);
        }

        return options;
    }

    /**
     * Returns null on any failure. The stream is closed in every case.
     */
    public static Bitmap decodeFileBitmap(String filePath, BitmapFactory.Options options) {
        FileInputStream fis = null;
        Bitmap bmp = null;
        try {
            fis = new FileInputStream(filePath);
            bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
        } catch (Exception ex) {
            logError(BitmapUtils2.class, "readBmpOptLeO", ex);
        } finally {
            closeQuietly(fis);

        }

        return bmp;
    }

    /**
     * Scales the bitmap down to fit the desired size, keeping its aspect ratio,
     * and rotates it by the given degree.
     *
     * @param bitmap The bitmap to scale.
     * @param srcWidth The width of the bitmap-parameter
     * @param srcHeight The height of the bitmap-parameter
     * @param desWidth The width of the result bitmap
     * @param desHeight The height of the result bitmap
     * @param pictureDegree The rotation applied when positive.
     * @return The processed bitmap, bitmap-parameter is returned if it need not be scaled.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int srcWidth, int srcHeight, int desWidth,
                                     int desHeight, int pictureDegree) {
        // Gets the ratio
        int width = srcWidth;
        int height = srcHeight;
        // When both sides already fit, the input is returned as is, and pictureDegree is not
        // applied either.
        if (width <= desWidth && height <= desHeight) {
            return bitmap;
        }

        // Which side is fitted depends on whether the source is wider than the target in aspect
        // ratio. Example: 4000x3000
        // into 1080x1920 gives 1080x810. Into 1920x1080 it gives 1440x1080.
        float ratio = (float) width / height;

        if ((float) desWidth * height < (float) desHeight * width) {
            height = Math.round(desWidth / ratio);
            width = desWidth;
        } else {
            width = Math.round(desHeight * ratio);
            height = desHeight;
        }

        Matrix matrix = new Matrix();

        // The factors are relative to srcWidth and srcHeight, so these must equal the bitmap's
        // real size for the result to come out at width by height.
        float scaleWidht = ((float) width / srcWidth);
        float scaleHeight = ((float) height / srcHeight);
        // Sets (re-sets) the scale
        matrix.postScale(scaleWidht, scaleHeight);

        // Sets (re-sets) the rotate
        if (pictureDegree > 0) {
            // Rotation comes after scaling, so a 90 or 270 degree turn swaps the output sides.
            // Example: 1080x810 becomes 810x1080.
            matrix.postRotate(pictureDegree);
        }

        // Rotates and/or scales the bitmap
        Bitmap adjustedBitmap = Bitmap.createBitmap( bitmap,
                0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true );
        // The input bitmap is not recycled. The caller owns both bitmaps.
        bitmap = adjustedBitmap;

        StringBuilder sb = new StringBuilder();
        sb.append("scaleBmp:").append("width=").append(width).append(", height=").append(height);
        sb.append(",scaleW=").append(scaleWidht).append(",scaleH=").append(scaleHeight);
        sb.append(",degree=").append(pictureDegree);
        sb.append(",size=").append(getAllocatedBytes(adjustedBitmap));
        logInfo(BitmapUtils2.class, sb.toString());

        return bitmap;
    }

    /**
     * Calculates the biggest sample size corresponding to the input dimensions.
     *
     * @param actualWidth The width of the input dimensions.
     * @param actualHeight The height of the input dimensions.
     * @param desiredWidth The desired width.
     * @param desiredHeight The desired height.
     * @return Power of 2 value
     */
    public static int calculateInSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        // Example: 4000x3000 with a 1000x1000 target gives halves of 2000 and 1500. Both exceed
        // 1000 at size 1, but not at size 2, so 2 is returned.
        int inSampleSize = 1;
        if (actualWidth > desiredWidth || actualHeight > desiredHeight) {
            final int halfWidth = actualWidth / 2;
            final int halfHeight = actualHeight / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (((halfWidth / inSampleSize) > desiredWidth)
                    && ((halfHeight / inSampleSize) > desiredHeight)) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * -1 disables either limit. lowerBound is the smallest sample keeping the pixel count within
     * maxNumOfPixels. upperBound is the largest sample keeping the shorter side at least
     * minSideLength. Example: 4000x3000 with 1,000,000 pixels gives ceil(sqrt(12)) = 4.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength), Math
                        .floor(h / minSideLength));

        // When the two limits conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Only the exact lowercase strings "jpg" and "jpeg" give JPEG. "JPG", ".jpg" and null give
     * PNG.
     */
    public static Bitmap.CompressFormat getCompressFormat(String extension) {
        if (TextUtils.equals(extension, "jpg") || TextUtils.equals(extension, "jpeg")) {
            return Bitmap.CompressFormat.JPEG;
        } else {
            return Bitmap.CompressFormat.PNG;
        }
    }

    /**
     * Loads an input stream to bitmap. the function does not care for whether the input stream is
     * jpg or other type. If the input stream is null, or cannot be used to decode
     * a bitmap, the function returns null.
     *
     * @param context The Context used to access Android APIs.
     * @param uriString The uri string points to a file path or a content.
     * @param desWidth the desired maximum width of the decoded bitmap.
     * @param desHeight the desired maxium height of the decoded bitmap.
     * @return The decoded bitmap, or null if the input stream could not
     *         be decoded into a bitmap.
     */
    public static Bitmap loadScaledBitmap(Context context, String uriString, int desWidth,
                                           int desHeight) {
        // Bounds are read first so a large image is decoded already subsampled instead of at full
        // size.
        BitmapFactory.Options options = readBounds(context, uriString);
        if (options == null) {
            return null;
        }
        if (options.outWidth > desWidth || options.outHeight > desHeight) {
            options.inSampleSize = calculateInSampleSize(
                    options.outWidth, options.outHeight, desWidth, desHeight);
        }

        Bitmap bmp = decodeBitmap(context, uriString, options);
        // After decoding, outWidth and outHeight hold the sampled bitmap's size, so this check and
        // scaleBitmap use the decoded dimensions.
        if (bmp != null) {
            if (options.outWidth > desWidth || options.outHeight > desHeight) {
                int degree = getRotationDegree(context, uriString);
                Bitmap tmp = scaleBitmap(bmp, options.outWidth, options.outHeight, desWidth, desHeight, degree);
                // Here scaleBitmap applies the rotation. A bitmap that already fits is rotated by
                // correctOrientation instead.
                if (tmp != bmp) {
                    bmp = tmp;
                }
            } else {
                bmp = correctOrientation(context, uriString, bmp);
            }
        }
        return bmp;
    }

    /**
     * Returns the input when it is null or the degree is 0. The input is never recycled.
     */
    public static Bitmap correctOrientation(Context context, String uriString, Bitmap bitmap) {
        if (bitmap != null) {
            int degree = getRotationDegree(context, uriString);
            if (degree != 0) {
                Matrix m = new Matrix();
                m.postRotate(degree);
                Bitmap rotatedBitmap = Bitmap.createBitmap(
                        bitmap,
                        0, 0,
                        bitmap.getWidth(), bitmap.getHeight(),
                        m, true );
                bitmap = rotatedBitmap;
            }
        }

        return bitmap;
    }

    /**
     * Decodes an bitmap from a file path or a content.
     *
     * @param context The Context used to access Android APIs.
     * @param uriString The uri string points to a file path or a content.
     * @param options The decoding configure.
     * @return The decoded bitmap, or null if the input stream could not
     *         be decoded into a bitmap
     */
    public static Bitmap decodeBitmap(Context context, String uriString, BitmapFactory.Options options) {
        boolean isContent = URLUtil.isContentUrl(uriString);
        if (isContent) {
            return decodeContentBitmap(context, uriString, options);
        } else {
            return decodeFileBitmap(uriString, options);
        }
    }

    /**
     * desiredSize is a maximum pixel count here, not a side length. Example: 4000x3000 with
     * 1,000,000 yields sample 4, about 1000x750.
     */
    public static Bitmap decodeSampledFile(String filePath, int desiredSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = computePowerOfTwoSampleSize(
                options, -1, desiredSize);
        options.inJustDecodeBounds = false;
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError ex) {
            // Only OutOfMemoryError is caught. An unreadable file makes decodeFile return null.
            logError(BitmapUtils2.class, ex);
        }

        return result;
    }

    public static String generateCaptureFileName() {
        long now = System.currentTimeMillis();
        // The name is yyyyMMdd_HHmmss.SSS plus "_vxk_capture.jpg" in the default time zone. Two
        // calls in the same millisecond give the same name.
        return String.format("%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.%1$tL_vxk_capture.jpg", now);
    }

    /**
     * 根据文件全路径获取FileProvider的Uri
     *
     * @param context 上下文对象
     * @param filePath 文件路径
     * @return Uri
     */
    public static String getFileUri(Context context, String filePath) {
        String contentFilePath = filePath;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Uri contentUri = FileProvider.getUriForFile(context, ShareHelper.getAuthority(context), new File(filePath));
                contentFilePath = contentUri.toString();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        return contentFilePath;
    }

    public static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public static void logError(Class<?> clazz, String format) {
        Log.e(clazz.getSimpleName(), format);
    }

    public static void logError(Class<?> clazz, String format, Throwable ex) {
        Log.e(clazz.getSimpleName(), format, ex);
    }

    public static void logError(Class<?> clazz, Throwable ex) {
        Log.e(clazz.getSimpleName(), "", ex);
    }

    /**
     * Saves the bitmap to a file.
     *
     * @param bmp The bitmap loaded to file.
     * @param filePath The file to which the bitmap is saved. The file must not null.
     * @return if save succeeded
     */
    public static boolean saveBitmap(Bitmap bmp, String filePath, Bitmap.CompressFormat format, int jpegQuality) {
        FileOutputStream fos = null;
        boolean ret = false;
        try {
            fos = new FileOutputStream(filePath, false); // false means will overwrite the existing file
            // The compress result is ignored, so true only means nothing threw. Quality matters
            // only for lossy formats such as JPEG.
            bmp.compress(format, jpegQuality, fos);
            fos.flush();
            ret = true;
        } catch (Exception ex) {
            logError(BitmapUtils2.class, ex);
        } finally {
            closeQuietly(fos);
        }

        return ret;
    }

    /**
     * Computes the best sample size assumed that the sample size is power of 2.
     *
     * When minSampleSizeSide or maxNumOfPixels == -1, a constraint for that is ignored.
     * If both of them is -1, the 1 is returned.
     *
     * @param options The resolution of the input bitmap.
     * @param minSampleSideWith the result sample size should be at least this side can hold.
     * @param maxExceptedNumOfPixels the best case the sample side can hold.
     * @return best sample size, power of 2. Non-Negative.
     */
    public static int computePowerOfTwoSampleSize(
            BitmapFactory.Options options, int minSampleSideWith, int maxExceptedNumOfPixels) {
        int initialSize = computeSampleSize(
                options, minSampleSideWith, maxExceptedNumOfPixels);

        // Rounds up to the next power of 2 up to 8, and to a multiple of 8 above that.
        int sampleSize;
        // Examples: 3 gives 4, 8 gives 8, 9 gives 16, 17 gives 24. An initialSize of 1 or less
        // gives 1.
        if (initialSize <= 8) {
            for (sampleSize = 1; sampleSize < initialSize; sampleSize <<= 1) {}
        } else {
            sampleSize = (initialSize + 7) / 8 * 8;
        }
        return sampleSize;
    }

    /**
     * Returns the rotation degree for the Bitmap content.
     *
     * @param imagePath The file path of the image content.
     * @return the rotation degree in {@code (0, 90, 180, 270)}, zero if the file not found.
     */
    public static int getExifRotation(String imagePath) {
        int pictureDegree = 0;

        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    pictureDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    pictureDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    pictureDegree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return pictureDegree;
    }

    public static Bitmap nullIfRecycled(Bitmap bmp) {
        return (bmp != null && !bmp.isRecycled()) ? bmp : null;
    }

    /**
     * Reads the image size to a BitmapFactory.Options.
     *
     * @param context The Context used to access Android APIs.
     * @param uriString The uri string whose scheme is content or a file path string.
     * @return The options with the input stream's size, or null if the input stream could not
     *         be queried.
     */
    public static BitmapFactory.Options readBounds(Context context, String uriString) {
        return URLUtil.isContentUrl(uriString) ?
                readContentBounds(context, uriString) : readFileBounds(uriString);
    }

    public static void logInfo(Class<?> clazz, String format) {
        Log.i(clazz.getSimpleName(), format);
    }

    public static int byteCountOf(Bitmap bitmap) {
        if (bitmap == null)
            return 0;

        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * Returns the rotation degree for the Bitmap content.
     *
     * @param context The Context used to access Android APIs.
     * @param uriString The URI of the image file or content.
     * @return the rotation degree in {@code (0, 90, 180, 270)}, zero if can't get EXIF info.
     */
    public static int getRotationDegree(Context context, String uriString) {
        // -1 is passed as a sentinel so that a failed descriptor or cursor read falls back to
        // treating the string as a file path.
        int pictureDegree = readExifRotation(context, Uri.parse(uriString), -1);
        if (pictureDegree == -1)
            pictureDegree = getExifRotation(uriString);
        return pictureDegree;
    }

    public static int getAllocatedBytes(Bitmap bitmap) {
        if (bitmap == null)
            return 0;

        // getAllocationByteCount reports the full backing allocation, which can exceed
        // getByteCount when a larger buffer was reused.
        if (Build.VERSION.SDK_INT > 19) {
            try {
                return bitmap.getAllocationByteCount();
            } catch(NullPointerException ignored) {

            }
        }

        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }
}
