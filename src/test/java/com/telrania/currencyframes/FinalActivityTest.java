/*
 * Tests FinalActivity with a 400×300 green picture in its static sourceBitmap. Starting the
 * activity saves that picture as a JPEG in a CurrencyFrames folder on external storage and reports
 * it to the media scanner, and sharing refers to that file by a content URI. The Facebook,
 * Instagram and store actions are checked with and without installed target packages and a
 * network. The welcome dialog is checked on a first and a later start.
 */
package com.telrania.currencyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.telrania.currencyframes.dialog.WelcomeDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {
    @Rule
    public final AndroidHost host = new AndroidHost();

    @Before
    public void setUp() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        FinalActivity.sourceBitmap = picture;
    }

    /**
     * Each call builds a new activity through the full create, start and resume sequence.
     */
    private static FinalActivity start() {
        return Robolectric.buildActivity(FinalActivity.class).setup().get();
    }

    @Test
    public void savesTheWatermarkedPictureAndSharesIt() {
        FinalActivity activity = start();

        // Exactly one file must exist after start, and its path must have been passed to the media
        // scanner.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CurrencyFrames").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(400, jpeg.getWidth());
        assertEquals(300, jpeg.getHeight());
        // JPEG is lossy, so green is compared against thresholds: the middle and a point along the
        // bottom edge stay above 240, while the bottom-right point at 380,290 must be darkened
        // below 160 by what is drawn over the picture there.
        assertTrue(Color.green(jpeg.getPixel(100, 100)) > 240);
        assertTrue(Color.green(jpeg.getPixel(380, 290)) < 160);
        assertTrue(Color.green(jpeg.getPixel(140, 290)) > 240);

        // Share must wrap an ACTION_SEND in a chooser, with the stream URI built from the provider
        // authority, the saved path segment and the saved file's name.
        activity.findViewById(R.id.ll_Share_final).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("content://com.telrania.currencyframes.provider/saved/" + saved[0].getName()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharingWithoutASavedPictureSaysSo() throws Exception {
        // A file where the storage folder should be, so the picture's folder can't be made.
        File storage = Environment.getExternalStorageDirectory();
        // Both steps must succeed, or the test would not reach the case where nothing was saved.
        assertTrue(storage.delete() && storage.createNewFile());
        FinalActivity activity = start();

        activity.findViewById(R.id.ll_Share_final).performClick();
        assertEquals("The picture was not saved", ShadowToast.getTextOfLatestToast());
        // Even with a share target installed, the Instagram action must start nothing when no
        // picture was saved.
        installWithShareScreen("com.instagram.android");
        activity.instaClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void welcomeDialogShowsOnTheFirstVisitOnly() {
        start();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof WelcomeDialog);
        // The first start shows a WelcomeDialog that cannot be cancelled, so its close button is
        // the way out.
        assertFalse(shadowOf(welcome).isCancelable());
        welcome.findViewById(R.id.btn_close_welcome).performClick();
        assertFalse(welcome.isShowing());

        // A second start must add no dialog, so the first visit is remembered beyond the first
        // activity instance.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Registers the package and a resolve entry for an ACTION_SEND of image/jpeg aimed at it, with
     * an activity named Share, so the activity's share lookup finds a target.
     */
    private static void installWithShareScreen(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = "Share";
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(packageName).setType("image/jpeg");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, resolve);
    }

    @Test
    public void facebookAndInstagramNeedTheirAppAndANetwork() throws Exception {
        FinalActivity activity = start();
        // Waits until the banner list holds its two items before the share actions are tried.
        AndroidHost.waitFor(() -> activity.mRvBanner.getAdapter() != null && activity.mRvBanner.getAdapter().getItemCount() == 2);

        // With neither package installed, both actions must start nothing.
        activity.fbClick();
        activity.instaClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        installWithShareScreen("com.facebook.katana");
        installWithShareScreen("com.instagram.android");
        // Once installed, each action targets its own package, and the Facebook intent carries a
        // content URI under the provider's saved folder.
        activity.fbClick();
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertTrue(facebook.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.telrania.currencyframes.provider/saved/"));
        activity.instaClick();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
        activity.playStoreClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the Facebook action show a toast and the Instagram
        // action start nothing, even with both packages installed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.fbClick();
        assertEquals("Please enable Internet", ShadowToast.getTextOfLatestToast());
        activity.instaClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        // Back must ask for exit confirmation in an alert dialog, which is shown once the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Do you really want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
