/*
 * Turns one of nine two-argument calls into a no-argument Function0 by storing a target, a payload
 * and a type code fixed at construction. invoke switches on the type, casts target and payload to
 * the classes that branch needs, and forwards them. Most branches pass a MapsModel target to
 * PanelsKt, while types 3 to 5 go to MapHostKt or MapsHomeKt with other classes.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import fun.harshit.keelmaps.data.Bbox;
import fun.harshit.keelmaps.data.LatLon;
import fun.harshit.keelmaps.data.SavedPlace;
import fun.harshit.keelmaps.data.SearchHit;
import fun.harshit.keelmaps.data.TravelMode;
import fun.harshit.keelmaps.ui.map.MapController;
import fun.harshit.keelmaps.ui.map.Palette;

public final class MapCallThunk implements Function0 {
    public final Object payload;
    public final Object target;
    public final int type;

    /**
     * Shortcut for type 4: the controller goes into payload and the model into target, which is
     * how branch 4 unpacks them before calling bindCallbacks.
     */
    public MapCallThunk(MapController controller, MapsModel model) {
        type = 4;
        this.payload = controller;
        this.target = model;
    }

    /**
     * Nothing is checked here. A payload or target whose class does not match its branch throws
     * ClassCastException only when invoke runs.
     */
    public MapCallThunk(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return PanelsKt.selectTravelMode(
                        (MapsModel) this.target,
                        (TravelMode) this.payload
                );
            case 1:
                return PanelsKt.flyToStepLocation(
                        (MapsModel) this.target,
                        (LatLon) this.payload
                );
            case 2:
                return PanelsKt.chooseSearchResult(
                        (MapsModel) this.target,
                        (SearchHit) this.payload
                );
            case 3:
                return MapHostKt.applyPalette(
                        (MapController) this.target,
                        (Palette) this.payload
                );
            case 4:
                return MapHostKt.bindCallbacks((MapController) this.payload, (MapsModel) this.target);
            case 5:
                return MapsHomeKt.onPermissionPrompt((androidx.activity.compose.ManagedActivityResultLauncher) this.target, (MutableState) this.payload);
            case 6:
                return PanelsKt.zoomToBbox(
                        (MapsModel) this.target,
                        (Bbox) this.payload
                );
            case 7:
                return PanelsKt.startDirectionsTo(
                        (MapsModel) this.target,
                        (Selection.Pin) this.payload
                );
            // Any type outside 0 to 7, negative values included, lands here and treats the payload
            // as a SavedPlace.
            default:
                return PanelsKt.flyToSavedPlace(
                        (MapsModel) this.target,
                        (SavedPlace) this.payload
                );
        }
    }
}
