package com.syvetec.qookix.compose.pages

/**
 * Binds one layout so exporting it passes that layout's name.
 */
internal class LayoutExportAction(private val onExport: (String) -> Unit, private val layout: LayoutUi) : Function0<Unit> {
  override fun invoke() {
    onExport(layout.name)
  }
}
