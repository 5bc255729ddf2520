package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkSpacing

@Composable
internal fun ConsoleTabContent(
    modifier: Modifier,
    openedUrl: String,
    logs: List<String>,
    onOpen: (String) -> Unit,
    onCopy: (String) -> Unit,
) {
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    // Kept across recompositions. This function only ever sets it to true.
    val copied = remember { mutableStateOf(false) }
    val items = logs
    LazyColumn(
        modifier = modifier,
        contentPadding = safeBottomContentPadding(),
    ) {
        // The WebUI card is shown only when a URL is open. It comes first, before any log line.
        if (openedUrl.isNotEmpty()) {
            // A separate content type keeps the card from sharing recycled slots with the log
            // rows.
            item(contentType = "console-open-url-card") {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.surface,
                ) {
                    Row(
                        modifier = Modifier
                            .padding(QkSpacing.md),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "WebUI: $openedUrl",
                            color = MaterialTheme.colorScheme.primary,

                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier
                                .weight(1f)
                                .clickable { onOpen(openedUrl) },
                        )

                        Row {
                            SecondaryButton(
                                onClick = { onOpen(openedUrl) },
                                interactionSource = remember { MutableInteractionSource() },
                            ) {
                                Text("Open")
                            }

                            Spacer(Modifier.width(8.dp))

                            // If the direct clipboard copy returns false, the URL goes to onCopy
                            // instead. In that case the label does not switch to its copied state.
                            TextButton(
                                onClick = {
                                    val copiedToClipboard = copyPlainTextToClipboard(clipboard, scope, openedUrl)
                                    if (copiedToClipboard) {
                                        copied.value = true
                                    } else {
                                        onCopy(openedUrl)
                                    }
                                },
                            ) {
                                ConsoleTabCopyLabel(copied)
                            }
                        }
                    }
                }
            }
        }
        // Log lines follow the optional card, in list order, with no keys. Rows are therefore
        // tracked by position.
        items(items) { line ->
            ConsoleTabItemContent(line)
        }
    }
}
