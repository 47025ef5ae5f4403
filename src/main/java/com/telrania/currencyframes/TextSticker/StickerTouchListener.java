/*
 * Declares the two gesture callbacks, move and release, each given the TextStickerView and its
 * MotionEvent.
 */
package com.telrania.currencyframes.TextSticker;

import android.view.MotionEvent;

public interface StickerTouchListener {

    void onMove(TextStickerView textStickerView, MotionEvent event);

    void onUp(TextStickerView textStickerView, MotionEvent event);
}
