/*
 * Draws a text block over a background drawable whose intrinsic size is the sticker's size.
 * Callers set text, color and alignment, then call fitText, which shrinks the font in 2 px steps
 * until the wrapped text fits textBounds, cuts it with an ellipsis if it still overflows at the
 * minimum size, and builds the layout that draw uses. draw paints the drawable and then the layout
 * through the inherited matrix, centering the text vertically.
 */
package com.telrania.currencyframes.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.telrania.currencyframes.R;

public final class TextSticker extends Sticker {
    public Layout.Alignment alignment;
    private final Context context;
    public Drawable drawable;
    /**
     * Both rects take the drawable's intrinsic size in the constructor and in setDrawable;
     * textBounds gives fitText its wrap width and height limit.
     */
    private final Rect drawableBounds;
    private StaticLayout layout;
    private float minTextSize;
    public final TextPaint paint;
    private final Rect textBounds;
    public String text;
    private float spacingMultiplier = 1.0f;
    private float spacingAdd = 0.0f;
    private float textSize;

    public TextSticker(Context context) {
        this.context = context;
        this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.drawableBounds = new Rect(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
        this.textBounds = new Rect(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
        // Sizes are stored in pixels, converted from sp with scaledDensity; at 2.0 the limits are
        // 12 px minimum and 64 px start.
        this.minTextSize = toScaledPixels(6.0f);
        this.textSize = toScaledPixels(32.0f);
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.paint.setTextSize(this.textSize);
    }

    private float toScaledPixels(float sp) {
        return this.context.getResources().getDisplayMetrics().scaledDensity * sp;
    }

    /**
     * Leaves paint at the given size as a side effect; fitText sets the final size afterwards.
     */
    private int measureHeight(CharSequence charSequence, int width, float size) {
        // Used only while searching for a size: the wrap width stays fixed and only the resulting
        // height is compared.
        this.paint.setTextSize(size);
        StaticLayout staticLayout = new StaticLayout(charSequence, this.paint, width, Layout.Alignment.ALIGN_NORMAL, this.spacingMultiplier, this.spacingAdd, true);
        return staticLayout.getHeight();
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final TextSticker setTextColor(int color) {
        this.paint.setColor(color);
        return this;
    }

    /**
     * Call fitText afterwards, since layout was wrapped to the old textBounds width.
     */
    public final TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.drawableBounds.set(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
        this.textBounds.set(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
        return this;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        if (this.drawable != null) {
            this.drawable.setBounds(this.drawableBounds);
            this.drawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(this.matrix);
        // Default bounds center the layout in the drawable with int division, e.g. height 200 and
        // layout 90 give an offset of 55; layout must already exist from fitText.
        if (this.textBounds.width() == this.drawable.getIntrinsicWidth()) {
            canvas.translate(0.0f, this.drawable.getIntrinsicHeight() / 2 - this.layout.getHeight() / 2);
        } else {
            canvas.translate(this.textBounds.left, this.textBounds.top + this.textBounds.height() / 2 - this.layout.getHeight() / 2);
        }
        this.layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public final int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public final TextSticker fitText() {
        int availableHeightPixels = this.textBounds.height();
        int availableWidthPixels = this.textBounds.width();
        CharSequence workingText = this.text;
        // Missing text, empty bounds or a non-positive size leaves layout and paint untouched.
        if (!(workingText == null || workingText.length() <= 0 || availableHeightPixels <= 0 || availableWidthPixels <= 0 || this.textSize <= 0.0f)) {
            float targetTextSize = this.textSize;
            int textHeight = measureHeight(workingText, availableWidthPixels, targetTextSize);
            // E.g. start 63, minimum 12: tries 63, 61, and so on down to 13, then the last step is
            // clamped to 12.
            while (textHeight > availableHeightPixels && targetTextSize > this.minTextSize) {
                targetTextSize = Math.max(targetTextSize - 2.0f, this.minTextSize);
                textHeight = measureHeight(workingText, availableWidthPixels, targetTextSize);
            }
            // Still too tall at the minimum: keep the text up to the last fitting line and end it
            // with an ellipsis.
            if (targetTextSize == this.minTextSize && textHeight > availableHeightPixels) {
                // A copy keeps the truncation measurements off the shared paint.
                TextPaint textPaint = new TextPaint(this.paint);
                textPaint.setTextSize(targetTextSize);
                StaticLayout staticLayout = new StaticLayout(workingText, textPaint, availableWidthPixels, Layout.Alignment.ALIGN_NORMAL, this.spacingMultiplier, this.spacingAdd, false);
                if (staticLayout.getLineCount() > 0) {
                    // The line under the bottom edge, minus one; if that falls below zero nothing
                    // is cut.
                    int lastLineVisible = staticLayout.getLineForVertical(availableHeightPixels) - 1;
                    if (lastLineVisible >= 0) {
                        int charPositionStart = staticLayout.getLineStart(lastLineVisible);
                        int charPositionEnd = staticLayout.getLineEnd(lastLineVisible);
                        float lineWidth = staticLayout.getLineWidth(lastLineVisible);
                        float textEllipsisWidth = textPaint.measureText("\u2026");
                        // Drops one character at a time from the line end until the text plus an
                        // ellipsis fits the width.
                        while (availableWidthPixels < lineWidth + textEllipsisWidth) {
                            charPositionEnd--;
                            lineWidth = textPaint.measureText(workingText.subSequence(charPositionStart, charPositionEnd + 1).toString());
                        }
                        // Overwrites text, so later fitText calls start from the shortened string.
                        this.text = workingText.subSequence(0, charPositionEnd) + "\u2026";
                    }
                }
            }
            // measureHeight left paint at the last size it tried; this sets the chosen size before
            // the layout is built.
            this.paint.setTextSize(targetTextSize);
            this.layout = new StaticLayout(this.text, this.paint, this.textBounds.width(), this.alignment, this.spacingMultiplier, this.spacingAdd, true);
        }
        return this;
    }
}
