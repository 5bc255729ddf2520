package com.syvetec.qookix.compose.pages

/**
 * Ignores its argument and returns null for every item.
 */
private object ItemsNullKey : Function1<Any?, Nothing?> {
  override fun invoke(p1: Any?): Nothing? {
    return null
  }
}
