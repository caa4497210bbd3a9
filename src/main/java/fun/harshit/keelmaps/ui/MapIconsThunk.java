package fun.harshit.keelmaps.ui;

import kotlinx.serialization.json.JsonElementSerializer;

/**
 * Only the type is stored. Types 0 to 3 call app factories, and 4 and up call
 * JsonElementSerializer's static methods b to f.
 */
public final class MapIconsThunk implements Z1.a {
    public final int type;

    public MapIconsThunk(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return MapIcons.createBikeIcon();
            case 1:
                return MapIcons.createWalkIcon();
            case 2:
                return MapsScaffoldKt.emptyAction();
            case 3:
                return PlacesScreenKt.createIntState();
            case 4:
                return JsonElementSerializer.b();
            case 5:
                return JsonElementSerializer.c();
            case 6:
                return JsonElementSerializer.d();
            case 7:
                return JsonElementSerializer.e();
            // This covers 8 and any larger or negative type.
            default:
                return JsonElementSerializer.f();
        }
    }
}
