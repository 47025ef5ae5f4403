/*
 * Callback that NativeAdLoader makes once an ad is on screen.
 */
package com.telrania.currencyframes.promo;

public interface AdLoadedListener {

    void onAdLoaded();
}
