package com.syvetec.qookix.compose.pages

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.friendlyError

/**
 * Single-file text editor. The open file is held as an immutable snapshot [FileEditorUiState];
 * reads and writes go through [ops]. Read callbacks are dropped when `generation` has moved on
 * (another file was opened or the editor was closed), so an old file never lands on a new page.
 */
class FileEditorController(
    private val ops: FileOps,
    private val context: Context,
) {
    var state by mutableStateOf<FileEditorUiState?>(null)
        private set
    private var generation = 0

    /** Opens the file for editing; returns false when it is too large to edit. */
    fun open(entry: FileEntryUi): Boolean {
        // Checked before the generation bump, so a rejected file leaves the currently open file
        // and its pending read untouched.
        if (tooLargeToEdit(entry.size)) return false
        // Captured per open; a read callback whose value no longer matches is stale and gets
        // dropped.
        val gen = ++generation
        state = FileEditorUiState(rel = entry.rel, fileName = entry.name, size = entry.size, loading = true)
        ops.read(entry.rel) { result ->
            if (gen != generation) return@read
            val s = state ?: return@read
            state = result.fold(
                onSuccess = { s.copy(content = it, originalContent = it, loading = false) },
                onFailure = { s.copy(loading = false, error = context.getString(R.string.file_read_failed, friendlyError(context, it))) },
            )
        }
        return true
    }

    /** Updates the content and marks [FileEditorUiState.dirty] when it differs from the original text. */
    fun edit(newText: String) {
        val s = state ?: return
        state = s.copy(content = newText, dirty = newText != s.originalContent)
    }

    /**
     * Save: writes the current content back. On success the saved text becomes the new
     * [FileEditorUiState.originalContent]; edits made while saving keep the file dirty.
     * On failure the edits stay so the user can retry.
     */
    fun save() {
        val s = state ?: return
        val target = s
        // Snapshot of what is written, so edits typed during the save are compared against it in
        // the callback.
        val content = target.content
        state = target.copy(saving = true)
        ops.write(target.rel, content) { result ->
            val cur = state ?: return@write
            // This guard compares paths, not generation, so a result for the same file still
            // applies after a reopen.
            if (cur.rel != target.rel) return@write // Another file was opened meanwhile
            state = result.fold(
                onSuccess = {
                    val dirtyAfter = cur.content != content
                    cur.copy(
                        originalContent = content, size = content.toByteArray().size.toLong(),
                        saving = false, dirty = dirtyAfter,
                    )
                },
                onFailure = {
                    cur.copy(saving = false, error = context.getString(R.string.file_save_failed, it.message))
                },
            )
        }
    }

    /** Close the file and return to the list. */
    fun close() {
        // Invalidates any read still in flight for the closed file.
        generation++
        state = null
    }
}
