/*
 * Checks EffectActivity from the bitmap placed in its static sEffectBitmap through to
 * FinalActivity: picking the second effect must set a sepia filter on the activity's GPU image,
 * and Done must pass an 80-pixel-wide picture on and finish.
 */
package com.telrania.currencyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {
    @Rule
    public final AndroidHost host = new AndroidHost();

    @Test
    public void pickedEffectIsSetAndDoneReachesFinalScreen() throws Exception {
        EffectActivity.sEffectBitmap = Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888);
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        RecyclerView effects = activity.findViewById(R.id.effectsrecycler);
        // The effects list fills after setup, so a row is clicked only once all three exist.
        AndroidHost.waitFor(() -> effects.getChildCount() == 3);

        effects.getChildAt(1).performClick();
        Object gpuImage = ReflectionHelpers.getField(activity, "mGPUImage");
        // The filter is read from a private field of the GPU image object by reflection.
        assertTrue(ReflectionHelpers.getField(gpuImage, "filter") instanceof GPUImageSepiaFilter);

        activity.findViewById(R.id.ib_done).performClick();
        // Idling runs work posted by Done before FinalActivity's static bitmap and the started
        // intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, FinalActivity.sourceBitmap.getWidth());
        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
