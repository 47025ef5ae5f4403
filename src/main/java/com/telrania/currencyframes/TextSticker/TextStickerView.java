/*
 * Keeps a list of stickers drawn in insertion order, so later ones cover earlier ones, plus one
 * current sticker whose handle is a blue dot at its fourth mapped corner. On ACTION_DOWN a touch
 * on that handle hands the gesture to the ScaleRotateListener; otherwise the topmost sticker under
 * the finger becomes current. The down event records the sticker's matrix, its mapped center and
 * the distance and angle from center to finger in package-visible fields, which the listener reads
 * as the gesture's starting state. Plain drags rebuild the matrix from that snapshot on every
 * move.
 */
package com.telrania.currencyframes.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds and draws TextStickers. A touch picks the topmost sticker under it and a drag moves that
 * sticker; a drag that starts on the handle at the current sticker's bottom-right corner goes to a
 * ScaleRotateListener, which scales and rotates it around its center.
 */
public class TextStickerView extends View {
    /**
     * Hit radius of the handle; the dot is drawn at half of it, so the touch area is twice the
     * visible size.
     */
    private static final float HANDLE_RADIUS = 30.0f;

    /**
     * Index order is drawing order: the last element is drawn on top and is also checked first by
     * findSticker.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final StickerTouchListener scaleRotateListener = new ScaleRotateListener();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch buffers reused by every draw and touch so no arrays are allocated per event; corners
     * hold four x,y pairs, so index 6 and 7 is the fourth point.
     */
    private final float[] unmappedCorners = new float[8];
    private final float[] mappedCorners = new float[8];
    private final float[] touchPoint = new float[2];
    private final float[] mappedCenter = new float[2];
    private final float[] center = new float[2];
    private StickerTouchListener activeListener;
    private float downX;
    private float downY;

    /**
     * These package-visible fields are the state that ScaleRotateListener works from during a
     * handle drag.
     */
    Sticker currentSticker;
    final PointF midPoint = new PointF();
    final Matrix downMatrix = new Matrix();
    final Matrix moveMatrix = new Matrix();
    float oldDistance;
    float oldRotation;
    StickerListener stickerListener;

    public interface StickerListener {
        void onScaleRotateFinished();
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setColor(Color.BLUE);
    }

    /**
     * Adds the sticker in the middle of the view and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        // Centering uses the view's size at the moment of the call: a 1000x800 view and a 200x100
        // sticker put the sticker's top-left at (400, 350).
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2.0f, (getHeight() - sticker.getHeight()) / 2.0f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /**
     * Leaves no sticker current, so the handle is not drawn.
     */
    public void clearSelection() {
        currentSticker = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in list order so the order matches findSticker's reverse search.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null) {
            mapCorners(currentSticker);
            canvas.drawCircle(mappedCorners[6], mappedCorners[7], HANDLE_RADIUS / 2, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                activeListener = null;
                // On the handle the current sticker is kept; any other touch replaces it, possibly
                // with null.
                if (isOnHandle(downX, downY)) {
                    activeListener = scaleRotateListener;
                } else {
                    currentSticker = findSticker(downX, downY);
                }
                // A touch on empty space leaves nothing current; returning false declines the rest
                // of the gesture and the redraw hides the handle.
                if (currentSticker == null) {
                    invalidate();
                    return false;
                }
                // The snapshot lets each move start again from the state at touch-down instead of
                // adding up small steps.
                downMatrix.set(currentSticker.matrix);
                currentSticker.mapCenter(midPoint, mappedCenter, center);
                // Distance and angle are measured from the sticker's mapped center to the finger,
                // the reference the scale-rotate listener compares later positions against.
                oldDistance = calculateDistance(midPoint.x, midPoint.y, downX, downY);
                oldRotation = calculateRotation(midPoint.x, midPoint.y, downX, downY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeListener != null) {
                    activeListener.onMove(this, event);
                } else if (currentSticker != null) {
                    // The offset is the total since touch-down: a down at (100, 100) and a move at
                    // (130, 90) translate the saved matrix by (30, -10).
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    currentSticker.setMatrix(moveMatrix);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A plain drag needs no end step; only the handle gesture is told of the release,
                // and the listener is cleared for the next touch.
                if (activeListener != null) {
                    activeListener.onUp(this, event);
                    activeListener = null;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Searches from the end of the list so the sticker drawn on top wins where stickers overlap.
     */
    private Sticker findSticker(float x, float y) {
        touchPoint[0] = x;
        touchPoint[1] = y;
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).containsPoint(touchPoint)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Only the current sticker has a handle, so with none current no touch counts as on it.
     */
    private boolean isOnHandle(float x, float y) {
        if (currentSticker == null) {
            return false;
        }
        mapCorners(currentSticker);
        return calculateDistance(mappedCorners[6], mappedCorners[7], x, y) <= HANDLE_RADIUS;
    }

    private void mapCorners(Sticker sticker) {
        sticker.getCorners(unmappedCorners);
        sticker.mapPoints(mappedCorners, unmappedCorners);
    }

    /**
     * Straight-line distance, e.g. (0, 0) to (3, 4) gives 5.
     */
    static float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The angle in degrees of the line from (x1, y1) to (x2, y2).
     */
    static float calculateRotation(float x1, float y1, float x2, float y2) {
        // Screen y grows downward, so from (0, 0) to (0, 10) gives 90 degrees, pointing straight
        // down; results lie between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
