/*
 * Captures the arguments of one ComposeComponents.filterBar call so the Compose runtime can replay
 * it with a new Composer. The typed invoke forwards the fields in constructor order, adds 0 as the
 * final argument and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ListLambda implements Function2 {
		public final List items;
		/**
		 * Passed through unchecked; no range test against items is made here.
		 */
		public final int selectedIndex;
		public final Function1 onSelect;
		public final Modifier modifier;
		public final boolean floating;
		public final int changedFlags;

		public ListLambda(List items, 
			int selectedIndex, Function1 onSelect, 
			Modifier modifier, 
			boolean floating, int changedFlags) {
				this.items = items; 
				this.selectedIndex = selectedIndex; 
				this.onSelect = onSelect; 
				this.modifier = modifier; 
				this.floating = floating; 
				this.changedFlags = changedFlags;
			}

		/**
		 * Casts to Composer and unboxes the Integer, so a wrong type or a null count throws.
		 */
		@Override
		public Object invoke(Object composer, Object changed) {
			return invoke((Composer) composer,
				((Integer) changed).intValue());

		}

		public Unit invoke(Composer composer,
			int changed) {
			// The changed argument is ignored; changedFlags | 1 turns 4 into 5.
			ComposeComponents.filterBar(this.items, this.selectedIndex, this.onSelect, this.modifier, this.floating, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
			return Unit.INSTANCE;
		}
	}
