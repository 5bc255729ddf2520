package com.syvetec.qookix.compose.pages

import A0.C0_2
import A0.m_2
import A0.w_2

internal class InstanceCardItem(
    private val inst: InstanceUi,
    private val onOpen: (String) -> Unit,
    private val onLaunch: (String) -> Unit,
    private val pendingIds: Set<String>,
    private val menuTarget: C0_2<InstanceUi?>
) : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 0b0011) == 0b0010 && composer.s()) { composer.A(); return }
        if (w_2.L()) w_2.U(-942940175, changed, -1, "com.syvetec.qookix.compose.pages.InstancesPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InstancesPage.kt:218)")
        val card = inst

        composer.V(726079463)
        // The open and launch handlers are rebuilt when either their callback or inst changes, so
        // a cached action never keeps an old instance's id.
        val openChanged = composer.U(onOpen) or composer.U(inst)
        var onClick = composer.f()
        if (openChanged || onClick == m_2.a.a()) {
            // The action reads inst.id at click time from the inst it was built with.
            onClick = OpenInstanceAction(onOpen, inst)
            composer.L(onClick)
        }
        composer.K()

        composer.V(726081481)
        // Rebuilt only when inst changes. menuTarget is captured but not compared, so a new holder
        // is picked up only alongside a new inst.
        val menuChanged = composer.U(inst)
        var onMenu = composer.f()
        if (menuChanged || onMenu == m_2.a.a()) {
            onMenu = ShowInstanceMenuAction(inst, menuTarget)
            composer.L(onMenu)
        }
        composer.K()

        composer.V(726083465)
        val launchChanged = composer.U(onLaunch) or composer.U(inst)
        var onLaunchClick = composer.f()
        if (launchChanged || onLaunchClick == m_2.a.a()) {
            onLaunchClick = LaunchInstanceAction(onLaunch, inst)
            composer.L(onLaunchClick)
        }
        composer.K()

        // The pending flag is looked up in pendingIds on every pass rather than cached.
        InstanceCard(card, onClick as () -> Unit, onMenu as () -> Unit, onLaunchClick as () -> Unit, pendingIds.contains(inst.id), composer, 0, 0)
        if (w_2.L()) w_2.T()
    }
}

/** Opens the given instance. */
internal class OpenInstanceAction(
    private val onOpen: (String) -> Unit,
    private val inst: InstanceUi
) : Function0<Unit> {
    override fun invoke() {
        onOpen(inst.id)
    }
}

/** Marks the given instance as the target of the context menu. */
internal class ShowInstanceMenuAction(
    private val inst: InstanceUi,
    private val menuTarget: C0_2<InstanceUi?>
) : Function0<Unit> {
    override fun invoke() {
        `InstancesPage$lambda$16`(menuTarget, inst)
    }
}

/** Launches the given instance. */
internal class LaunchInstanceAction(
    private val onLaunch: (String) -> Unit,
    private val inst: InstanceUi
) : Function0<Unit> {
    override fun invoke() {
        onLaunch(inst.id)
    }
}
