package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import I0.g_2
import Z0.c_2
import androidx.compose.foundation.layout.r_2
import e0.U_2
import e0.W_2
import q1.d_2
import s0.b_2
import u0.K_2
import u0.Q_2
import u0.X_2
import x0.a0_2
import x0.h1_2

// Composable lambda singletons shared by the multiplayer page.
object `ComposableSingletons$MultiplayerPageKt` {
    /**
     * Entries that pass an INSTANCE object keep their bodies outside this file. No key passed to
     * g_2.b repeats anywhere in this object.
     */
    internal val lambda_1: Function2<m_2, Int, Any?> =
        g_2.b(-2119437699, false, `ComposableSingletons$MultiplayerPageKt$1`.INSTANCE)

    internal val lambda_2: Function2<m_2, Int, Any?> =
        g_2.b(987993382, false, `ComposableSingletons$MultiplayerPageKt$12`.INSTANCE)

    internal val lambda_3: Function2<m_2, Int, Any?> =
        g_2.b(1720168837, false, `ComposableSingletons$MultiplayerPageKt$16`.INSTANCE)

    internal val lambda_4: Function3<Any?, m_2, Int, Any?> =
        g_2.b(-305045239, false, `ComposableSingletons$MultiplayerPageKt$17`.INSTANCE)

    internal val lambda_5: Function3<Any?, m_2, Int, Any?> =
        g_2.b(-918939065, false, `ComposableSingletons$MultiplayerPageKt$18`.INSTANCE)

    internal val lambda_6: Function2<m_2, Int, Any?> =
        g_2.b(1376216422, false, `ComposableSingletons$MultiplayerPageKt$19`.INSTANCE)

    internal val lambda_7: Function2<m_2, Int, Any?> = g_2.b(
        -2047929275,
        false
    ) { composer: m_2, i: Int ->
        // Skip when nothing changed since the last composition.
        if ((i and 3) == 2 && composer.s()) {
            // The skip path is taken only when the low two bits of i equal 2. For example, i = 6
            // gives 6 and 3 = 2, so it may skip, while i = 3 gives 3 and always runs the body.
            composer.A()
            return@b
        }
        if (w_2.L()) {
            // This key must equal the one passed to g_2.b above, and the text names this lambda
            // and its source line. Change all three together when the lambda moves or is
            // renumbered.
            w_2.U(
                -2047929275,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-7.<anonymous> (MultiplayerPage.kt:232)"
            )
        }
        a0_2.b(Q_2.a(b_2.a_2.a), null, r_2.q(N0.m_2.a_5, h_2.h(18f)), 0L, composer, 432, 8)
        if (w_2.L()) {
            // This closing call uses the same w_2.L() guard as the opening call, and the early
            // return bypasses both. That keeps the two calls paired, so move or delete them as
            // one.
            w_2.T()
        }
    }

