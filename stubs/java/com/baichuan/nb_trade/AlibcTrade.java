// Stand-in for the Alibaba trade SDK: opens the trade page as a plain ACTION_VIEW of its URL (the H5
// degrade URL when one is set) and answers the callback with the URL it opened, or code -1 on failure.
package com.baichuan.nb_trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    public static void openByUrl(Context context, String url, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        String page = url;
        if (showParams != null && showParams.getDegradeType() == AlibcDegradeType.H5
                && !TextUtils.isEmpty(showParams.getDegradeUrl())) {
            page = showParams.getDegradeUrl();
        }
        if (TextUtils.isEmpty(page)) {
            if (callback != null) callback.onFailure(-1, "url is empty");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (RuntimeException e) {
            if (callback != null) callback.onFailure(-1, String.valueOf(e.getMessage()));
            return;
        }
        if (callback != null) callback.onSuccess(0, page);
    }
}
