package fun.harshit.keelmaps.ui;

import N.g0_2;
import N.j0_2;

import android.content.Context;

import org.maplibre.android.maps.MapView;

/**
 * The class of map depends on type. Type 0 holds a Z1.c_2, 1 a MapView, 2 a g0_2 and every other
 * value a j0_2.
 */
public final class PhoneChromeFunction1 implements Z1.c_2 {
    public final Object map;
    public final int type;

    /**
     * The constructor takes type before map.
     */
    public PhoneChromeFunction1(int type, Object map) {
        this.type = type;
        this.map = map;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.type) {
            case 0:
                S0.q_2 insetsValues = (S0.q_2)arg;
                return MapsScaffoldKt$PhoneChrome$4.onBottomMeasured(
                    (Z1.c_2) this.map,
                    insetsValues
                );
            case 1:
                Context context = (Context)arg;
                return MapHostKt.returnMapView(
                    (MapView) this.map,
                    context
                );
            case 2:
                // Types 2 and 3 both take an Integer, so a swapped type fails only at the cast of
                // map.
                int offset = (int)(Integer) arg;
                return MapsScaffoldKt.setScrollOffset(
                    (g0_2)this.map,
                    offset
                );
            default:
                int value = (int)(Integer) arg;
                return PlacesScreenKt.setCounterValue(
                    (j0_2)this.map,
                    value
                );
        }
    }
}
