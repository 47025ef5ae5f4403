/*
 * Drives the one-finger scale-and-rotate gesture on a TextStickerView: each move rebuilds the
 * current sticker's matrix about the view's midPoint, and release tells the view's listener the
 * gesture has finished.
 */
package com.telrania.currencyframes.TextSticker;

import android.view.MotionEvent;

public final class ScaleRotateListener implements StickerTouchListener {

    @Override
    public final void onMove(TextStickerView stickerView, MotionEvent event) {
        if (stickerView.currentSticker != null) {
            float newDistance = TextStickerView.calculateDistance(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());
            float newRotation = TextStickerView.calculateRotation(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());
            // Resetting to downMatrix on every event keeps scale and angle relative to the gesture
            // start instead of compounding them.
            stickerView.moveMatrix.set(stickerView.downMatrix);
            // E.g. a pointer now 150 px from midPoint after starting 100 px away gives a factor of
            // 1.5 on both axes.
            stickerView.moveMatrix.postScale(newDistance / stickerView.oldDistance, newDistance / stickerView.oldDistance, stickerView.midPoint.x, stickerView.midPoint.y);
            stickerView.moveMatrix.postRotate(newRotation - stickerView.oldRotation, stickerView.midPoint.x, stickerView.midPoint.y);
            stickerView.currentSticker.setMatrix(stickerView.moveMatrix);
        }
    }

    @Override
    public final void onUp(TextStickerView stickerView, MotionEvent event) {
        if (stickerView.stickerListener != null) {
            stickerView.stickerListener.onScaleRotateFinished();
        }
    }
}
