/*
 * Packages a MapsModel and a captured int as a Function2 over a Composer and Integer flags. It
 * dispatches by type to one of seven functions across MapsHomeKt, MapsScaffoldKt, PanelsKt and
 * PlacesScreenKt. Every branch passes the same four values in the same order, so only the type
 * decides which function runs.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class MapsHomeFunction2 implements Function2 {
    public final MapsModel model;
    /**
     * changed is fixed at construction and travels alongside the flags given on each call; invoke
     * never combines the two.
     */
    public final int changed;
    public final int type;

    public MapsHomeFunction2(MapsModel model, int changed, int type) {
        this.model = model;
        this.changed = changed;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // Unboxing happens before the switch, so a null flags argument throws NullPointerException
        // for every type.
        int flags = (Integer)changedArg;

        switch (this.type) {
            case 0:
                return MapsHomeKt.startLoops(
                    this.model,
                    this.changed,
                    composer,
                    flags
                );
            case 1:
                return MapsScaffoldKt.showLayerChips(
                    this.model,
                    this.changed,
                    composer,
                    flags
                );
            case 2:
                return MapsScaffoldKt.showLayerNotice(
                    this.model,
                    this.changed,
                    composer,
                    flags
                );
            case 3:
                return MapsScaffoldKt.showTilesCover(
                    this.model,
                    this.changed,
                    composer,
                    flags
                );
            case 4:
                return PanelsKt.directionsHeadAt(
                    this.model,
                    this.changed,
                    composer,
                    flags
                );
            case 5:
                return PlacesScreenKt.savedListAgain(
                    this.model,
                    this.changed,
                    composer,
                    flags
                );
            // Type 6 and any value outside 0 to 5 end here, so an unlisted type still renders
            // through savedListAt instead of throwing.
            default:
                return PlacesScreenKt.savedListAt(
                    this.model,
                    this.changed,
                    composer,
                    flags
                );
        }
    }
}
