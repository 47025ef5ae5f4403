/*
 * Stand-in for Google Mobile Ads, which is not served here: the layout that holds a native ad's
 * asset views.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View imageView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; Google Mobile Ads binds the given ad to this view.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }

    public final View getHeadlineView() {
        return headlineView;
    }

    public final void setHeadlineView(View view) {
        headlineView = view;
    }

    public final View getBodyView() {
        return bodyView;
    }

    public final void setBodyView(View view) {
        bodyView = view;
    }

    public final View getCallToActionView() {
        return callToActionView;
    }

    public final void setCallToActionView(View view) {
        callToActionView = view;
    }

    public final View getImageView() {
        return imageView;
    }

    public final void setImageView(View view) {
        imageView = view;
    }
}
