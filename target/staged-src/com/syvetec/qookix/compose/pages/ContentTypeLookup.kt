package com.syvetec.qookix.compose.pages

/**
 * Index-to-item adapter. A null content type is allowed here.
 */
class ContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
