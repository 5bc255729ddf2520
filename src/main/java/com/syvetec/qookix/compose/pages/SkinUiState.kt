/*
 * Immutable state of the skins page, covering loading and error, the skin list and selection, the
 * current image, the account, and fetch and apply progress.
 */
package com.syvetec.qookix.compose.pages

data class SkinUiState(
    val loading: Boolean = false,
    val error: String? = null,
    val skins: List<SkinEntryUi> = emptyList(),
    val selected: SkinEntryUi? = null,
    val imageDataUrl: String = "",
    val accountUuid: String = "",
    val accountName: String = "",
    val accountOnline: Boolean = false,
    val fetchingPlayer: String = "",
    val fetchMessage: String? = null,
    val applying: String = "",
)
