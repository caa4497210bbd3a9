/*
 * Captures a MapsModel, a Modifier and two ints, so that a Composer and flags supplied later can
 * complete a call into MapHostKt. Type 0 selects recomposeMapHost and any other value selects
 * renderMapHost, and both take the same argument order.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

public final class MapHostFunction2 implements Function2 {
    public final MapsModel model;
    public final Modifier holder;
    /**
     * changed is fixed at construction and passed separately from the flags argument that arrives
     * at invoke time; this class never merges the two.
     */
    public final int changed;
    public final int rev;
    public final int type;

    public MapHostFunction2(
            MapsModel model,
            Modifier holder,
            int changed,
            int rev,
            int type
    ) {
        this.model = model;
        this.holder = holder;
        this.changed = changed;
        this.rev = rev;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // A null or non-Integer second argument fails here, before either MapHostKt call is made.
        int flags = (Integer) changedArg;
        switch (type) {
            case 0:
                return MapHostKt.recomposeMapHost(
                        model,
                        holder,
                        changed,
                        rev,
                        composer,
                        flags
                );
            default:
                return MapHostKt.renderMapHost(
                        model,
                        holder,
                        changed,
                        rev,
                        composer,
                        flags
                );
        }
    }
}
