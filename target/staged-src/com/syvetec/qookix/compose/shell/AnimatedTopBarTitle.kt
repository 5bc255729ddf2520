package com.syvetec.qookix.compose.shell

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.syvetec.qookix.compose.theme.QkSpacing

@Composable
internal fun AnimatedContentScope.LauncherTopBarContent(
    showTitleContent: Boolean,
    titleContent: (@Composable () -> Unit)?,
    title: String?,
    onBack: (() -> Unit)?,
    current: NavDestination,
) {
    // A non-null titleContent is used only while showTitleContent is true; otherwise the text
    // title below applies.
    if (showTitleContent && titleContent != null) {
        titleContent()
    } else {
        // An explicit title always wins. With a back action, InstanceDetail and ServerDetail get
        // an empty title, which hides the row below.
        val displayTitle = title ?: if (onBack != null) {
            if (current == NavDestination.InstanceDetail || current == NavDestination.ServerDetail) {
                ""
            } else {
                titleFor(current)
            }
        } else titleFor(current)
        // An empty title drops the whole row, the brand text included.
        if (displayTitle.isNotEmpty()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "QookiX",
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(Modifier.width(QkSpacing.md))
                Text(
                    displayTitle,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}
