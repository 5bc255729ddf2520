package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class FileItemContent(
    private val items: List<FileEntryUi>,
    private val onOpenDir: (String) -> Unit,
    private val onOpenFile: (FileEntryUi) -> Unit,
    private val renameTargetDelegate: MutableState<FileEntryUi?>,
    private val deleteTargetDelegate: MutableState<FileEntryUi?>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be below items.size, or the list access throws.
        val item = items[index]
        FileRow(
            item,
            {
                // Directories navigate by their rel path, while files receive the whole entry.
                if (item.isDir) onOpenDir(item.rel) else onOpenFile(item)
            },
            { renameTargetDelegate.value = item },
            { deleteTargetDelegate.value = item }
        )
    }
}
