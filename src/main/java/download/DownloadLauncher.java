// Saves the pictures (or the video) a share panel offers for download: extras load_image_url_list,
// load_image_start_position and is_video.
package download;

import android.content.Context;
import android.content.Intent;

import com.jalsalia.vswxk.base.utils.ImageDownLoader;
import com.jalsalia.vswxk.base.utils.VideoDownLoader;
import com.synerel.sdk.base.utils.ToastUtils;

import java.util.List;

public class DownloadLauncher {

    @SuppressWarnings("unchecked")
    public static void start(Context context, Intent intent) {
        List<String> urls = (List<String>) intent.getSerializableExtra("load_image_url_list");
        int start = intent.getIntExtra("load_image_start_position", 0);
        // The list and start position must be usable: a null list or a start outside 0..size-1,
        // such as 3 in a list of 3, only shows a toast.
        if (urls == null || start < 0 || start >= urls.size()) {
            ToastUtils.showShort("没有可保存的内容");
            return;
        }
        // A video saves just the URL at start; later entries are ignored.
        if (intent.getBooleanExtra("is_video", false)) {
            VideoDownLoader.downloadVideo(context, urls.get(start));
            return;
        }
        // Pictures from start to the end of the list are saved; status 1 toasts success and any
        // other status toasts failure.
        new ImageDownLoader(context).loadImageList(urls, start, urls.size(),
                status -> ToastUtils.showShort(status == 1 ? "图片已保存到相册" : "图片保存失败"));
    }
}
