package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import android.content.Context;

import org.maplibre.android.maps.MapView;

/**
 * The class of target depends on type. Type 0 holds a Function1, 1 a MapView, 2 a MutableIntState
 * and every other value a MutableState.
 */
public final class PhoneChromeFunction1 implements Function1 {
    public final Object target;
    public final int type;

    /**
     * The constructor takes type before target.
     */
    public PhoneChromeFunction1(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.type) {
            case 0:
                return MapsScaffoldKt.onBottomMeasured(
                    (Function1) this.target,
                    arg
                );
            case 1:
                return MapHostKt.returnMapView(
                    (MapView) this.target,
                    (Context) arg
                );
            case 2:
                // Types 2 and 3 both take an Integer, so a swapped type fails only at the cast of
                // target.
                return MapsScaffoldKt.setScrollOffset(
                    (MutableIntState)this.target,
                    (Integer) arg
                );
            default:
                return PlacesScreenKt.setCounterValue(
                    (MutableState)this.target,
                    (Integer) arg
                );
        }
    }
}
