/*
 * Serializes text styling into a Parcel and Base64-encodes it for ClipboardReader, which expects
 * the same tags, codes and field order. writeSpanStyle emits a tag byte and value, through the
 * typed write helpers, only for fields that differ from the default or are non-null, in ascending
 * tag order 1 to 12. The Parcel accumulates across calls until reset replaces it.
 */
package app.clipboard

import android.os.Parcel
import android.util.Base64
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

class ClipboardWriter {
    /**
     * Each write appends at the current position, and nothing is cleared between writeSpanStyle
     * calls.
     */
    private var parcel: Parcel = Parcel.obtain()

    fun writeByte(value: Byte) {
        this.parcel.writeByte(value)
    }

    fun writeFloat(value: Float) {
        this.parcel.writeFloat(value)
    }

    fun writeInt(value: Int) {
        this.parcel.writeInt(value)
    }

    fun writeTextDecoration(value: TextDecoration) {
        writeInt(value.mask)
    }

    /**
     * Writes the text geometric transform: scaleX, then skewX.
     */
    fun writeOffset(value: TextGeometricTransform) {
        writeFloat(value.scaleX)
        writeFloat(value.skewX)
    }

    /**
     * Writes the color, then the offset's x and y, then the blur radius. readShadow reads them
     * back in the same order.
     */
    fun writeShadow(value: Shadow) {
        writeColor(value.color)
        writeFloat(value.offset.x)
        writeFloat(value.offset.y)
        writeFloat(value.blurRadius)
    }

    fun writeString(value: String?) {
        val string = value
        this.parcel.writeString(string)
    }

    /**
     * Tags 1 and 10 are skipped when the color equals Color.Unspecified, tags 2 and 7 when the
     * unit equals TextUnit.Unspecified, and the others when null. An all-default style writes
     * nothing.
     */
    fun writeSpanStyle(value: SpanStyle) {
        val g = value.color
        if (g != Color.Unspecified) {
            writeByte(1.toByte())
            writeColor(value.color)
        }
        val k = value.fontSize
        if (k != TextUnit.Unspecified) {
            writeByte(2.toByte())
            writeTextUnit(value.fontSize)
        }
        val fontWeight = value.fontWeight
        if (fontWeight != null) {
            writeByte(3.toByte())
            writeTextIndent(fontWeight)
        }
        val fontStyle = value.fontStyle
        if (fontStyle != null) {
            writeByte(4.toByte())
            writeFontStyle(fontStyle)
        }
        val fontSynthesis = value.fontSynthesis
        if (fontSynthesis != null) {
            writeByte(5.toByte())
            writeTextAlign(fontSynthesis)
        }
        val fontFeatureSettings = value.fontFeatureSettings
        if (fontFeatureSettings != null) {
            writeByte(6.toByte())
            writeString(fontFeatureSettings)
        }
        if (value.letterSpacing != TextUnit.Unspecified) {
            writeByte(7.toByte())
            writeTextUnit(value.letterSpacing)
        }
        val baselineShift = value.baselineShift
        if (baselineShift != null) {
            val baselineShift2 = baselineShift.multiplier
            writeByte(8.toByte())
            writeBaselineShift(baselineShift2)
        }
        val transform = value.textGeometricTransform
        if (transform != null) {
            writeByte(9.toByte())
            writeOffset(transform)
        }
        if (value.background != Color.Unspecified) {
            writeByte(10.toByte())
            writeColor(value.background)
        }
        val textDecoration = value.textDecoration
        if (textDecoration != null) {
            writeByte(11.toByte())
            writeTextDecoration(textDecoration)
        }
        val shadow = value.shadow
        if (shadow != null) {
            writeByte(12.toByte())
            writeShadow(shadow)
        }
    }

    /**
     * Writes the font weight as an int; readTextIndent reads it back.
     */
    fun writeTextIndent(value: FontWeight) {
        writeInt(value.weight)
    }

    fun writeTextUnit(value: TextUnit) {
        // Unit type code first, then the value unless the unit is unspecified.
        val type = if (value.type == TextUnitType.Unspecified) 0 else if (value.type == TextUnitType.Sp) 1 else if (value.type == TextUnitType.Em) 2 else 0
        writeByte(type.toByte())
        // Example: unit TextUnitType.Sp writes byte 1 followed by value.value, while unit
        // TextUnitType.Unspecified stops after byte 0.
        if (value.type == TextUnitType.Unspecified) {
            return
        }
        writeFloat(value.value)
    }

    fun writeBaselineShift(value: Float) {
        writeFloat(value)
    }

    /**
     * Writes the font synthesis None, All, Weight and Style as 0 to 3. Any other value also
     * writes 0, which readTextAlign reads back as None.
     */
    fun writeTextAlign(value: FontSynthesis) {
        val type: Int
        if (value == FontSynthesis.None) {
            type = 0
        } else if (value == FontSynthesis.All) {
            type = 1
        } else if (value == FontSynthesis.Weight) {
            type = 2
        } else if (value == FontSynthesis.Style) {
            type = 3
        } else {
            type = 0
        }

        writeByte(type.toByte())
    }

    fun writeColor(value: Color) {
        writeRawLong(value.value.toLong())
    }

    fun writeRawLong(value: Long) {
        this.parcel.writeLong(value)
    }

    fun writeFontStyle(value: FontStyle) {
        val type: Byte
        // Writes 1 only when value equals FontStyle.Italic and not FontStyle.Normal. Everything
        // else becomes 0, which readFontStyle reads back as FontStyle.Normal.
        if (value == FontStyle.Normal || value != FontStyle.Italic) {
            type = 0
        } else {
            type = 1
        }

        writeByte(type)
    }

    /**
     * The encoded text covers every write since construction or the last reset; flag 0 selects the
     * default Base64 encoding.
     */
    fun toBase64(): String {
        return Base64.encodeToString(this.parcel.marshall(), 0)
    }

    /**
     * Recycles the current Parcel before obtaining a fresh one, so earlier writes are lost unless
     * they were encoded first.
     */
    fun reset() {
        this.parcel.recycle()
        this.parcel = Parcel.obtain()
    }
}
