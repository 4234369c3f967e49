/*
 * Stand-in for the GeometricProgressView library, which no registry serves: a plain view that the
 * rows show while a thumbnail loads, with the constructor that layout inflation calls.
 */
package net.bohush.geometricprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class GeometricProgressView extends ProgressBar {

    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
