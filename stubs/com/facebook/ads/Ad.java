/*
 * Stand-in for Facebook Audience Network, which is not served here: an ad.
 */
package com.facebook.ads;

public interface Ad {
}
