/*
 * Builds one value on demand as a no-argument Function0, chosen by the stored type. The value is
 * either an app object from MapIcons, MapsScaffoldKt or PlacesScreenKt, or a SerialDescriptor read
 * from a kotlinx.serialization JSON serializer singleton.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementSerializer;

/**
 * Only the type is stored. Types 0 to 3 call app factories, and 4 and up return the descriptors
 * of the JSON element serializers.
 */
public final class MapIconsThunk implements Function0 {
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
                return kotlinx.serialization.json.JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            case 5:
                return kotlinx.serialization.json.JsonNullSerializer.INSTANCE.getDescriptor();
            case 6:
                // Unlike the other descriptor branches, this one does not return a serializer's
                // own descriptor. It returns the element at index 2 of the JsonElementSerializer
                // descriptor.
                return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(2);
            case 7:
                return kotlinx.serialization.json.JsonObjectSerializer.INSTANCE.getDescriptor();
            // Type 8 and every unlisted value, negative ones included, return the
            // JsonArraySerializer descriptor.
            default:
                return kotlinx.serialization.json.JsonArraySerializer.INSTANCE.getDescriptor();
        }
    }
}
