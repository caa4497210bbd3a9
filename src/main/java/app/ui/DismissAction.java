/*
 * Kind 0 routes to performDismiss and any other kind to performDismissAgain. The two helpers run
 * identical steps, so kind has no visible effect. The haptic, when it runs, comes before onResult,
 * and the int value is boxed when passed.
 */
package app.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/*
 * Unless enabled, performs a haptic on the view, then passes
 * the value to the callback.
 */
public final class DismissAction implements Function0 {
		public final int kind;
		public final boolean enabled;
		public final View view;
		public final Function1 onResult; 
		/**
		 * Captured at construction and passed to onResult on every invoke, so repeated clicks
		 * report the same number.
		 */
		public final int value;

		public DismissAction(boolean enabled, 
			View view, Function1 onResult, 
			int value, int kind) {
				super();
				this.kind = kind;
				this.enabled = enabled;
				this.view = view;
				this.onResult = onResult;
				this.value = value;
		}

		@Override
		public Object invoke() {
			switch (kind) {
				case 0: 
					return performDismiss();
				default:
					return performDismissAgain(); 

			}
		}


		private Unit performDismissAgain()  {
			if (!enabled) {
				ComposeComponents.performHaptic(view);
			}
			onResult.invoke(value);
			return Unit.INSTANCE;
		}
		
		private Unit performDismiss() {
			if (!enabled) {
					ComposeComponents.performHaptic(view);
			}
				onResult.invoke(value);
				return Unit.INSTANCE;

		}
	}
