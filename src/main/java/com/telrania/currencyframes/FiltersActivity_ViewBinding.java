/*
 * Connects FiltersActivity to its layout: the constructor fills sixteen view fields by id, wires
 * seven clickable containers to the activity's tab, container, effects and save handlers, and
 * resolves the two tab colors. Each required lookup fails on a missing id or wrong type, naming
 * the field or method in its message. unbind reverses this once: it nulls the view fields,
 * detaches each listener and drops the stored containers, and a second call throws.
 */
package com.telrania.currencyframes;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FiltersActivity_ViewBinding implements Unbinder {
    private FiltersActivity target;
    /**
     * Clickable containers are kept only so unbind can remove their listeners.
     */
    private View viewContainer;
    private View viewBrightness;
    private View viewContrast;
    private View viewSaturation;
    private View viewVignette;
    private View viewEffects;
    private View viewSave;

    /**
     * Each anonymous listener below captures the target parameter and calls straight into the
     * activity's handler.
     */
    public FiltersActivity_ViewBinding(FiltersActivity target, View view) {
        this.target = target;
        target.rootView = Utils.findRequiredViewAsType(view, R.id.rootView_filters, "field 'rootView'", RelativeLayout.class);
        target.mBrightBar = Utils.findRequiredViewAsType(view, R.id.sb_bright, "field 'mBrightBar'", SeekBar.class);
        target.mContrastBar = Utils.findRequiredViewAsType(view, R.id.sb_contrast, "field 'mContrastBar'", SeekBar.class);
        target.mSaturationBar = Utils.findRequiredViewAsType(view, R.id.sb_saturation, "field 'mSaturationBar'", SeekBar.class);
        target.mVignetteBar = Utils.findRequiredViewAsType(view, R.id.sb_vignette, "field 'mVignetteBar'", SeekBar.class);
        target.mBrightText = Utils.findRequiredViewAsType(view, R.id.text_brightness, "field 'mBrightText'", TextView.class);
        target.mContrastText = Utils.findRequiredViewAsType(view, R.id.text_contrast, "field 'mContrastText'", TextView.class);
        target.mSaturationText = Utils.findRequiredViewAsType(view, R.id.text_saturation, "field 'mSaturationText'", TextView.class);
        target.mVignetteText = Utils.findRequiredViewAsType(view, R.id.text_vignette, "field 'mVignetteText'", TextView.class);
        target.mEffectsText = Utils.findRequiredViewAsType(view, R.id.text_effects, "field 'mEffectsText'", TextView.class);
        target.mBrightImage = Utils.findRequiredViewAsType(view, R.id.image_brightness, "field 'mBrightImage'", ImageView.class);
        target.mContrastImage = Utils.findRequiredViewAsType(view, R.id.image_contrast, "field 'mContrastImage'", ImageView.class);
        target.mSaturationImage = Utils.findRequiredViewAsType(view, R.id.image_saturation, "field 'mSaturationImage'", ImageView.class);
        target.mVignetteImage = Utils.findRequiredViewAsType(view, R.id.image_vignette, "field 'mVignetteImage'", ImageView.class);
        target.mEffectsImage = Utils.findRequiredViewAsType(view, R.id.image_effects, "field 'mEffectsImage'", ImageView.class);
        target.rvEffects = Utils.findRequiredViewAsType(view, R.id.rv_effects_filters, "field 'rvEffects'", RecyclerView.class);
        // Plain findRequiredView suffices because only a click listener is attached, not a typed
        // field; the string names the handler for the failure message.
        View view1 = Utils.findRequiredView(view, R.id.rl_containerFilter, "method 'containerClick'");
        this.viewContainer = view1;
        // Clicks go through ButterKnife's debouncing listener, which ignores further clicks until
        // the current one has been handled, so a quick double tap runs doClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.containerClick(v);
            }
        });
        // view1 is reused for each container; its value is saved to the matching field before the
        // next lookup overwrites it.
        view1 = Utils.findRequiredView(view, R.id.ll_brightness, "method 'brightnessClick'");
        this.viewBrightness = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.brightnessClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.ll_contrast, "method 'contrastClick'");
        this.viewContrast = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contrastClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.ll_saturation, "method 'saturationClick'");
        this.viewSaturation = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saturationClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.ll_vignette, "method 'vignetteClick'");
        this.viewVignette = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.vignetteClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.ll_effects, "method 'effectsClick'");
        this.viewEffects = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.effectsClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.ll_save, "method 'saveClick'");
        this.viewSave = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveClick(v);
            }
        });
        // Colors are read from the bound view's context: R.color.blue becomes activeColor and
        // R.color.black becomes deActiveColor.
        Context context = view.getContext();
        target.activeColor = ContextCompat.getColor(context, R.color.blue);
        target.deActiveColor = ContextCompat.getColor(context, R.color.black);
    }

    @Override
    public void unbind() {
        FiltersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind hits the check above.
        this.target = null;

        // Only view fields are nulled; activeColor and deActiveColor keep their values.
        target.rootView = null;
        target.mBrightBar = null;
        target.mContrastBar = null;
        target.mSaturationBar = null;
        target.mVignetteBar = null;
        target.mBrightText = null;
        target.mContrastText = null;
        target.mSaturationText = null;
        target.mVignetteText = null;
        target.mEffectsText = null;
        target.mBrightImage = null;
        target.mContrastImage = null;
        target.mSaturationImage = null;
        target.mVignetteImage = null;
        target.mEffectsImage = null;
        target.rvEffects = null;

        // Each listener is removed so the views no longer call into the released activity.
        viewContainer.setOnClickListener(null);
        viewContainer = null;
        viewBrightness.setOnClickListener(null);
        viewBrightness = null;
        viewContrast.setOnClickListener(null);
        viewContrast = null;
        viewSaturation.setOnClickListener(null);
        viewSaturation = null;
        viewVignette.setOnClickListener(null);
        viewVignette = null;
        viewEffects.setOnClickListener(null);
        viewEffects = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
