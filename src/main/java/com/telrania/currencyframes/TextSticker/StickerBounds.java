/*
 * Builds the axis-aligned box that Sticker.containsPoint tests against, from rotated corner
 * points.
 */
package com.telrania.currencyframes.TextSticker;

import android.graphics.RectF;

final class StickerBounds {
    // Bounding box of (x, y) point pairs, each coordinate rounded to one decimal place.
    public static void computeBounds(RectF bounds, float[] corners) {
        // The inverted start lets the first point set every edge.
        bounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // The index points at each y, with its x in the entry before it.
        for (int curCoord = 1; curCoord < corners.length; curCoord += 2) {
            // E.g. 12.34 becomes Math.round(123.4) / 10, which is 12.3.
            float x = Math.round(corners[curCoord - 1] * 10.0f) / 10.0f;
            float y = Math.round(corners[curCoord] * 10.0f) / 10.0f;
            bounds.left = x < bounds.left ? x : bounds.left;
            bounds.top = y < bounds.top ? y : bounds.top;
            bounds.right = x > bounds.right ? x : bounds.right;
            bounds.bottom = y > bounds.bottom ? y : bounds.bottom;
        }
        bounds.sort();
    }
}
