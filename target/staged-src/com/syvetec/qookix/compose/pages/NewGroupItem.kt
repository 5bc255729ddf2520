package com.syvetec.qookix.compose.pages

import A0.C0_2
import A0.m_2
import A0.w_2
import g0.c_2

// 打开新建分组对话框的按钮
internal class NewGroupItem(private val showNewGroupDialog: C0_2<Boolean>) : Function3<c_2, m_2, Int, Unit> {
    override fun invoke(itemScope: c_2, composer: m_2, changed: Int) {
        if ((changed and 0b0001_0001) == 0b0001_0000 && composer.s()) { composer.A(); return }
        if (w_2.L()) w_2.U(1473422804, changed, -1, "com.syvetec.qookix.compose.pages.InstancesPage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InstancesPage.kt:194)")
        composer.V(-370227021)
        val showNewGroupDialog = showNewGroupDialog
        var onClick = composer.f()
        // Built only on the first pass, with no input check. A new showNewGroupDialog holder would
        // not replace the captured one.
        if (onClick == m_2.a.a()) {
            // Always passes true, so this button only ever opens the dialog.
            onClick = { `InstancesPage$lambda$22`(showNewGroupDialog, true) }
            composer.L(onClick)
        }
        composer.K()
        val content = `ComposableSingletons$InstancesPageKt`.INSTANCE.`getLambda_2$app_x86_64Release`()
        x0.m_2.d(onClick as () -> Unit, null, false, null, null, null, null, null, null, content, composer, 805306374, 510)
        if (w_2.L()) w_2.T()
    }
}
