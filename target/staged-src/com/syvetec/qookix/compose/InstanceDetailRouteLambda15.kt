package com.syvetec.qookix.compose

import A0.C0_2
import A0.m_2
import A0.w_2
import B4.p
import B4.y_2
import I0.g_2
import O4.a_2
import W4.n_2
import android.content.Context
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.importInstanceImage
import org.json.JSONObject

// Button that lets the user pick an image, imports it and sets it as the instance icon.
internal class InstanceDetailRouteLambda15(
    private val activity: ComposeMainActivity?,
    private val api: QookixApi,
    private val instanceId: String,
    private val showIconPicker: C0_2,
    private val state: C0_2,
    private val context: Context,
    private val onInstanceChanged: a_2,
) : O4.p {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as m_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return
        }
        if (w_2.L()) {
            w_2.U(
                -1625924544,
                i,
                -1,
                "com.syvetec.qookix.compose.InstanceDetailRoute.<anonymous> (PageHost.kt:1611)"
            )
        }
        // This V call is closed by the K call after the remembered lambda, on the only path
        // through.
        composer.V(-362814761)
        // `or` on Booleans does not short-circuit, so every k and U check runs on each pass. With
        // `||`, the later checks would be skipped once an earlier one is true.
        val z =
            composer.k(activity) or composer.k(api) or composer.U(instanceId) or composer.U(showIconPicker) or
                    composer.U(state) or composer.k(context) or composer.U(
                onInstanceChanged
            )
        val activity = activity
        val api = api
        val str = instanceId
        val context = context
        val onInstanceChanged = onInstanceChanged
        val showIconPicker = showIconPicker
        val state = state
        var remembered = composer.f()
        // The click lambda is rebuilt only when one of the seven inputs changed or the stored
        // value is m_2.a.a(). Otherwise the stored lambda is reused.
        if (z || remembered === m_2.a.a()) {
            remembered =
                a_2 {
                    pickIcon(
                        activity,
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
                -1210637213,
                true,
                InstanceDetailRouteTextLabel(context),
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

    private fun pickIcon(
        activity: ComposeMainActivity?,
        api: QookixApi,
        str: String,
        context: Context,
        onInstanceChanged: a_2,
        showIconPicker: C0_2,
        state: C0_2,
    ): y_2 {
        // With a null activity the click does nothing: no picker, no message, no state change.
        activity?.pickImage { path: String? ->
            onImagePicked(
                api,
                str,
                context,
                onInstanceChanged,
                showIconPicker,
                state,
                path
            )
        }
        return y_2.a
    }

    private fun onImagePicked(
        api: QookixApi,
        str: String,
        context: Context,
        onInstanceChanged: a_2,
        showIconPicker: C0_2,
        state: C0_2,
        path: String?,
    ): y_2 {
        // A null path, or one n_2.Z rejects, ends the flow with no message. showIconPicker keeps
        // its value.
        if (path != null && !n_2.Z(path)) {
            api.importInstanceImage(path) { result ->
                onImageImported(
                    api,
                    str,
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

    private fun onImageImported(
        api: QookixApi,
        str: String,
        context: Context,
        onInstanceChanged: a_2,
        showIconPicker: C0_2,
        state: C0_2,
        result: p,
    ): y_2 {
        val value = result.i()
        // Only a null from p.d leads to the update, and only then is the value cast to String.
        val error = p.d(value)
        if (error == null) {
            // The stored icon is the value returned by the import, never the picked path itself.
            api.updateInstance(
                JSONObject().put("id", str).put("icon", value as String)
            ) { updated ->
                onInstanceUpdated(
                    context,
                    onInstanceChanged,
                    showIconPicker,
                    state,
                    updated
                )
            }
        } else {
            // On failure the picker stays as it is, and message 2131821290 is formatted with the
            // error's message, or an empty string when there is none.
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
            // On success the order is: close the picker, set message 2131821289, then call
            // onInstanceChanged. The callback therefore runs after both state writes.
            `InstanceDetailRoute$lambda$310`(showIconPicker, false)
            `InstanceDetailRoute$lambda$231`(
                state,
                `InstanceDetailRoute$lambda$230`(state).copy(message = context.getString(2131821289))
            )
            onInstanceChanged.invoke()
        } else {
            // An update failure shows the same message 2131821290 as an import failure and leaves
            // showIconPicker unchanged.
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
