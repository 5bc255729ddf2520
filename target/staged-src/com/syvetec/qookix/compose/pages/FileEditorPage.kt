package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

@Composable
fun FileEditorPage(
    state: FileEditorUiState,
    onContentChange: (String) -> Unit,
    onSave: () -> Unit,
    onBack: () -> Unit,
) {
    // imePadding keeps the editor and toolbar above the soft keyboard.
    Column(Modifier.fillMaxSize().imePadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.sm, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
            Column(Modifier.weight(1f)) {
                // Read here because buildString's lambda is not composable, so stringResource
                // cannot be called inside it.
                val dirtyLabel = stringResource(R.string.file_editor_dirty)
                Text(
                    state.fileName,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    buildString {
                        append(fmtBytes(state.size))
                        if (state.dirty) {
                            append(" · ")
                            append(dirtyLabel)
                        }
                    },
                    color = if (state.dirty) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (state.dirty) {
                // Revert to the content as last loaded
                TextButton(onClick = { onContentChange(state.originalContent) }) {
                    Icon(Icons.AutoMirrored.Filled.Undo, contentDescription = null)
                }
            }
            // Saving is allowed only when there are unsaved changes and no save is in flight,
            // which blocks a second save while one is running.
            Button(onSave, enabled = state.dirty && !state.saving) {
                Icon(Icons.Filled.Save, null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(6.dp))
                Text(if (state.saving) stringResource(R.string.file_editor_saving) else stringResource(R.string.file_editor_save))
            }
        }
        Surface(
            modifier = Modifier.fillMaxSize().padding(horizontal = QkSpacing.sm, vertical = 8.dp),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceContainerLow,
        ) {
            // Loading takes precedence over any error. An error replaces the editor only when
            // there is no content to show. Otherwise it appears above the text so the user's edits
            // stay visible.
            if (state.loading) {
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) { CircularProgressIndicator() }
            } else if (state.error != null && state.content.isEmpty()) {
                Column(Modifier.fillMaxSize().padding(QkSpacing.xl), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        stringResource(R.string.file_editor_fail),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(QkSpacing.xs))
                    Text(state.error, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            } else {
                Column(Modifier.fillMaxSize()) {
                    // Copied to a local so the null check also covers its use as the Text
                    // argument.
                    val error = state.error
                    if (error != null) {
                        Text(
                            error,
                            modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 4.dp),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // One scroll state drives both the gutter and the text field so their rows
                    // stay aligned. That also depends on both using the same 13.sp size and 19.sp
                    // line height, and the same QkSpacing.md top padding.
                    val scroll = rememberScrollState()
                    val lineCount = remember(state.content) { state.content.count { it == '\n' } + 1 }
                    Row(Modifier.weight(1f).fillMaxWidth()) {
                        // Line-number gutter, scrolled together with the editor
                        Text(
                            (1..lineCount).joinToString("\n"),
                            modifier = Modifier.verticalScroll(scroll).padding(start = 8.dp, top = QkSpacing.md, end = 6.dp),
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.outline,
                                fontSize = 13.sp,
                                fontFamily = FontFamily.Monospace,
                                textAlign = TextAlign.End,
                                lineHeight = 19.sp,
                            ),
                        )
                        // Each edit goes straight to onContentChange. The field shows only
                        // state.content, so the caller must store the new value or typing has no
                        // effect.
                        BasicTextField(
                            value = state.content,
                            onValueChange = onContentChange,
                            modifier = Modifier.weight(1f).fillMaxHeight().verticalScroll(scroll).padding(QkSpacing.md),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 13.sp,
                                fontFamily = FontFamily.Monospace,
                                lineHeight = 19.sp,
                            ),
                            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                        )
                    }
                }
            }
        }
    }
}
