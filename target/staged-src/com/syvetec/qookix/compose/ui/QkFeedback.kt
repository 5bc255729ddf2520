package com.syvetec.qookix.compose.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A single-slot broadcaster for short, non-blocking messages.
 */
object QkFeedback {
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * StateFlow skips a value equal to the current one, so repeating the same text emits nothing
     * until clear() runs.
     */
    fun show(text: String) {
        _message.value = text
    }

    fun clear() {
        _message.value = null
    }
}
