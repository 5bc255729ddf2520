package com.syvetec.qookix.compose.pages

/**
 * Turns an item content-type function into an index lookup; an out-of-range index throws.
 */
private class ItemContentTypeLambda(
  private val contentType: Function1<Any?, Any?>,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    return contentType.invoke(items[index])
  }
}
