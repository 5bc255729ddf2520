/*
 * Decodes a Base64 string into a Parcel and reads text styling back from it in the layout
 * ClipboardWriter produces. readSpanStyle drives the work: it loops over tag bytes, checks the
 * remaining data before each value and passes the results of the typed read helpers to a
 * StyleBuilder. The helpers map byte codes back to style constants and unpack colors, offsets and
 * shadows from raw longs and floats. All reads share one Parcel position, so they must run in
 * write order.
 */
package app.clipboard;

import B4.v_2;

import C4.r_2;

import G1.k_2;
import G1.q_2;

import H1.w_2;
import H1.x_2;

import U0.q0_2;
import U0.w1_2;

import android.os.Parcel;
import android.util.Base64;

import v1.J0_2;

import z1.p;

public final class ClipboardReader {
    /**
     * Every helper below advances this Parcel's single read position.
     */
    private final Parcel parcel;

    public ClipboardReader(String source) {
        byte[] bytes = Base64.decode(source, 0);
        this.parcel = Parcel.obtain();
        this.parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position after the data, so it is rewound to 0 before any read.
        this.parcel.setDataPosition(0);
    }

    private final int dataAvailable() {
        return this.parcel.dataAvail();
    }

    private final float readBaselineShift() {
        return G1.a_2.c(readFloat());
    }

    private final byte readByte() {
        return this.parcel.readByte();
    }

    private final float readFloat() {
        return this.parcel.readFloat();
    }

    private final int readInt() {
        return this.parcel.readInt();
    }

    /**
     * Consumes a color long and three floats, 20 bytes in all, in the order writeShadow writes
     * them. The last float goes to w1_2 as its third argument.
     */
    private final w1_2 readShadow() {
        Object companion = w1_2.d;
        long color = readColor();
        float x = readFloat();
        float y = readFloat();
        // Offset packs x in the high and y in the low 32 bits.
        long offset = T0.f_2.e(Float.floatToRawIntBits(y) & 0xffffffffL | ((long) Float.floatToRawIntBits(x)) << 32);
        return new w1_2(color, offset, readFloat(), null);
    }

    private final String readString() {
        return this.parcel.readString();
    }

    /**
     * Tests the mask against the bits of companion.b() and companion.d(). Both set gives
     * companion.a() over the pair, one set gives that one, and neither gives companion.c().
     * Example: a mask holding only the d() bit returns companion.d().
     */
    private final k_2 readTextDecoration() {
        int mask = readInt();

        k_2.a_2 companion = k_2.b;
        boolean underline = (companion.b().e() & mask) != 0;
        boolean precedence = (mask & companion.d().e()) != 0;

        return underline && precedence ? companion.a(r_2.p(new k_2[]{companion.b(), companion.d()})) : underline ? companion.b() : precedence ? companion.d() : companion.c();
    }

    private final q_2 readOffset() {
        return new q_2(readFloat(), readFloat());
    }

    private final long readPackedLong() {
        return v_2.b(this.parcel.readLong());
    }

    public final long readColor() {
        return q0_2.h(readPackedLong());
    }

    /**
     * Byte 1 maps to p.b.a(); 0 and any unknown byte map to p.b.b(), mirroring writeFontStyle.
     */
    public final int readFontStyle() {
        byte b = readByte();
        return !(b == 0) ? !(b == 1) ? p.b.b() : p.b.a() : p.b.b();
    }

    /**
     * Codes 0 to 3 map to b(), a(), d() and c() of z1.q_2.b, the inverse of writeTextAlign. Any
     * other byte falls back to b().
     */
    public final int readTextAlign() {
        byte b = readByte();
        return !(b == 0) ? !(b == 1) ? !(b == 3) ? !(b == 2) ? z1.q_2.b.b() : z1.q_2.b.d() : z1.q_2.b.c() : z1.q_2.b.a() : z1.q_2.b.b();
    }

    public final z1.r_2 readTextIndent() {
        return new z1.r_2(readInt());
    }

