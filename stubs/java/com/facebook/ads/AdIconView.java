/*
 * Ad stand-in: the ad network is not rebuilt. An empty view in the native ad row's layout, with
 * the constructor that layout inflation calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
