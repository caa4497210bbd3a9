/*
 * Holds a MapsModel, a Selection.Plane and an index for a Function2 over a Composer and Integer
 * flags. Type 0 calls PanelsKt.planePageAgain and any other value calls planePageAt.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class PlaneFunction2 implements Function2 {
    public final MapsModel model;
    public final Selection.Plane plane;
    public final int index;
    public final int type;

    public PlaneFunction2(MapsModel model, Selection.Plane plane, int index, int type) {
        this.type = type;
        this.model = model;
        this.plane = plane;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int flags = (Integer)changedArg;

        // Here type 0 maps to the Again variant, the reverse of NewsGroupFunction2, where type 0
        // selects the At variant.
        switch (this.type) {
            case 0:
                return PanelsKt.planePageAgain(this.model, this.plane, this.index, composer, flags);
            default:
                return PanelsKt.planePageAt(this.model, this.plane, this.index, composer, flags);
        }
    }
}
