package app.clipboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

/**
 * Collects the span-style fields ClipboardReader decodes, one setter per tag. A field that is never
 * set keeps its default (unspecified or null), so build gives a SpanStyle with only the decoded
 * fields.
 */
class StyleBuilder {
    var color: Color = Color.Unspecified
    var fontSize: TextUnit = TextUnit.Unspecified
    var fontWeight: FontWeight? = null
    var fontStyle: FontStyle? = null
    var fontSynthesis: FontSynthesis? = null
    var fontFeatureSettings: String? = null
    var letterSpacing: TextUnit = TextUnit.Unspecified
    var baselineShift: BaselineShift? = null
    var textGeometricTransform: TextGeometricTransform? = null
    var background: Color = Color.Unspecified
    var textDecoration: TextDecoration? = null
    var shadow: Shadow? = null

    fun build(): SpanStyle = SpanStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontSynthesis = fontSynthesis,
        fontFeatureSettings = fontFeatureSettings,
        letterSpacing = letterSpacing,
        baselineShift = baselineShift,
        textGeometricTransform = textGeometricTransform,
        background = background,
        textDecoration = textDecoration,
        shadow = shadow,
    )
}
