/*
 * Places the login card content in a full-width Card with medium shape and surface container
 * color, the same styling as the account item, for use as a lazy list item.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("unused")
internal class FrpLoginItem(
    private val onLogin: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        ) {
            // The content class is built fresh and invoked with the card's ColumnScope receiver.
            FrpLoginCardContent(
                onLogin = onLogin,
            )(this)
        }
    }
}
