package com.welsaren.tanbei.app.model.response.user;

import java.util.Map;

/**
 * Link conversion reply (/user/service/sellTransfer): each original link mapped to its converted one.
 */
public class ChangeUrlRep {
    private Map<String, String> urls;

    public Map<String, String> getUrls() {
        return urls;
    }
}
