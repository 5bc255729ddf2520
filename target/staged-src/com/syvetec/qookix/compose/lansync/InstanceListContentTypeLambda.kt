package com.syvetec.qookix.compose.lansync

class InstanceListContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<LanInstanceUi>,
) : (Int) -> Any? {
    /**
     * Same index contract as the key lambda; the result may be null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
