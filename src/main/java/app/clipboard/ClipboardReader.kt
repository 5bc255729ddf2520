/*
 * Decodes a Base64 string into a Parcel and reads text styling back from it in the layout
 * ClipboardWriter produces. readSpanStyle drives the work: it loops over tag bytes, checks the
 * remaining data before each value and passes the results of the typed read helpers to a
 * StyleBuilder. The helpers map byte codes back to style constants and unpack colors, offsets and
 * shadows from raw longs and floats. All reads share one Parcel position, so they must run in
 * write order.
 */
package app.clipboard

import android.os.Parcel
import android.util.Base64
import androidx.compose.ui.geometry.Offset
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
import androidx.compose.ui.unit.TextUnitType

class ClipboardReader(source: String) {
    /**
     * Every helper below advances this Parcel's single read position.
     */
    private val parcel: Parcel = Parcel.obtain()

    init {
        val bytes = Base64.decode(source, 0)
        this.parcel.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the position after the data, so it is rewound to 0 before any read.
        this.parcel.setDataPosition(0)
    }

    private fun dataAvailable(): Int {
        return this.parcel.dataAvail()
    }

    private fun readBaselineShift(): BaselineShift {
        return BaselineShift(readFloat())
    }

    private fun readByte(): Byte {
        return this.parcel.readByte()
    }

    private fun readFloat(): Float {
        return this.parcel.readFloat()
    }

    private fun readInt(): Int {
        return this.parcel.readInt()
    }

    /**
     * Consumes a color long and three floats, 20 bytes in all, in the order writeShadow writes
     * them. The last float is the shadow's blur radius.
     */
    private fun readShadow(): Shadow {
        val color = readColor()
        val x = readFloat()
        val y = readFloat()
        val offset = Offset(x, y)
        return Shadow(color, offset, readFloat())
    }

    private fun readString(): String? {
        return this.parcel.readString()
    }

    /**
     * Tests the mask against the bits of LineThrough and Underline. Both set gives the
     * combination of the pair, one set gives that one, and neither gives None.
     * Example: a mask holding only the Underline bit returns Underline.
     */
    private fun readTextDecoration(): TextDecoration {
        val mask = readInt()

        val lineThrough = (TextDecoration.LineThrough.mask and mask) != 0
        val underline = (mask and TextDecoration.Underline.mask) != 0

        return if (lineThrough && underline) TextDecoration.combine(listOf(TextDecoration.LineThrough, TextDecoration.Underline)) else if (lineThrough) TextDecoration.LineThrough else if (underline) TextDecoration.Underline else TextDecoration.None
    }

    /**
     * Reads the text geometric transform (scaleX, then skewX) that writeOffset writes.
     */
    private fun readOffset(): TextGeometricTransform {
        return TextGeometricTransform(readFloat(), readFloat())
    }

    private fun readPackedLong(): ULong {
        return this.parcel.readLong().toULong()
    }

    fun readColor(): Color {
        return Color(readPackedLong())
    }

    /**
     * Byte 1 maps to FontStyle.Italic; 0 and any unknown byte map to FontStyle.Normal, mirroring
     * writeFontStyle.
     */
    fun readFontStyle(): FontStyle {
        val b = readByte().toInt()
        return if (b != 0) if (b != 1) FontStyle.Normal else FontStyle.Italic else FontStyle.Normal
    }

    /**
     * Reads the font synthesis: codes 0 to 3 map to None, All, Weight and Style, the inverse of
     * writeTextAlign. Any other byte falls back to None.
     */
    fun readTextAlign(): FontSynthesis {
        val b = readByte().toInt()
        return if (b != 0) if (b != 1) if (b != 3) if (b != 2) FontSynthesis.None else FontSynthesis.Weight else FontSynthesis.Style else FontSynthesis.All else FontSynthesis.None
    }

