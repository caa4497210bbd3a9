package fun.harshit.keelmaps.ui;

/**
 * Type 0 calls shipPageAgain and every other type calls shipPageAt. NewsGroupFunction2 maps type 0
 * the other way round, so copying a type number between them swaps the page.
 */
public final class ShipFunction2 implements Z1.e_2 {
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
        N.m_2 composer = (N.m_2)composerArg;
        int flags = (Integer)changedArg;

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
