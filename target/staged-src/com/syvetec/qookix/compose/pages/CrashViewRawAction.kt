package com.syvetec.qookix.compose.pages

internal class CrashViewRawAction(
    private val name: String,
    private val onViewRaw: (String, (Result<String>) -> Unit) -> Unit,
    private val rawFilename: androidx.compose.runtime.MutableState<String?>,
    private val rawContent: androidx.compose.runtime.MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The name is set before the request, so the file being opened is known before its content
        // arrives.
        rawFilename.value = name
        // Clears the old content so the previous file's text is not shown until the callback sets
        // the new text.
        rawContent.value = null
        onViewRaw(name, CrashRawContentCallback(rawContent))
    }
}
