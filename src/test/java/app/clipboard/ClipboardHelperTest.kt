/*
 * Checks that ClipboardHelper round-trips text through a clip entry: styled text comes back equal,
 * span for span, and a clip written as plain text reads back with no styles.
 */
package app.clipboard

import android.content.ClipData
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric because the clip data is an Android framework class; the opt-in covers
 * the experimental ClipEntry API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class ClipboardHelperTest {
    @Test
    fun styledTextReadsBackTheSame() {
        // The text mixes unstyled runs with bold, colored and underlined spans, so each kind of
        // span must survive the trip.
        val styled = buildAnnotatedString {
            append("普通 ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("粗体") }
            append(" ")
            withStyle(SpanStyle(color = Color(0xFF3366CC))) { append("蓝色") }
            append(" ")
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) { append("下划线") }
        }
        val entry = ClipboardHelper.toClipData(styled)
        // A styled clip must still report plain text, so apps that read only text can paste it.
        assertTrue(ClipboardHelper.hasPlainText(entry))
        // AnnotatedString equality compares the text and every span's style and range, so a
        // dropped or shifted span fails this check.
        assertEquals(styled, ClipboardHelper.getAnnotatedText(entry))
    }

    @Test
    fun plainClipReadsBackAsPlainText() {
        val entry = ClipEntry(ClipData.newPlainText("plain text", "复制的文字"))
        assertTrue(ClipboardHelper.hasPlainText(entry))
        val text = ClipboardHelper.getAnnotatedText(entry)
        assertEquals("复制的文字", text.text)
        // A clip from outside the app carries no styles, and reading it must not invent any.
        assertTrue(text.spanStyles.isEmpty())
    }
}
