package com.telrania.currencyframes.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The ImageView that the frames screen stacks its photo and overlay layers with.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }
}
