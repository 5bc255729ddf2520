package com.syvetec.qookix.compose.pages

// Stable per-instance keys for the list items.
internal fun key(): (Int, InstanceUi) -> Any {
    // The index is ignored. Ids must be unique in the list, since lazy lists reject duplicate
    // keys.
    return { _, it -> it.id }
}
