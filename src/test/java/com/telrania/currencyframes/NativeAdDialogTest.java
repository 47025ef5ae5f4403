/*
 * Shows the native ad dialog twice on a plain Robolectric activity, first with the default network
 * and then with no active network, and checks both times that the ad layout is inflated. The ad
 * loader writes one "Ads" log line for each request it gets. So the log count tells whether the
 * dialog asked for an ad, and the first line shows which ad unit and which Facebook extras it
 * asked with.
 */
package com.telrania.currencyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.telrania.currencyframes.dialog.NativeAdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDialogTest {

    @Test
    public void asksForAnAdWithTheFacebookExtrasOnlyWithANetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdDialog online = new NativeAdDialog(activity);
        online.show();
        assertNotNull(online.findViewById(R.id.adLayout));
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        // This is the loader's log line: the ad unit id, then the extras map keyed by the
        // adapter's simple class name, holding a bundle with the AdChoices icon set not
        // expandable.
        assertEquals("No fill for " + activity.getString(R.string.admob_sticker_native_id)
                        + " with network extras {FacebookAdapter=Bundle[{nativeAdChoicesIconExpandable=false}]}",
                ShadowLog.getLogsForTag("Ads").get(0).msg);
        online.dismiss();

        // With no active network the dialog must not request an ad, so the log for this test still
        // holds only the first dialog's line.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NativeAdDialog offline = new NativeAdDialog(activity);
        offline.show();
        assertNotNull(offline.findViewById(R.id.adLayout));
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }
}
