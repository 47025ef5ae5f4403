/*
 * Exercises FiltersActivity's adjustment tabs, sliders, effect list and save against a 60×40
 * bitmap set in its static sourceBitmap. Each slider drives its own filter, which then becomes the
 * filter of the activity's gpuImage, read back by reflection; the effect list does the same for a
 * picked effect. Saving hands a picture to FinalActivity through its static sourceBitmap, both
 * with a network and without one.
 */
package com.telrania.currencyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

@RunWith(RobolectricTestRunner.class)
public class FiltersActivityTest {
    @Rule
    public final AndroidHost host = new AndroidHost();

    private FiltersActivity activity;

    @Before
    public void setUp() throws Exception {
        FiltersActivity.sourceBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Static fields outlive a test, so clearing FinalActivity's input here makes the not-null
        // check in the offline test prove that this run's save set it.
        FinalActivity.sourceBitmap = null;
        activity = Robolectric.buildActivity(FiltersActivity.class).setup().get();
    }

    /**
     * Idles the main looper after the click so posted work has run before the caller asserts.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSlidersEffectsAndSave() throws Exception {
        int[] tabs = {R.id.ll_brightness, R.id.ll_contrast, R.id.ll_saturation, R.id.ll_vignette};
        SeekBar[] bars = {activity.mBrightBar, activity.mContrastBar, activity.mSaturationBar, activity.mVignetteBar};
        TextView[] labels = {activity.mBrightText, activity.mContrastText, activity.mSaturationText, activity.mVignetteText};
        // After each tab tap, exactly that tab's seek bar is visible and its label uses
        // activeColor; the other three bars are gone and their labels use deActiveColor.
        for (int tab = 0; tab < tabs.length; tab++) {
            tap(tabs[tab]);
            for (int other = 0; other < tabs.length; other++) {
                assertEquals(other == tab ? View.VISIBLE : View.GONE, bars[other].getVisibility());
                assertEquals(other == tab ? activity.activeColor : activity.deActiveColor, labels[other].getCurrentTextColor());
            }
        }
        // Progress 75 must give a saturation of 1.5, and the saturation filter must then be the
        // image's active filter.
        activity.mSaturationBar.setProgress(75);
        assertEquals(1.5f, (float) ReflectionHelpers.getField(activity.saturationFilter, "saturation"), 0.001f);
        assertSame(activity.saturationFilter, ReflectionHelpers.getField(activity.gpuImage, "filter"));

        tap(R.id.ll_effects);
        assertEquals(View.VISIBLE, activity.rvEffects.getVisibility());
        // Rows appear only after layout, so the first one, Grayscale, is clicked once all three
        // exist.
        AndroidHost.waitFor(() -> activity.rvEffects.getChildCount() == 3);
        assertEquals("Grayscale", ((TextView) activity.rvEffects.getChildAt(0)).getText().toString());
        activity.rvEffects.getChildAt(0).performClick();
        assertTrue(activity.currentFilter instanceof GPUImageGrayscaleFilter);
        assertSame(activity.currentFilter, ReflectionHelpers.getField(activity.gpuImage, "filter"));
        // Tapping the filter container must close the effect list.
        tap(R.id.rl_containerFilter);
        assertEquals(View.GONE, activity.rvEffects.getVisibility());

        tap(R.id.ll_save);
        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The saved picture keeps the source width of 60.
        assertEquals(60, FinalActivity.sourceBitmap.getWidth());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slidersKeepTheirBounds() {
        activity.mBrightBar.setProgress(5);
        assertValue(-0.6f, activity.brightnessFilter, "brightness");
        activity.mContrastBar.setProgress(3);
        assertValue(0.3f, activity.contrastFilter, "contrast");
        activity.mVignetteBar.setProgress(90);
        assertValue(0.7f, activity.vignetteFilter, "vignetteStart");
        activity.mVignetteBar.setProgress(40);
        assertValue(0.4f, activity.vignetteFilter, "vignetteStart");
    }

    /**
     * Reads a private float field of a GPUImage filter by reflection and compares it within 0.001.
     */
    private static void assertValue(float expected, GPUImageFilter filter, String field) {
        assertEquals(expected, (float) ReflectionHelpers.getField(filter, field), 0.001f);
    }

    @Test
    public void saveWithoutNetworkOpensFinalScreenAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the save click alone, without idling the looper, must set
        // FinalActivity's bitmap and start it, and no dialog may have been shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.findViewById(R.id.ll_save).performClick();

        assertNotNull(FinalActivity.sourceBitmap);
        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
