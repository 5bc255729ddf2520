package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 离线新增账号 Dialog 中的名称长度提示。
 * len 为用户输入长度，不在 3–16 之间时附带提示文字。
 */
internal class OfflineAddDialogContent(private val len: Int) {
    @Composable
    fun Content() {
        // Bounds are inclusive: 3 or 16 shows "n / 16"; 2 or 17 adds the hint.
        Text(
            text = "$len" + (if (len in 3..16) " / 16" else " / 16 · 需 3–16 个字符"),
        )
    }
}
