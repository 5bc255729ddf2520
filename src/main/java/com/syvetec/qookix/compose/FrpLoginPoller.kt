/*
 * Polls a login session until it is authorized, refused or the round budget runs out, writing each
 * outcome into a shared login UI state. Each run makes one frpLoginPoll call, and a pending status
 * reposts the same runnable on the main looper after interval seconds. Every step first checks the
 * shared alive flag, so clearing it stops the loop.
 */
package com.syvetec.qookix.compose

import androidx.compose.runtime.MutableState
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.frpLoginPoll
import com.syvetec.qookix.compose.pages.FrpLoginPhase
import com.syvetec.qookix.compose.pages.FrpLoginUiState

class FrpLoginPoller(
    private val aliveState: MutableState<Boolean>,
    private val api: QookixApi,
    private val session: String?,
    private val loginState: MutableState<FrpLoginUiState>,
    private val context: Context,
    private val stateHolder: MutableState<*>,
    private val interval: Int,
    private val maxRounds: Int,
) : Runnable {
    /**
     * Counts started polls and is compared before incrementing, so with maxRounds 3 the fourth run
     * reports the timeout without sending a request.
     */
    var round: Int = 0

    override fun run() {
        if (!aliveState.value) {
            return
        }
        // Give up once the polling budget is used up.
        if (round++ >= maxRounds) {
            loginState.value = loginState.value.copy(
                phase = FrpLoginPhase.Failed,
                message = context.getString(R.string.frp_login_timeout),
            )
            return
        }
        // The session must be non-null here, because a null session throws before any request is
        // sent.
        api.frpLoginPoll(session!!) outer@ { result ->
            if (!aliveState.value) return@outer
            val json = result.getOrNull()
            // A failed call yields null json and an empty status, which falls to the else branch
            // and polls again.
            val status = json?.optString("status") ?: ""
            when (status) {
                "authorized" -> {
                    loginState.value = loginState.value.copy(
                        phase = FrpLoginPhase.Done,
                        message = context.getString(
                            R.string.frp_login_done,
                            json?.optString("username") ?: "",
                        ),
                    )
                    refreshFrpRoute(api, stateHolder, context)
                    // The dialog closes 900 ms later, after showing Done, and only if still alive.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (aliveState.value) {
                            loginState.value = loginState.value.copy(visible = false)
                        }
                    }, 900L)
                    return@outer
                }
                "denied", "expired" -> {
                    loginState.value = loginState.value.copy(
                        phase = FrpLoginPhase.Failed,
                        message = json?.optString("message")?.takeIf { it.isNotBlank() }
                            ?: context.getString(R.string.frp_login_failed),
                    )
                    return@outer
                }
                else -> {
                    // Reposts this same instance, so round keeps counting across polls; interval
                    // is in seconds, so 5 gives 5000 ms.
                    Handler(Looper.getMainLooper()).postDelayed(this, interval * 1000L)
                }
            }
        }
    }
}
