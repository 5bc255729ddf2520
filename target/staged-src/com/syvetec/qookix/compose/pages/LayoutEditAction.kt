package com.syvetec.qookix.compose.pages

/**
 * Binds one layout so editing it passes that layout's name.
 */
internal class LayoutEditAction(private val onEdit: (String) -> Unit, private val layout: LayoutUi) : Function0<Unit> {
  override fun invoke() {
    onEdit(layout.name)
  }
}
