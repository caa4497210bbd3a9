package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function1;

import android.location.Location;

import fun.harshit.keelmaps.ui.map.MapTap;
import fun.harshit.keelmaps.ui.map.StyleEvent;
import fun.harshit.keelmaps.ui.map.Viewport;

import java.time.LocalDate;

/**
 * Eleven handlers, where the argument's class depends on type. Types 0, 3, 5 and 9 unbox, so null
 * throws NullPointerException.
 */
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
                // The tab index is passed as is, with no range check here.
                int tab = (int)(Integer) arg;
                return MapsScaffoldKt.selectTab(this.model, tab);
            case 1:
                MapTap tap = (MapTap)arg;
                return MapHostKt.onTap(this.model, tap);
            case 2:
                Viewport viewport = (Viewport)arg;
                return MapHostKt.onViewport(this.model, viewport);
            case 3:
                float bearing = (float)(Float) arg;
                return MapHostKt.onBearing(this.model, bearing);
            case 4:
                StyleEvent styleEvent = (StyleEvent)arg;
                return MapHostKt.onStyleEvent(this.model, styleEvent);
            case 5:
                boolean trouble = (boolean)(Boolean) arg;
                return MapHostKt.onTileTrouble(this.model, trouble);
            case 6:
                Location location = (Location)arg;
                return MapsHomeKt.onLocation(this.model, location);
            case 7:
                // Types 7 and 8 both take a String. Mixing them up still runs, but it either edits
                // the query or submits it.
                String query = (String)arg;
                return MapsScaffoldKt.setSearchQuery(this.model, query);
            case 8:
                String submitted = (String)arg;
                return MapsScaffoldKt.submitSearch(this.model, submitted);
            case 9:
                float position = (float)(Float) arg;
                return PanelsKt.scrubTo(this.model, position);
            // This covers type 10 and above, and expects a LocalDate.
            default:
                LocalDate day = (LocalDate)arg;
                return PanelsKt.pickTimelineDay(this.model, day);
        }
    }
}
