/*
 * Binds FinalActivity for ButterKnife. The constructor looks up each required view in source,
 * casts it, stores it in the activity's fields, and connects four click targets to the activity's
 * handlers through debouncing listeners. It also loads the shake animation. unbind reverses this
 * once: it nulls the four view fields, removes the four listeners, and throws if it is called
 * again.
 */
package com.telrania.currencyframes;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinalActivity_ViewBinding implements Unbinder {
  private FinalActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  private View viewPlayStore;

  private View viewFb;

  private View viewInsta;

  private View viewShare;

  public FinalActivity_ViewBinding(final FinalActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws IllegalStateException if the id is missing from the layout or the view
    // has the wrong type. The quoted text names the field in that message.
    target.mRvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner_final, "field 'mRvBanner'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_final, "field 'mRootView'", NestedScrollView.class);
    // A single lookup serves both the field and the click handler for the Play Store row.
    view = Utils.findRequiredView(source, R.id.ll_playStore, "field 'mPlayStoreLl' and method 'playStoreClick'");
    target.mPlayStoreLl = Utils.castView(view, R.id.ll_playStore, "field 'mPlayStoreLl'", LinearLayout.class);
    viewPlayStore = view;
    // The debouncing listener drops a click that comes in before the main thread has handled the
    // previous one, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playStoreClick();
      }
    });
    target.mNativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container_final, "field 'mNativeAdContainer'", RelativeLayout.class);
    // The Facebook, second-app and chooser rows are bound only for clicks and get no field.
    view = Utils.findRequiredView(source, R.id.ll_fb_final, "method 'fbClick'");
    viewFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_insta_final, "method 'instaClick'");
    viewInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.instaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Share_final, "method 'shareClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClick();
      }
    });

    Context context = source.getContext();
    // The animation is loaded from the view's context and is not cleared in unbind.
    target.mAnimShake = AnimationUtils.loadAnimation(context, R.anim.shake);
  }

  @Override
  public void unbind() {
    FinalActivity target = this.target;
    // A second unbind fails at once instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBanner = null;
    target.mRootView = null;
    target.mPlayStoreLl = null;
    target.mNativeAdContainer = null;

    // Removing the listeners drops the views' references to the target activity.
    viewPlayStore.setOnClickListener(null);
    viewPlayStore = null;
    viewFb.setOnClickListener(null);
    viewFb = null;
    viewInsta.setOnClickListener(null);
    viewInsta = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
