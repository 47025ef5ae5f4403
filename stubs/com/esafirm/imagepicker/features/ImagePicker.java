/*
 * Stand-in for the esafirm image picker, which is not served here: it asks the gallery for one
 * image for result and reads the answer back into Images. The app calls the picker's obfuscated
 * members: c(), d() and b() set its options, a() starts it.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public final class ImagePicker {
    private static final int REQUEST_CODE = 553;
    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    /**
     * Options of the original picker (return mode, folder mode, single pick); the gallery always
     * picks one image.
     */
    public ImagePicker b() {
        return this;
    }

    public ImagePicker c() {
        return this;
    }

    public ImagePicker d() {
        return this;
    }

    public void a() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The gallery answers with the address of the picked file.
     */
    public static List<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(data.getData().getPath()));
        return images;
    }
}
