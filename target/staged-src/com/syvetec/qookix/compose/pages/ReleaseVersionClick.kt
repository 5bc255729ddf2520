package com.syvetec.qookix.compose.pages

/**
 * Passes only the version's id to onVersionChange, not the object.
 */
internal class ReleaseVersionClick(
    private val onVersionChange: (String) -> Unit,
    private val v: VersionUi,
) : Function0<Unit> {
    override fun invoke() {
        onVersionChange(v.id)
    }
}
