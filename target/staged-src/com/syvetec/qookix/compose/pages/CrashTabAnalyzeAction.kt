package com.syvetec.qookix.compose.pages

/**
 * Click handler that passes this card's file name to onAnalyze.
 */
internal class CrashTabAnalyzeAction(
    private val onAnalyze: (String) -> Unit,
    private val name: String,
) : () -> Unit {
    override fun invoke() {
        onAnalyze(name)
    }
}
