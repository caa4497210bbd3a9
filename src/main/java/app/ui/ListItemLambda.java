/*
 * One Function2 class serves two composables. The String constructor sets kind 0 for
 * ComposeComponents.loadingRow, and the List constructor sets kind 1 for keyValueList. The payload
 * field holds whichever object was given and is cast back to String or List according to kind.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ListItemLambda implements Function2 {
	public final int kind;

	public final Modifier modifier;
	public final Object payload;
	public final int changedFlags;
	public final int extraFlags;

	public ListItemLambda(Modifier modifier,
		String message, int changedFlags,
		int extraFlags) {
			kind = 0;
			this.modifier = modifier;
			this.payload = message;
			this.changedFlags = changedFlags;
			this.extraFlags = extraFlags;
	}

	public ListItemLambda(List items, 
		Modifier modifier,
		int changedFlags, int extraFlags) {
				kind = 1;
				this.payload = items;
				this.modifier = modifier;
				this.changedFlags = changedFlags;
				this.extraFlags = extraFlags;
			}


	/**
	 * Both cases make the same call; kind only matters in the typed invoke.
	 */
	@Override
	public Object invoke(Object composer, Object changed) {
		switch (kind) {
			case 0:
				return invoke((Composer) composer,
					((Integer) changed).intValue());
			default:
				return invoke((Composer) composer,
				((Integer) changed).intValue());
		}
	}

	public Unit invoke(Composer composer, int changed) {
		switch (kind) {
			case 0:
				ComposeComponents.loadingRow(this.modifier,
				 (String) payload,
				composer,
				 RecomposeScopeImplKt.updateChangedFlags((1|changedFlags)),
				 extraFlags);
				return Unit.INSTANCE;
			default:
				// Here changedFlags goes in as a plain argument and the low bit is set on
				// extraFlags instead, so extraFlags 4 becomes 5; the last argument is 0.
				ComposeComponents.keyValueList((List) payload, modifier, changedFlags, composer, RecomposeScopeImplKt.updateChangedFlags(extraFlags | 1), 0);
				return Unit.INSTANCE;
		}
	}

}
