package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * 更新源筛选项 · 文字标签
 */
@Composable
internal fun UpdateSourceLabel(source: UpdateSource) {
    // The text comes from the entry's labelRes, so every entry needs a valid string resource.
    Text(stringResource(source.labelRes))
}
