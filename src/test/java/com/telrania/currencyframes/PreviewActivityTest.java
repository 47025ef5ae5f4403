/*
 * Drives PreviewActivity through Robolectric. Each test sets one of MainActivity's static mode
 * flags, grants permissions or answers the permission request, clicks the gallery or camera
 * button, answers the intents the activity starts, and checks which screen, if any, starts next.
 * Where a screen starts, the known size of the answered picture is read back from that screen's
 * static sourceBitmap, which shows the bitmap passed on came from that file. Pictures are solid
 * green bitmaps written to external storage or to the output URI the activity asked for. Native
 * graphics mode makes those bitmaps really encode and decode.
 */
package com.telrania.currencyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    @Rule
    public final AndroidHost host = new AndroidHost();

    /**
     * answerPermissions reports these names with one result each, so its result array must stay as
     * long as this array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // The mode flags are static and outlive a test, so every test starts with all four off and
        // turns on only the one it checks.
        MainActivity.editMode = false;
        MainActivity.shapeMode = false;
        MainActivity.filtersMode = false;
        MainActivity.framesEffectMode = false;
    }

    /**
     * Fills a bitmap of the given size with green and compresses it into out at quality 100;
     * try-with-resources closes out afterwards, so callers hand the stream over and must not reuse
     * it.
     */
    static void writeImage(OutputStream out, int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream stream = out) {
            bitmap.compress(format, 100, stream);
        }
    }

    /**
     * Writes a green PNG of the given size under name in external storage and returns it; calling
     * again with the same name overwrites the file.
     */
    private File pictureFile(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        writeImage(new FileOutputStream(file), width, height, Bitmap.CompressFormat.PNG);
        return file;
    }

    /**
     * Gives the shadow package manager a resolver entry for ACTION_IMAGE_CAPTURE, so a query for a
     * camera app finds one.
     */
    private void registerCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void galleryPictureInFramesModeOpensFramesScreen() throws Exception {
        MainActivity.framesEffectMode = true;
        shadowOf(application).grantPermissions(PERMISSIONS);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();

        activity.mBtnGallery.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a file URI of a 300 by 200 picture; the width 300 checked below
        // can only come from this file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictureFile("photo.png", 300, 200))));

        assertEquals(FramesEffectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(300, FramesEffectActivity.sourceBitmap.getWidth());
        // The preview closes itself once it has handed the picture on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPhotoInFiltersModeOpensFiltersScreen() throws Exception {
        MainActivity.filtersMode = true;
        shadowOf(application).grantPermissions(PERMISSIONS);
        registerCamera();
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();

        activity.mBtnCamera.performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names where the camera must write; the test writes a 240 by 320 JPEG
        // there through the content resolver.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(application.getContentResolver().openOutputStream(output), 240, 320, Bitmap.CompressFormat.JPEG);
        // No data intent comes back, as with a camera given EXTRA_OUTPUT, so the activity must
        // read the picture from the output URI itself.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(FiltersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(320, FiltersActivity.sourceBitmap.getHeight());
    }

    /**
     * Robolectric's MediaStore hands back a blank bitmap; Android decodes the file.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        /**
         * Decodes the real file behind the URI, so the cropped JPEG reaches the editor with its
         * true size of 150 by 100.
         */
        @Implementation
        public static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, uri));
        }
    }

    @Test
    @Config(shadows = DecodingMediaStore.class)
    public void shapeCropOpensEditorWithCroppedPicture() throws Exception {
        MainActivity.shapeMode = true;
        shadowOf(application).grantPermissions(PERMISSIONS);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();

        activity.mBtnCamera.performClick();
        AndroidHost.waitFor(() -> activity.rvThumb.getChildCount() == PreviewActivity.thumbIds.length);
        // Clicking the second thumbnail's shape view selects position 1 and starts the picker that
        // the test answers next.
        activity.rvThumb.getChildAt(1).findViewById(R.id.shapeview).performClick();
        assertEquals(1, PreviewActivity.selectedPosition);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictureFile("photo.png", 400, 400))));

        // The crop goes out under the action that UCrop builds its intent with, and its
        // EXTRA_OUTPUT names where the cropped picture must be written.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result is written as 150 by 100, unlike the 400 by 400 source, so the sizes
        // checked below prove the editor got the crop and not the original.
        writeImage(new FileOutputStream(output.getPath()), 150, 100, Bitmap.CompressFormat.JPEG);
        // UCrop.getOutput reads the output back from this extra.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(150, EditActivity.sourceBitmap.getWidth());
        assertEquals(100, EditActivity.sourceBitmap.getHeight());
    }

    /**
     * Takes the permission request the activity started, checks that it is one, and answers it
     * with the three names and the same result for each, as the answer to that request.
     */
    private static void answerPermissions(Activity activity, int result) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result, result}));
    }

    @Test
    public void refusedPermissionsAreAskedAgainForTheSameButtonAndTextFilesRefused() throws Exception {
        MainActivity.filtersMode = true;
        registerCamera();
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();

        activity.mBtnGallery.performClick();
        // A denied answer must leave the gallery closed: no screen starts.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After the denial, a camera click asks again; the granted answer then starts the capture,
        // not the gallery pick asked for first.
        activity.mBtnCamera.performClick();
        // Granting on the shadow application as well keeps later permission checks passing, so the
        // next gallery click starts the pick with no request.
        shadowOf(application).grantPermissions(PERMISSIONS);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());

        activity.mBtnGallery.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // An empty .txt file is picked, which the activity must refuse with a toast and start no
        // screen.
        File text = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        new FileOutputStream(text).close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));

        assertEquals("Please Select Only Supported Images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
