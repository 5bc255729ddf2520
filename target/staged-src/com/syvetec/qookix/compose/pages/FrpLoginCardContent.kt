package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * Login card body: a bold title, the intro text, then a button that opens login in the browser.
 * The spacer below the title is smaller than the one above the button, so the text sits close
 * together.
 */
@Suppress("unused")
internal class FrpLoginCardContent(
    private val onLogin: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        // Strings and theme values read composition locals, so they are resolved here inside the
        // composable call.
        val intro = stringResource(R.string.frp_intro)
        val typography = MaterialTheme.typography
        val colors = MaterialTheme.colorScheme

        Column(modifier = Modifier.padding(QkSpacing.md)) {
            Text(
                text = stringResource(R.string.login_title),
                color = colors.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(QkSpacing.xxs))
            Text(
                text = intro,
                color = colors.onSurfaceVariant,
                style = typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(QkSpacing.sm))
            Button(onClick = onLogin) {
                Text(stringResource(R.string.login_in_browser))
            }
        }
    }
}
