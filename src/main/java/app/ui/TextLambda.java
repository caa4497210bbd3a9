/*
 * Captures the arguments of one ComposeComponents.selectableCard call so the Compose runtime can
 * replay it with a fresh Composer; the arguments include a nested Function2 content slot. The
 * erased invoke casts and unboxes its arguments. The typed invoke forwards the stored fields in
 * constructor order and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
		public final Function0 onClick;
		public final String text;
		public final Modifier modifier;
		public final boolean enabled;
		/**
		 * Raw long colour value, forwarded unchanged.
		 */
		public final long color;
		public final boolean selected;
		public final String testTag;
		/**
		 * Passed to selectableCard as is; this class never invokes it itself.
		 */
		public final Function2 content;
		public final ImageVector icon;
		public final int changedFlags;
		/**
		 * Forwarded as the last argument without the low bit being set.
		 */
		public final int extraFlags;

		public TextLambda(Function0 onClick, 
			String text, Modifier modifier, 
			boolean enabled, long color, boolean selected, String testTag, 
			Function2 content, ImageVector icon, int changedFlags, int extraFlags) {
			this.onClick = onClick;
			this.text = text;
			this.modifier = modifier;
			this.enabled = enabled;
			this.color = color;
			this.selected = selected;
			this.testTag = testTag;
			this.content = content;
			this.icon = icon;
			this.changedFlags = changedFlags;
			this.extraFlags = extraFlags;
		}

		/**
		 * A non-Composer first argument throws ClassCastException; a null second argument fails on
		 * unboxing.
		 */
		@Override
		public Object invoke(Object composer, Object changed) {
			return invoke((Composer) composer,
				((Integer) changed).intValue());
		}
		
		public Unit invoke(Composer composer, 
			int changed) {
			// The changed argument is ignored; changedFlags | 1 turns 10 into 11, and extraFlags passes
			// unchanged.
			ComposeComponents.selectableCard(
				this.onClick,
				this.text,
				this.modifier,
				this.enabled,
				this.color,
				this.selected,
				this.testTag,
				this.content,
				this.icon,
				composer,
				RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
				this.extraFlags);
			return Unit.INSTANCE;
		}
	}
