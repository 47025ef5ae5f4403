package com.telrania.currencyframes.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AppSettings {

    /**
     * Decodes the file sampled down by powers of two while its larger side stays at least
     * maxSize, so a big photo is not held at full size.
     */
    public Bitmap decodeBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int largerSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (largerSide / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
