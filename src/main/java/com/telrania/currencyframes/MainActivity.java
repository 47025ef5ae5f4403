/*
 * The start screen offers three entries, the splash image and two promo buttons, that each set the
 * static mode flags and open PreviewActivity, which reads those flags to choose the next screen.
 * It also asks NativeAdLoader for a native ad in its container and starts a MoreAppsLoader whose
 * result arrives in onAppsLoaded and fills a four-column grid. ActivityLifecycle hooks pass the
 * activity to the mediation SDK on resume and pause, and onDestroy removes the ad and detaches the
 * grid's adapter.
 */
package com.telrania.currencyframes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrania.currencyframes.model.PromoApp;
import com.telrania.currencyframes.promo.AdLoadedListener;
import com.telrania.currencyframes.promo.AppAdapter;
import com.telrania.currencyframes.promo.AppsLoadedListener;
import com.telrania.currencyframes.promo.MoreAppsLoader;
import com.telrania.currencyframes.promo.NativeAdLoader;
import com.telrania.currencyframes.utils.AppUtils;
import com.ironsource.mediationsdk.i;

import java.util.ArrayList;

/**
 * The launcher: three ways into PreviewActivity, one per mode, a more-apps list and a native ad.
 */
public class MainActivity extends AppCompatActivity implements AppsLoadedListener, AdLoadedListener {
    /**
     * The mode of the current flow; PreviewActivity reads them to pick the next screen.
     */
    public static boolean editMode;
    public static boolean shapeMode;
    public static boolean filtersMode;
    public static boolean framesEffectMode;

    @BindView(R.id.rv_banner_main)
    RecyclerView mRvMoreApps;
    @BindView(R.id.rootView_main)
    NestedScrollView mRootView;
    @BindView(R.id.txt_moreapps_main)
    TextView mTxtMoreApps;
    @BindView(R.id.native_ad_container_main)
    RelativeLayout mNativeAdContainer;
    @BindView(R.id.img_splash_main)
    ImageView mSplashImage;
    @BindView(R.id.btn_promo1_main)
    ImageView mPromoBtn1;
    @BindView(R.id.btn_promo2_main)
    ImageView mPromoBtn2;
    @BindAnim(R.anim.scale)
    Animation mAnimScale;
    @BindAnim(R.anim.slide_right)
    Animation mAnimSlideRight;

    private NativeAdLoader nativeAdHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        new AppUtils(this).setupRootView(mRootView);

        // Both promo buttons share the one scale Animation object; setAnimation only attaches it,
        // while the text's slide is started at once with startAnimation.
        mPromoBtn1.setAnimation(mAnimScale);
        mPromoBtn2.setAnimation(mAnimScale);
        mTxtMoreApps.startAnimation(mAnimSlideRight);
        // Each entry turns on exactly one mode: the splash image gives frames, promo 1 filters and
        // promo 2 shape.
        mSplashImage.setOnClickListener(view -> openPreview(true, false, false));
        mPromoBtn1.setOnClickListener(view -> openPreview(false, true, false));
        mPromoBtn2.setOnClickListener(view -> openPreview(false, false, true));

        // The AdMob id is what NativeAdLoader requests with; the container receives the ad view
        // when one arrives.
        nativeAdHelper = new NativeAdLoader(this, mNativeAdContainer, getString(R.string.fb_share_native_id), getString(R.string.admob_share_native_id), this);
        nativeAdHelper.loadAd();
        // The loader starts its query in its constructor and reports to this activity, so no
        // reference to it is kept; 1444 is the refCode of the AppXML row to load.
        new MoreAppsLoader(1444, this);
    }

    /**
     * All four flags are written on every call, so a mode left by an earlier flow, editMode
     * included, never carries into the new one.
     */
    private void openPreview(boolean frames, boolean filters, boolean shape) {
        framesEffectMode = frames;
        filtersMode = filters;
        shapeMode = shape;
        editMode = false;
        startActivity(new Intent(this, PreviewActivity.class));
    }

    @Override
    public void onAppsLoaded(int changeTag, ArrayList<PromoApp> apps) {
        // Layout manager and adapter are set when the list arrives rather than in onCreate, so the
        // grid stays empty until then or if the load fails.
        mRvMoreApps.setLayoutManager(new GridLayoutManager(this, 4));
        mRvMoreApps.setAdapter(new AppAdapter(this, apps));
        // Turned off so the grid scrolls along with the surrounding NestedScrollView instead of on
        // its own.
        mRvMoreApps.setNestedScrollingEnabled(false);
    }

    /**
     * NativeAdLoader has already put the ad on screen before calling this, so nothing is left to
     * do here.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        i.a().a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        i.a().b();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the ad view from its container, then drops the adapter, which holds this
        // activity as its context.
        nativeAdHelper.destroy();
        mRvMoreApps.setAdapter(null);
    }
}
