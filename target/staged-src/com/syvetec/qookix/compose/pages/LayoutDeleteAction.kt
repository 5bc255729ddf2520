package com.syvetec.qookix.compose.pages

/**
 * Binds one layout so deleting it passes that layout's name.
 */
internal class LayoutDeleteAction(private val onDelete: (String) -> Unit, private val layout: LayoutUi) : Function0<Unit> {
  override fun invoke() {
    onDelete(layout.name)
  }
}
