package com.syvetec.qookix.compose.pages

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.bridge.RustBridge

private class UnlistenOnDispose(
  private val bridge: RustBridge,
  private val sub: RustBridge.Subscription,
) : DisposableEffectResult {
  /**
   * Unsubscribes when the effect leaves composition, so no more events reach it.
   */
  override fun dispose() {
    bridge.unlisten(sub)
  }
}
