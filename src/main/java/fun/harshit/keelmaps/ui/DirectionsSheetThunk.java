package fun.harshit.keelmaps.ui;

/**
 * Type 0 picks the from-place and every other value picks the to-place. The constructor takes type
 * first, unlike the field order.
 */
public final class DirectionsSheetThunk implements Z1.a {
    public final Z1.c_2 onPick;
    public final int type;

    public DirectionsSheetThunk(int type, Z1.c_2 onPick) {
        this.onPick = onPick;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return PanelsKt$DirectionsSheet$1.onPickFromPlace(this.onPick);
            default:
                return PanelsKt$DirectionsSheet$1.onPickToPlace(this.onPick);
        }
    }
}
