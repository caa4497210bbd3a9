/*
 * Pairs an Android View with a Function0 action so both can be handed on as one no-argument
 * Function0. Type 0 calls PanelsKt.hapticThenInvokeAction, type 1 calls placeTileHaptic, and any
 * other value calls hapticThenInvokeRoute, each with the view first and the action second.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;

import android.view.View;

public final class ViewThunk implements Function0 {
    public final View view;
    /**
     * onAction is forwarded, not called here; running it is up to the PanelsKt function.
     */
    public final Function0 onAction;
    public final int type;

    public ViewThunk(View view, Function0 onAction, int type) {
        this.type = type;
        this.view = view;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return PanelsKt.hapticThenInvokeAction(
                    this.view,
                    this.onAction
                );
            case 1:
                return PanelsKt.placeTileHaptic(
                    this.view,
                    this.onAction
                );
            default:
                return PanelsKt.hapticThenInvokeRoute(
                    this.view,
                    this.onAction
                );
        }
    }
}
