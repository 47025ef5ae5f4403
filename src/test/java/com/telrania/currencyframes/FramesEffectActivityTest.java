/*
 * Covers FramesEffectActivity over a 200×300 yellow photo in its static sourceBitmap. Each
 * category tab lists server items in mRvServer inside llServerLayout. The download button copies
 * them into a hidden .CurrencyFrames folder on external storage and lists them in mRvFrame, where
 * a click applies one: borders and templates go to frameView, bokeh to an overlay image inside
 * overlayContainer. Delete and hide act on the category opened last. Other tests cover reading the
 * cache with the server stopped, the connectivity check's time limit, and baking an effect before
 * the frame container is saved to FinalActivity.
 */
package com.telrania.currencyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FramesEffectActivityTest {
    @Rule
    public final AndroidHost host = new AndroidHost();

    private FramesEffectActivity activity;

    @Before
    public void setUp() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        FramesEffectActivity.sourceBitmap = photo;
        activity = Robolectric.buildActivity(FramesEffectActivity.class).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both the adapter count and the laid-out child count must match, because tests click rows
     * through getChildAt.
     */
    private static void waitForItems(RecyclerView list, int itemCount) throws Exception {
        AndroidHost.waitFor(() -> list.getAdapter().getItemCount() == itemCount && list.getChildCount() == itemCount);
    }

    /**
     * Opens a category, waits for its server list and downloads it; the server panel must be
     * visible before the download and hidden after it.
     */
    private void fetchAndDownload(int tab, int itemCount) throws Exception {
        tap(tab);
        waitForItems(activity.mRvServer, itemCount);
        assertEquals(View.VISIBLE, activity.llServerLayout.getVisibility());
        tap(R.id.downloadbtn);
        waitForItems(activity.mRvFrame, itemCount);
        assertEquals(View.GONE, activity.llServerLayout.getVisibility());
    }

    private static File cached(String path) {
        return new File(Environment.getExternalStorageDirectory(), ".CurrencyFrames/" + path);
    }

    @Test
    public void fetchDownloadAndApplyEachKind() throws Exception {
        ImageView frameView = ReflectionHelpers.getField(activity, "frameView");
        ImageView overlayImage = ReflectionHelpers.getField(activity, "overlayImage");
        RelativeLayout overlayContainer = ReflectionHelpers.getField(activity, "overlayContainer");

        fetchAndDownload(R.id.ll_border, 2);
        // The category button shows the name of the open category.
        assertEquals("borders", activity.mCategoryBtn.getText().toString());
        assertTrue(cached("borders/border_blue.png").isFile());
        assertTrue(cached("borders/border_red.png").isFile());
        // Clicking a border applies it asynchronously and closes the frame list.
        activity.mRvFrame.getChildAt(0).performClick();
        AndroidHost.waitFor(() -> frameView.getDrawable() != null);
        assertEquals(View.GONE, activity.mRvFrame.getVisibility());

        fetchAndDownload(R.id.ll_bokeh, 2);
        // After the bokeh download the delete button is shown.
        assertEquals(View.VISIBLE, activity.mDeleteFrameIb.getVisibility());
        activity.mRvFrame.getChildAt(1).performClick();
        AndroidHost.waitFor(() -> overlayImage.getDrawable() != null);
        // The bokeh overlay sits inside overlayContainer, and a blend button appears for it.
        assertSame(overlayContainer, overlayImage.getParent());
        assertEquals(View.VISIBLE, activity.mBlendIb.getVisibility());
        tap(R.id.ib_blend);
        assertEquals(View.VISIBLE, activity.llBlendSeekLayout.getVisibility());
        // The blend slider's progress becomes the overlay's image alpha unchanged, so 100 gives
        // 100 rather than a value scaled to 255.
        activity.mSbBlend.setProgress(100);
        assertEquals(100, overlayImage.getImageAlpha());

        fetchAndDownload(R.id.ll_templates, 2);
        assertTrue(cached("templates/template_green.png").isFile());
        // A template download fills both the templates folder and a templatesforeground folder
        // with a file of the same name.
        assertTrue(cached("templatesforeground/template_green.png").isFile());
        activity.mRvFrame.getChildAt(0).performClick();
        // Waits until frameView holds the applied template's bitmap, 120 pixels wide.
        AndroidHost.waitFor(() -> frameView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) frameView.getDrawable()).getBitmap().getWidth() == 120);

        tap(R.id.ll_bokeh);
        waitForItems(activity.mRvFrame, 2);
        // With the bokeh list open, delete clears the overlay's bitmap and removes the overlay
        // from its container.
        tap(R.id.ib_delete);
        assertNull(((BitmapDrawable) overlayImage.getDrawable()).getBitmap());
        assertEquals(0, overlayContainer.getChildCount());
        tap(R.id.ll_border);
        waitForItems(activity.mRvFrame, 2);
        // Hide only closes the list and keeps the frame bitmap; only the later delete from the
        // border list clears it.
        tap(R.id.ib_hide);
        assertEquals(View.GONE, activity.mRvFrame.getVisibility());
        assertNotNull(((BitmapDrawable) frameView.getDrawable()).getBitmap());
        tap(R.id.ll_border);
        waitForItems(activity.mRvFrame, 2);
        tap(R.id.ib_delete);
        assertNull(((BitmapDrawable) frameView.getDrawable()).getBitmap());
    }

    @Test
    public void secondVisitReadsTheCacheWithTheServerStopped() throws Exception {
        File borders = cached("borders");
        borders.mkdirs();
        // One 120×120 PNG is written into the borders cache before the server stops, so the border
        // tab must list it from the cache without showing the server panel.
        PreviewActivityTest.writeImage(new FileOutputStream(new File(borders, "border_blue.png")), 120, 120, Bitmap.CompressFormat.PNG);
        host.stopServer();

        tap(R.id.ll_border);
        waitForItems(activity.mRvFrame, 1);
        assertEquals(View.GONE, activity.llServerLayout.getVisibility());

        // A category with nothing cached and no server must show the toast and keep the frame list
        // hidden.
        tap(R.id.ll_space);
        assertEquals("please enable internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.mRvFrame.getVisibility());
    }

    @Test
    public void connectivityCheckGivesUpOnASilentNetwork() throws Exception {
        // Accepts connections into its backlog but never answers, until it closes 8 s later.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Points the HTTP proxy port at the silent socket, so the connectivity check's request
        // connects but gets no reply.
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        // Closes the socket after 8 s, later than the 5 s the check is allowed, so the check has
        // to end by its own limit rather than on a closed connection.
        new Thread(() -> {
            try {
                Thread.sleep(8000);
                silent.close();
            } catch (Exception ignored) {
            }
        }).start();

        long start = System.currentTimeMillis();
        tap(R.id.ll_border);
        // tap runs the click synchronously, so the whole check, including giving up, must take
        // under 5 s and end with the no-internet toast.
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertEquals("please enable internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void effectIsBakedAndSaveOpensFinalScreenWithTheFlattenedPicture() throws Exception {
        // Waits for the three effect rows; clicking the third must set a colour-invert filter on
        // the private gpuImage.
        AndroidHost.waitFor(() -> activity.mRvEffect.getChildCount() == 3);
        activity.mRvEffect.getChildAt(2).performClick();
        assertTrue(ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "gpuImage"), "filter") instanceof GPUImageColorInvertFilter);
        tap(R.id.ib_done);
        ImageView baseImage = ReflectionHelpers.getField(activity, "baseImage");
        // Done bakes the effect into a new bitmap on baseImage, 200 pixels wide like the photo.
        Bitmap baked = ((BitmapDrawable) baseImage.getDrawable()).getBitmap();
        assertTrue(baked != FramesEffectActivity.sourceBitmap);
        assertEquals(200, baked.getWidth());

        // Saving captures frameContainer at its own size, so its centre shows the yellow photo,
        // and then starts FinalActivity.
        tap(R.id.ib_save_frames);
        View canvas = ReflectionHelpers.getField(activity, "frameContainer");
        assertEquals(canvas.getWidth(), FinalActivity.sourceBitmap.getWidth());
        assertEquals(canvas.getHeight(), FinalActivity.sourceBitmap.getHeight());
        assertEquals(Color.YELLOW, FinalActivity.sourceBitmap.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
