/*
 * Bundles the adapters for one Fresco load. It always builds a FrescoDataSubscriberCompat from the
 * view, subscriber and callback, even when all three are null. It builds a
 * FrescoPostProcessorCompat only when at least one postprocessor is given.
 */
package com.jalsalia.vswxk.commons.image.compat;

import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.Postprocessor;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoaderPostProcessor;

public class FrescoImageLoaderCompat {
    private FrescoDataSubscriberCompat subscriberCompat;

    public FrescoPostProcessorCompat getPostProcessorCompat() {
        return postProcessorCompat;
    }

    public FrescoDataSubscriberCompat getSubscriberCompat(){
        return subscriberCompat;
    }

    private FrescoPostProcessorCompat postProcessorCompat;


    public FrescoImageLoaderCompat(DraweeView draweeView, DataSubscriber dataSubscriber, ImageLoaderCallback imageLoaderCallback,Postprocessor postprocessor,ImageLoaderPostProcessor iPostProcessor){

        subscriberCompat = new FrescoDataSubscriberCompat(draweeView,dataSubscriber,imageLoaderCallback);

        // When both postprocessors are null, getPostProcessorCompat returns null, so callers must
        // check it before putting it on a request.
        if(postprocessor!=null || iPostProcessor!=null){
            postProcessorCompat = new FrescoPostProcessorCompat(postprocessor,iPostProcessor);
        }
    }
}
