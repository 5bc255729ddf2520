package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import I0.g_2
import O4.p
import O4.q_2
import androidx.compose.foundation.layout.r_2
import e0.U_2
import e0.W_2
import q1.d_2
import s0.b_2
import u0.i_2
import x0.a0_2
import x0.h1_2

object ComposableSingletonsInstanceSettingsTabKt {
    /**
     * The skip test reads flags packed in i: skipping needs bit 0 clear and bit 4 set. For
     * example, i = 16 gives 16 and 17 = 16, so it may skip, while i = 17 gives 17 and never skips.
     */
    internal val lambda_1: q_2 = g_2.b(-1149728664, false) { rowScope: U_2, composer: m_2, i: Int ->
        // Skip when the composer reports that nothing changed
        if ((i and 0x11) == 16 && composer.s()) {
            // return@b leaves only this lambda, so on a skip none of the calls below run.
            composer.A()
            return@b
        }
        // 432 is 48 plus 384. The extra 384 appears only where a third argument is passed instead
        // of null, as the 12f size is here. The trailing 8 sets only bit 3, while calls with a
        // null third argument use 12, which is bits 2 and 3.
        a0_2.b(
            i_2.a(b_2.a.a()),
            "\u5b9e\u4f8b\u8bbe\u7f6e",
            r_2.q(N0.m_2.a_5, h_2.h(12f)),
            0L, composer, 432, 8
        )
        W_2.a(r_2.v(N0.m_2.a_5, h_2.h(8f)), composer, 6)
        // 131070 is 0x1FFFE, with every bit from 1 to 16 set and bit 0 clear.
        h1_2.b(d_2.a(2131820778, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
    }

    /**
     * The key -1253024858 appears both in g_2.b and as the first argument of w_2.U, so change both
     * together.
     */
    internal val lambda_2: q_2 = g_2.b(-1253024858, false) { rowScope: U_2, composer: m_2, i: Int ->
        if ((i and 0x11) == 16 && composer.s()) {
            composer.A()
            return@b
        }
        // U here and T after the text are both guarded by L(), so they always pair up. The skip
        // return comes before either call, so it leaves no unmatched U.
        if (w_2.L()) {
            w_2.U(-1253024858, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstanceSettingsTabKt.lambda-2.<anonymous> (InstanceSettingsTab.kt:122)")
        }
        h1_2.b(d_2.a(2131820778, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    /**
     * The two-argument form tests bits 0 and 1 instead. i = 2 or i = 6 gives 2 and may skip, while
     * i = 3 never does.
     */
    internal val lambda_3: p = g_2.b(-92745919, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(-92745919, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstanceSettingsTabKt.lambda-3.<anonymous> (InstanceSettingsTab.kt:108)")
        }
        h1_2.b(d_2.a(2131821072, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_4: p = g_2.b(2003089632, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(2003089632, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstanceSettingsTabKt.lambda-4.<anonymous> (InstanceSettingsTab.kt:109)")
        }
        h1_2.b(d_2.a(2131821067, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_5: p = g_2.b(-300798885, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(-300798885, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstanceSettingsTabKt.lambda-5.<anonymous> (InstanceSettingsTab.kt:257)")
        }
        h1_2.b(d_2.a(2131821376, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_6: p = g_2.b(-2011471366, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        // At 240f this icon is far larger than the 12f and 20f icons elsewhere in this object.
        a0_2.b(i_2.a(b_2.a.a()), null, r_2.q(N0.m_2.a_5, h_2.h(240f)), 0L, composer, 432, 8)
    }

    internal val lambda_7: p = g_2.b(-1730973166, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        W_2.a(r_2.v(N0.m_2.a_5, h_2.h(20f)), composer, 6)
    }

    internal val lambda_8: p = g_2.b(-714753039, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        a0_2.b(i_2.a(b_2.a.a()), null, r_2.q(N0.m_2.a_5, h_2.h(240f)), 0L, composer, 432, 8)
    }

    internal val lambda_9: p = g_2.b(841548700, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        // Only the second argument is set, so 48 carries no third-argument flags, and mask 12
        // leaves both trailing parameters at their defaults.
        a0_2.b(i_2.a(b_2.a.a()), "\u5173\u95ed", null, 0L, composer, 48, 12)
    }

    internal val lambda_10: p = g_2.b(-869123781, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        a0_2.b(i_2.a(b_2.a.a()), null, null, 0L, composer, 48, 12)
        // The order is icon, then an 8f gap, then the text. The gap only separates the two when it
        // stays between them.
        W_2.a(r_2.v(N0.m_2.a_5, h_2.h(8f)), composer, 6)
        h1_2.b(d_2.a(2131820800, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
    }

    internal val lambda_11: p = g_2.b(2140956201, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        h1_2.b(d_2.a(2131820721, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
    }

    internal val lambda_12: q_2 = g_2.b(-1458088622, false) { rowScope: U_2, composer: m_2, i: Int ->
        if ((i and 0x11) == 16 && composer.s()) {
            composer.A()
            return@b
        }
        a0_2.b(i_2.a(b_2.a.a()), null, r_2.q(N0.m_2.a_5, h_2.h(20f)), 0L, composer, 432, 8)
        W_2.a(r_2.v(N0.m_2.a_5, h_2.h(8f)), composer, 6)
        h1_2.b(d_2.a(2131821407, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
    }

    internal val lambda_13: p = g_2.b(1902707392, false) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(1902707392, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstanceSettingsTabKt.lambda-13.<anonymous> (InstanceSettingsTab.kt:450)")
        }
        // This is the same call as in lambda_9, but wrapped in the U and T pair.
        a0_2.b(i_2.a(b_2.a.a()), "\u5173\u95ed", null, 0L, composer, 48, 12)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
