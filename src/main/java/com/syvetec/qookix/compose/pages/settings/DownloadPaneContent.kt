/*
 * Lays out the download settings pane from values and callbacks captured at construction. invoke()
 * draws four blocks in a fixed order: storage, update, an optional proxy section and a mirror-test
 * group. The first two blocks get the shared state and the onChange patch callback. The proxy
 * section depends on which proxy callbacks are passed, and the mirror button's state comes from
 * mirrorHint, mirrorTesting and onTestMirrors.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal class DownloadPaneContent(    private val state: SettingsUiState,    private val onChange: (SettingsPatch) -> Unit,    private val onCheckUpdate: () -> Unit,    private val onProxyModeChange: ((String) -> Unit)?,    private val proxyMode: String,    private val proxyAddress: String,    private val proxyDetecting: Boolean,    private val proxyTesting: Boolean,    private val proxyResult: String?,    private val proxyError: String?,    private val onProxyAddressChange: ((String) -> Unit)?,    private val onProxyDetect: (() -> Unit)?,    private val onProxyTest: (() -> Unit)?,    private val mirrorHint: String?,    private val onTestMirrors: (() -> Unit)?,    private val mirrorTesting: Boolean) {
    @Composable
    operator fun invoke() {
        SettingsGroup(stringResource(R.string.settings_group_storage)) {
            DownloadSettingsContent(state, onChange)
        }
        SettingsGroup(stringResource(R.string.settings_group_update)) {
            DownloadOptionRows(state, onChange, onCheckUpdate)
        }
        // The proxy section is only shown when the caller handles proxy mode changes.
        if (onProxyModeChange != null) {
            // Missing address, detect or test callbacks become no-op lambdas, so ProxySection
            // always gets non-null handlers and those controls simply do nothing.
            ProxySection(proxyMode, proxyAddress, proxyDetecting, proxyTesting, proxyResult, proxyError, onProxyModeChange, onProxyAddressChange ?: { }, onProxyDetect ?: { }, onProxyTest ?: { })
        }
        SettingsGroup(stringResource(R.string.settings_group_mirror)) {
            // The subtitle shows mirrorHint when it is non-null, for example a test result, and
            // otherwise the default hint string.
            SettingsRow(stringResource(R.string.settings_mirror_test), mirrorHint ?: stringResource(R.string.settings_mirror_test_hint), showDivider = false) {
    // The button is enabled only when a test callback exists and no test is running, so a second
    // test cannot start while one is in progress.
    Button(onClick = { onTestMirrors?.invoke() }, enabled = onTestMirrors != null && !mirrorTesting) {
        MirrorTestingButtonLabel(mirrorTesting)
    }
}
        }
    }
}
