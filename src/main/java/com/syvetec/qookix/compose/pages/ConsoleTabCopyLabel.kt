/*
 * Shows the copy button's label, switching to the copied text once the shared copied flag is true,
 * so the button confirms a successful copy.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import com.syvetec.qookix.R

@Composable
internal fun RowScope.ConsoleTabCopyLabel(copied: MutableState<Boolean>) {
        Text(if (copied.value) stringResource(R.string.server_detail_address_copied) else stringResource(R.string.server_detail_copy_address))
}
