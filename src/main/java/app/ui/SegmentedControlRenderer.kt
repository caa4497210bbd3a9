/*
 * Draws the body of a segmented control: a rounded track 32 high filled with backgroundColor, a
 * thumb in thumbColor placed on the selected segment, and a row with one clickable label per entry
 * of items. The width comes from the constraints in the scope passed to invoke; the insets are
 * subtracted and the rest is split evenly into count segments. For each label, the interaction
 * source, the click handler and the semantics block are kept in remembered slots and rebuilt only
 * when their inputs change. The selected label gets primary text color, the others textSecondary.
 */
package app.ui

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import K.V2
import android.view.View

class SegmentedControlRenderer(
  val count: Int,
  val selectedIndex: Int,
  val backgroundColor: Long,
  val thumbColor: Long,
  val items: List<String>,
  val view: View,
  val onSelect: (Int) -> Unit,
) : (t.u_2, Composer, Int) -> Unit {
  override fun invoke(scope: t.u_2, composer: Composer, changed: Int) {
    var dirty = changed
    if ((dirty and 6) == 0) {
      dirty = dirty or if (composer.changed(scope)) 4 else 2
    }
    // When the changed bits report nothing new for scope and the composer allows skipping, the
    // whole body is skipped; otherwise everything below runs.
    if ((dirty and 0x13) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // This inset of 2 shifts the thumb's x position and is also passed to the thumb and row
      // modifiers.
      val inset = 2f
      val constraintsScope = scope as t.v_2
      val constraints = constraintsScope.b
      val maxWidth = if (S0.b_2.d(constraints)) {
        constraintsScope.a.n0(S0.b_2.h(constraints))
      } else {
        Float.POSITIVE_INFINITY
      }
      // inset * inset gives 4, the same as two insets of 2. Example: maxWidth 300 gives trackWidth
      // 296.
      val horizontalInsets = inset * inset
      val trackWidth = maxWidth - horizontalInsets
      val segmentCount = count
      // count must be at least 1. With 0 the division gives infinity, and coerceIn below throws
      // because its upper bound would be -1. The thumb lines up with the labels only when
      // items.size equals count.
      val segmentWidth = trackWidth / segmentCount
      val selected = selectedIndex
      // Clamps the selected index into range. Example: trackWidth 296 and count 3 give
      // segmentWidth about 98.67, and selectedIndex 2 gives thumbTarget about 197.33. A
      // selectedIndex of 5 gives the same 197.33.
      val thumbTarget = selected.coerceIn(0, segmentCount - 1) * segmentWidth
      MotionSpecs.easeOut
      // thumbTarget is passed along with ClarityMotion.spec() and the label ds-seg-thumb. The
      // thumb's x position is then read from the returned thumbOffset plus inset.
      val thumbOffset = n.g_2.a(thumbTarget, ClarityMotion.spec(), "ds-seg-thumb", composer, 384, 8)
      val modifier = Modifier.Companion
      val center = Z.b_2.f

      // Track background
      val trackModifier = androidx.compose.foundation.layout.c_2.c(
        androidx.compose.foundation.layout.b_2.a.a(modifier, center),
        1.0f,
      )
      // The thumb's height is this minus horizontalInsets: 32 - 4 = 28.
      val trackHeight = 32f
      val sizedTrack = androidx.compose.foundation.layout.c_2.d(trackModifier, trackHeight)
      val trackShape = AppShapes.controlShape()
      val track = androidx.compose.foundation.a.a(sizedTrack, backgroundColor, trackShape)
      val trackPolicy = t.p_2.e(Z.b_2.b, false)
      val composerImpl = composer
      val trackKey = composerImpl.P
      val trackLocals = composerImpl.m()
      val trackMaterialized = Z.a.d(composer, track)
      val nodeFactory = x0.j.b
      // The track, the row and each label go through the same steps in the same order: this call,
      // the O_3 branch, setMeasurePolicy, setLocals, then setCompositeKey (only when O_3 is set or
      // the remembered value differs from the key), and setModifier last.
      composerImpl.U()
      if (composerImpl.O_3) {
        composerImpl.l(nodeFactory)
      } else {
        composerImpl.d0()
      }
      val setMeasurePolicy = x0.j.f
      N.d_2.Q(composer, setMeasurePolicy, trackPolicy)
      val setLocals = x0.j.e
      N.d_2.Q(composer, setLocals, trackLocals)
      val setCompositeKey = x0.j.g
      if (composerImpl.O_3 || composerImpl.rememberedValue() != trackKey) {
        A.a0_2.v(trackKey, composerImpl, trackKey, setCompositeKey)
      }
      val setModifier = x0.j.d
      N.d_2.Q(composer, setModifier, trackMaterialized)

      // Sliding thumb
      val thumbModifier = W.b_2.U(
        androidx.compose.foundation.layout.c_2.d(
          androidx.compose.foundation.layout.c_2.o(
            androidx.compose.foundation.layout.a.j(
              androidx.compose.foundation.layout.a.f(modifier, (thumbOffset.value as S0.g_2).b + inset),
              0.0f,
              inset,
              1,
            ),
            segmentWidth,
          ),
          trackHeight - horizontalInsets,
        ),
        inset,
        AppShapes.controlShape(),
      )
      val thumbShape = AppShapes.controlShape()
      t.p_2.a(androidx.compose.foundation.a.a(thumbModifier, thumbColor, thumbShape), composer, 0)
      composerImpl.p(true)

      // Segment labels
      val rowModifier = androidx.compose.foundation.layout.a.j(
        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
        inset,
        0.0f,
        2,
      )
      val rowPolicy = t.t0_2.a(t.l_2.a, Z.b_2.k, composer, 0)
      val rowKey = composerImpl.P
      val rowLocals = composerImpl.m()
      val rowMaterialized = Z.a.d(composer, rowModifier)
      composerImpl.U()
      if (composerImpl.O_3) {
        composerImpl.l(nodeFactory)
      } else {
        composerImpl.d0()
      }
      N.d_2.Q(composer, setMeasurePolicy, rowPolicy)
      N.d_2.Q(composer, setLocals, rowLocals)
      if (composerImpl.O_3 || composerImpl.rememberedValue() != rowKey) {
        A.a0_2.v(rowKey, composerImpl, rowKey, setCompositeKey)
      }
      N.d_2.Q(composer, setModifier, rowMaterialized)
      // The label loop and each remembered value inside it sit in start/endReplaceGroup pairs with
      // fixed keys; every start needs its matching end in the same order.
      composerImpl.startReplaceGroup(1434470501)
      items.forEachIndexed { index, label ->
        var weight: L0.K_2? = null
        // This compares against the unclamped index, so an out-of-range selectedIndex highlights
        // no label while the thumb sits on an end segment.
        val isSelected = index == selected
        val itemModifier = androidx.compose.foundation.layout.c_2.f(t.v0_2.a(Modifier.Companion), 40f, 0.0f, 2)
        composerImpl.startReplaceGroup(1016700242)
        // The interaction source is created only while this slot is still empty, then reused on
        // later passes.
        var interaction = composerImpl.rememberedValue()
        val empty = Composer.Companion.getEmpty()
        if (interaction === empty) {
          interaction = s.k_2()
          composerImpl.updateRememberedValue(interaction)
        }
        val interactionSource = interaction as InteractionSource
        composerImpl.endReplaceGroup()
        val role = E0.k_2(4)
        composerImpl.startReplaceGroup(1016702304)
        val selectedChanged = composerImpl.changed(isSelected)
        val currentView = view
        val viewChanged = selectedChanged or composerImpl.h(currentView)
        val select = onSelect
        // The click handler is rebuilt when isSelected, view, onSelect or index changes, or when
        // the slot is empty; otherwise the remembered handler is reused.
        val callbackChanged = viewChanged or composerImpl.changed(select) or composerImpl.changed(index)
        var click = composerImpl.rememberedValue()
        if (callbackChanged || click === empty) {
          click = SegmentClickHandler(isSelected, currentView, select, index, 1)
          composerImpl.updateRememberedValue(click)
        }
        val onClick = click as () -> Unit
        composerImpl.endReplaceGroup()
        val clickable = androidx.compose.foundation.a.c(itemModifier, interactionSource, null, false, role, onClick, 12)
        composerImpl.startReplaceGroup(1016705122)
        val semanticsChanged = composerImpl.changed(isSelected)
        var semantics = composerImpl.rememberedValue()
        // The semantics depend only on isSelected, so only a change there rebuilds the block.
        if (semanticsChanged || semantics === empty) {
          semantics = SegmentSemantics(isSelected)
          composerImpl.updateRememberedValue(semantics)
        }
        val semanticsBlock = semantics as SegmentSemantics
        composerImpl.endReplaceGroup()
        val itemWithSemantics = E0.p_2.b(clickable, false, semanticsBlock)
        val itemPolicy = t.p_2.e(center, false)
        val itemKey = composerImpl.P
        val itemLocals = composerImpl.m()
        val itemMaterialized = Z.a.d(composer, itemWithSemantics)
        val itemFactory = x0.j.b
        composerImpl.U()
        if (composerImpl.O_3) {
          composerImpl.l(itemFactory)
        } else {
          composerImpl.d0()
        }
        N.d_2.Q(composer, x0.j.f, itemPolicy)
        N.d_2.Q(composer, x0.j.e, itemLocals)
        val setItemKey = x0.j.g
        if (composerImpl.O_3 || composerImpl.rememberedValue() != itemKey) {
          A.a0_2.v(itemKey, composerImpl, itemKey, setItemKey)
        }
        N.d_2.Q(composer, x0.j.d, itemMaterialized)
        val labelStyle = AppTypography.current().valueStyle
        // weight is set only for the selected label; the others pass null.
        if (isSelected) {
          weight = L0.K_2.h
        }
        val textColor = if (isSelected) ThemeState.current().textPrimary else ThemeState.current().textSecondary
        V2.b(
          label, null, textColor, 0L, null, weight, null, 0L, null, R0.w_2(3), 0L, 0, false, 1, 0, null,
          labelStyle, composer, 0, 3072, 56794,
        )
        composerImpl.p(true)
      }
      composerImpl.endReplaceGroup()
      composerImpl.p(true)
    }
  }
}
