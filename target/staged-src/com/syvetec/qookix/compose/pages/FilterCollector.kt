package com.syvetec.qookix.compose.pages

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only true values on to downstream and drops false ones.
 */
class FilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value)
    }
}
