/*
 * Captures the arguments of one ComposeComponents.timeOfDaySlider call so the Compose runtime can
 * replay it with a fresh Composer. The erased invoke casts and unboxes its arguments. The typed
 * invoke forwards every stored field in constructor order, then returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
		public final float width;
		public final Function1 onValueChange;
		public final String label;
		public final Modifier modifier;
		/**
		 * Passed to timeOfDaySlider untouched.
		 */
		public final e2.a textStyle;
		/**
		 * Not range-checked here; whatever the caller gave is forwarded.
		 */
		public final int maxLines;
		public final Function0 onClick;
		public final boolean enabled;
		/**
		 * The slider receives this value with the low bit set, never the raw value.
		 */
		public final int changedFlags;

		public ScreenLambda(float width, 
			Function1 onValueChange, String label,
			Modifier modifier, e2.a textStyle, 
			int maxLines, Function0 onClick, 
			boolean enabled, int changedFlags) {
			this.width = width;
			this.onValueChange = onValueChange;
			this.label = label;
			this.modifier = modifier;
			this.textStyle = textStyle;
			this.maxLines = maxLines;
			this.onClick = onClick;
			this.enabled = enabled;
			this.changedFlags = changedFlags;
		}

		/**
		 * A non-Composer first argument throws ClassCastException; a null second argument fails
		 * when unboxed.
		 */
		@Override
		public Object invoke(Object composer, Object changed) {
			return invoke((Composer) composer,
				((Integer) changed).intValue());
		}

		public Unit invoke(Composer composer, int changed){
			// The changed argument is ignored; changedFlags | 1 turns 8 into 9.
			ComposeComponents.timeOfDaySlider(
				this.width,
				this.onValueChange,
				this.label,
				this.modifier,
				this.textStyle,
				this.maxLines,
				this.onClick,
				this.enabled,
				composer,
				RecomposeScopeImplKt.updateChangedFlags(
					this.changedFlags | 1));
			return Unit.INSTANCE;
		}
	}
