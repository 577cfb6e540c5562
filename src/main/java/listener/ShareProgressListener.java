// Told when a share through a chosen option starts (share SDK).
package listener;

import app.share.model.ShareOptions;

public interface ShareProgressListener {
    void onStart(ShareOptions options);
}
