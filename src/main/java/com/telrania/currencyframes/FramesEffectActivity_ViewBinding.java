/*
 * Binds FramesEffectActivity for ButterKnife. The constructor stores sixteen required views in the
 * activity's fields and attaches debouncing listeners that send twelve views' clicks to the
 * activity's handlers. Four of those views are also stored as fields: the delete, hide, blend and
 * save buttons. It also loads two animations and two colours from the source view's context.
 * unbind clears the sixteen view fields and twelve listeners once and throws on a second call. The
 * animation and colour fields keep their values.
 */
package com.telrania.currencyframes;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FramesEffectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and that is what the second-call check tests.
   */
  private FramesEffectActivity target;

  /**
   * The twelve clicked views are kept so unbind can detach their listeners. Some of them have no
   * matching field on the activity.
   */
  private View viewDeleteFrame;

  private View viewHide;

  private View viewBlend;

  private View viewSave;

  private View viewEffects;

  private View viewDone;

  private View viewBorder;

  private View viewBokeh;

  private View viewSpace;

  private View viewTemplates;

  private View viewCloseBlend;

  private View viewDownload;

  public FramesEffectActivity_ViewBinding(final FramesEffectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing from the layout or
    // has the wrong type. The quoted text names the field in that error.
    target.mRvEffect = Utils.findRequiredViewAsType(source, R.id.effectsrecycler, "field 'mRvEffect'", RecyclerView.class);
    target.mRvFrame = Utils.findRequiredViewAsType(source, R.id.rv_frame, "field 'mRvFrame'", RecyclerView.class);
    target.mRvServer = Utils.findRequiredViewAsType(source, R.id.serverrecycler, "field 'mRvServer'", RecyclerView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_frames_effect, "field 'mRootView'", RelativeLayout.class);
    target.llServerLayout = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServerLayout'", LinearLayout.class);
    target.llBlendSeekLayout = Utils.findRequiredViewAsType(source, R.id.ll_seek_bar, "field 'llBlendSeekLayout'", LinearLayout.class);
    target.mSbBlend = Utils.findRequiredViewAsType(source, R.id.sb_blend, "field 'mSbBlend'", SeekBar.class);
    target.mLoadingImage = Utils.findRequiredViewAsType(source, R.id.loadingimg, "field 'mLoadingImage'", ImageView.class);
    target.mLlBannerAdContainer = Utils.findRequiredViewAsType(source, R.id.banner_ad_container_frame, "field 'mLlBannerAdContainer'", LinearLayout.class);
    target.mLlEffectLayout = Utils.findRequiredViewAsType(source, R.id.ll_effect_layout, "field 'mLlEffectLayout'", LinearLayout.class);
    // The view is looked up once and then used twice: it is cast to ImageButton for the field, and
    // it receives the click listener.
    view = Utils.findRequiredView(source, R.id.ib_delete, "field 'mDeleteFrameIb' and method 'deleteFrameClick'");
    target.mDeleteFrameIb = Utils.castView(view, R.id.ib_delete, "field 'mDeleteFrameIb'", ImageButton.class);
    viewDeleteFrame = view;
    // The debouncing listener drops a click that comes in before the main thread has handled the
    // previous one, so quick repeat taps run deleteFrameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteFrameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_hide, "field 'mHideIb' and method 'hideClick'");
    target.mHideIb = Utils.castView(view, R.id.ib_hide, "field 'mHideIb'", ImageButton.class);
    viewHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_blend, "field 'mBlendIb' and method 'blendClick'");
    target.mBlendIb = Utils.castView(view, R.id.ib_blend, "field 'mBlendIb'", ImageButton.class);
    viewBlend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.blendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_save_frames, "field 'mSaveIb' and method 'saveClick'");
    target.mSaveIb = Utils.castView(view, R.id.ib_save_frames, "field 'mSaveIb'", ImageButton.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClick();
      }
    });
    // The category button is bound as a field only. No click handler is attached to it here.
    target.mCategoryBtn = Utils.findRequiredViewAsType(source, R.id.categorybtn, "field 'mCategoryBtn'", Button.class);
    // From here on, the effects, done, border, bokeh, space, templates, close-blend and download
    // views are bound only for clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_effects, "method 'effectClick'");
    viewEffects = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.effectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_done, "method 'doneClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_border, "method 'borderClick'");
    viewBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.borderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bokeh, "method 'bokehClick'");
    viewBokeh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bokehClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_space, "method 'spaceClick'");
    viewSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.spaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_templates, "method 'templateClick'");
    viewTemplates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.templateClick();
      }
    });
    // The close button on the blend seek bar panel sends its clicks to closeSeekClick.
    view = Utils.findRequiredView(source, R.id.btn_close_blend, "method 'closeSeekClick'");
    viewCloseBlend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSeekClick();
      }
    });
    // The download button sends its clicks to downloadClick.
    view = Utils.findRequiredView(source, R.id.downloadbtn, "method 'downloadClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadClick();
      }
    });

    // The context comes from the bound view, so resources resolve against that view's context.
    Context context = source.getContext();
    // Two animations are loaded once per binding. They are stored on the activity and unbind does
    // not clear them.
    target.bottomUp = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
    target.bottomDown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
    // ContextCompat.getColor resolves the colour resources to packed ARGB ints on any API level.
    // These become the activity's active and inactive colours.
    target.mActiveColor = ContextCompat.getColor(context, R.color.blue);
    target.mDeActiveColor = ContextCompat.getColor(context, R.color.black);
  }

  @Override
  public void unbind() {
    FramesEffectActivity target = this.target;
    // A second unbind throws immediately rather than touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all sixteen view fields lets the activity drop its views after unbinding.
    target.mRvEffect = null;
    target.mRvFrame = null;
    target.mRvServer = null;
    target.mRlContainer = null;
    target.mRootView = null;
    target.llServerLayout = null;
    target.llBlendSeekLayout = null;
    target.mSbBlend = null;
    target.mLoadingImage = null;
    target.mLlBannerAdContainer = null;
    target.mLlEffectLayout = null;
    target.mDeleteFrameIb = null;
    target.mHideIb = null;
    target.mBlendIb = null;
    target.mSaveIb = null;
    target.mCategoryBtn = null;

    // Each saved view loses its listener, so it no longer holds a reference to the activity
    // through the anonymous listener.
    viewDeleteFrame.setOnClickListener(null);
    viewDeleteFrame = null;
    viewHide.setOnClickListener(null);
    viewHide = null;
    viewBlend.setOnClickListener(null);
    viewBlend = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewEffects.setOnClickListener(null);
    viewEffects = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewBorder.setOnClickListener(null);
    viewBorder = null;
    viewBokeh.setOnClickListener(null);
    viewBokeh = null;
    viewSpace.setOnClickListener(null);
    viewSpace = null;
    viewTemplates.setOnClickListener(null);
    viewTemplates = null;
    viewCloseBlend.setOnClickListener(null);
    viewCloseBlend = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
  }
}
