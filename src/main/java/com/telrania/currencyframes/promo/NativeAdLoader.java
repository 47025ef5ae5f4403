/*
 * Requests a single AdMob native content ad with the given unit id. When one arrives, showAd
 * inflates the ad_content layout, registers and fills its headline and body views, binds the ad,
 * replaces anything in the container with it and then calls the listener. destroy only empties the
 * container.
 */
package com.telrania.currencyframes.promo;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.telrania.currencyframes.R;

/**
 * Asks for one native ad and, when one arrives, shows it in the container and tells the listener.
 */
public class NativeAdLoader {
    private final Activity activity;
    private final RelativeLayout container;
    private final String admobId;
    private final AdLoadedListener listener;

    public NativeAdLoader(Activity activity, RelativeLayout container, String fbId, String admobId, AdLoadedListener listener) {
        this.activity = activity;
        this.container = container;
        this.admobId = admobId;
        this.listener = listener;
    }

    public void loadAd() {
        // Only content ads are requested; the builder's callback runs showAd when one loads, and
        // nothing is called if none does.
        new AdLoader.Builder(activity, admobId)
                .forContentAd(ad -> showAd(ad))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private void showAd(NativeContentAd ad) {
        // Inflated against the container for layout parameters but attached only below, after it
        // is filled.
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.ad_content, container, false);
        // The asset views are registered and given their text before setNativeAd hands the ad to
        // the view.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        adView.setNativeAd(ad);
        // Clearing first means a later ad replaces the shown one instead of stacking beside it.
        container.removeAllViews();
        container.addView(adView);
        // Called last, so the listener can count on the ad already being visible.
        listener.onAdLoaded();
    }

    /**
     * Takes the shown ad, if any, off the screen.
     */
    public void destroy() {
        // Only removes the views; the loader and its ad object are not otherwise released here.
        container.removeAllViews();
    }
}
