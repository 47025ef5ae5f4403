/*
 * Stand-in for the Facebook share SDK, which needs a Facebook sign-in: nothing is posted.
 */
package com.facebook.share;

import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {

    public static void share(SharePhotoContent content, Object callback) {
    }
}
