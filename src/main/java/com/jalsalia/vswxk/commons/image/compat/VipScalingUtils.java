/*
 * Wraps each Fresco ScalingUtils.ScaleType behind the ScaleType interface, with one singleton
 * class per mode. Code can choose a scale mode without naming the Fresco types and convert it with
 * getScaleType when setting up a drawee. Each interface constant holds its class's single
 * instance, so two constants of the same mode are the same object and can be compared with ==.
 */
package com.jalsalia.vswxk.commons.image.compat;

import com.facebook.drawee.drawable.ScalingUtils;

public class VipScalingUtils {

    /**
     * Eight modes, each mapped one to one onto the Fresco scale type of the same name.
     */
    public static interface ScaleType {
        ScaleType FIT_XY = ScaleTypeFitXY.INSTANCE;
        ScaleType FIT_START = ScaleTypeFitStart.INSTANCE;
        ScaleType FIT_CENTER = ScaleTypeFitCenter.INSTANCE;
        ScaleType FIT_END = ScaleTypeFitEnd.INSTANCE;
        ScaleType CENTER = ScaleTypeCenter.INSTANCE;
        ScaleType CENTER_INSIDE = ScaleTypeCenterInside.INSTANCE;
        ScaleType CENTER_CROP = ScaleTypeCenterCrop.INSTANCE;
        ScaleType FOCUS_CROP = ScaleTypeFocusCrop.INSTANCE;

        /**
         * Returns the Fresco value to hand to a drawee hierarchy as its actual image scale type.
         */
        ScalingUtils.ScaleType getScaleType();
    }

    /**
     * Crops like center crop, but centers on the hierarchy's focus point instead of the middle of
     * the image.
     */
    public static final class ScaleTypeFocusCrop implements ScaleType {
        public static ScaleTypeFocusCrop INSTANCE = new ScaleTypeFocusCrop();

        /**
         * The private constructor keeps INSTANCE as the only object of this class, and the same
         * holds for each sibling class.
         */
        private ScaleTypeFocusCrop(){}

        @Override
        public ScalingUtils.ScaleType getScaleType() {
            return ScalingUtils.ScaleType.FOCUS_CROP;
        }
    }

    public static final class ScaleTypeCenterCrop implements ScaleType {
        public static ScaleTypeCenterCrop INSTANCE = new ScaleTypeCenterCrop();

        private ScaleTypeCenterCrop(){}

        @Override
        public ScalingUtils.ScaleType getScaleType() {
            return ScalingUtils.ScaleType.CENTER_CROP;
        }
    }

    /**
     * Centers the image and only scales it down, unlike FIT_CENTER, which also enlarges small
     * images to fit.
     */
    public static final class ScaleTypeCenterInside implements ScaleType {
        public static ScaleTypeCenterInside INSTANCE = new ScaleTypeCenterInside();

        private ScaleTypeCenterInside(){}

        @Override
        public ScalingUtils.ScaleType getScaleType() {
            return ScalingUtils.ScaleType.CENTER_INSIDE;
        }
    }

    public static final class ScaleTypeCenter implements ScaleType {
        public static ScaleTypeCenter INSTANCE = new ScaleTypeCenter();

        private ScaleTypeCenter(){}

        @Override
        public ScalingUtils.ScaleType getScaleType() {
            return ScalingUtils.ScaleType.CENTER;
        }
    }

    public static final class ScaleTypeFitEnd implements ScaleType {
        public static ScaleTypeFitEnd INSTANCE = new ScaleTypeFitEnd();

        private ScaleTypeFitEnd(){}

        @Override
        public ScalingUtils.ScaleType getScaleType() {
            return ScalingUtils.ScaleType.FIT_END;
        }
    }

    public static final class ScaleTypeFitCenter implements ScaleType {
        public static ScaleTypeFitCenter INSTANCE = new ScaleTypeFitCenter();

        private ScaleTypeFitCenter(){}

        @Override
        public ScalingUtils.ScaleType getScaleType() {
            return ScalingUtils.ScaleType.FIT_CENTER;
        }
    }

    public static final class ScaleTypeFitStart implements ScaleType {
        public static ScaleTypeFitStart INSTANCE = new ScaleTypeFitStart();

        private ScaleTypeFitStart(){}

        @Override
        public ScalingUtils.ScaleType getScaleType() {
            return ScalingUtils.ScaleType.FIT_START;
        }
    }

    /**
     * Scales width and height independently to fill the bounds, so the aspect ratio can change.
     */
    public static final class ScaleTypeFitXY implements ScaleType {
        public static ScaleTypeFitXY INSTANCE = new ScaleTypeFitXY();

        private ScaleTypeFitXY(){}

        @Override
        public ScalingUtils.ScaleType getScaleType() {
            return ScalingUtils.ScaleType.FIT_XY;
        }
    }
}
