package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import java.util.Locale

/**
 * 账号卡片头像区域的内容：居中显示玩家名首字母（大写）。
 * 当前账号用 onPrimary 着色，其余用 onSurface。
 */
internal class AccountCardContent(
    private val account: AccountUi,
    private val isCurrent: Boolean,
) {
    @Composable
    fun Content() {
        Box(contentAlignment = Alignment.Center) {
            // An empty name yields an empty initial. Locale.ROOT keeps the uppercase result
            // independent of the device locale, e.g. Turkish dotted i rules.
            Text(
                text = account.name.take(1).uppercase(Locale.ROOT),
                color = if (isCurrent) {
                    MaterialTheme.colorScheme.onPrimary
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
