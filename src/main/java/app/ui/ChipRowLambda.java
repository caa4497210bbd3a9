/*
 * Holds every argument of one ComposeComponents.filterChip call so the Compose runtime can replay
 * it later with a new Composer. The erased invoke casts its two arguments and hands them to the
 * typed invoke. The typed invoke calls filterChip with the stored fields in constructor order,
 * then returns Unit. The kind field picks a branch, but both branches make the same call.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipRowLambda implements Function2 {
		/**
		 * Set by the last constructor argument; invoke only compares it with 0.
		 */
		public final int kind;
		public final String title;
		public final boolean enabled;
		public final Function0 onClick;
		public final Modifier modifier;
		public final String subtitle;
		public final Color tint;
		public final boolean selected;
		public final String contentDescription;
		public final int changedFlags;
		public final int extraFlags;

			public ChipRowLambda(String title,
				boolean enabled, Function0 onClick,
				Modifier modifier,
				String subtitle, Color tint,
				boolean selected, String contentDescription,
				int changedFlags, int extraFlags,
				int kind) {
				this.kind = kind;
				this.title = title;
				this.enabled = enabled;
				this.onClick = onClick;
				this.modifier = modifier;
				this.subtitle = subtitle;
				this.tint = tint;
				this.selected = selected;
				this.contentDescription = contentDescription;
				this.changedFlags = changedFlags;
				this.extraFlags = extraFlags;
			}


	/**
	 * A non-Composer first argument throws ClassCastException, and a null or non-Integer second
	 * one fails on the cast or the unboxing.
	 */
	@Override
	public Object invoke(Object composer, Object changed) {
		return invoke((Composer) composer,
			((Integer) changed).intValue());
	}


	public Unit invoke(Composer composer, int changed) {
		if (kind == 0) {
		// The changed argument is ignored; changedFlags | 1 sets the low bit, so 0 becomes 1.
		ComposeComponents.filterChip(
			title,
			enabled,
			onClick,
			modifier,
			subtitle,
			tint,
			selected,
			contentDescription,
			composer,
			RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
			extraFlags);
		return Unit.INSTANCE;
		} else {
			// Same call and same flags as the kind 0 branch, so any nonzero kind renders
			// identically.
			ComposeComponents.filterChip(
				title,
				enabled,
				onClick,
				modifier,
				subtitle,
				tint,
				selected,
				contentDescription,
				composer,
				RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
				extraFlags);
			return Unit.INSTANCE;
		}

	}
}
