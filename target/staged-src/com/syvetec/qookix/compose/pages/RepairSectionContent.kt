package com.syvetec.qookix.compose.pages

import A0.l2_2
import A0.m_2
import A0.w_2
import G1.v_2
import H1.h_2
import N0.e_2
import N0.k_2
import androidx.compose.foundation.layout.o_2
import com.syvetec.qookix.compose.theme.QkSpacing
import e0.S
import e0.U_2
import e0.V_2
import e0.b_2
import l1.g_2
import q1.d_2
import x0.c0_2
import x0.h1_2
import z1.r_2

/**
 * Draws the repair status text and, when onRepair is non-null, a repair button beside it.
 */
internal class RepairSectionContent(
  private val repairing: Boolean,
  private val repairStage: String,
  private val repairFraction: Float,
  private val report: FileReportUi,
  private val onRepair: (() -> Unit)?,
) : Function2<m_2, Int, Unit> {
  override fun invoke(composer: m_2, changed: Int) {
    // Nothing changed and skipping is allowed: reuse the previous content.
    if ((changed and 3) == 2 && composer.s()) {
      composer.A()
      return
    }
    if (w_2.L()) {
      w_2.U(968941854, changed, -1,
          "com.syvetec.qookix.compose.pages.InstanceDetailPage.<anonymous>.<anonymous>.<anonymous> (InstanceDetailPage.kt:416)")
    }

    val modifier = o_2.l(N0.m_2.a_5, QkSpacing.md, h_2.h(8.0f),
          h_2.h(8.0f), h_2.h(8.0f))
    val alignment = e_2.a.i()
    val arrangement = b_2.a.e()
    val measurePolicy = S.b(arrangement, alignment, composer, 48)
    val compositeKeyHash = A0.h_2.a(composer, 0)
    val localMap = composer.G()
    val materialized = k_2.e(composer, modifier)
    val nodeFactory = g_2.m
    val factory = nodeFactory.a()
    if (composer.u() == null) {
      A0.h_2.d()
    }

    // Creates or reuses the layout node, then applies its policy, locals and modifier.
    composer.r()
    if (composer.l()) {
      composer.T(factory)
    } else {
      composer.I()
    }

    val updater = l2_2.a(composer)
    l2_2.b(updater, measurePolicy, nodeFactory.c())
    l2_2.b(updater, localMap, nodeFactory.e())
    val setCompositeKeyHash = nodeFactory.b()
    if (updater.l() || updater.f() != compositeKeyHash) {
      updater.L(compositeKeyHash)
      updater.z(compositeKeyHash, setCompositeKeyHash)
    }

    l2_2.b(updater, materialized, nodeFactory.d())
    val rowScope = V_2.a

    // Progress text while repairing, otherwise the ok/total summary.
    val text: String
    if (repairing) {
      composer.V(-1459156142)
      // A blank stage, including whitespace only, falls back to a resource string so the text is
      // never empty.
      val stage = if (repairStage.isBlank()) d_2.a(2131821328, composer, 6) else repairStage
      // A negative fraction drops the percentage. Otherwise it is truncated, not rounded: 0.456
      // becomes " 45%" and 0.999 becomes " 99%".
      val percent = if (repairFraction >= 0.0f) " " + (repairFraction * 100).toInt() + "%" else ""
      text = StringBuilder().append(stage).append(percent).toString()
      composer.K()
    } else {
      composer.V(-1458919116)
      // The summary formats report.ok then report.total, in that order, into the resource string.
      text = d_2.b(2131821285, arrayOf<Any?>(report.ok, report.total), composer, 6)
      composer.K()
    }

    val theme = c0_2.a
    val themeStable = c0_2.b
    val textStyle = theme.c(composer, themeStable).b()
    val fontWeight = r_2.o.b()
    val textColor = theme.a(composer, themeStable).y()
    val overflow = v_2.a.b()
    h1_2.b(text, U_2.b(rowScope, N0.m_2.a_5, 1.0f, false, 2, null), textColor, 0L,
      null, fontWeight, null, 0L, null,
      null, 0L,
      overflow, false, 1, 0,
      null, textStyle, composer, 196608, 3120, 55256)

    composer.V(1061335644)
    // With no onRepair callback the button is left out entirely rather than shown disabled.
    if (onRepair != null) {
      // The button is enabled only when the report allows repair and no repair is running, so a
      // second repair cannot start mid-run.
      x0.m_2.d(onRepair, null, report.canRepair && !repairing, null, null, null, null, null, null,
        I0.g_2.d(1879820506, true, RepairButtonLabel(repairing), composer, 54), composer,
        805306368, 506)
    }
    composer.K()
    composer.R()

    if (w_2.L()) {
      w_2.T()
    }
  }
}
