/*
 * Stand-in for Google Mobile Ads, which is not served here: the banner size that the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
