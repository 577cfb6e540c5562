/*
 * Gives the no-argument onSuccess an empty body, so subclasses implement the CallbackData variant.
 */
package com.jalsalia.vswxk.commons.image;

public abstract class BaseBitmapImageLoaderCallback implements ImageLoaderCallback{

    public abstract void onSuccess(CallbackData callbackData);

    @Override
    public void onSuccess() {

    }
}
