/*
 * Routes single-argument map and UI events to eleven handlers across MapsScaffoldKt, MapHostKt,
 * MapsHomeKt and PanelsKt. Each handler takes the stored MapsModel first and the event second, and
 * the type chosen at construction picks the handler.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function1;

import android.location.Location;

import fun.harshit.keelmaps.ui.map.MapTap;
import fun.harshit.keelmaps.ui.map.StyleEvent;
import fun.harshit.keelmaps.ui.map.Viewport;

import java.time.LocalDate;

public final class MapEventFunction1 implements Function1 {
    public final MapsModel model;
    public final int type;

    public MapEventFunction1(MapsModel model, int type) {
        this.model = model;
        this.type = type;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.type) {
            case 0:
                return MapsScaffoldKt.selectTab(this.model, (Integer) arg);
            case 1:
                return MapHostKt.onTap(this.model, (MapTap) arg);
            case 2:
                return MapHostKt.onViewport(this.model, (Viewport) arg);
            case 3:
                return MapHostKt.onBearing(this.model, (Float) arg);
            case 4:
                return MapHostKt.onStyleEvent(this.model, (StyleEvent) arg);
            case 5:
                return MapHostKt.onTileTrouble(this.model, (Boolean) arg);
            case 6:
                return MapsHomeKt.onLocation(this.model, (Location) arg);
            case 7:
                return MapsScaffoldKt.setSearchQuery(this.model, (String) arg);
            case 8:
                return MapsScaffoldKt.submitSearch(this.model, (String) arg);
            case 9:
                return PanelsKt.scrubTo(this.model, (Float) arg);
            // Type 10 and every unlisted value, negative ones included, treat the argument as a
            // LocalDate.
            default:
                return PanelsKt.pickTimelineDay(this.model, (LocalDate) arg);
        }
    }
}
