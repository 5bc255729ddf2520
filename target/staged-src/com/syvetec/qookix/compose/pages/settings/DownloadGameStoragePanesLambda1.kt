package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable

// Empty content slot
internal val downloadGameStoragePanesLambda1: @Composable () -> Unit = {
}
