/*
 * Ad stand-in: the ad network is not rebuilt. The app's banner and interstitial calls land here
 * and show no ads.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdManager {

    public AdManager(Activity activity) {
    }

    public void loadBanner(Activity activity, LinearLayout container) {
    }

    public void loadInterstitial() {
    }

    public void showInterstitial() {
    }
}
