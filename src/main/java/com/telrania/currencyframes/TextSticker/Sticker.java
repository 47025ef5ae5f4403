/*
 * Holds a sticker's content size and its transform matrix, and answers geometry queries in canvas
 * coordinates. Subclasses supply size and drawing; corners and center are produced in local space
 * and mapped through matrix. containsPoint rotates the mapped corners and the touch back by the
 * matrix's angle, then tests the point against their box from StickerBounds. The scratch arrays
 * are shared by every call on an instance.
 */
package com.telrania.currencyframes.TextSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    /**
     * Read only by getCorners, where they swap which local corner is reported in each slot.
     */
    boolean flipHorizontal;
    boolean flipVertical;
    /**
     * Scratch buffers reused on every call rather than allocated per call.
     */
    private final float[] matrixValues = new float[9];
    private final float[] rotatedCorners = new float[8];
    private final float[] touchPoint = new float[2];

    /**
     * getValues fills all nine entries in row-major order.
     */
    private float getMatrixValue(Matrix matrix, int i) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[i];
    }

    public abstract Drawable getDrawable();

    public final Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public abstract void draw(Canvas canvas);

    /**
     * Center in local, unmapped coordinates; e.g. a 200x100 sticker gives (100, 50), and mapCenter
     * applies the matrix.
     */
    public final void getCenter(PointF output) {
        output.set(getWidth() / 2.0f, getHeight() / 2.0f);
    }

    /**
     * Overwrites all three arguments: point ends as the center in canvas coordinates, so with only
     * a translation of (10, 20) the 200x100 example becomes (110, 70).
     */
    public final void mapCenter(PointF point, float[] mappedPoint, float[] centerPoint) {
        getCenter(point);
        centerPoint[0] = point.x;
        centerPoint[1] = point.y;
        mapPoints(mappedPoint, centerPoint);
        point.set(mappedPoint[0], mappedPoint[1]);
    }

    /**
     * Writes four x,y pairs: top-left, top-right, bottom-left, bottom-right of the unflipped box,
     * with x values swapped under flipHorizontal and y values under flipVertical; e.g. 100x50
     * flipped horizontally gives (100,0), (0,0), (100,50), (0,50).
     */
    public final void getCorners(float[] dst) {
        if (this.flipHorizontal) {
            if (this.flipVertical) {
                dst[0] = getWidth();
                dst[1] = getHeight();
                dst[2] = 0.0f;
                dst[3] = getHeight();
                dst[4] = getWidth();
                dst[5] = 0.0f;
                dst[6] = 0.0f;
                dst[7] = 0.0f;
                return;
            }
            dst[0] = getWidth();
            dst[1] = 0.0f;
            dst[2] = 0.0f;
            dst[3] = 0.0f;
            dst[4] = getWidth();
            dst[5] = getHeight();
            dst[6] = 0.0f;
            dst[7] = getHeight();
        } else if (this.flipVertical) {
            dst[0] = 0.0f;
            dst[1] = getHeight();
            dst[2] = getWidth();
            dst[3] = getHeight();
            dst[4] = 0.0f;
            dst[5] = 0.0f;
            dst[6] = getWidth();
            dst[7] = 0.0f;
        } else {
            dst[0] = 0.0f;
            dst[1] = 0.0f;
            dst[2] = getWidth();
            dst[3] = 0.0f;
            dst[4] = 0.0f;
            dst[5] = getHeight();
            dst[6] = getWidth();
            dst[7] = getHeight();
        }
    }

    public final void mapPoints(float[] dst, float[] src) {
        this.matrix.mapPoints(dst, src);
    }

    public abstract int getWidth();

    private final float[] unmappedCorners = new float[8];
    private final float[] mappedCorners = new float[8];
    private final RectF bounds = new RectF();
    /**
     * Local-to-canvas transform; setMatrix copies into it, and draw, mapPoints and containsPoint
     * read it.
     */
    final Matrix matrix = new Matrix();

    // Undoes the sticker's rotation so the hit test can use an axis-aligned bounding box.
    public final boolean containsPoint(float[] point) {
        Matrix rotation = new Matrix();
        float skewX = getMatrixValue(this.matrix, Matrix.MSKEW_X);
        float scaleX = getMatrixValue(this.matrix, Matrix.MSCALE_X);
        // For a rotation by t, MSKEW_X holds -sin t and MSCALE_X holds cos t, both times the same
        // scale, so the scale cancels and atan2 yields -t. The two negations leave setRotate(-t),
        // which undoes t.
        rotation.setRotate(-((float) Math.toDegrees(-Math.atan2(skewX, scaleX))));
        // After the inverse rotation, the corners of a matrix with only scale, rotation and
        // translation line up with the axes, so the box test matches the sticker's outline.
        getCorners(this.unmappedCorners);
        mapPoints(this.mappedCorners, this.unmappedCorners);
        rotation.mapPoints(this.rotatedCorners, this.mappedCorners);
        rotation.mapPoints(this.touchPoint, point);
        StickerBounds.computeBounds(this.bounds, this.rotatedCorners);
        return this.bounds.contains(this.touchPoint[0], this.touchPoint[1]);
    }

    public abstract int getHeight();
}
