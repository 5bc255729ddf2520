package com.syvetec.qookix.compose.pages

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

// 打开新建分组对话框的按钮
internal object NewGroupItem {
    @Composable
    operator fun invoke(onClick: () -> Unit) {
        // This button only ever opens the dialog.
        TextButton(onClick = onClick, content = ComposableSingletonsInstancesPageKt.lambda2)
    }
}
