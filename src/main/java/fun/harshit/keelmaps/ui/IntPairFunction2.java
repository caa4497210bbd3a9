/*
 * Adapts two stored ints into a two-argument Function2 that takes a Composer and Integer flags.
 * Type 0 forwards them to PanelsKt.stepNumberAt and any other type to
 * PlacesScreenKt.showCountTile, always in the order first, second, composer, flags.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class IntPairFunction2 implements Function2 {
    public final int first;
    public final int second;
    public final int type;

    public IntPairFunction2(int first, int second, int type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // Unboxing runs before the switch, so a null second argument throws NullPointerException
        // and a non-Integer throws ClassCastException, whatever the type.
        int flags = (Integer)changedArg;

        switch (type) {
            case 0:
                return PanelsKt.stepNumberAt(
                    this.first,
                    this.second,
                    composer,
                    flags
                );
            default:
                return PlacesScreenKt.showCountTile(
                    this.first,
                    this.second,
                    composer,
                    flags
                );
        }
    }
}
