/*
 * Shows the controller's open file in the editor page and sends both system back and the page's
 * back button through one check, which closes at once when nothing is unsaved and otherwise raises
 * a leave dialog.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Renders the editor for the open file and handles back; returns false when no file is open.
 * Leaving with unsaved changes asks for confirmation first.
 */
@Composable
fun FileEditorOverlay(ctl: FileEditorController): Boolean {
    // Reading Compose state here makes this recompose when close() clears it, so the next pass
    // returns false.
    val s = ctl.state ?: return false
    val confirmLeave = remember { mutableStateOf(false) }
    fun attempt() {
        // Re-reads the state instead of using s so the dirty flag is current when back is pressed.
        val cur = ctl.state
        if (cur != null && cur.dirty) confirmLeave.value = true else ctl.close()
    }
    // Back is only intercepted while a file is open, because the early return skips this call
    // otherwise.
    BackHandler { attempt() }
    if (confirmLeave.value) AlertDialog(
        onDismissRequest = { confirmLeave.value = false },
        title = { Text(stringResource(R.string.file_unsaved_title)) },
        text = { Text(stringResource(R.string.file_unsaved_msg)) },
        confirmButton = { TextButton(onClick = { confirmLeave.value = false; ctl.close() }) { Text(stringResource(R.string.file_leave)) } },
        dismissButton = { TextButton(onClick = { confirmLeave.value = false }) { Text(stringResource(R.string.cancel)) } },
    )
    FileEditorPage(
        state = s,
        onContentChange = ctl::edit,
        onSave = ctl::save,
        onBack = ::attempt,
    )
    return true
}

/** Keeps one controller per [ops]. */
@Composable
fun rememberFileEditor(ops: FileOps, context: Context): FileEditorController {
    // Keyed on ops alone, so a new context by itself keeps the existing controller.
    return remember(ops) { FileEditorController(ops, context) }
}
