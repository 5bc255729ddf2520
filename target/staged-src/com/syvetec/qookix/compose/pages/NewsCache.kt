package com.syvetec.qookix.compose.pages

object NewsCache {
    private const val TTL_MS = 10 * 60 * 1000L

    var items: List<NewsItemUi> = emptyList()
        private set
    private var fetchedAt: Long = 0L

    fun shouldRefresh(now: Long = System.currentTimeMillis()): Boolean {
        // An empty list always counts as stale, so an empty fetch is retried on every check.
        // Otherwise items go stale after 10 × 60 × 1000 = 600000 ms.
        return items.isEmpty() || now - fetchedAt > TTL_MS
    }

    fun update(list: List<NewsItemUi>, fetchedAt: Long = System.currentTimeMillis()) {
        this.items = list
        this.fetchedAt = fetchedAt
    }
}
