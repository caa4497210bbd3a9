package app.ui;

import java.util.List;

public final class ListLambda implements Z1.e_2 {
		public final List items;
		public final int count;
		public final Z1.c_2 onSelect;
		public final Z.o_2 modifier;
		public final boolean selected;
		public final int changedFlags;

		public ListLambda(List x, 
			int count, Z1.c_2 onSelect, 
			Z.o_2 modifier, 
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
			return invoke((N.m_2) composer,
				((Integer) changed).intValue());

		}

		public M1.H invoke(N.m_2 nc,
			int i) {
			// The i argument is ignored; changedFlags | 1 turns 4 into 5.
			ComposeComponents.filterBar(this.items, this.count, this.onSelect, this.modifier, this.selected, nc, N.d_2.U(this.changedFlags | 1));
			return M1.H.a;
		}
	}
