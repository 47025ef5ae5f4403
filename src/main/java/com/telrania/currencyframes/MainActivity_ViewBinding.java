/*
 * Binds MainActivity for ButterKnife. The constructor looks up seven required views, stores them
 * in the activity's fields, and loads two animations from the source view's context. No click
 * handlers are bound, so unbind only clears the seven view fields and throws if it is called a
 * second time.
 */
package com.telrania.currencyframes;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    // unbind clears this reference and later tests it to detect a second call.
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type. The quoted field name appears in the message.
    target.mRvMoreApps = Utils.findRequiredViewAsType(source, R.id.rv_banner_main, "field 'mRvMoreApps'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_main, "field 'mRootView'", NestedScrollView.class);
    target.mTxtMoreApps = Utils.findRequiredViewAsType(source, R.id.txt_moreapps_main, "field 'mTxtMoreApps'", TextView.class);
    target.mNativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container_main, "field 'mNativeAdContainer'", RelativeLayout.class);
    target.mSplashImage = Utils.findRequiredViewAsType(source, R.id.img_splash_main, "field 'mSplashImage'", ImageView.class);
    // Both promo buttons are bound as plain ImageViews with no click handlers.
    target.mPromoBtn1 = Utils.findRequiredViewAsType(source, R.id.btn_promo1_main, "field 'mPromoBtn1'", ImageView.class);
    target.mPromoBtn2 = Utils.findRequiredViewAsType(source, R.id.btn_promo2_main, "field 'mPromoBtn2'", ImageView.class);

    Context context = source.getContext();
    // The animations are loaded from the bound view's context and are not cleared in unbind.
    target.mAnimScale = AnimationUtils.loadAnimation(context, R.anim.scale);
    target.mAnimSlideRight = AnimationUtils.loadAnimation(context, R.anim.slide_right);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMoreApps = null;
    target.mRootView = null;
    target.mTxtMoreApps = null;
    target.mNativeAdContainer = null;
    target.mSplashImage = null;
    target.mPromoBtn1 = null;
    target.mPromoBtn2 = null;
  }
}
