/*
 * Stand-in for the Facebook mediation adapter of Google Mobile Ads, which is not served here: the
 * adapter that an ad request names, and the extras it reads.
 */
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public final class FacebookAdapter {

    public static final class FacebookExtrasBundleBuilder {
        private boolean nativeAdChoicesIconExpandable = true;

        public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean expandable) {
            nativeAdChoicesIconExpandable = expandable;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putBoolean("nativeAdChoicesIconExpandable", nativeAdChoicesIconExpandable);
            return extras;
        }
    }
}
