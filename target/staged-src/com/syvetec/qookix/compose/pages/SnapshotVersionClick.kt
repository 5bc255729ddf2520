package com.syvetec.qookix.compose.pages

/**
 * Reports only v.id to onVersionChange when clicked.
 */
internal class SnapshotVersionClick(
    private val onVersionChange: (String) -> Unit,
    private val v: VersionUi,
) : Function0<Unit> {
    override fun invoke() {
        onVersionChange(v.id)
    }
}
