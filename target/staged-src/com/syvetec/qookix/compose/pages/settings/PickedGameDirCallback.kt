package com.syvetec.qookix.compose.pages.settings

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * A failed Result resumes with null, the same as no pick.
 */
private class PickedGameDirCallback(
    private val cont: CancellableContinuation<String?>
) : (Result<String?>) -> Unit {
    override fun invoke(result: Result<String?>) {
        val picked = result.getOrNull()
        // The continuation is resumed at most once, since a second resume would throw.
        if (cont.isActive) {
            // A blank pick or the literal "null" means no directory was chosen
            val path = picked?.takeIf {
                it.isNotBlank() && it != "null"
            }
            cont.resume(path)
        }
    }
}
