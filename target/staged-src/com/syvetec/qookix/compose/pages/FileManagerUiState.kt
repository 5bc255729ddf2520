package com.syvetec.qookix.compose.pages

/**
 * The defaults describe an empty listing that is not loading and has no error.
 */
data class FileManagerUiState(
    val title: String = "",
    val path: String = "",
    val entries: List<FileEntryUi> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null
)
