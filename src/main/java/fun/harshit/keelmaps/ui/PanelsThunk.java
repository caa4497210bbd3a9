/*
 * Turns a single MapsModel action into a no-argument Function0, with the type selecting one of
 * twenty-one branches. Every branch uses only the stored model. Type 0 is the exception to the
 * forwarding pattern: it reads the model's viewport revision directly instead of calling a
 * top-level function.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;

public final class PanelsThunk implements Function0 {
    /**
     * The model is the only state. Because type is final, repeated invocations of one instance
     * always hit the same branch.
     */
    public final MapsModel model;
    public final int type;

    public PanelsThunk(MapsModel model, int type) {
        this.type = type;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return this.model.getViewportRev();
            case 1:
                return MapsScaffoldKt.resetNorth(this.model);
            case 2:
                return MapsHomeKt.onBack(this.model);
            case 3:
                return MapsScaffoldKt.bumpStyleTick(this.model);
            case 4:
                return PanelsKt.runSearchQuery(this.model);
            case 5:
                return PanelsKt.shiftDayBack(this.model);
            case 6:
                return PanelsKt.shiftDayForward(this.model);
            case 7:
                return PanelsKt.loadTimelineDay(this.model);
            case 8:
                return PanelsKt.swapDirections(this.model);
            case 9:
                return PanelsKt.closeDirectionsAt(this.model);
            case 10:
                return PanelsKt.clearPlaneSelection(this.model);
            case 11:
                return PanelsKt.dismissPlaneSelection(this.model);
            case 12:
                return PanelsKt.dismissNewsSelection(this.model);
            case 13:
                return PanelsKt.clearNewsSelection(this.model);
            case 14:
                return PanelsKt.clearNewsPanel(this.model);
            case 15:
                return PanelsKt.showPlacesTab(this.model);
            case 16:
                return PanelsKt.clearPlaceSelection(this.model);
            case 17:
                return PanelsKt.clearShipSelection(this.model);
            case 18:
                return PanelsKt.clearShipPanel(this.model);
            case 19:
                return PanelsKt.routeFromNow(this.model);
            // Type 20 and every value outside 0 to 19 end here. When cases are added, the
            // numbering used by callers must stay in step with this switch.
            default:
                return PanelsKt.toggleRouteSteps(this.model);
        }
    }
}
