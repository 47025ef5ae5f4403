/*
 * Binds PreviewActivity's views and animations to its fields. The constructor finds each required
 * view by id, checks its type, and loads both animations from the root view's context. unbind
 * clears the view fields and the stored target.
 */
package com.telrania.currencyframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera_preview, "field 'mBtnCamera'", Button.class);
    target.mBtnGallery = Utils.findRequiredViewAsType(source, R.id.btn_gallery_preview, "field 'mBtnGallery'", Button.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rootView_preview, "field 'rlRootView'", RelativeLayout.class);
    target.mLlAdContainer = Utils.findRequiredViewAsType(source, R.id.banner_ad_container_preview, "field 'mLlAdContainer'", LinearLayout.class);
    target.rvMoreApps = Utils.findRequiredViewAsType(source, R.id.rv_moreapps_preview, "field 'rvMoreApps'", RecyclerView.class);
    target.rvThumb = Utils.findRequiredViewAsType(source, R.id.rv_thumb_preview, "field 'rvThumb'", RecyclerView.class);
    target.mTxtMoreApps = Utils.findRequiredViewAsType(source, R.id.txt_moreapps_preview, "field 'mTxtMoreApps'", TextView.class);
    // The animations are loaded from the root view's context rather than looked up by id.
    Context context = source.getContext();
    target.mAnimSlideRight = AnimationUtils.loadAnimation(context, R.anim.slide_right);
    target.mAnimScale = AnimationUtils.loadAnimation(context, R.anim.scale);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; the two animation fields keep their values.
    target.mBtnCamera = null;
    target.mBtnGallery = null;
    target.rlRootView = null;
    target.mLlAdContainer = null;
    target.rvMoreApps = null;
    target.rvThumb = null;
    target.mTxtMoreApps = null;
  }
}