    /**
     * Reads the font weight, which writeTextIndent writes as an int.
     */
    fun readTextIndent(): FontWeight {
        return FontWeight(readInt())
    }

    /**
     * Rebuilds a SpanStyle by reading tags until at most one byte remains. Fields whose tag never
     * appears keep the StyleBuilder defaults. A repeated tag overwrites the earlier value because
     * its setter runs again.
     */
    fun readSpanStyle(): SpanStyle {
        val builder = StyleBuilder()
        // Each entry is a tag byte followed by its value; a truncated value ends reading, unknown tags are skipped.
        while (this.parcel.dataAvail() > 1) {
            when (readByte().toInt()) {
                1 ->
                    // A color needs 8 bytes for its raw long; with fewer left, reading stops and
                    // the style built so far is returned.
                    if (dataAvailable() >= 8) {
                        val color = readColor()
                        builder.color = color
                    } else {
                        return builder.build()
                    }
                2 ->
                    if (dataAvailable() >= 5) {
                        val textSize = readTextUnit()

                        builder.fontSize = textSize
                    } else {
                        return builder.build()
                    }
                3 ->
                    if (dataAvailable() >= 4) {
                        val fontWeight = readTextIndent()

                        builder.fontWeight = fontWeight
                    } else {
                        return builder.build()
                    }
                4 ->
                    if (dataAvailable() >= 1) {
                        val fontStyle = readFontStyle()
                        builder.fontStyle = fontStyle
                    } else {
                        return builder.build()
                    }
                5 ->
                    if (dataAvailable() >= 1) {
                        val fontSynthesis = readTextAlign()
                        builder.fontSynthesis = fontSynthesis
                    } else {
                        return builder.build()
                    }
                6 -> {
                    // Unlike the other tags, no size check comes before this string read.
                    val s = readString()
                    builder.fontFeatureSettings = s
                }
                7 ->
                    if (dataAvailable() >= 5) {
                        val spacing = readTextUnit()

                        builder.letterSpacing = spacing
                    } else {
                        return builder.build()
                    }
                8 ->
                    if (dataAvailable() >= 4) {
                        val baselineShift = readBaselineShift()
                        builder.baselineShift = baselineShift
                    } else {
                        return builder.build()
                    }
                9 ->
                    if (dataAvailable() >= 8) {
                        val transform = readOffset()
                        builder.textGeometricTransform = transform
                    } else {
                        return builder.build()
                    }
                10 ->
                    if (dataAvailable() >= 8) {
                        val background = readColor()
                        builder.background = background
                    } else
                        return builder.build()
                11 ->
                    if (dataAvailable() >= 4) {
                        val decoration = readTextDecoration()

                        builder.textDecoration = decoration
                    } else {
                        return builder.build()
                    }
                12 ->
                    if (dataAvailable() >= 20) {
                        val shadow = readShadow()

                        builder.shadow = shadow
                    } else {
                        return builder.build()
                    }
                // An unknown tag consumes only its own byte, so any value bytes after it are read
                // as the next tag.
                else -> {}
            }
        }
        return builder.build()
    }

    /**
     * Code 1 maps to TextUnitType.Sp and code 2 to TextUnitType.Em. Code 0 and unknown codes map
     * to TextUnitType.Unspecified, for which no float follows.
     */
    fun readTextUnit(): TextUnit {
        val unitType = when (readByte().toInt()) {
            0 ->
                TextUnitType.Unspecified
            1 ->
                TextUnitType.Sp
            2 ->
                TextUnitType.Em
            else ->
                TextUnitType.Unspecified
        }

        // For TextUnitType.Unspecified the result is TextUnit.Unspecified and nothing more is
        // read. Otherwise the next float is paired with the unit; for example, code 1 followed by
        // 14.0 gives TextUnit(14.0, TextUnitType.Sp).
        return if (unitType == TextUnitType.Unspecified) TextUnit.Unspecified else TextUnit(readFloat(), unitType)
    }
}
