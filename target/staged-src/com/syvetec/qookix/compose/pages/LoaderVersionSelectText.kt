package com.syvetec.qookix.compose.pages

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shows the string unchanged in the bodyMedium style.
 */
@Composable
private fun LoaderVersionSelectText(v: String) {
    Text(
        text = v, style = MaterialTheme.typography.bodyMedium
    )
}
