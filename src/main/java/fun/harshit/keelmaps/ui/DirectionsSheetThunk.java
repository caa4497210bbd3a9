/*
 * Wraps a Function1 callback as a no-argument Function0. Type 0 passes the stored callback,
 * unchanged, to PanelsKt.onPickFromPlace, and every other value passes it to
 * PanelsKt.onPickToPlace.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DirectionsSheetThunk implements Function0 {
    public final Function1 onPick;
    public final int type;

    public DirectionsSheetThunk(int type, Function1 onPick) {
        this.onPick = onPick;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return PanelsKt.onPickFromPlace(this.onPick);
            default:
                return PanelsKt.onPickToPlace(this.onPick);
        }
    }
}
