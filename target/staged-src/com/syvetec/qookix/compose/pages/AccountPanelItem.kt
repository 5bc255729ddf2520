package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** items { ... } 回调：渲染 AccountCard。 */
internal class AccountPanelItem(
    private val items: List<AccountUi>,
    private val currentUuid: String,
    private val onSelect: (String) -> Unit,
    private val removeTarget: MutableState<AccountUi?>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws IndexOutOfBoundsException if index falls outside items.
        val account = items[index]
        // Exact UUID match; if currentUuid matches no account, no card is marked current.
        val isCurrent = account.uuid == currentUuid

        // Remove only stores the account in removeTarget; nothing is removed here.
        AccountCard(
            account = account,
            isCurrent = isCurrent,
            onClick = { onSelect(account.uuid) },
            onRemove = { removeTarget.value = account },
        )
    }
}
