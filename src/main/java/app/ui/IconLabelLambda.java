/*
 * Captures the arguments of one ComposeComponents.iconSlot call so the Compose runtime can repeat
 * it with a fresh Composer. The erased invoke casts and unboxes its arguments. The typed invoke
 * then forwards the stored fields in constructor order and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLabelLambda implements Function2 {
	public final ImageVector icon;
	public final String text;
	public final Modifier modifier;
	/**
	 * Kept as a raw long and passed to iconSlot unchanged.
	 */
	public final long color;
	public final float alpha;
	public final int changedFlags;
	public final int extraFlags;

	public IconLabelLambda(ImageVector icon, String text, 
		Modifier modifier, long color, 
		float alpha, int changedFlags, int extraFlags) {
			this.icon = icon;
			this.text = text;
			this.modifier = modifier;
			this.color = color;
			this.alpha = alpha;
			this.changedFlags = changedFlags;
			this.extraFlags = extraFlags;
	}

	/**
	 * Throws ClassCastException for a non-Composer first argument, and fails when unboxing a null
	 * second argument.
	 */
	@Override
	public Object invoke(Object composer, Object changed) {
		return invoke((Composer) composer,
			((Integer) changed).intValue());
	}

	public Unit invoke(Composer composer,
			int changed) {
			// The incoming changed is ignored; changedFlags | 1 sets the low bit, so 6 becomes 7.
			ComposeComponents.iconSlot(
				this.icon,
				this.text,
				this.modifier,
				this.color,
				this.alpha,
				composer,
				RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
				this.extraFlags);
			return Unit.INSTANCE;
	}
}
