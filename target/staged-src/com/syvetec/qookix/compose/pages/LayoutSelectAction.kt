package com.syvetec.qookix.compose.pages

/**
 * Binds one layout so selecting it reports that layout's name.
 */
internal class LayoutSelectAction(private val onSelect: (String) -> Unit, private val layout: LayoutUi) : Function0<Unit> {
  override fun invoke() {
    onSelect(layout.name)
  }
}
