package com.telrania.currencyframes.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the image files that the app can decode: jpg, jpeg and png.
 */
public class SupportedImageFilter implements FileFilter {
    /**
     * The file to test is given again to accept().
     */
    public SupportedImageFilter(File file) {
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
