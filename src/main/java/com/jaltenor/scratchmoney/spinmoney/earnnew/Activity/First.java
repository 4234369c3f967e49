package com.jaltenor.scratchmoney.spinmoney.earnnew.Activity;

import com.jaltenor.scratchmoney.spinmoney.earnnew.AdManager;

/**
 * Holds the ad manager that the app's screens share.
 */
public class First {
    public static AdManager adManager;
}
