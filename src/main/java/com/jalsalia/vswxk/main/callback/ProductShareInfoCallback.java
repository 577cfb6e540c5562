/*
 * Callback for product share info: a ShareInfoNewEntity on success, or an error code and
 * exception.
 */
package com.jalsalia.vswxk.main.callback;

import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;

public interface ProductShareInfoCallback {
    void onSucc(ShareInfoNewEntity result);

    void onFail(int errorCode, Exception e);
}
