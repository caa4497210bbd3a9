/*
 * Adapts a list of places and a MapsModel into a Function1 over a LazyListScope that builds list
 * items through PlacesScreenKt. Type 0 uses buildSavedItems and any other value uses
 * buildVisitedItems.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class PlacesListFunction1 implements Function1 {
    /**
     * A raw List, stored by reference as passed to the constructor.
     */
    public final List places;
    public final MapsModel model;
    public final int type;

    public PlacesListFunction1(
        List places,
        MapsModel model,
        int type
    ) {

        this.places = places;
        this.model = model;
        this.type = type;
    }

    @Override
    public final Object invoke(Object arg) {
        // The scope cast runs before the switch, so a wrong argument fails for every type.
        androidx.compose.foundation.lazy.LazyListScope listScope = (androidx.compose.foundation.lazy.LazyListScope)arg;

        switch (type) {
            case 0:
                return PlacesScreenKt.buildSavedItems(
                    this.places,
                    this.model,
                    listScope
                );
            default:
                return PlacesScreenKt.buildVisitedItems(
                    this.places,
                    this.model,
                    listScope
                );
        }
    }
}
