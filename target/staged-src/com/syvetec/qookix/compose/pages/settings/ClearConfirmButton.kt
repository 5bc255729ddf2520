package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

@Composable
internal fun ClearConfirmButton(
    confirmClear: MutableState<Boolean>,
) {
    // This only raises confirmClear. The button itself clears nothing.
    Button(onClick = { confirmClear.value = true }) { Text(stringResource(R.string.action_reset)) }
}
