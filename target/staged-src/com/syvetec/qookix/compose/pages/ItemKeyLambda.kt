package com.syvetec.qookix.compose.pages

/**
 * Turns an item key function into an index lookup; the index must be in range.
 */
private class ItemKeyLambda(
  private val key: Function1<Any?, Any>,
  private val items: List<Any?>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    return key.invoke(items[index])
  }
}
