package com.syvetec.qookix.compose.motion;

import H1.n_2;

import X.F_2;
import X.j_2;

public final class QookiXMotionKt {
    public static final <T> F_2 fadeSpec() {
        return j_2.l(QookiX.LONG_MS, 0, QookiX.INSTANCE.getEaseInOut(), 2, null);
    }

    public static final <T> F_2 slideSpec() {
        return j_2.l(QookiX.LONG_MS, 0, QookiX.INSTANCE.getEaseOut(), 2, null);
    }

    /**
     * Packs x = -96 into the high 32 bits and y = 0 into the low 32 bits. slideOutToStart returns
     * the same value.
     */
    public static final long slideIntoEnd() {
        return n_2.d((long) -96 << 32 | 0 & 0xffffffffL);
    }

    /**
     * Mirror of slideIntoEnd with x = +96 and y = 0. Identical to slideOutToEnd.
     */
    public static final long slideIntoStart() {
        return n_2.d((long) 96 << 32 | 0 & 0xffffffffL);
    }

    public static final long slideOutToStart() {
        return n_2.d((long) -96 << 32 | 0 & 0xffffffffL);
    }

    public static final long slideOutToEnd() {
        return n_2.d((long) 96 << 32 | 0 & 0xffffffffL);
    }
}
