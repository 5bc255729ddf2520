package com.syvetec.qookix.compose.pages

/** items 的默认 contentType：始终为 null。 */
internal object AccountPanelNullContentType : (Any?) -> Nothing? {
    /**
     * Null puts every item into one shared content type for reuse.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
