/*
 * Creates GPUImage filters by FilterType: the adjustable ones used by the slider tabs and the
 * fixed ones listed by FilterAdapter. FilterAdjuster wraps one filter and turns a slider
 * percentage into a value for that filter's own parameter by linear interpolation.
 */
package com.telrania.currencyframes.utils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Creates the GPUImage filters of the slider tabs and of the effects list, and sets a filter's value
 * from a slider.
 */
public class GPUImageFilterTools {

    /**
     * The first four types take a slider value in FilterAdjuster; the last three have none.
     */
    public enum FilterType {
        BRIGHTNESS, CONTRAST, SATURATION, VIGNETTE, GRAYSCALE, SEPIA, INVERT
    }

    /**
     * Returns a new filter on every call, so no two callers share filter state.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case CONTRAST:
                return new GPUImageContrastFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            // INVERT ends up here, as would any constant added to the enum without its own case.
            default:
                return new GPUImageColorInvertFilter();
        }
    }

    /**
     * Holds the filter a slider drives; adjust can be called repeatedly on the same filter as the
     * slider moves.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Maps a 0-100 slider value onto the range of the filter's own parameter: brightness -1 to
         * 1, contrast and saturation 0 to 2, the vignette's start 0 to 1. Other filters have no
         * value to set.
         */
        public void adjust(int percentage) {
            // Chooses the parameter by the filter's runtime class; grayscale, sepia and invert
            // match no branch and are left unchanged.
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
        }

        /**
         * Linear from start at 0 to end at 100: 75 on brightness gives 2 * 75 / 100 - 1 = 0.5, and
         * 50 gives the midpoint, 0 for brightness or 1 for contrast. Values outside 0 to 100 are
         * not clamped and go past the ends, so 150 gives brightness 2.
         */
        private static float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
