package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * 镜像测试按钮 · 文字标签
 */
@Composable
internal fun RowScope.MirrorTestingButtonLabel(mirrorTesting: Boolean) {
    // The RowScope receiver means this can only be used inside Row-style content, such as a
    // Button's. The text changes while a mirror test is running.
    Text(
        if (mirrorTesting) stringResource(R.string.settings_mirrors_testing)
        else stringResource(R.string.settings_mirrors_test),
    )
}
