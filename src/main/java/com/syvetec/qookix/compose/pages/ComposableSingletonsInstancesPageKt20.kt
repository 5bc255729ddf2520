/*
 * Inserts a blank vertical gap whose height is QkSpacing.xxs. The Spacer draws nothing and sets no
 * width.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syvetec.qookix.compose.theme.QkSpacing

// ComposableSingletons$InstancesPageKt lambda-3 (InstancesPage.kt:227).
internal object ComposableSingletonsInstancesPageKt20 {
    @Composable
    operator fun invoke() {
        Spacer(Modifier.height(QkSpacing.xxs))
    }
}
