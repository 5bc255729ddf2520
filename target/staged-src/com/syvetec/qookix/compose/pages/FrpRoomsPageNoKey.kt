package com.syvetec.qookix.compose.pages

// Default content type for list items: none.
private fun FrpRoomsPageNoKey(): Function1<Any?, Nothing?> = { null }
