/*
 * Process-wide singleton that downloads an update APK, keeps it only if it is signed like the
 * running app, and starts the system installer. requestPermissionAndDownload asks for storage
 * write permission, and on a grant PermissionConsumer calls openDownloadUrl. That method downloads
 * the URL given to setApkUrl with a DownloadCallbackTask when it contains ".apk", and otherwise
 * opens it in a viewer. In the background the task writes the file under getApkDirectory, follows
 * 301/302 redirects itself, renames the file to .apk and checks its signature. On the UI thread it
 * sets the progress state, posts DownloadMessageEvents on EventBus and starts the install.
 * apkFile, downloaded and progress are shared state read by the getters and installApk.
 */
package com.welsaren.tanbei.base.widget;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.widget.DownloadMessageEvent;
import com.welsaren.tanbei.app.helpers.FileUtils;
import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class ApkUpdater {

    private static final String APK_EXTENSION = "apk";
    /**
     * Prepended to the version string to name the download, so a version string v gives the file
     * name "tanbei_v".
     */
    public static final String FILE_PREFIX = "tanbei_";

    private static final int requestCode = 0x2768;

    /**
     * An inner class rather than a static one, so it writes the enclosing singleton's downloaded
     * and progress fields around the base download logic.
     */
    public class DownloadCallbackTask extends DownloadTask {
        public DownloadCallbackTask(Context context, boolean showProgress) {
            super(context, showProgress);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // DOWNLOAD_FAILED gets its own toast here, and the base class stays silent for it.
            // HTTP and storage codes get only the error event here, and the base class shows their
            // toast.
            if (result == ResultCodes.DOWNLOAD_SUCCESS) {
                downloaded = true;
                EventBus.getDefault().post(new DownloadMessageEvent(DownloadBroadcasts.ACTION_DOWNLOAD_COMPLETE));
                setProgress(2);
            } else if (result == ResultCodes.DOWNLOAD_FAILED) {
                setProgress(3);
                ToastUtils.showShort(getStringResource(BaseApplication.getApplication(), R.string.version_download_error));
                EventBus.getDefault().post(new DownloadMessageEvent(DownloadBroadcasts.ACTION_DOWNLOAD_ERROR));
            } else {
                setProgress(3);
                EventBus.getDefault().post(new DownloadMessageEvent(DownloadBroadcasts.ACTION_DOWNLOAD_ERROR));
            }
            // The base class then auto-installs on success, because openDownloadUrl always passes
            // showProgress false.
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so listeners see the start event before
            // any progress event.
            setProgress(1);
            EventBus.getDefault().post(new DownloadMessageEvent(DownloadBroadcasts.ACTION_DOWNLOAD_START));

        }
    }

    /**
     * AsyncTask that takes the URL as its first argument and yields one of the ResultCodes values.
     */
    private class DownloadTask extends AsyncTask<String, String, Integer> {

        protected Context context;
        protected boolean showProgress;

        public DownloadTask(Context context, boolean showProgress) {
            this.context = context;
            this.showProgress = showProgress;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Only the first argument is used. The file name comes from the enclosing ApkUpdater's
            // version field.
            return downloadApk(params[0], version, context, showProgress);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result == null) {
                return;
            }
            switch (result) {
                case ResultCodes.DOWNLOAD_SUCCESS:
                    // Without a progress UI, a verified file is handed to the installer as soon as
                    // the download ends.
                    if (!showProgress && apkFile != null && apkFile.exists()) {
                        retryInstall();
                    }
                    break;
                // The HTTP error and storage codes show a long toast. DOWNLOAD_FAILED and any
                // other code fall through silently here.
                case ResultCodes.BAD_REQUEST:
                case ResultCodes.NOT_FOUND:
                case ResultCodes.SERVER_ERROR:
                case ResultCodes.STORAGE_UNAVAILABLE:
                    showDownloadError(showProgress);
                    break;
            }
        }

        private void retryInstall() {
            installApk();
        }

        private void showDownloadError(boolean showDownloadError) {
            ToastUtils.showLong(context.getString(R.string.label_downError));
        }

        /**
         * Runs on the background thread and returns a ResultCodes value. It also sets apkFile,
         * first to the temporary file and then to the renamed .apk, or to null if the rename
         * fails.
         */
        private int downloadApk(String urlStr, String version, Context context, boolean showProgress) {
            InputStream is = null;
            FileOutputStream os = null;
            int result = ResultCodes.DOWNLOAD_FAILED;
            HttpURLConnection conn = null;
            try {
                // The mount check applies on every SDK level, including N and later, where the
                // target directory is in internal storage.
                if (!FileUtils.isSdCardMounted()) {
                    return ResultCodes.STORAGE_UNAVAILABLE;
                }
                File dir = new File(getApkDirectory(context));
                if (!dir.exists()) {
                    dir.mkdirs();
                } else {
                    FileUtils.clearDirectory(dir);
                    dir.mkdir();
                }
                String urlName = version;
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                // Redirects are not followed automatically. The 301/302 case below reads the
                // Location header and recurses.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestProperty("Accept-Charset", "utf-8");
                conn.setRequestProperty("User-Agent", "systempatch");
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(false);
                is = conn.getInputStream();
                // getContentLength is -1 when the server sends no length, and the progress then
                // stays at 0.
                int contentLen = conn.getContentLength();
                urlName = prefixFileName(urlName);
                // The file is first written without an extension as "tanbei_<version>" and gets
                // ".apk" only after the whole body has been read.
                apkFile = new File(dir.getPath() + "/" + urlName);
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                apkFile.createNewFile();
                os = new FileOutputStream(apkFile);
                byte[] bs = new byte[1024 * 100];
                int len = 0;
                long total = 0;
                conn.connect();
                int responseCode = conn.getResponseCode();
                switch (responseCode) {
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                        result = ResultCodes.BAD_REQUEST;
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        result = ResultCodes.NOT_FOUND;
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        result = ResultCodes.SERVER_ERROR;
                        break;
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_MOVED_PERM:
                        String redirectUrl = conn.getHeaderField("location");
                        // The recursive call repeats the whole download for the new URL, including
                        // preparing the directory and recreating apkFile, and its code becomes
                        // this call's result.
                        result = downloadApk(redirectUrl, version, context, showProgress);
                        break;
                    case HttpURLConnection.HTTP_OK:
                        while ((len = is.read(bs)) != -1) {
                            total += len;
                            // The long multiplication avoids int overflow on large files. For
                            // example, 51200 of 204800 bytes gives 5120000 / 204800 = 25.
                            int progress = contentLen > 0 ? (int) ((total * 100) / contentLen) : 0;
                            String progressStr = String.valueOf(progress);
                            DownloadMessageEvent event = new DownloadMessageEvent(DownloadBroadcasts.ACTION_DOWNLOAD_PROGRESS);
                            event.setDownloadProgress(progress);
                            // An event is posted for every chunk whatever showProgress is, while
                            // publishProgress only feeds onProgressUpdate, which ignores it.
                            EventBus.getDefault().post(event);
                            if (showProgress) {
                                publishProgress(progressStr);
                            }
                            os.write(bs, 0, len);
                            Thread.currentThread().sleep(5);
                        }
                        String tempFileName = prefixFileName(version);

                        String renamedFileName = tempFileName + ".apk";
                        // Renames "tanbei_v" to "tanbei_v.apk" in the same directory. A null
                        // return means the temporary file was missing.
                        File result4VerifyFile = renameApkFile(getApkDirectory(context), tempFileName, renamedFileName);
                        apkFile = result4VerifyFile;
                        if (result4VerifyFile == null) {
                            result = ResultCodes.DOWNLOAD_FAILED;
                            break;
                        }
                        // keep the download only if it is signed like the installed app
                        if (!verifySignature(BaseApplication.getApplication(), apkFile)) {
                            // The rejected file is deleted so that hasApkFile and installApk no
                            // longer see it.
                            if (apkFile.exists()) {
                                apkFile.delete();
                            }
                            result = ResultCodes.DOWNLOAD_FAILED;
                            break;
                        }
                        result = ResultCodes.DOWNLOAD_SUCCESS;
                        break;
                    default:
                        // Any other status keeps a success only if the current apkFile exists and
                        // passes the signature check.
                        if (apkFile != null && apkFile.exists()
                                && verifySignature(BaseApplication.getApplication(), apkFile)) {
                            result = ResultCodes.DOWNLOAD_SUCCESS;
                        } else {
                            if (apkFile != null && apkFile.exists()) {
                                apkFile.delete();
                            }
                            result = ResultCodes.DOWNLOAD_FAILED;
                        }
                        break;
                }
            } catch (FileNotFoundException e) {
                // HttpURLConnection.getInputStream throws FileNotFoundException for a 404
                // response, which lands here.
                result = ResultCodes.NOT_FOUND;
            } catch (Exception e) {
                // Every other exception maps to STORAGE_UNAVAILABLE, including malformed URLs,
                // network errors and an interrupted sleep.
                result = ResultCodes.STORAGE_UNAVAILABLE;
            } finally {
                // The connection and both streams are released on every path, and a failed close
                // is only logged.
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (result != ResultCodes.DOWNLOAD_SUCCESS) {
                return result;
            }

            return ResultCodes.DOWNLOAD_SUCCESS;
        }
    }

    /**
     * Takes a directory path and two names. It returns null when the names are equal or the source
     * is missing. When the target already exists, the source is left as it is and the existing
     * target is returned.
     */
    public File renameApkFile(String url, String oldName, String newName) {
        if (!oldName.equals(newName)) {
            File oldFile = new File(url + File.separator + oldName);
            File newFile = new File(url + File.separator + newName);
            if (!oldFile.exists()) {
                return null;
            }
            if (!newFile.exists()) {
                oldFile.renameTo(newFile);
            }
            return newFile;
        }
        return null;
    }


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ApkUpdater instance;

    private PendingIntent pendingIntent = null;

    public int getProgress() {
        return progress;
    }

    /**
     * Resets downloaded when the file is gone, so isDownloaded reports false once nothing is left
     * to install.
     */
    public void installApk() {
        if (this.apkFile != null && this.apkFile.exists()) {
            startInstall(BaseApplication.getApplication(), this.apkFile);
        } else {
            this.downloaded = false;
        }
    }

    /**
     * Written by downloadApk on the background thread and read on the UI thread by installApk,
     * hasApkFile and the install intent.
     */
    private File apkFile;

    private String version = "1.0.0";
    private String apkUrl;

    private boolean downloaded = false;
    private AlertDialog dialog;

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    private ApkUpdater() {
        // The default "1.0.0" is replaced by the string form of DensityUtils.convertVersion's
        // result, which then names the download file.
        this.version = String.valueOf(DensityUtils.convertVersion(version));
    }

    /**
     * Returns true only when PackageManager can parse apkFile as a package. A null apkFile or any
     * parse error yields false.
     */
    public boolean isArchiveValid(Context context) {
        boolean valid = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            String archiveFilePath = apkFile.getPath();
            Log.e("archiveFilePath", archiveFilePath);
            PackageInfo packageInfo = packageManager.
                    getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
            valid = packageInfo != null;
        } catch (Exception e) {
            // Ignore exception
        }
        return valid;
    }

    public String getApkDirectory(Context context) {
        // From Android 7 the installer reads the file through the FileProvider, so it is kept in
        // the app's private files, where no other app can replace it after the signature check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getFilesDir().getAbsolutePath() + File.separator + "apk";
        }
        // Before Android 7 the file goes under external storage at /Android/data/<package
        // name>/apk.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        dir += "/Android/data/" + context.getPackageName() + File.separator + "apk";
        return dir;
    }

    public boolean hasApkFile() {
        return this.apkFile != null && this.apkFile.exists();
    }

    /**
     * The intent is built from the apkFile field, not from path. installApk passes that same
     * field, so the two match.
     */
    private void startInstall(final Context context, final File path) {
        if (path != null && path.exists()) {
            try {
                Intent intent = createInstallIntent();
                // NEW_TASK is needed because the context passed in is the Application, not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Must only run with a non-null apkFile, which startInstall's existence check ensures.
     */
    private Intent createInstallIntent() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri apkFileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkFileUri = FileProvider.getUriForFile(BaseApplication.getApplication(),
                    "com.welsaren.tanbei.fileProvider",
                    apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkFileUri = Uri.fromFile(apkFile);
        }
        i.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
        return i;
    }


    public static ApkUpdater getInstance() {

        if (instance == null) {
            synchronized (ApkUpdater.class) {
                if (instance == null) {
                    instance = new ApkUpdater();
                }
            }
        }
        return instance;
    }

    // 1: downloading, 2: downloaded, 3: failed
    private int progress = 0;

    /**
     * The task callbacks use 1 when a download starts, 2 on success and 3 on failure, and 0 means
     * no download has run.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    public void requestPermissionAndDownload(Context context) {
        // The context must be a BaseActivity, otherwise the cast throws ClassCastException.
        // requestEach emits one Permission result for the single permission requested.
        RxPermissions rxPermissions = new RxPermissions((BaseActivity) context);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PermissionConsumer(this, context));
    }

    /**
     * Package-private so PermissionConsumer can call it after the permission is granted. Without a
     * URL it does nothing.
     */
    final void openDownloadUrl(Context context) {
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }
        String url = apkUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any URL containing ".apk" is downloaded with the application context and without
        // progress UI. Any other URL goes to a viewer activity, and a failure such as no handler
        // app is swallowed.
        if (url.contains(".apk")) {
            new DownloadCallbackTask(BaseApplication.getApplication(), false).execute(url);
        } else {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Throwable e) {

            }

        }
    }

    /**
     * Compares the first signature of the installed package with the first one of the archive. Any
     * exception, such as a missing file or an unparsable archive, returns false.
     */
    public static boolean verifySignature(Context context, File apkFile) {
        try {
            // 读取本地签名
            PackageInfo localPkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] localSignatures = localPkgInfo.signatures;
            String localSignature = localSignatures[0].toCharsString();

            // 读取下载好的apk文件的签名，然后与本地签名比较。
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageArchiveInfo.signatures;
            String signature = signatures[0].toCharsString();

            if (localSignature.equals(signature)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a name such as "tanbei_" + "100" = "tanbei_100".
     */
    public static String prefixFileName(String fileName) {
        return new StringBuffer(FILE_PREFIX).append(fileName).toString();
    }

    public String getStringResource(Context ctx, int id) {
        return ctx.getResources().getString(id);
    }
}
