/*
 * Feeds ServerDetailToolbar from the current values of two MutableState holders and passes the
 * start, stop and install-core actions through unchanged. Reading .value during composition means
 * the toolbar recomposes whenever the name or the UI state is replaced.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun ServerDetailRouteToolbarContent(
  serverName: MutableState<String>,
  state: MutableState<ServerDetailUiState>,
  startAction: () -> Unit,
  stopAction: () -> Unit,
  installCoreAction: () -> Unit,
) {
  ServerDetailToolbar(
    serverName = serverName.value,
    running = state.value.running,
    addr = state.value.address,
    transitionStage = state.value.stage,
    coreInstalled = state.value.coreInstalled,
    installingCore = state.value.installingCore,
    onStart = startAction,
    onStop = stopAction,
    onInstallCore = installCoreAction,
  )
}
