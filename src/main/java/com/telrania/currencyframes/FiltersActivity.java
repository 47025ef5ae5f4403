/*
 * Photo adjustment screen: the static sourceBitmap is drawn through one shared GPUImage, and tabs
 * for brightness, contrast, saturation, vignette and effects each reveal a seek bar or a
 * horizontal filter list. Choosing a tab first calls selectTab to reset highlights and hide all
 * controls, then bakes the current filter into the image so the next adjustment stacks on top.
 * Each seek bar swaps in its own prebuilt filter and drives it through a FilterAdjuster, while
 * effect picks arrive through onFilterSelected. Save renders the result into FinalActivity's
 * static field and opens FinalActivity, after an interstitial when ads are allowed.
 */
package com.telrania.currencyframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrania.currencyframes.dialog.InterstitialAdDialog;
import com.telrania.currencyframes.promo.FilterAdapter;
import com.telrania.currencyframes.promo.FilterCallback;
import com.telrania.currencyframes.utils.AppUtils;
import com.telrania.currencyframes.utils.GPUImageFilterTools;
import com.ironsource.mediationsdk.i;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FiltersActivity extends Activity implements FilterCallback {
    /**
     * Highlight color for the selected tab, with deActiveColor used for the rest; both are filled
     * in by the generated binding.
     */
    @BindColor(R.color.blue)
    int activeColor;
    GPUImageFilter brightnessFilter;
    @BindColor(R.color.black)
    int deActiveColor;
    private FilterAdapter effectsAdapter;
    /**
     * Adjuster for whichever filter was touched last; each seek bar replaces it with one wrapping
     * its own filter before adjusting.
     */
    GPUImageFilterTools.FilterAdjuster filterAdjuster;
    GPUImageFilter contrastFilter;
    @BindView(R.id.image_brightness)
    ImageView mBrightImage;
    @BindView(R.id.image_contrast)
    ImageView mContrastImage;
    @BindView(R.id.image_saturation)
    ImageView mSaturationImage;
    @BindView(R.id.image_vignette)
    ImageView mVignetteImage;
    @BindView(R.id.image_effects)
    ImageView mEffectsImage;

    @BindView(R.id.sb_bright)
    SeekBar mBrightBar;
    @BindView(R.id.sb_contrast)
    SeekBar mContrastBar;
    @BindView(R.id.sb_saturation)
    SeekBar mSaturationBar;
    @BindView(R.id.sb_vignette)
    SeekBar mVignetteBar;
    @BindView(R.id.text_vignette)
    TextView mVignetteText;
    @BindView(R.id.text_saturation)
    TextView mSaturationText;
    @BindView(R.id.text_contrast)
    TextView mContrastText;
    @BindView(R.id.text_brightness)
    TextView mBrightText;
    @BindView(R.id.text_effects)
    TextView mEffectsText;
    @BindView(R.id.rootView_filters)
    RelativeLayout rootView;
    @BindView(R.id.rv_effects_filters)
    RecyclerView rvEffects;
    GPUImage gpuImage;

    private InterstitialAdDialog adDialog;
    /**
     * Image to edit, set by the caller before this activity starts; onCreate passes it to GPUImage
     * as the first base image.
     */
    public static Bitmap sourceBitmap;
    GPUImageFilter vignetteFilter;
    GPUImageFilter saturationFilter;
    /**
     * Filter from the effects tab: either the pass-through set by effectsClick or the latest pick
     * from the adapter.
     */
    GPUImageFilter currentFilter;

    @OnClick({R.id.ll_brightness})
    public void brightnessClick(View view) {
        // Order matters: selectTab hides every bar, then refreshImage bakes the previous tab's
        // filter into the image, and only then is this tab's bar shown.
        this.selectTab(1);
        this.refreshImage();
        this.mBrightBar.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.ll_contrast})
    public void contrastClick(View view) {
        this.selectTab(2);
        this.refreshImage();
        this.mContrastBar.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rl_containerFilter})
    public void containerClick(View view) {
        // Tapping the image area closes an open effects list and does nothing otherwise.
        if (rvEffects.getVisibility() == View.VISIBLE) {
            rvEffects.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_effects})
    public void effectsClick(View view) {
        selectTab(5);
        effectsAdapter.notifyDataSetChanged();
        // Bakes the active adjustment into a new base image, so a chosen effect is drawn on top of
        // it.
        Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
        gpuImage.setImage(bitmap);
        rvEffects.setVisibility(View.VISIBLE);
        // Pass-through filter: the vertex shader forwards position and texture coordinates and the
        // fragment shader copies each texel unchanged, so the image shows with no effect until one
        // is picked.
        currentFilter = new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}","varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        filterAdjuster = new GPUImageFilterTools.FilterAdjuster(currentFilter);
        gpuImage.setFilter(currentFilter);

    }


    @Override
    public void onFilterSelected(GPUImageFilter effectFilter) {
        // A pick replaces the previous effect rather than stacking, since all picks draw from the
        // base image baked when the effects tab opened.
        currentFilter = effectFilter;
        gpuImage.setFilter(currentFilter);

    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        // Not cancelable; Yes finishes the activity and No only cancels the dialog.
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> finishActivity(dialog, which))
                .setNegativeButton("No", (dialog, which) -> cancelDialog(dialog, which))
                .create();
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        // Must follow setContentView, because the binding looks up views by id and fails on a
        // missing one.
        ButterKnife.bind(this);
        gpuImage = new GPUImage(this);
        gpuImage.setGLSurfaceView(findViewById(R.id.gpu_ImageView));
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        // sourceBitmap must already be set here; it becomes the base image every filter draws
        // from.
        gpuImage.setImage(sourceBitmap);

        effectsAdapter = new FilterAdapter(this, this);
        rvEffects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvEffects.setAdapter(effectsAdapter);
        effectsAdapter.notifyDataSetChanged();
        adDialog = new InterstitialAdDialog(this, true, getString(R.string.fb_share_full_id), getString(R.string.admob_full_id));
        // Back presses and outside taps cannot dismiss the ad dialog, so the dismiss listener set
        // in saveClick fires only when the dialog itself closes.
        adDialog.setCancelable(false);
        // The four adjustment filters are built once here and reused by their seek bars on every
        // change.
        this.brightnessFilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.BRIGHTNESS);
        this.contrastFilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.CONTRAST);
        saturationFilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.SATURATION);
        vignetteFilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.VIGNETTE);
        // Walks the whole view tree from rootView, so each TextView in the layout gets the font.
        applyTypeface(rootView);
        mBrightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A fresh adjuster and setFilter run on each change, because another tab or an
                // effect may have made a different filter active.
                filterAdjuster = new GPUImageFilterTools.FilterAdjuster(brightnessFilter);
                gpuImage.setFilter(brightnessFilter);
                // Progress below 20 is raised to 20, so dragging to 5 adjusts brightness as if at
                // 20; values from 20 up pass through unchanged.
                if (progress < 20) {
                    progress = 20;
                }

                filterAdjuster.adjust(progress);
                gpuImage.a();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        mContrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                filterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
                gpuImage.setFilter(contrastFilter);
                // Floor of 15: a progress of 3 is adjusted as 15, while 40 passes unchanged.
                if (progress < 15) {
                    progress = 15;
                }

                filterAdjuster.adjust(progress);
                gpuImage.a();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        mSaturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                filterAdjuster = new GPUImageFilterTools.FilterAdjuster(saturationFilter);
                gpuImage.setFilter(saturationFilter);
                // Saturation takes the raw progress with no clamp.
                filterAdjuster.adjust(progress);
                gpuImage.a();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        mVignetteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                filterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetteFilter);
                gpuImage.setFilter(vignetteFilter);
                // Ceiling of 70: a progress of 90 is adjusted as 70, while 40 passes unchanged.
                if (progress > 70) {
                    progress = 70;
                }

                filterAdjuster.adjust(progress);
                gpuImage.a();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Captures the image with the current filter and makes it the new base, so later filters apply
     * on top; if the capture returns null the old base stays.
     */
    private void refreshImage() {
        Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
        if (bitmap != null) {
            gpuImage.setImage(bitmap);
        }
    }

    /**
     * Hides all four bars and the effects list and sets all five tab labels and icons to the
     * inactive color, then highlights only the tab for toIndex: 1 brightness, 2 contrast, 3
     * saturation, 4 vignette, 5 effects. Any other value, such as 0 from saveClick, leaves every
     * tab inactive.
     */
    private void selectTab(int toIndex) {

        mBrightBar.setVisibility(View.GONE);
        mContrastBar.setVisibility(View.GONE);
        mSaturationBar.setVisibility(View.GONE);
        mVignetteBar.setVisibility(View.GONE);
        rvEffects.setVisibility(View.GONE);

        mBrightText.setTextColor(this.deActiveColor);
        mContrastText.setTextColor(this.deActiveColor);
        mSaturationText.setTextColor(this.deActiveColor);
        mVignetteText.setTextColor(this.deActiveColor);

        mEffectsText.setTextColor(this.deActiveColor);
        this.mBrightImage.setColorFilter(this.deActiveColor);
        mContrastImage.setColorFilter(this.deActiveColor);
        mSaturationImage.setColorFilter(this.deActiveColor);

        mVignetteImage.setColorFilter(this.deActiveColor);
        mEffectsImage.setColorFilter(this.deActiveColor);

        ImageView imageView = null;

        switch (toIndex) {
            case 1:
                mBrightText.setTextColor(this.activeColor);
                imageView = this.mBrightImage;
                break;
            case 2:
                mContrastText.setTextColor(this.activeColor);
                imageView = this.mContrastImage;
                break;
            case 3:
                mSaturationText.setTextColor(this.activeColor);
                imageView = this.mSaturationImage;
                break;
            case 4:
                mVignetteText.setTextColor(this.activeColor);
                imageView = this.mVignetteImage;
                break;
            // Effects tints its own icon here and leaves imageView null, so the check below skips
            // it.
            case 5:
                mEffectsText.setTextColor(this.activeColor);
                this.mEffectsImage.setColorFilter(this.activeColor);
        }
        if(imageView != null){
            imageView.setColorFilter(this.activeColor);
        }
    }

    @OnClick({R.id.ll_saturation})
    public void saturationClick(View view) {
        this.selectTab(3);
        this.refreshImage();
        this.mSaturationBar.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_save})
    public void saveClick(View view) {
        // 0 matches no tab, so every tab turns inactive and every bar is hidden before the image
        // is captured.
        selectTab(0);
        rvEffects.setVisibility(View.GONE);

        // Stored before either branch runs, so FinalActivity receives the filtered result whether
        // or not the ad is shown.
        FinalActivity.sourceBitmap = gpuImage.getBitmapWithFilterApplied();
        // The listener is attached before show, so dismissing the ad dialog is what opens
        // FinalActivity.
        adDialog.setOnDismissListener(dialogInterface -> openFinalActivity(dialogInterface));
        AppUtils appUtils = new AppUtils(this);
        // When ads cannot be shown the dialog is skipped and FinalActivity opens at once.
        if (appUtils.canShowAds()) {
            adDialog.show();
        } else {
            startActivity(new Intent(this, FinalActivity.class));
            finish();
        }
    }

    @OnClick({R.id.ll_vignette})
    public void vignetteClick(View view) {
        this.selectTab(4);
        this.refreshImage();
        this.mVignetteBar.setVisibility(View.VISIBLE);
    }

    private void openFinalActivity(DialogInterface dialogInterface) {
        startActivity(new Intent(this, FinalActivity.class));
        finish();
    }

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Recurses into each ViewGroup child and sets the font on each TextView leaf; any exception is
     * printed and does not stop the activity.
     */
    private void applyTypeface(View v) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        try {
            if (v instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) v;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    applyTypeface(viewGroup.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishActivity(DialogInterface dialogInterface, int i) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        adDialog.releaseAds();
        if (adDialog.isShowing())
            adDialog.dismiss();
        effectsAdapter = null;
        rvEffects.setAdapter(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        i.a().b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        i.a().a(this);
    }
}
