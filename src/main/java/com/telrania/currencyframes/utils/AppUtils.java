package com.telrania.currencyframes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Helpers that the screens share: the bundled font, the network state and view capture.
 */
public class AppUtils {
    public final Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Sets the bundled font on every TextView under the view, Buttons included.
     */
    public void setupRootView(View view) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.ttf");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupRootView(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public boolean isInternetAvailable() {
        return isNetworkAvailable();
    }

    /**
     * Ads are only asked for with a network.
     */
    public boolean canShowAds() {
        return isNetworkAvailable();
    }

    /**
     * Draws the view into a new bitmap of its size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
