/*
 * Stand-in for Google Mobile Ads, which is not served here: a native ad; none is ever served.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
