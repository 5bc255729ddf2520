package com.syvetec.qookix.compose.pages

/** items 的 key lambda：按下标取出条目后求 key。 */
internal class AccountPanelItemKey(
    private val key: (AccountUi) -> Any,
    private val items: List<AccountUi>,
) : (Int) -> Any {
    /**
     * Compose lazy lists reject duplicate keys, so keys must be unique.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
