package app.ui;

import java.util.List;

/**
 * Kind 0 carries a String payload for loadingRow, and kind 1 carries a List for keyValueList.
 */
public final class ListItemLambda implements Z1.e_2 {
	public final int kind;

	public final Z.o_2 modifier;
	public final Object payload;
	public final int changedFlags;
	public final int extraFlags;

	public ListItemLambda(Z.o_2 x,
		String string, int changedFlags,
		int extraFlags) {
			kind = 0;
			this.modifier = x;
			this.payload = string;
			this.changedFlags = changedFlags;
			this.extraFlags = extraFlags;
	}

	public ListItemLambda(List collection, 
		Z.o_2 x,
		int changedFlags, int extraFlags) {
				kind = 1;
				this.payload = collection;
				this.modifier = x;
				this.changedFlags = changedFlags;
				this.extraFlags = extraFlags;
			}


	@Override
	public Object invoke(Object composer, Object changed) {
		var callingupFunction = 
				(changed);
		// Both kinds unbox changed the same way; null fails on unboxing.
		switch (kind) {
			case 0:
				return invoke((N.m_2) composer,
					((Integer) callingupFunction).intValue());
			default:
				return invoke((N.m_2) composer,
				((Integer) callingupFunction).intValue());
		}
	}

	public M1.H invoke(N.m_2 composer, int i) {
		switch (kind) {
			case 0:
				ComposeComponents.loadingRow(this.modifier,
				 (String) payload,
				composer,
				 N.d_2.U((1|changedFlags)),
				 extraFlags);
				return M1.H.a;
			default:
				// For kind 1 the low bit is set on extraFlags, not on changedFlags, so extraFlags
				// 2 becomes 3.
				ComposeComponents.keyValueList((List) payload, modifier, changedFlags, composer, N.d_2.U(extraFlags | 1));
				return M1.H.a;
		}
	}

}
