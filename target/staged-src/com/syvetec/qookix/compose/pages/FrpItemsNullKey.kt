package com.syvetec.qookix.compose.pages

import kotlin.Function1

/**
 * Maps every item to null whatever its value; the Nothing? return type allows no other result.
 */
class FrpItemsNullKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
