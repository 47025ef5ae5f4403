/*
 * Drives TextStickerView with single-pointer touch events on a 400 by 400 layout and reads each
 * sticker's matrix to see where it ended up. A drag that starts on a sticker moves it by the
 * finger's offset. A drag from its bottom-right corner scales and rotates it around its center.
 * Where stickers overlap, a touch picks the one added last, and a touch on empty space is not
 * consumed and leaves no current sticker.
 */
package com.telrania.currencyframes.TextSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextStickerViewTest {
    private TextStickerView view;

    @Before
    public void setUp() {
        view = new TextStickerView(RuntimeEnvironment.getApplication(), null);
        // Laying out at 400 by 400 gives the view a size, and added stickers are placed centered
        // in it; the expected left and top in the drag test rely on this.
        view.layout(0, 0, 400, 400);
    }

    /**
     * Sets the text, lets fitText size the sticker, and adds what fitText returns; the sticker is
     * returned so that tests can read its matrix.
     */
    private TextSticker addSticker(String text) {
        TextSticker sticker = new TextSticker(RuntimeEnvironment.getApplication());
        sticker.text = text;
        view.addSticker(sticker.fitText());
        return sticker;
    }

    /**
     * Builds an event at (x, y) with zero times and meta state and passes it straight to
     * onTouchEvent, returning whether the view consumed it.
     */
    private boolean touch(int action, float x, float y) {
        return view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Maps a point in the sticker's own coordinates through its matrix into view coordinates; (0,
     * 0) is its top-left corner.
     */
    private static float[] map(Sticker sticker, float x, float y) {
        float[] point = {x, y};
        sticker.matrix.mapPoints(point);
        return point;
    }

    @Test
    public void dragMovesTheTouchedStickerAndTheCornerScalesAndRotates() {
        TextSticker first = addSticker("first");
        int width = first.getWidth();
        int height = first.getHeight();
        // For a width of 100, left is (400 - 100) / 2 = 150.
        float left = (400 - width) / 2.0f;
        float top = (400 - height) / 2.0f;

        // A down at the view's center lands on the centered sticker; moving by (30, 10) must shift
        // its top-left by the same amount.
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 230, 210);
        touch(MotionEvent.ACTION_UP, 230, 210);
        assertEquals(left + 30, map(first, 0, 0)[0], 0.01f);
        assertEquals(top + 10, map(first, 0, 0)[1], 0.01f);

        // The corner sits at (center + (w/2, h/2)); a quarter turn and twice the distance from the
        // center give scale 2 and rotation 90.
        float centerX = 230;
        float centerY = 210;
        // The dragged corner is the old top-left moved by (30, 10), plus the full width and
        // height.
        float cornerX = left + 30 + width;
        float cornerY = top + 10 + height;
        touch(MotionEvent.ACTION_DOWN, cornerX, cornerY);
        // The corner's offset (dx, dy) from the center becomes (-2dy, 2dx); for example (50, 20)
        // becomes (-40, 100).
        float targetX = centerX - 2 * (cornerY - centerY);
        float targetY = centerY + 2 * (cornerX - centerX);
        touch(MotionEvent.ACTION_MOVE, targetX, targetY);
        touch(MotionEvent.ACTION_UP, targetX, targetY);
        // The matrix must now carry the corner (width, height) to the finger and keep the center
        // at (230, 210), within half a pixel.
        float[] corner = map(first, width, height);
        assertEquals(targetX, corner[0], 0.5f);
        assertEquals(targetY, corner[1], 0.5f);
        float[] center = map(first, width / 2.0f, height / 2.0f);
        assertEquals(centerX, center[0], 0.5f);
        assertEquals(centerY, center[1], 0.5f);
    }

    @Test
    public void touchPicksTheTopmostStickerAndEmptySpaceNone() {
        TextSticker first = addSticker("first");
        TextSticker second = addSticker("second");

        // Both centered stickers lie under (200, 200), and the one added last wins.
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        assertSame(second, view.currentSticker);
        touch(MotionEvent.ACTION_UP, 200, 200);

        // (5, 5) lies outside both stickers, so the down is not consumed and the current sticker
        // is cleared.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 5, 5));
        assertNull(view.currentSticker);
        touch(MotionEvent.ACTION_MOVE, 50, 50);
        assertEquals(map(first, 0, 0)[0], map(second, 0, 0)[0], 0.01f);
    }
}
