package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import android.content.Context;

import org.maplibre.android.maps.MapView;

/**
 * The class of map depends on type. Type 0 holds a Function1, 1 a MapView, 2 a g0_2 and every other
 * value a j0_2.
 */
public final class PhoneChromeFunction1 implements Function1 {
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
                androidx.compose.ui.unit.IntSize insetsValues = (androidx.compose.ui.unit.IntSize)arg;
                return MapsScaffoldKt.onBottomMeasured(
                    (Function1) this.map,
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
                    (MutableIntState)this.map,
                    offset
                );
            default:
                int value = (int)(Integer) arg;
                return PlacesScreenKt.setCounterValue(
                    (MutableState)this.map,
                    value
                );
        }
    }
}
