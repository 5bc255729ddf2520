package com.syvetec.qookix.compose.pages

import kotlinx.coroutines.flow.FlowCollector

class FilterFlow(
    private val source: kotlinx.coroutines.flow.Flow<Boolean>,
) : kotlinx.coroutines.flow.Flow<Boolean> {
    /**
     * Each collect call collects source again, with only true values reaching the given collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilterCollector(collector))
    }
}
