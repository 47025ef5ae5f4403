/*
 * Checks MainActivity's three entry points and its more-apps list. Each entry sets exactly one of
 * the static flags framesEffectMode, filtersMode and shapeMode, clears editMode and starts
 * PreviewActivity. The list is filled from the server with two apps, and each row opens a store
 * page.
 */
package com.telrania.currencyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AndroidHost host = new AndroidHost();

    @Test
    public void eachWayInOpensPreviewInItsMode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // editMode is set after launch so that every entry point is seen to clear it.
        MainActivity.editMode = true;

        activity.mSplashImage.performClick();
        assertModes(true, false, false);
        assertEquals(PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.mPromoBtn1.performClick();
        assertModes(false, true, false);
        assertEquals(PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.mPromoBtn2.performClick();
        assertModes(false, false, true);
        assertEquals(PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Expects exactly the named mode to be set, with editMode false in every case.
     */
    private static void assertModes(boolean frames, boolean filters, boolean shape) {
        assertEquals(frames, MainActivity.framesEffectMode);
        assertEquals(filters, MainActivity.filtersMode);
        assertEquals(shape, MainActivity.shapeMode);
        assertEquals(false, MainActivity.editMode);
    }

    @Test
    public void moreAppsListFillsFromTheServerAndOpensTheStorePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list fills after setup, so the test waits for an adapter and at least one laid-out
        // row.
        AndroidHost.waitFor(() -> activity.mRvMoreApps.getAdapter() != null && activity.mRvMoreApps.getChildCount() > 0);

        assertEquals(2, activity.mRvMoreApps.getAdapter().getItemCount());
        View first = activity.mRvMoreApps.getChildAt(0);
        assertEquals("Photo Collage", ((TextView) first.findViewById(R.id.txt_app_name)).getText().toString());
        // Clicking a row views a store link that ends with that app's package id.
        first.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.example.photocollage"));
    }
}
