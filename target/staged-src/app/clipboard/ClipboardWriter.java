/*
 * Serializes text styling into a Parcel and Base64-encodes it for ClipboardReader, which expects
 * the same tags, codes and field order. writeSpanStyle emits a tag byte and value, through the
 * typed write helpers, only for fields that differ from the default or are non-null, in ascending
 * tag order 1 to 12. The Parcel accumulates across calls until reset replaces it.
 */
package app.clipboard;

import G1.k_2;
import G1.q_2;

import H1.v_2;
import H1.x_2;

import U0.q0_2;
import U0.w1_2;

import android.os.Parcel;
import android.util.Base64;

import v1.J0_2;

import z1.p;
import z1.r_2;

public final class ClipboardWriter {
    /**
     * Each write appends at the current position, and nothing is cleared between writeSpanStyle
     * calls.
     */
    private Parcel parcel = Parcel.obtain();

    public final void writeByte(byte value) {
        this.parcel.writeByte(value);
    }

    public final void writeFloat(float value) {
        this.parcel.writeFloat(value);
    }

    public final void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    public final void writeTextDecoration(k_2 value) {
        writeInt(value.e());
    }

    public final void writeOffset(q_2 value) {
        writeFloat(value.b());
        writeFloat(value.c());
    }

    /**
     * Splits value.d() into its high 32 bits as x and its low 32 bits as y, each reinterpreted as
     * a float. readShadow packs them back the same way.
     */
    public final void writeShadow(w1_2 value) {
        writeColor(value.c());
        writeFloat(Float.intBitsToFloat((int) (value.d() >> 32)));
        writeFloat(Float.intBitsToFloat((int) (value.d() & 0xffffffffL)));
        writeFloat(value.b());
    }

    public final void writeString(String value) {
        String string = value;
        this.parcel.writeString(string);
    }

    /**
     * Tags 1 and 10 are skipped when the color equals q0_2.b.e(), tags 2 and 7 when the unit
     * equals v_2.b.a(), and the others when null. An all-default style writes nothing.
     */
    public final void writeSpanStyle(J0_2 value) {
        long g = value.g();
        q0_2.a_2 colorCompanion = q0_2.b;
        if (!q0_2.m(g, colorCompanion.e())) {
            writeByte((byte) 1);
            writeColor(value.g());
        }
        long k = value.k();
        v_2.a_2 unitCompanion = v_2.b;
        if (!v_2.e(k, unitCompanion.a())) {
            writeByte((byte) 2);
            writeTextUnit(value.k());
        }
        r_2 textIndent = value.n();
        if (textIndent != null) {
            writeByte((byte) 3);
            writeTextIndent(textIndent);
        }
        p fontStyle = value.l();
        if (fontStyle != null) {
            int fontStyle2 = fontStyle.i();
            writeByte((byte) 4);
            writeFontStyle(fontStyle2);
        }
        z1.q_2 textAlign = value.m();
        if (textAlign != null) {
            int textAlign2 = textAlign.k();
            writeByte((byte) 5);
            writeTextAlign(textAlign2);
        }
        String fontFeatureSettings = value.j();
        if (fontFeatureSettings != null) {
            writeByte((byte) 6);
            writeString(fontFeatureSettings);
        }
        if (!v_2.e(value.o(), unitCompanion.a())) {
            writeByte((byte) 7);
            writeTextUnit(value.o());
        }
        G1.a_2 baselineShift = value.e();
        if (baselineShift != null) {
            float baselineShift2 = baselineShift.h();
            writeByte((byte) 8);
            writeBaselineShift(baselineShift2);
        }
        q_2 offset = value.u();
        if (offset != null) {
            writeByte((byte) 9);
            writeOffset(offset);
        }
        if (!q0_2.m(value.d(), colorCompanion.e())) {
            writeByte((byte) 10);
            writeColor(value.d());
        }
        k_2 textDecoration = value.s();
        if (textDecoration != null) {
            writeByte((byte) 11);
            writeTextDecoration(textDecoration);
        }
        w1_2 shadow = value.r();
        if (shadow != null) {
            writeByte((byte) 12);
            writeShadow(shadow);
        }
    }

    public final void writeTextIndent(r_2 value) {
        writeInt(value.h());
    }

    public final void writeTextUnit(long value) {
        // Unit type code first, then the value unless the unit is unspecified.
        int type = x_2.g(v_2.g(value), x_2.b.c()) ? 0 : (x_2.g(v_2.g(value), x_2.b.b())) ? 1 : (x_2.g(v_2.g(value), x_2.b.a())) ? 2 : 0;
        writeByte((byte) type);
        // Example: unit x_2.b.b() writes byte 1 followed by v_2.h(value), while unit x_2.b.c()
        // stops after byte 0.
        if (x_2.g(v_2.g(value), x_2.b.c())) {
            return;
        }
        writeFloat(v_2.h(value));
    }

    public final void writeBaselineShift(float value) {
        writeFloat(value);
    }

    /**
     * Writes b(), a(), d() and c() of z1.q_2.b as 0 to 3. Any other value also writes 0, which
     * readTextAlign reads back as b().
     */
    public final void writeTextAlign(int value) {
        int type;
        z1.q_2.a_2 alignCompanion = z1.q_2.b;
        if (z1.q_2.h(value, alignCompanion.b())) {
            type = 0;
        } else if (z1.q_2.h(value, alignCompanion.a())) {
            type = 1;
        } else if (z1.q_2.h(value, alignCompanion.d())) {
            type = 2;
        } else if (z1.q_2.h(value, alignCompanion.c())) {
            type = 3;
        } else {
            type = 0;
        }

        writeByte((byte) type);
    }

    public final void writeColor(long value) {
        writeRawLong(value);
    }

    public final void writeRawLong(long value) {
        this.parcel.writeLong(value);
    }

    public final void writeFontStyle(int value) {
        byte type;
        p.a_2 styleCompanion = p.b;
        // Writes 1 only when value equals styleCompanion.a() and not b(). Everything else becomes
        // 0, which readFontStyle reads back as p.b.b().
        if (p.f(value, styleCompanion.b()) || !p.f(value, styleCompanion.a())) {
            type = 0;
        } else {
            type = 1;
        }

        writeByte(type);
    }

    /**
     * The encoded text covers every write since construction or the last reset; flag 0 selects the
     * default Base64 encoding.
     */
    public final String toBase64() {
        return Base64.encodeToString(this.parcel.marshall(), 0);
    }

    /**
     * Recycles the current Parcel before obtaining a fresh one, so earlier writes are lost unless
     * they were encoded first.
     */
    public final void reset() {
        this.parcel.recycle();
        this.parcel = Parcel.obtain();
    }
}
