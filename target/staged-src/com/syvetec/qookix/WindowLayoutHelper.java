package com.syvetec.qookix;

import android.view.WindowManager;

public abstract class WindowLayoutHelper {
    /**
     * This field exists only from API 28, so guard calls on older devices.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int value) {
        params.layoutInDisplayCutoutMode = value;
    }
}
