package fun.harshit.keelmaps.ui;

import t.y_2;

/**
 * Sheet, model and changed are forwarded unchanged. Type 0 is the timeline sheet, 1 the search
 * sheet, and any other value the saved tiles.
 */
public final class PanelFunction2 implements Z1.e_2 {
    public final y_2 sheet;
    public final MapsModel model;
    public final int changed;
    public final int type;

    public PanelFunction2(
            y_2 sheet,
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
        // These casts run before the switch, so a bad argument fails regardless of type.
        N.m_2 composer = (N.m_2) composerArg;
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
