/*
 * Renders the instances page placeholder, filling the space the caller's modifier allows and
 * centering its content in it. A non-null title selects an error-colored message with a button
 * below it, while a null title falls back to the two string-resource texts for an empty list.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 实例页空状态。
 *
 *   - title 不为空时显示该文案和一个按钮
 *   - title 为空时显示默认的空列表文案
 */
@Composable
fun InstancesEmptyState(
    title: String?,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // CenterHorizontally keeps lines of different widths on the same middle axis, so the whole
        // block stays centered inside the Box.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Only null is checked, so an empty title string still takes this branch and shows the
            // button.
            if (title != null) {
                // 居中显示传入文案,下方附带按钮
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
                Spacer(Modifier.height(QkSpacing.sm))
                // The button is shown even when onClick is null, and the safe call makes a press
                // do nothing in that case.
                Button(onClick = { onClick?.invoke() }, content = ComposableSingletonsInstancesEmptyStateKt.lambda_1)
            } else {
                // 默认空列表文案:标题 + 提示
                Text(
                    text = stringResource(R.string.instances_empty_title),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Spacer(Modifier.height(QkSpacing.xs))
                Text(
                    text = stringResource(R.string.instances_empty_hint),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
