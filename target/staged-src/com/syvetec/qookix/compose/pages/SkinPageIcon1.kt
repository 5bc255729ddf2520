package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import com.syvetec.qookix.R

/**
 * The nav_skin string also serves as contentDescription, so screen readers announce this icon. The
 * tint is fixed to onSurface.
 */
@Composable
fun SkinPageIcon1() {
    Icon(Icons.Filled.Palette, stringResource(R.string.nav_skin), tint = MaterialTheme.colorScheme.onSurface)
}
