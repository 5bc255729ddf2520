package com.syvetec.qookix;

import C4.l_2;

import android.util.Log;

public final class GameActivityKt {
    /**
     * Shows no dialog. It only logs the request and returns an id obtained from buttonIds at once,
     * or -1 when there is none.
     */
    public static final int messageboxShowMessageBox(
            int flags,
            String title,
            String message,
            int[] buttonFlags,
            int[] buttonIds,
            String[] buttons,
            int[] colors) {
        Log.i("GameActivity", "SDL messagebox: title=" + title + " message=" + message
                + " buttons=" + (buttons != null ? l_2.Z(buttons, "/", null, null, 0, null, null, 62, null) : null));
        if (buttonIds != null) {
            Integer first = l_2.M(buttonIds);
            if (first != null) {
                return first;
            }
        }
        return -1;
    }
}
