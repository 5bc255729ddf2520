package com.syvetec.qookix.compose.pages

/**
 * Every field has a default, so FileEditorUiState() can be built with no arguments.
 */
data class FileEditorUiState(
    val rel: String = "",
    val fileName: String = "",
    val content: String = "",
    val originalContent: String = "",
    val size: Long = 0,
    val loading: Boolean = false,
    val saving: Boolean = false,
    val dirty: Boolean = false,
    val error: String? = null
)
