package com.syvetec.qookix.compose.pages

import kotlinx.coroutines.flow.FlowCollector

/**
 * Both flags are fixed when the collector is built, so a later state change needs a new collector.
 * The emitted value is ignored.
 */
class LoadMoreCollector(
    private val hasMore: Boolean,
    private val loadingMore: Boolean,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Requests another page only while more remain and no load is running.
        if (hasMore && !loadingMore) onLoadMore()
    }
}
