package com.syvetec.qookix.compose.pages

/** items 的 contentType lambda：按下标取出条目后求 contentType。 */
internal class AccountPanelContentType(
    private val contentType: (AccountUi) -> Any?,
    private val items: List<AccountUi>,
) : (Int) -> Any? {
    /**
     * Throws if index is outside items; a null content type is allowed.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
