package com.syvetec.qookix.compose.pages

import A0.C0_2
import A0.m_2
import A0.w_2

// Delete group
internal class DeleteGroupButtonContent(
    private val onDeleteGroup: (String) -> Unit,
    private val id: String,
    private val deleteGroupId: C0_2<String?>
) : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 0b0011) == 0b0010 && composer.s()) { composer.A(); return }
        if (w_2.L()) w_2.U(-860861300, changed, -1, "com.syvetec.qookix.compose.pages.InstancesPage.<anonymous>.<anonymous> (InstancesPage.kt:361)")
        composer.V(2127657690)
        // The cached click handler is rebuilt only when onDeleteGroup or id changes. deleteGroupId
        // is captured but not compared, so a new holder is only picked up on a rebuild.
        val invalid = composer.U(onDeleteGroup) or composer.U(id)
        val onDeleteGroup = onDeleteGroup
        val id = id
        val deleteGroupId = deleteGroupId
        var onClick = composer.f()
        if (invalid || onClick == m_2.a.a()) {
            // Deletes the group, then closes the confirmation dialog.
            onClick = {
                onDeleteGroup(id)
                `InstancesPage$lambda$28`(deleteGroupId, null)
            }
            composer.L(onClick)
        }
        composer.K()
        val content = `ComposableSingletons$InstancesPageKt`.INSTANCE.`getLambda_18$app_x86_64Release`()
        x0.m_2.d(onClick as () -> Unit, null, false, null, null, null, null, null, null, content, composer, 805306368, 510)
        if (w_2.L()) w_2.T()
    }
}
