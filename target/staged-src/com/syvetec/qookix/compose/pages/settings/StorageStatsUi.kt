package com.syvetec.qookix.compose.pages.settings

data class StorageStatsUi(
    val total: Long,
    val categories: List<StorageStatRow>,
    val instances: List<StorageStatRow>,
    val servers: List<StorageStatRow>,
) {
    /**
     * Ignores instances and servers; a positive total or any category counts as content.
     */
    val isEmpty: Boolean get() = total <= 0L && categories.isEmpty()
}
