package com.syvetec.qookix.compose.lansync

/**
 * Always yields null, so every item gets the same null key.
 */
object InstanceListDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
