// "Save all pictures" of the common share panel: hands the picture list (extras load_image_url_list,
// load_image_start_position) to the download.
package preview;

import android.app.Activity;
import android.content.Intent;

import download.DownloadLauncher;

public class ImagePreviewLauncher {
    public static void open(Activity activity, Intent intent) {
        DownloadLauncher.start(activity, intent);
    }
}
