/*
 * Wraps an interstitial ad in a dialog that shows the ad once attached to a window and dismisses
 * itself when the ad closes or none is ready. An AdMob ad starts loading in the constructor; when
 * enabled with an id a Facebook ad loads too and is then preferred after a one-second wait, with
 * AdMob as fallback. Closing either ad starts loading the next one before the dialog dismisses.
 */
package com.telrania.currencyframes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.telrania.currencyframes.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdDialog extends Dialog implements DialogInterface.OnCancelListener {
    private InterstitialAd admobAd;
    private com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Set only when the Facebook ad was created; it picks the path in onAttachedToWindow and
     * guards showAd's use of facebookAd.
     */
    private boolean useFacebookAd = false;
    public InterstitialAdDialog(Context context, boolean facebookEnabled, String facebookAdId, String admobAdId) {
        super(context);
        setContentView(R.layout.dialog_ad);
        admobAd = new InterstitialAd(getContext());
        admobAd.setAdUnitId(admobAdId);
        admobAd.loadAd(new AdRequest.Builder().build());
        admobAd.setAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad(int errorCode) {
                System.out.println("adzzz dialogad admob full ad error " + errorCode);

            }

            @Override
            public final void onAdLoaded() {
                System.out.println("adzzz dialogad admob full ad loaded");

            }

            @Override
            public final void onAdOpened() {
            }

            @Override
            public final void onAdLeftApplication() {
            }

            @Override
            public final void onAdClosed() {
                // Loads the next ad before dismissing, so a later show of this dialog can have one
                // ready.
                admobAd.loadAd(new AdRequest.Builder().build());
                dismiss();
            }
        });
        LinearLayout linearLayout = findViewById(R.id.loadinglayout);
        if (facebookEnabled && facebookAdId != null) {
            // The loading layout stays up during the one-second delay before showAd.
            linearLayout.setVisibility(View.VISIBLE);
            useFacebookAd = true;
            facebookAd = new com.facebook.ads.InterstitialAd(getContext(), facebookAdId);
            facebookAd.setAdListener(new InterstitialAdListener() {
                @Override
                public final void onInterstitialDismissed(Ad ad) {
                    // Same reload-then-dismiss order as the AdMob close handler.
                    facebookAd.loadAd();
                    dismiss();
                }

                @Override
                public final void onError(Ad ad, AdError adError) {
                    System.out.println("adzzz dialogad fbfull error + " + adError.getErrorMessage());
                }

                @Override
                public final void onAdLoaded(Ad ad) {
                    System.out.println("adzzz dialogad facebook full loaded");
                }

                @Override
                public final void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public final void onAdClicked(Ad ad) {
                }

                @Override
                public final void onLoggingImpression(Ad ad) {
                }
            });
            facebookAd.loadAd();
        }
    }

    /**
     * Reached only from the delayed Facebook path; prefers Facebook, then AdMob, and otherwise
     * closes the dialog.
     */
    private void showAd() {
        if (facebookAd.isAdLoaded()) {
            facebookAd.show();
        } else if (admobAd.isLoaded()) {
            admobAd.show();
        } else {
            dismiss();
        }
    }

    public final void reloadAdmob() {
        // Skips the request when an ad is already ready, so that ad is not replaced.
        if (!admobAd.isLoaded()) {
            admobAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Only for teardown: afterwards admobAd is null, which reloadAdmob and onAttachedToWindow both
     * dereference.
     */
    public final void releaseAds() {
        if (admobAd != null) {
            admobAd = null;
        }
        if (facebookAd != null) {
            facebookAd.destroy();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useFacebookAd) {
            // Either network being ready is enough to start the wait; showAd picks which one after
            // the delay.
            if (admobAd.isLoaded() || facebookAd.isAdLoaded()) {
                new Handler().postDelayed(() -> InterstitialAdDialog.this.showAd(), 1000);
            } else {
                dismiss();
            }
        } else if (admobAd.isLoaded()) {
            admobAd.show();
        } else {
            dismiss();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
