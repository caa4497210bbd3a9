/*
 * Holds a MapsModel, a Selection.Ship and an index for a Function2 over a Composer and Integer
 * flags. It forwards all five values to PanelsKt in one fixed order.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ShipFunction2 implements Function2 {
    public final MapsModel model;
    public final Selection.Ship ship;
    public final int index;
    public final int type;

    public ShipFunction2(MapsModel model, Selection.Ship ship, int index, int type) {
        this.model = model;
        this.ship = ship;
        this.index = index;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int flags = (Integer)changedArg;

        // Type 0 maps to shipPageAgain and any other value to shipPageAt. This matches
        // PlaneFunction2 but not NewsGroupFunction2, where type 0 selects the At variant.
        switch (this.type) {
            case 0:
                return PanelsKt.shipPageAgain(
                    this.model,
                    this.ship,
                    this.index,
                    composer,
                    flags
                );
            default:
                return PanelsKt.shipPageAt(
                    this.model,
                    this.ship,
                    this.index,
                    composer,
                    flags
                );
        }
    }
}