    internal val lambda_8: Function3<U_2, m_2, Int, Any?> = g_2.b(
        406036714,
        false
    ) { rowScope: U_2, composer: m_2, i: Int ->
        if ((i and 0x11) == 16 && composer.s()) {
            // Lambdas that take a row scope test i against mask 0x11 and expect 16. For example, i
            // = 18 gives 18 and 0x11 = 16, so it may skip, while i = 17 gives 17 and always runs
            // the body.
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                406036714,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-8.<anonymous> (MultiplayerPage.kt:237)"
            )
        }
        // This shows the same resource as lambda_12. This lambda takes the row scope and lambda_12
        // does not, so one cannot replace the other at a call site.
        h1_2.b(d_2.a(2131821757, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_9: Function3<U_2, m_2, Int, Any?> = g_2.b(
        -1080133697,
        false
    ) { rowScope: U_2, composer: m_2, i: Int ->
        if ((i and 0x11) == 16 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                -1080133697,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-9.<anonymous> (MultiplayerPage.kt:241)"
            )
        }
        val icon: c_2 = u0.b_2.a(b_2.a_2.a)
        val modifier: N0.m_2.a_2 = N0.m_2.a_5
        // The order is icon, then a W_2 gap of 6f, then text. lambda_17 repeats this layout with
        // the X_2 icon and resource 2131821783.
        a0_2.b(icon, null, r_2.q(modifier, h_2.h(18f)), 0L, composer, 432, 8)
        W_2.a(r_2.v(modifier, h_2.h(6f)), composer, 6)
        h1_2.b(d_2.a(2131821771, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_10: Function3<U_2, m_2, Int, Any?> = g_2.b(
        253752731,
        false
    ) { rowScope: U_2, composer: m_2, i: Int ->
        if ((i and 0x11) == 16 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                253752731,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-10.<anonymous> (MultiplayerPage.kt:286)"
            )
        }
        h1_2.b(d_2.a(2131821772, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_11: Function3<U_2, m_2, Int, Any?> = g_2.b(
        1398714244,
        false
    ) { rowScope: U_2, composer: m_2, i: Int ->
        if ((i and 0x11) == 16 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                1398714244,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-11.<anonymous> (MultiplayerPage.kt:288)"
            )
        }
        h1_2.b(d_2.a(2131821407, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_12: Function2<m_2, Int, Any?> = g_2.b(
        675828376,
        false
    ) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                675828376,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-12.<anonymous> (MultiplayerPage.kt:254)"
            )
        }
        h1_2.b(d_2.a(2131821757, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_13: Function2<m_2, Int, Any?> = g_2.b(
        2092071847,
        false
    ) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                2092071847,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-13.<anonymous> (MultiplayerPage.kt:260)"
            )
        }
        h1_2.b(d_2.a(2131821758, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    // Empty content slot.
    internal val lambda_14: Function2<m_2, Int, Any?> = g_2.b(
        -1734841500,
        false
    ) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                -1734841500,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-14.<anonymous> (MultiplayerPage.kt:341)"
            )
        }
        // Nothing sits between the opening and closing calls, so this pair is all the slot ever
        // runs.
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_15: Function2<m_2, Int, Any?> = g_2.b(
        853187829,
        false
    ) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                853187829,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-15.<anonymous> (MultiplayerPage.kt:381)"
            )
        }
        // This uses the same icon and resource as lambda_17. Here the resource is the second
        // argument rather than separate text, and the flags value is 384 where a null second
        // argument comes with 432.
        a0_2.b(X_2.a(b_2.a_2.a), d_2.a(2131821783, composer, 6), r_2.q(N0.m_2.a_5, h_2.h(20f)), 0L, composer, 384, 8)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_16: Function2<m_2, Int, Any?> = g_2.b(
        493503333,
        false
    ) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                493503333,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-16.<anonymous> (MultiplayerPage.kt:395)"
            )
        }
        // The size here is 22f, above the 20f of lambda_15 and the 18f of the row icons.
        a0_2.b(K_2.a(b_2.a_2.a), d_2.a(2131821782, composer, 6), r_2.q(N0.m_2.a_5, h_2.h(22f)), 0L, composer, 384, 8)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_17: Function3<U_2, m_2, Int, Any?> = g_2.b(
        1081436575,
        false
    ) { rowScope: U_2, composer: m_2, i: Int ->
        if ((i and 0x11) == 16 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(
                1081436575,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$MultiplayerPageKt.lambda-17.<anonymous> (MultiplayerPage.kt:404)"
            )
        }
        val icon: c_2 = X_2.a(b_2.a_2.a)
        val modifier: N0.m_2.a_2 = N0.m_2.a_5
        a0_2.b(icon, null, r_2.q(modifier, h_2.h(18f)), 0L, composer, 432, 8)
        W_2.a(r_2.v(modifier, h_2.h(6f)), composer, 6)
        h1_2.b(d_2.a(2131821783, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }

    internal val lambda_18: Function3<Any?, m_2, Int, Any?> =
        g_2.b(345497949, false, `ComposableSingletons$MultiplayerPageKt$10`.INSTANCE)

    internal val lambda_19: Function2<m_2, Int, Any?> =
        g_2.b(-1134100696, false, `ComposableSingletons$MultiplayerPageKt$11`.INSTANCE)

    internal val lambda_20: Function2<m_2, Int, Any?> =
        g_2.b(955424172, false, `ComposableSingletons$MultiplayerPageKt$13`.INSTANCE)

    internal val lambda_21: Function2<m_2, Int, Any?> =
        g_2.b(1057901165, false, `ComposableSingletons$MultiplayerPageKt$14`.INSTANCE)

    internal val lambda_22: Function3<Any?, m_2, Int, Any?> =
        g_2.b(-1879535466, false, `ComposableSingletons$MultiplayerPageKt$15`.INSTANCE)
}
