/*
 * Fetches one AdMob native ad for a dialog and renders it into the adLayout container. onCreate
 * builds the window, checks for an active connection and, only when connected, starts an AdLoader
 * that accepts app-install and content formats, with extras for the Facebook mediation adapter.
 * Whichever format arrives is bound by its populate method: it inflates the matching layout,
 * registers each asset view with the ad view, fills the views, then swaps the result into
 * adLayout. With no connection or a failed load the dialog keeps showing its layout with nothing
 * added.
 */
package com.telrania.currencyframes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrania.currencyframes.R;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public final class NativeAdDialog extends Dialog {
    /**
     * Kept for the connectivity service, the ad unit id string and the AdLoader in onCreate.
     */
    Context context;

    public NativeAdDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs from the AdLoader callback after setContentView, so adLayout already exists.
     */
    private void populateInstallAd(NativeAppInstallAd nativeAppInstallAd) {
        final RelativeLayout relativeLayout = findViewById(R.id.adLayout);
        // Inflated with no parent and added to adLayout at the end.
        NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
        // The lifecycle callback only defers to the base class, so the end of a video needs no
        // handling here.
        VideoController videoController = nativeAppInstallAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public final void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // Registering each asset view lets the SDK associate clicks on it with the ad; the casts
        // below rely on these layout views being TextView, Button, ImageView and RatingBar.
        nativeAppInstallAdView.setHeadlineView(nativeAppInstallAdView.findViewById(R.id.appinstall_headline));
        nativeAppInstallAdView.setBodyView(nativeAppInstallAdView.findViewById(R.id.appinstall_body));
        nativeAppInstallAdView.setCallToActionView(nativeAppInstallAdView.findViewById(R.id.appinstall_call_to_action));
        nativeAppInstallAdView.setIconView(nativeAppInstallAdView.findViewById(R.id.appinstall_app_icon));
        nativeAppInstallAdView.setPriceView(nativeAppInstallAdView.findViewById(R.id.appinstall_price));
        nativeAppInstallAdView.setStarRatingView(nativeAppInstallAdView.findViewById(R.id.appinstall_stars));
        nativeAppInstallAdView.setStoreView(nativeAppInstallAdView.findViewById(R.id.appinstall_store));
        ((TextView) nativeAppInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) nativeAppInstallAdView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) nativeAppInstallAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // Both views exist in the layout; the branch below registers one and hides the other.
        MediaView mediaView = nativeAppInstallAdView.findViewById(R.id.appinstall_media);
        ImageView imageView = nativeAppInstallAdView.findViewById(R.id.appinstall_image);
        // Video goes to the MediaView with the image gone. Otherwise the first
        // image is shown, so getImages() needs at least one entry on that path.
        if (videoController.hasVideoContent()) {
            nativeAppInstallAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
            videoController.getAspectRatio();
        } else {
            nativeAppInstallAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            imageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }
        // Missing optional fields are made invisible and keep their space, so the other views do
        // not shift.
        if (nativeAppInstallAd.getPrice() == null) {
            nativeAppInstallAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAppInstallAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAppInstallAdView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        // Store and rating follow the same invisible-when-null rule as price.
        if (nativeAppInstallAd.getStore() == null) {
            nativeAppInstallAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAppInstallAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAppInstallAdView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        // getStarRating returns a Double, so null means the ad carries no rating.
        if (nativeAppInstallAd.getStarRating() == null) {
            nativeAppInstallAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAppInstallAdView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            nativeAppInstallAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Attached only after every asset view is registered and filled.
        nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
        // Clears any earlier ad, so only the newest one is shown.
        relativeLayout.removeAllViews();
        relativeLayout.addView(nativeAppInstallAdView);
    }

    /**
     * Same flow as populateInstallAd for content ads, without the video branch.
     */
    private void populateContentAd(NativeContentAd nativeContentAd) {
        final RelativeLayout relativeLayout = findViewById(R.id.adLayout);
        NativeContentAdView nativeContentAdView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.ad_content, null);
        nativeContentAdView.setHeadlineView(nativeContentAdView.findViewById(R.id.contentad_headline));
        nativeContentAdView.setImageView(nativeContentAdView.findViewById(R.id.contentad_image));
        nativeContentAdView.setBodyView(nativeContentAdView.findViewById(R.id.contentad_body));
        nativeContentAdView.setCallToActionView(nativeContentAdView.findViewById(R.id.contentad_call_to_action));
        nativeContentAdView.setLogoView(nativeContentAdView.findViewById(R.id.contentad_logo));
        nativeContentAdView.setAdvertiserView(nativeContentAdView.findViewById(R.id.contentad_advertiser));
        ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) nativeContentAdView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) nativeContentAdView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) nativeContentAdView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        // Unlike the install path, an empty image list is tolerated and the image view is left
        // unset.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) nativeContentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logo = nativeContentAd.getLogo();
        // A missing logo hides its view but keeps its space.
        if (logo == null) {
            nativeContentAdView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeContentAdView.getLogoView()).setImageDrawable(logo.getDrawable());
            nativeContentAdView.getLogoView().setVisibility(View.VISIBLE);
        }
        nativeContentAdView.setNativeAd(nativeContentAd);
        relativeLayout.removeAllViews();
        relativeLayout.addView(nativeContentAdView);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, as the framework rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_nativead_download);
        // No request is made offline, and the dialog then shows only its layout.
        ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected){
        // The ad unit id comes from string resources; both formats are accepted and the one
        // delivered picks the populate method.
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.admob_sticker_native_id));
        builder.forAppInstallAd(install -> populateInstallAd(install));
        builder.forContentAd(content -> populateContentAd(content));
        // Extras read by the Facebook mediation adapter, making its AdChoices icon not expandable.
        Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder().setNativeAdChoicesIconExpandable(false).build();
        // Attaches those extras under the adapter class as key.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
        // Load failures are ignored, leaving adLayout as inflated.
        builder.withAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad(int i) {
            }
        }).build().loadAd(adRequest);
    }
    }
}
