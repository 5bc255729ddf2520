package com.syvetec.qookix.compose

import A0.C0_2
import A0.m_2
import A0.w_2
import B4.p
import B4.y_2
import I0.g_2
import O4.a_2
import O4.r_2
import W4.n_2
import android.content.Context
import com.syvetec.qookix.compose.bridge.QookixApi
import org.json.JSONObject

// One entry of the game icon grid; clicking it sets the icon's path as the instance icon.
internal class InstanceDetailRouteGridItem(
    private val api: QookixApi,
    private val instanceId: String,
    private val showIconPicker: C0_2,
    private val state: C0_2,
    private val context: Context,
    private val onInstanceChanged: a_2,
    private val gameIcons: C0_2,
) : r_2 {
    /**
     * Casts the four arguments and hands them to the typed overload. A non-Number index or changed
     * value throws here.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as h0.n_2, (index as Number).toInt(), composer as m_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(thisItems: h0.n_2, i: Int, composer: m_2, i2: Int) {
        var i2 = i2
        if ((i2 and 48) == 0) {
            // When the caller left bits 48 clear, they are filled in from composer.h(i): 32 if it
            // returns true, 16 otherwise.
            i2 = i2 or if (composer.h(i)) 32 else 16
        }
        // Skipping needs exactly 144 under mask 145. After a fill of 32 above, bit 16 is clear, so
        // the body always runs.
        if ((i2 and 145) == 144 && composer.s()) {
            composer.A()
            return
        }
        if (w_2.L()) {
            w_2.U(
                -1677356964,
                i2,
                -1,
                "com.syvetec.qookix.compose.InstanceDetailRoute.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PageHost.kt:1580)"
            )
        }
        // i counts up to the list size read in addIconItems from the same list, so it indexes this
        // list. Each entry is cast to JSONObject.
        val icon = `InstanceDetailRoute$lambda$312`(gameIcons)[i] as JSONObject
        composer.V(1099247029)
        // Non-short-circuit `or`, so every check runs. Because icon is among the checks, a
        // different entry at index i makes z true and rebuilds the click lambda.
        val z =
            composer.k(icon) or composer.k(api) or composer.U(instanceId) or composer.U(showIconPicker) or
                    composer.U(state) or composer.k(context) or composer.U(
                onInstanceChanged
            )
        val api = api
        val str = instanceId
        val context = context
        val onInstanceChanged = onInstanceChanged
        val showIconPicker = showIconPicker
        val state = state
        var remembered = composer.f()
        if (z || remembered === m_2.a.a()) {
            remembered =
                a_2 {
                    selectIcon(
                        icon,
                        api,
                        str,
                        context,
                        onInstanceChanged,
                        showIconPicker,
                        state
                    )
                }
            composer.L(remembered)
        }
        val onClick = remembered as a_2
        composer.K()
        x0.m_2.d(
            onClick,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            g_2.d(
                1462706585,
                true,
                InstanceDetailRouteIconLabel(icon),
                composer,
                54
            ),
            composer,
            805306368,
            510
        )
        if (w_2.L()) {
            w_2.T()
        }
    }

    private fun selectIcon(
        icon: JSONObject,
        api: QookixApi,
        str: String,
        context: Context,
        onInstanceChanged: a_2,
        showIconPicker: C0_2,
        state: C0_2,
    ): y_2 {
        val path = icon.optString("path")
        // A path that n_2.Z rejects makes the click do nothing. Unlike a picked image, this path
        // is stored as it is, with no import step.
        if (!n_2.Z(path)) {
            api.updateInstance(
                JSONObject().put("id", str).put("icon", path)
            ) { result ->
                onInstanceUpdated(
                    context,
                    onInstanceChanged,
                    showIconPicker,
                    state,
                    result
                )
            }
        }
        return y_2.a
    }

    /**
     * Matches InstanceDetailRouteLambda15.onInstanceUpdated: success closes the picker, sets
     * message 2131821289, then calls onInstanceChanged. Failure leaves the picker open and shows
     * message 2131821290. Keep both copies in step.
     */
    private fun onInstanceUpdated(
        context: Context,
        onInstanceChanged: a_2,
        showIconPicker: C0_2,
        state: C0_2,
        result: p,
    ): y_2 {
        val value = result.i()
        val error = p.d(value)
        if (error == null) {
            `InstanceDetailRoute$lambda$310`(showIconPicker, false)
            `InstanceDetailRoute$lambda$231`(
                state,
                `InstanceDetailRoute$lambda$230`(state).copy(message = context.getString(2131821289))
            )
            onInstanceChanged.invoke()
        } else {
            `InstanceDetailRoute$lambda$231`(
                state,
                `InstanceDetailRoute$lambda$230`(state).copy(
                    message = context.getString(
                        2131821290,
                        error.message ?: ""
                    )
                )
            )
        }
        return y_2.a
    }
}