    /**
     * Rebuilds a J0_2 by reading tags until at most one byte remains. Fields whose tag never
     * appears keep the StyleBuilder defaults. A repeated tag overwrites the earlier value because
     * its setter runs again.
     */
    public final J0_2 readSpanStyle() {
        StyleBuilder builder = new StyleBuilder(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 16383, null);
        // Each entry is a tag byte followed by its value; a truncated value ends reading, unknown tags are skipped.
        while (this.parcel.dataAvail() > 1) {
            switch (readByte()) {
                case 1:
                    // A color needs 8 bytes for its raw long; with fewer left, reading stops and
                    // the style built so far is returned.
                    if (dataAvailable() >= 8) {
                        long color = readColor();
                        builder.setColor(color);
                        break;
                    } else {
                        return builder.build();
                    }
                case 2:
                    if (dataAvailable() >= 5) {
                        long textSize = readTextUnit();

                        builder.setTextSize(textSize);
                        break;
                    } else {
                        return builder.build();
                    }
                case 3:
                    if (dataAvailable() >= 4) {
                        z1.r_2 textIndent = readTextIndent();

                        builder.setTextIndent(textIndent);
                        break;
                    } else {
                        return builder.build();
                    }
                case 4:
                    if (dataAvailable() >= 1) {
                        p fontStyle = p.c(readFontStyle());
                        builder.setFontStyle(fontStyle);
                        break;
                    } else {
                        return builder.build();
                    }
                case 5:
                    if (dataAvailable() >= 1) {
                        z1.q_2 textAlign = z1.q_2.e(readTextAlign());
                        builder.setTextAlign(textAlign);
                        break;
                    } else {
                        return builder.build();
                    }
                case 6:
                    // Unlike the other tags, no size check comes before this string read.
                    String s = readString();
                    builder.setFontFeatureSettings(s);
                    break;
                case 7:
                    if (dataAvailable() >= 5) {
                        long spacing = readTextUnit();

                        builder.setSpacing(spacing);
                        break;
                    } else {
                        return builder.build();
                    }
                case 8:
                    if (dataAvailable() >= 4) {
                        G1.a_2 baselineShift = G1.a_2.b(readBaselineShift());
                        builder.setBaselineShift(baselineShift);
                        break;
                    } else {
                        return builder.build();
                    }
                case 9:
                    if (dataAvailable() >= 8) {
                        q_2 offset = readOffset();
                        builder.setOffset(offset);
                        break;
                    } else {
                        return builder.build();
                    }
                case 10:
                    if (dataAvailable() >= 8) {
                        long background = readColor();
                        builder.setBackgroundColor(background);
                        break;
                    } else
                        return builder.build();
                case 11:
                    if (dataAvailable() >= 4) {
                        k_2 decoration = readTextDecoration();

                        builder.setTextDecoration(decoration);
                        break;
                    } else {
                        return builder.build();
                    }
                case 12:
                    if (dataAvailable() >= 20) {
                        w1_2 shadow = readShadow();

                        builder.setShadow(shadow);
                        break;
                    } else {
                        return builder.build();
                    }
                // An unknown tag consumes only its own byte, so any value bytes after it are read
                // as the next tag.
                default:
                    break;
            }
        }
        return builder.build();
    }

    /**
     * Code 1 maps to x_2.b.b() and code 2 to x_2.b.a(). Code 0 and unknown codes map to x_2.b.c(),
     * for which no float follows.
     */
    public final long readTextUnit() {
        long unitType;
        switch (readByte()) {
            case 0:
                unitType = x_2.b.c();
                break;
            case 1:
                unitType = x_2.b.b();
                break;
            case 2:
                unitType = x_2.b.a();
                break;
            default:
                unitType = x_2.b.c();
                break;
        }

        // For x_2.b.c() the result is H1.v_2.b.a() and nothing more is read. Otherwise the next
        // float is paired with the unit by w_2.a; for example, code 1 followed by 14.0 gives
        // w_2.a(14.0, x_2.b.b()).
        return x_2.g(unitType, x_2.b.c()) ? H1.v_2.b.a() : w_2.a(readFloat(), unitType);
    }
}
