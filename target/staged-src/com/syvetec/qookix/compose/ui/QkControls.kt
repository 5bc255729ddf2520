package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.theme.qkPressable

@Composable
fun QkButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tone: QkButtonTone = QkButtonTone.Filled,
    icon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    val colors = MaterialTheme.colorScheme
    // Loading counts as not clickable, so a loading button gets the same dimmed colours and no
    // press handling as a disabled one.
    val clickable = enabled && !loading
    val container = when (tone) {
        QkButtonTone.Filled -> colors.primary
        QkButtonTone.Tonal -> colors.secondaryContainer
        QkButtonTone.Outlined, QkButtonTone.Text -> Color.Transparent
    }.let { if (clickable) it else it.copy(alpha = 0.38f) }
    val contentColor = when (tone) {
        QkButtonTone.Filled -> colors.onPrimary
        QkButtonTone.Tonal -> colors.onSecondaryContainer
        QkButtonTone.Outlined, QkButtonTone.Text -> colors.primary
    }.let { if (clickable) it else it.copy(alpha = 0.38f) }
    val border = if (tone == QkButtonTone.Outlined) {
        BorderStroke(1.dp, if (clickable) colors.outline else colors.outline.copy(alpha = 0.38f))
    } else {
        null
    }
    Surface(
        modifier = modifier
            .height(48.dp)
            .then(if (clickable) Modifier.qkPressable(onClick = onClick) else Modifier),
        shape = CircleShape,
        color = container,
        contentColor = contentColor,
        border = border,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = QkSpacing.xl),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner replaces both icon and label, so the width may change while loading; the
            // height stays fixed at 48dp.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = contentColor,
                    strokeWidth = 2.dp,
                )
            } else {
                if (icon != null) {
                    // The icon is decorative; the label text names the button for accessibility.
                    Icon(painter = icon, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(QkSpacing.xs))
                }
                Text(text = text, style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}

@Composable
fun QkIconButton(
    icon: Painter,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
) {
    val colors = MaterialTheme.colorScheme
    Surface(
        modifier = modifier
            .size(40.dp)
            .then(if (enabled) Modifier.qkPressable(onClick = onClick) else Modifier),
        shape = CircleShape,
        color = if (selected) colors.secondaryContainer else Color.Transparent,
        contentColor = when {
            // Disabled is checked first, so a disabled selected button still keeps the selected
            // container colour but uses the dimmed content colour.
            !enabled -> colors.onSurfaceVariant.copy(alpha = 0.38f)
            selected -> colors.onSecondaryContainer
            else -> colors.onSurfaceVariant
        },
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(22.dp),
            )
        }
    }
}
