/*
 * Stand-in for the Facebook share SDK, which needs a Facebook sign-in: the photos of a post.
 */
package com.facebook.share.model;

public final class SharePhotoContent {

    public static final class Builder {

        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
