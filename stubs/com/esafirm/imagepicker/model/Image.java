/*
 * Stand-in for the esafirm image picker, which is not served here: a picked image; a is its file's
 * path.
 */
package com.esafirm.imagepicker.model;

public final class Image {
    public final String a;

    public Image(String path) {
        a = path;
    }
}
