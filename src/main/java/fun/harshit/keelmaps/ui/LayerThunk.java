/*
 * Binds a MapLayer and a MapsModel into a Function0 whose action depends on which constructor
 * built it.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;

import fun.harshit.keelmaps.data.MapLayer;

public final class LayerThunk implements Function0 {
    public final MapLayer layer;
    public final MapsModel model;
    public final int type;

    /**
     * Passing the model first sets type 0, so invoke calls MapsScaffoldKt.toggleLayer.
     */
    public LayerThunk(MapsModel model, MapLayer layer) {
        this.type = 0;
        this.model = model;
        this.layer = layer;
    }

    /**
     * Passing the layer first sets type 1. Any type other than 0 reaches dismissLayerNotice, and
     * both calls pass the layer before the model whatever the constructor order.
     */
    public LayerThunk(MapLayer layer, MapsModel model) {
        this.type = 1;
        this.layer = layer;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return MapsScaffoldKt.toggleLayer(
                    this.layer,
                    this.model
                );
            default:
                return MapsScaffoldKt.dismissLayerNotice(
                    this.layer,
                    this.model
                );
        }
    }
}
