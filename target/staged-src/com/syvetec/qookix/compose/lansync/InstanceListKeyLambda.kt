package com.syvetec.qookix.compose.lansync

class InstanceListKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<LanInstanceUi>,
) : (Int) -> Any {
    /**
     * Index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
