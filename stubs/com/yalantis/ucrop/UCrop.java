/*
 * Stand-in for uCrop, which is not served here: it asks a crop screen to crop the source into the
 * output for result, and reads the output back from the answer.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public final class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private final Intent cropIntent;

    private UCrop(Uri source, Uri destination) {
        cropIntent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra(MediaStore.EXTRA_OUTPUT, destination)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
