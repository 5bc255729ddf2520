package app.clipboard

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/**
 * Turns clip text into styled text and back. Each span style travels as an Annotation span over
 * its range, keyed SPAN_STYLE_KEY, whose value is the style encoded by ClipboardWriter and decoded
 * by ClipboardReader. Text without such spans converts to and from plain text.
 */
object ClipboardTextConverter {
    /** The annotation key that Compose's own clipboard uses for span styles. */
    private const val SPAN_STYLE_KEY = "androidx.compose.text.SpanStyle"

    @JvmStatic
    fun fromCharSequence(text: CharSequence): AnnotatedString {
        if (text !is Spanned) return AnnotatedString(text.toString())
        val ranges = mutableListOf<AnnotatedString.Range<SpanStyle>>()
        for (span in text.getSpans(0, text.length, Annotation::class.java)) {
            if (span.key != SPAN_STYLE_KEY) continue
            val style = ClipboardReader(span.value).readSpanStyle()
            ranges.add(AnnotatedString.Range(style, text.getSpanStart(span), text.getSpanEnd(span)))
        }
        return AnnotatedString(text.toString(), spanStyles = ranges)
    }

    @JvmStatic
    fun toCharSequence(text: AnnotatedString): CharSequence {
        if (text.spanStyles.isEmpty()) return text.text
        val spannable = SpannableString(text.text)
        val writer = ClipboardWriter()
        for (range in text.spanStyles) {
            writer.reset()
            writer.writeSpanStyle(range.item)
            spannable.setSpan(Annotation(SPAN_STYLE_KEY, writer.toBase64()), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
