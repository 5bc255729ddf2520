package com.syvetec.qookix.compose.pages

internal class CrashRawContentCallback(
    private val rawContent: androidx.compose.runtime.MutableState<String?>,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        result.onSuccess { content -> rawContent.value = content }
        // On failure, the error text is shown in place of the content, with fixed fallback text
        // when the message is null.
        result.onFailure { error -> rawContent.value = error.message ?: "读取失败" }
    }
}
