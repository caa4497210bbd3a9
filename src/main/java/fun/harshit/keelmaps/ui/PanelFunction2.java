/*
 * Captures a ColumnScope, a MapsModel and an int, so that a Composer and Integer flags given later
 * complete a call into PanelsKt. Type 0 draws through timelineSheetAt, type 1 through
 * searchSheetAt, and any other value through savedTilesAt.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.ColumnScope;

public final class PanelFunction2 implements Function2 {
    /**
     * The ColumnScope is stored as given and passed first in every branch.
     */
    public final ColumnScope sheet;
    public final MapsModel model;
    public final int changed;
    public final int type;

    public PanelFunction2(
            ColumnScope sheet,
            MapsModel model,
            int changed,
            int type
    ) {
        this.sheet = sheet;
        this.model = model;
        this.changed = changed;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Unboxing runs before the switch, so a null flags argument fails for every type.
        int flags = (Integer) changedArg;

        switch (this.type) {
            case 0:
                return PanelsKt.timelineSheetAt(
                        this.sheet,
                        this.model,
                        this.changed,
                        composer,
                        flags
                );
            case 1:
                return PanelsKt.searchSheetAt(
                        this.sheet,
                        this.model,
                        this.changed,
                        composer,
                        flags
                );
            // Type 2 and any unlisted value, negative ones included, draw the saved tiles.
            default:
                return PanelsKt.savedTilesAt(
                        this.sheet,
                        this.model,
                        this.changed,
                        composer,
                        flags
                );
        }
    }
}
