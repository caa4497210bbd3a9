/*
 * Holds every argument of one ComposeComponents.actionButton call so the Compose runtime can
 * replay it later with a new Composer. The erased invoke casts and unboxes its arguments. The
 * typed invoke passes the stored fields in constructor order and returns Unit. kind is read only
 * to choose between two branches that make the same call, so every kind draws the same button.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionLambda implements Function2 {
		public final int kind;
		public final String label;
		public final Function0 onClick;
		public final Modifier modifier;
		/**
		 * One of ButtonVariant's four constants, or null if the caller passed null; no check is
		 * made here.
		 */
		public final ButtonVariant buttonVariant;
		public final String supportingText;
		public final boolean enabled;
		public final String testTag;
		public final ImageVector icon;
		public final int changedFlags;
		public final int extraFlags;

	public SectionLambda(String label, 
			Function0 onClick, Modifier modifier, 
			ButtonVariant buttonVariant, String supportingText, 
			boolean enabled, String testTag, 
			ImageVector icon, int changedFlags, int extraFlags, int kind) {
				this.kind = kind;
				this.label = label;
				 
				this.onClick = onClick;
				 
				this.modifier = modifier;
				this.buttonVariant = buttonVariant;
				this.supportingText = supportingText;
				this.enabled = enabled;
				this.testTag = testTag;
				this.icon = icon;
				this.changedFlags = changedFlags;
				this.extraFlags = extraFlags;
			}


	/**
	 * Throws ClassCastException for a non-Composer, and fails on unboxing when changed is null.
	 */
	@Override
	public Object invoke(Object composer, Object changed) {
		return invoke((Composer) composer,
			((Integer) changed).intValue());
	}


	public Unit invoke(Composer composer, int changed) {
		if (this.kind == 0) {
		// The changed argument is ignored; changedFlags | 1 turns 2 into 3, and extraFlags passes
		// unchanged.
		ComposeComponents.actionButton(
			this.label,
			this.onClick,
			this.modifier,
			this.buttonVariant,
			this.supportingText,
			this.enabled,
			this.testTag,
			this.icon,
			composer,
			RecomposeScopeImplKt.updateChangedFlags(
				this.changedFlags | 1),
			this.extraFlags);
		return Unit.INSTANCE;
		} else {
			// Identical to the kind 0 branch, flags included.
			ComposeComponents.actionButton(
				this.label,
				this.onClick,
				this.modifier,
				this.buttonVariant,
				this.supportingText,
				this.enabled,
				this.testTag,
				this.icon,
				composer,
				RecomposeScopeImplKt.updateChangedFlags(
					this.changedFlags | 1),
				this.extraFlags);
			return Unit.INSTANCE;
		}

	}
}
