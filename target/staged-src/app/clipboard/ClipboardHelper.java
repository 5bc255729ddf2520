/*
 * Converts between u0_2 clipboard entries and e_2 text, delegating the character conversion to
 * ClipboardTextConverter in both directions. Availability is judged by the clip description's MIME
 * type.
 */
package app.clipboard;

import android.content.ClipData;

import androidx.compose.ui.platform.u0_2;

import v1.e_2;

public final class ClipboardHelper {
    public static final ClipboardHelper INSTANCE = new ClipboardHelper();

    private ClipboardHelper() {
    }

    public static final boolean hasPlainText(u0_2 clipEntry) {
        if (clipEntry == null) {
            return false;
        }
        ClipData clipData = clipEntry.a();
        return clipData.getDescription().hasMimeType("text/*");
    }

    public static final e_2 getAnnotatedText(u0_2 clipEntry) {
        // clipEntry must not be null here, unlike in hasPlainText. A null first item or null text
        // yields a null result.
        ClipData.Item firstItem = clipEntry.a().getItemAt(0);
        e_2 annotatedString = null;

        CharSequence text = firstItem != null ? firstItem.getText() : null;
        if (text != null) {
            annotatedString = ClipboardTextConverter.fromCharSequence(text);
        }
        return annotatedString;
    }

    public static final u0_2 toClipData(e_2 text) {
        if (text == null) {
            return null;
        }
        // The clip holds a single plain-text item labeled plain text, built from the converted
        // characters.
        ClipData clip = ClipData.newPlainText("plain text", ClipboardTextConverter.toCharSequence(text));
        return new u0_2(clip);
    }
}
