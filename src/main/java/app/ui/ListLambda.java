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
		public final int count;
		public final Function1 onSelect;
		public final Modifier modifier;
		public final boolean selected;
		public final int changedFlags;

		public ListLambda(List x, 
			int count, Function1 onSelect, 
			Modifier modifier, 
			boolean selected, int changedFlags) {
				// Keeps the caller's list reference, so later changes to that list are seen on the
				// next invoke.
				this.items = x; 
				this.count = count; 
				this.onSelect = onSelect; 
				this.modifier = modifier; 
				this.selected = selected; 
				this.changedFlags = changedFlags;
			}

		@Override
		public Object invoke(Object composer, Object changed) {
			return invoke((Composer) composer,
				((Integer) changed).intValue());

		}

		public Unit invoke(Composer nc,
			int i) {
			// The i argument is ignored; changedFlags | 1 turns 4 into 5.
			ComposeComponents.filterBar(this.items, this.count, this.onSelect, this.modifier, this.selected, nc, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
			return Unit.INSTANCE;
		}
	}
