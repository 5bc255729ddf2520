package com.syvetec.qookix.compose

import A0.C0_2
import A0.h_2
import A0.l2_2
import A0.m_2
import A0.w_2
import B4.y_2
import I0.g_2
import N0.e_2
import N0.k_2
import O4.a_2
import O4.l_2
import O4.p
import android.content.Context
import androidx.compose.foundation.layout.r_2
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.theme.QkSpacing
import e0.b_2
import e0.j_2
import h0.C_2
import x0.c0_2
import x0.h1_2
import x0.s0_2

// Column that shows a progress indicator while game icons load, a hint when there are none, or the icon grid.
internal class InstanceDetailRouteGridContent(
    private val context: Context,
    private val gameIcons: C0_2,
    private val api: QookixApi,
    private val instanceId: String,
    private val showIconPicker: C0_2,
    private val state: C0_2,
    private val onInstanceChanged: a_2,
    private val gameIconsLoading: C0_2,
) : p {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as m_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        // Skipping needs exactly 2 under mask 3. For example, 2 may skip while 3 always runs the
        // body.
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return
        }
        if (w_2.L()) {
            w_2.U(
                601762011,
                i,
                -1,
                "com.syvetec.qookix.compose.InstanceDetailRoute.<anonymous> (PageHost.kt:1559)"
            )
        }
        val modifier = N0.m_2.a_5
        val arrangement = b_2.a
        val measurePolicy = e0.g_2.a(
            arrangement.f(),
            e_2.a.k(),
            composer,
            0
        )
        val compositeKeyHash = h_2.a(composer, 0)
        val localMap = composer.G()
        val materialized = k_2.e(composer, modifier)
        val factory = l1.g_2.m.a()
        if (composer.u() == null) {
            h_2.d()
        }
        composer.r()
        if (composer.l()) {
            composer.T(factory)
        } else {
            composer.I()
        }
        val updater = l2_2.a(composer)
        l2_2.b(
            updater,
            measurePolicy,
            l1.g_2.m.c()
        )
        l2_2.b(
            updater,
            localMap,
            l1.g_2.m.e()
        )
        val setHash = l1.g_2.m.b()
        if (updater.l() || updater.f() != compositeKeyHash) {
            updater.L(compositeKeyHash)
            updater.z(compositeKeyHash, setHash)
        }
        l2_2.b(
            updater,
            materialized,
            l1.g_2.m.d()
        )
        val columnScope = j_2.a
        // Loading is checked first, so the progress indicator shows even when the icon list is
        // non-empty. The hint appears only when loading is false and the list is empty.
        if (`InstanceDetailRoute$lambda$315`(gameIconsLoading)) {
            // Each branch calls V with its own key and calls K before leaving, so only one of the
            // three keys is used per pass.
            composer.V(1458188478)
            s0_2.b(
                r_2.q(modifier, H1.h_2.h(20)),
                0L,
                H1.h_2.h(2),
                0L,
                0,
                composer,
                390,
                26
            )
            composer.K()
        } else if (`InstanceDetailRoute$lambda$312`(gameIcons).isEmpty()) {
            composer.V(1458455233)
            val string = context.getString(2131821288)
            h1_2.b(
                string,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                c0_2.a.c(composer, c0_2.b).c(),
                composer,
                0,
                0,
                65534
            )
            composer.K()
        } else {
            composer.V(1458822707)
            val columns = h0.b_2.a_2(H1.h_2.h(64), null)
            val gridModifier = r_2.i(r_2.h(modifier, 0.0f, 1, null), H1.h_2.h(220))
            val horizontalArrangement = arrangement.m(QkSpacing.xs)
            val verticalArrangement = arrangement.m(QkSpacing.xs)
            // This inner V closes at the K call just before the grid call. The outer V(1458822707)
            // closes after the grid call.
            composer.V(-2031132297)
            val context = context
            val gameIcons = gameIcons
            val api = api
            val str = instanceId
            val showIconPicker = showIconPicker
            val state = state
            val onInstanceChanged = onInstanceChanged
            // Non-short-circuit `or`, so every check runs. The content lambda is rebuilt when any
            // input changed or the stored value is m_2.a.a().
            val z =
                composer.U(gameIcons) or composer.k(api) or composer.U(str) or composer.U(showIconPicker) or
                        composer.U(state) or composer.k(context) or composer.U(onInstanceChanged)
            var remembered = composer.f()
            if (z || remembered === m_2.a.a()) {
                remembered =
                    l_2 { scope ->
                        addIconItems(
                            gameIcons,
                            api,
                            str,
                            showIconPicker,
                            state,
                            context,
                            onInstanceChanged,
                            scope as C_2
                        )
                    }
                composer.L(remembered)
            }
            val content = remembered as l_2
            composer.K()
            h0.g_2.a(
                columns,
                gridModifier,
                null,
                null,
                false,
                verticalArrangement,
                horizontalArrangement,
                null,
                false,
                null,
                content,
                composer,
                1769520,
                0,
                924
            )
            composer.K()
        }
        // Pairs with composer.r() above and is reached after every branch.
        composer.R()
        if (w_2.L()) {
            w_2.T()
        }
    }

    // Adds one grid item per game icon.
    private fun addIconItems(
        gameIcons: C0_2,
        api: QookixApi,
        str: String,
        showIconPicker: C0_2,
        state: C0_2,
        context: Context,
        onInstanceChanged: a_2,
        thisLazyVerticalGrid: C_2,
    ): y_2 {
        // The item count is read when this content runs. InstanceDetailRouteGridItem reads the
        // same list by index, so both must go through InstanceDetailRoute$lambda$312. The key
        // -1677356964 matches the one the item reports.
        C_2.g(
            thisLazyVerticalGrid,
            `InstanceDetailRoute$lambda$312`(gameIcons).size,
            null,
            null,
            null,
            g_2.b(
                -1677356964,
                true,
                InstanceDetailRouteGridItem(
                    api,
                    str,
                    showIconPicker,
                    state,
                    context,
                    onInstanceChanged,
                    gameIcons
                )
            ),
            14,
            null
        )
        return y_2.a
    }
}
