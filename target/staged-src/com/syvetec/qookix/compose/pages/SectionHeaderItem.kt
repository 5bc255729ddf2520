package com.syvetec.qookix.compose.pages

import A0.C0_2
import A0.m_2
import A0.w_2
import C4.r_2
import g0.c_2

internal class SectionHeaderItem(
    private val section: InstanceSection,
    private val isRealGroup: Boolean,
    private val sIdx: Int,
    private val state: InstancesUiState,
    private val onMoveGroup: (Int, Int) -> Unit,
    private val renameGroup: C0_2<Pair<String, String>?>,
    private val deleteGroupId: C0_2<String?>
) : Function3<c_2, m_2, Int, Unit> {
    override fun invoke(itemScope: c_2, composer: m_2, changed: Int) {
        if ((changed and 0b0001_0001) == 0b0001_0000 && composer.s()) { composer.A(); return }
        if (w_2.L()) w_2.U(-1122719191, changed, -1, "com.syvetec.qookix.compose.pages.InstancesPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InstancesPage.kt:203)")
        val name = section.name
        val size = section.items.size
        val realGroup = isRealGroup
        // Only a real group that is not already first can move up. For example, sIdx 0 gives
        // false.
        val canMoveUp = realGroup && sIdx > 0
        // Move down requires sIdx below r_2.o(state.sections). A section that is not a real group
        // can move neither way.
        val canMoveDown = realGroup && sIdx < r_2.o(state.sections)

        composer.V(-660258462)
        // The rename and delete handlers are rebuilt only when section changes, checked with k().
        // renameGroup and deleteGroupId are not compared.
        val renameChanged = composer.k(section)
        val renameSection = section
        val renameGroup = renameGroup
        var onRename = composer.f()
        if (renameChanged || onRename == m_2.a.a()) {
            // Stores the section key with its current name, e.g. key "a" and name "Work" give
            // ("a", "Work").
            onRename = { `InstancesPage$lambda$25`(renameGroup, renameSection.key to renameSection.name) }
            composer.L(onRename)
        }
        composer.K()

        composer.V(-660255852)
        val deleteChanged = composer.k(section)
        val deleteSection = section
        val deleteGroupId = deleteGroupId
        var onDelete = composer.f()
        if (deleteChanged || onDelete == m_2.a.a()) {
            // Storing the key marks this group for the delete confirmation.
            // DeleteGroupButtonContent sets it back to null after deleting.
            onDelete = { `InstancesPage$lambda$28`(deleteGroupId, deleteSection.key) }
            composer.L(onDelete)
        }
        composer.K()

        composer.V(-660253676)
        val moveUpChanged = composer.U(onMoveGroup) or composer.h(sIdx)
        val moveUpGroup = onMoveGroup
        val moveUpIndex = sIdx
        var onMoveUp = composer.f()
        if (moveUpChanged || onMoveUp == m_2.a.a()) {
            // Passes the from and to indices, so sIdx 3 gives (3, 2). For sIdx 0 the target would
            // be -1, where canMoveUp is false.
            onMoveUp = { moveUpGroup(moveUpIndex, moveUpIndex - 1) }
            composer.L(onMoveUp)
        }
        composer.K()

        composer.V(-660251436)
        val moveDownChanged = composer.U(onMoveGroup) or composer.h(sIdx)
        val moveDownGroup = onMoveGroup
        val moveDownIndex = sIdx
        var onMoveDown = composer.f()
        if (moveDownChanged || onMoveDown == m_2.a.a()) {
            // Target is one past the current index, so sIdx 3 gives (3, 4).
            onMoveDown = { moveDownGroup(moveDownIndex, moveDownIndex + 1) }
            composer.L(onMoveDown)
        }
        composer.K()

        SectionHeader(name, size, realGroup, canMoveUp, canMoveDown, onRename as () -> Unit, onDelete as () -> Unit,
            onMoveUp as () -> Unit, onMoveDown as () -> Unit, composer, 0, 0)
        if (w_2.L()) w_2.T()
    }
}
