/*
 * Converts between ClipEntry clipboard entries and AnnotatedString text, delegating the character
 * conversion to ClipboardTextConverter in both directions. The ClipEntry wraps the platform ClipData
 * as its nativeClipEntry. Availability is judged by the clip description's MIME type.
 */
package app.clipboard;

import android.content.ClipData;

import androidx.compose.ui.platform.ClipEntry;
import androidx.compose.ui.text.AnnotatedString;

public final class ClipboardHelper {
    public static final ClipboardHelper INSTANCE = new ClipboardHelper();

    private ClipboardHelper() {
    }

    public static final boolean hasPlainText(ClipEntry clipEntry) {
        if (clipEntry == null) {
            return false;
        }
        ClipData clipData = (ClipData) clipEntry.getNativeClipEntry();
        return clipData.getDescription().hasMimeType("text/*");
    }

    public static final AnnotatedString getAnnotatedText(ClipEntry clipEntry) {
        // clipEntry must not be null here, unlike in hasPlainText. A null first item or null text
        // yields a null result.
        ClipData.Item firstItem = ((ClipData) clipEntry.getNativeClipEntry()).getItemAt(0);
        AnnotatedString annotatedString = null;

        CharSequence text = firstItem != null ? firstItem.getText() : null;
        if (text != null) {
            annotatedString = ClipboardTextConverter.fromCharSequence(text);
        }
        return annotatedString;
    }

    public static final ClipEntry toClipData(AnnotatedString text) {
        if (text == null) {
            return null;
        }
        // The clip holds a single plain-text item labeled plain text, built from the converted
        // characters.
        ClipData clip = ClipData.newPlainText("plain text", ClipboardTextConverter.toCharSequence(text));
        return new ClipEntry(clip);
    }
}
