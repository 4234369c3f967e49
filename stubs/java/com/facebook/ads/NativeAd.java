/*
 * Ad stand-in: the ad network is not rebuilt. VideoListAdapter only keeps a list of this type.
 */
package com.facebook.ads;

public class NativeAd {
}
