/*
 * Downloads an app update APK, checks that its signing certificate matches the installed app's,
 * and hands it to the system installer. A caller sets the download URL on the singleton, then
 * calls checkPermissionAndDownload. Once the storage permission is granted, that starts
 * DownloadApkSync, whose background step streams the file into the external download directory,
 * posts progress through EventBus, renames the file to end in .apk and checks the signature. The
 * returned code then drives downloadStatus, mAPKDownloadCompleted, EventBus events and, on
 * success, installApk. The singleton's fields, chiefly mApkFile and mVersionName, are shared
 * between the UI thread and the background task.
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
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MyApplication;
import com.welsaren.tanbei.widget.DownloadMessageEvent;
import com.welsaren.tanbei.base.utils.FileUtil;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class VersionManager {

    /**
     * Prefix for the saved file name; getFileName appends the version to it.
     */
    public static final String PREFIX_APK_NAME = "tanbei_";
    /**
     * volatile so that the double-checked locking in getInstance never hands a partly constructed
     * instance to another thread.
     */
    private static volatile VersionManager instance;
    private static final String DOWNAPP_DIR = "apk";
    //检查更新标志
    private static final int FLAG_UPDATE = 10088;
    /**
     * Default version passed into AndroidUtils.getAppVersionName by the constructor; the resulting
     * string names the downloaded file.
     */
    private String mVersionName = "1.0.0";
    private String downloadUrl;
    /**
     * During a download this points at the file being written, whose name has no extension, and
     * afterwards at the renamed .apk. It becomes null if the rename yields null.
     */
    private File mApkFile;
    private PendingIntent nullPendingIntent = null;
    /**
     * Set to true only when DownloadApkSync sees result 2222; installApk clears it when the file
     * is missing or its signature does not match.
     */
    private boolean mAPKDownloadCompleted = false;
    private AlertDialog mDialog;

    /**
     * Stays 0 until a download starts, then is 1 while running, 2 after success and 3 after any
     * failure, as set by DownloadApkSync.
     */
    private int downloadStatus = 0;

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean checkAPKDownloadCompleted() {
        return mAPKDownloadCompleted;
    }


    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    private VersionManager() {
        mVersionName = String.valueOf(AndroidUtils.getAppVersionName(mVersionName));
    }

    public static VersionManager getInstance() {
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取下载APK的存储路径
     */
    public String getDownloadDir(Context context) {
        // Example: for package com.welsaren.tanbei this yields <external
        // storage>/Android/data/com.welsaren.tanbei/apk. downFile writes here, and renameFile is
        // pointed at the same path, so both must stay in step.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + File.separator + DOWNAPP_DIR;
    }

    public boolean existNewVersionApk() {
        // True only once a download has assigned mApkFile and the file is still on disk.
        return mApkFile != null && mApkFile.exists();
    }


    public void installApk() {
        // The signature check runs on every call, so a file replaced on disk after the download is
        // still refused. On refusal the completed flag is reset so callers see no finished
        // download.
        if (mApkFile != null && mApkFile.exists()
                && checkApkSigns(MyApplication.getAppContext(), mApkFile)) {
            installApk(MyApplication.getAppContext(), mApkFile);
        } else {
            mAPKDownloadCompleted = false;
        }
    }

    private void installApk(Context context, File file) {
        if (file != null && file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "com.welsaren.tanbei.fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is set above because the application context, not an activity, is what
                // installApk() passes here; any failure to start the installer is swallowed.
                context.startActivity(intent);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Builds the same installer intent as installApk, but from mApkFile and without the new-task
     * flag, leaving the start to the caller.
     */
    private Intent generateInstallIntent() {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri mUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(MyApplication.getAppContext(), "com.welsaren.tanbei.fileProvider", mApkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mUri = Uri.fromFile(mApkFile);
        }
        install.setDataAndType(mUri,
                "application/vnd.android.package-archive");
        return install;
    }

    // 获取解析APK包的信息的通用方法
    public boolean getUninatllApkInfo(Context context) {
        // Returns true when the package manager can parse mApkFile as an archive; a null mApkFile
        // or any parse exception falls to the catch and yields false.
        boolean result = false;
        try {
            // 获取系统的包管理器
            PackageManager pm = context.getPackageManager();
            Log.e("archiveFilePath", mApkFile.getPath());
            PackageInfo pi = pm.getPackageArchiveInfo(mApkFile.getPath(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * 通过读写权限,开始下载apk
     */
    public void checkPermissionAndDownload(final Context context) {
        // context must be a BaseActivity or the cast throws. requestEach emits one Permission
        // result; only a grant starts the download, and a denial does nothing.
        RxPermissions rxPermissions = new RxPermissions((BaseActivity) context);
        rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            downloadApkSync(context);
                        }
                    }
                });
    }

    private void downloadApkSync(Context context) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            final String url = downloadUrl;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // URLs containing ".apk" are fetched in-app with the install step enabled (flag
            // false). Any other URL is handed to whatever activity can view it, such as a browser,
            // and a missing handler is ignored.
            if (url.contains(".apk")) {
                new DownloadApkSync(MyApplication.getAppContext(), false).execute(url);
            } else {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * 校验Apk签名
     */
    public static boolean checkApkSigns(Context context, File signFile) {
        try {
            // Compares the first signing certificate of the installed app with the first one in
            // the archive, as hex strings. A file that cannot be parsed gives a null PackageInfo,
            // whose access throws and is caught, so it counts as a mismatch.
            Signature installSign = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(signFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (installSign.toCharsString().equals(packageInfo.signatures[0].toCharsString())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public class DownloadApkSync extends BaseDownloadApkSync {
        public DownloadApkSync(Context context, boolean updateTip) {
            super(context, updateTip);
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so status 1 and the start
            // event come before any progress event.
            setDownloadStatus(1);
            EventBus.getDefault().post(new DownloadMessageEvent("broadcast_download_apk_start"));
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            // 2222 is downFile's success code and 10000 its signature-mismatch code; every other
            // code is treated as an error. The super call afterwards performs the install or shows
            // the error toast.
            if (errorCode == 2222) {
                mAPKDownloadCompleted = true;
                EventBus.getDefault().post(new DownloadMessageEvent("broadcast_download_apk_complete "));
                setDownloadStatus(2);
            } else if (errorCode == 10000) {
                setDownloadStatus(3);
                ToastUtils.showShort(getString(MyApplication.getAppContext(), R.string.version_download_error));
                EventBus.getDefault().post(new DownloadMessageEvent("broadcast_download_apk_error "));
            } else {
                setDownloadStatus(3);
                EventBus.getDefault().post(new DownloadMessageEvent("broadcast_download_apk_error "));
            }
            super.onPostExecute(errorCode);
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * 生成完整的apk名称
     */
    public static String getFileName(String version) {
        // Example: version 2.3.1 gives tanbei_2.3.1; downFile adds .apk only after the body is
        // written.
        final StringBuffer sb = new StringBuffer(128);
        sb.append(PREFIX_APK_NAME);
        sb.append(version);
        return sb.toString();
    }

    /**
     * 重命名文件
     *
     * @param oldName   老名称
     * @param newName   新名称
     */
    public File renameFile(String filesPath, String oldName, String newName) {
        //要重命名的文件　和　新文件名一样
        if (oldName.equals(newName)) {
            // Equal names, and below that a missing source file, both give null.
            return null;
        }
        File fromFile = new File(filesPath + File.separator + oldName);
        File toFile = new File(filesPath + File.separator + newName);
        if (!fromFile.exists()) {
            return null;
        }
        // If the target already exists, the source is left in place and the existing target is
        // returned. The target path is returned whether or not renameTo succeeds.
        if (!toFile.exists()) {
            fromFile.renameTo(toFile);
        }
        return toFile;
    }


    private class BaseDownloadApkSync extends AsyncTask<String, String, Integer> {

        protected Context context;
        /**
         * When true, progress also goes through publishProgress and the automatic install after
         * success is skipped; downloadApkSync creates the task with false.
         */
        protected boolean flag;

        public BaseDownloadApkSync(Context context, boolean flag) {
            this.context = context;
            this.flag = flag;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Only the first URL argument is used; the version name fixes the file name.
            return downFile(params[0], mVersionName, context, flag);
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            // A null code is ignored. 2222 installs only if mApkFile still exists; 400, 404, 500
            // and 3333 show the download-error toast, while 10000 and other codes show nothing
            // here.
            if (errorCode != null) {
                switch (errorCode) {
                    case 2222:
                        if (!flag) {
                            if (mApkFile != null && mApkFile.exists()) {
                                downloadComplete();
                            }
                        }
                        break;
                    case 400:
                    case 404:
                    case 500:
                    case 3333:
                        updateError(flag);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        protected void onProgressUpdate(String... params) {
        }

        private void downloadComplete() {
            installApk();
        }

        private void updateError(boolean updateTip) {
            ToastUtils.showLong(context.getString(R.string.label_downError));
        }

        /**
         * 下载apk到下载目录，返回结果码
         *
         * @param currName 文件名使用的版本号
         */
        private int downFile(String url, String currName, Context context, boolean messageSwitch) {
            FileOutputStream os = null;
            InputStream inStream = null;
            HttpURLConnection conn = null;
            int temp = -1;
            try {
                boolean opera = true;
                if (!FileUtil.isSDCardAvaiable()) {
                    return 3333; // 没有SD卡
                }
                // The download directory is created if absent. If it is present, it goes through
                // FileUtil.deleteAll and mkdir, so an earlier download there does not survive into
                // the new one.
                File dirs = new File(getDownloadDir(context));
                if (!dirs.exists()) {
                    dirs.mkdirs();
                } else {
                    FileUtil.deleteAll(dirs);
                    dirs.mkdir();
                }
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();

                conn.setRequestProperty("Accept-Charset", "utf-8");
                conn.setRequestProperty("User-Agent", "systempatch");
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                // Redirects are not followed automatically; 301 and 302 are handled below by
                // calling downFile again with the Location header.
                conn.setInstanceFollowRedirects(false);
                // HttpURLConnection throws FileNotFoundException here for a 404 or 410 response,
                // which the catch maps to 404; other errors end as 3333.
                inStream = conn.getInputStream();

                // This is -1 when the server sends no length, in which case no progress is
                // reported.
                int total = conn.getContentLength();
                String renameTo = getFileName(currName);
                mApkFile = new File(dirs.getPath() + "/" + renameTo);
                if (mApkFile.exists()) {
                    mApkFile.delete();
                }
                mApkFile.createNewFile();
                os = new FileOutputStream(mApkFile);
                byte[] buffer = new byte[1024 * 100];
                int len = -1;
                long completedSize = 0;
                // The status code read next decides whether the body is kept; getInputStream above
                // has already opened the connection.
                conn.connect();
                int status = conn.getResponseCode();
                switch (status) {
                    case 200:
                        break;
                    case 400:
                        return 400;
                    case 404:
                        return 404;
                    case 500:
                        return 500;
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                        url = conn.getHeaderField("location");
                        // The recursive call opens a fresh connection to the new location, while
                        // this call's finally block still closes the first connection and streams.
                        return downFile(url, currName, context, messageSwitch);
                    default:
                        // 其他状态码不写入文件，按失败返回
                        opera = false;
                        return status;
                }

                if (opera) {
                    while ((len = inStream.read(buffer)) != -1) {
                        completedSize += len;
                        if (total > 0) {
                            // Example: 51200 of 204800 bytes gives 100*51200/204800 = 25.
                            // Multiplying before dividing, in long arithmetic, keeps the
                            // percentage from truncating to zero.
                            temp = (int) (100 * completedSize / total);
                            String str = String.valueOf(temp);
                            DownloadMessageEvent downloadMessageEvent = new DownloadMessageEvent("broadcast_download_apk_progress");
                            downloadMessageEvent.setDownloadProgress(temp);
                            EventBus.getDefault().post(downloadMessageEvent);
                            if (messageSwitch) {
                                publishProgress(new String[]{str});
                            }
                        }

                        os.write(buffer, 0, len);
                        // Pauses 5 ms after each chunk of up to 100 KB; an interrupt here ends the
                        // download as 3333 through the general catch.
                        Thread.sleep(5);
                    }
                    String apkName = getFileName(mVersionName);
                    apkName += ".apk";
                    // Renames tanbei_<version> to tanbei_<version>.apk using mVersionName, which
                    // is the same value doInBackground passed as currName.
                    mApkFile = renameFile(getDownloadDir(context), getFileName(mVersionName), apkName);
                    if (mApkFile != null) {
                        // A mismatched signature deletes the file and returns 10000. If the rename
                        // yielded null, the check is skipped and the method still returns 2222,
                        // leaving mApkFile null, so no install follows.
                        if (!checkApkSigns(MyApplication.getAppContext(), mApkFile)) {
                            if (mApkFile.exists()) {
                                mApkFile.delete();
                            }
                            return 10000;
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                return 404;
            } catch (Exception e) {
                return 3333;
            } finally {
                // Runs on every return path, including the early returns inside the switch and the
                // recursive redirect.
                if (conn != null) {
                    conn.disconnect();
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Reached only when the status was 200 and the body was copied without an exception.
            return 2222;
        }
    }

    public String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
