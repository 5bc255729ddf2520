/*
 * Handles an SDL message box request without showing a dialog: it logs the title, the message and
 * the button labels joined with slashes, then answers as if the first listed button were chosen.
 */
package com.syvetec.qookix;

import kotlin.collections.ArraysKt;

import android.util.Log;

public final class GameActivityKt {
    public static final int messageboxShowMessageBox(
            int flags,
            String title,
            String message,
            int[] buttonFlags,
            int[] buttonIds,
            String[] buttons,
            int[] colors) {
        Log.i("GameActivity", "SDL messagebox: title=" + title + " message=" + message
                + " buttons=" + (buttons != null ? ArraysKt.joinToString(buttons, "/", "", "", -1, "...", null) : null));
        // Returns -1 when buttonIds is null or empty; flags, buttonFlags and colors are not read.
        if (buttonIds != null) {
            Integer first = ArraysKt.firstOrNull(buttonIds);
            if (first != null) {
                return first;
            }
        }
        return -1;
    }
}
