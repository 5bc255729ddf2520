/*
 * Row content for the apply button: a check icon, a small gap, then a label that reflects the
 * current apply state.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import com.syvetec.qookix.R

internal class SkinInfoBlockContent(private val state: SkinUiState) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(buttonScope: RowScope) {
        // A null contentDescription marks the icon as decorative, so the text label describes the
        // button.
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = when {
                !state.applying.isBlank() -> stringResource(R.string.skin_applying)
                // When nothing is applying, an online account shows the upload label and an
                // offline one shows the apply label.
                state.accountOnline -> stringResource(R.string.skin_upload)
                else -> stringResource(R.string.skin_apply)
            },
        )
    }
}
