/*
 * Extends Fresco's SimpleDraweeView so that a separate ImageView can show the same image and drive
 * this drawee's attach and detach. setRealView stores the ImageView and ties the drawee's doAttach
 * and doDetach to that view's window attach state, attaching at once if it is already on screen.
 * When a real view is set, setController listens to the controller and copies this drawee's
 * top-level drawable onto the ImageView on each image, failure and release event. setRealView must
 * run before setController, because a controller set earlier gets no listener.
 */
package com.jalsalia.vswxk.commons.image.compat;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class CompatSimpleDraweeView extends SimpleDraweeView {

    /**
     * ImageView that mirrors the drawee's drawable; null turns off both the mirroring and the
     * attach-state link. The listeners read this field each time they fire, so setting it to null
     * stops further copies.
     */
    private ImageView realView;

    /**
     * Kept so the listener can be removed from the old ImageView when setRealView is called again.
     */
    private View.OnAttachStateChangeListener attachListener;

    public CompatSimpleDraweeView(Context context) {
        super(context);
    }

    public CompatSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CompatSimpleDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
    }

    public CompatSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }



    @Override
    public void setController(DraweeController draweeController) {
        super.setController(draweeController);
        // With no real view there is nothing to mirror, so the controller gets no listener.
        if(realView==null){
            return;
        }
        // Only AbstractDraweeController offers addControllerListener, so other controller types
        // are set but not mirrored.
        if(draweeController instanceof AbstractDraweeController){
            // mirror the drawee's current drawable onto the real ImageView
            ((AbstractDraweeController)draweeController).addControllerListener(new ControllerListener() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    // The top-level drawable holds the whole hierarchy, so the ImageView shows the
                    // same layers the drawee would draw, not just the decoded image.
                    if(realView!=null) realView.setImageDrawable(getTopLevelDrawable());
                }

                @Override
                public void onIntermediateImageSet(String id, Object imageInfo) {
                    if(realView!=null) realView.setImageDrawable(getTopLevelDrawable());
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    if(realView!=null) realView.setImageDrawable(getTopLevelDrawable());
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    if(realView!=null) realView.setImageDrawable(getTopLevelDrawable());
                }

                @Override
                public void onRelease(String id) {
                    if(realView!=null) realView.setImageDrawable(getTopLevelDrawable());
                }
            });
        }
    }


    public void setRealView(ImageView realView) {
        // The old listener is removed first, so the previous ImageView stops attaching and
        // detaching this drawee.
        if(this.realView!=null && attachListener!=null){
            this.realView.removeOnAttachStateChangeListener(attachListener);
            attachListener = null;
        }
        this.realView = realView;
        if(realView!=null){
            // A view that is already attached gets no attach callback for that, so the drawee is
            // attached here directly.
            if(ViewCompat.isAttachedToWindow(realView)){
                doAttach();
            }

            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    doAttach();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    doDetach();
                }
            };
            realView.addOnAttachStateChangeListener(attachListener);
        }
    }
}
