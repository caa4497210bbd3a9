package app.ui;

import animation.Animatable;
import core.Unit;
import function.Block1;
import java.util.ArrayList;
import java.util.List;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.TripleSerializer;
import kotlinx.serialization.modules.SerializersModuleCollector;
import layer.GraphicsLayerScope;
import layout.Placeable;
import layout.PlacementScope;
import math.MathUtils;

/**
 * Behaviour depends on switching. source must have the type that case casts it to, or invoke
 * throws ClassCastException.
 */
public final class DelegatingLambda implements Block1 {
    public final Object source;
    public final int switching;

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching) {
            case 0:
                // Places the single placeable at the origin.
                PlacementScope.place((PlacementScope) obj, (Placeable) this.source, 0, 0);
                return Unit.INSTANCE;
            case 1: {
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                float floatValue = ((Number) ((Animatable) this.source).getValue()).floatValue();
                // Scale runs from 0.92 at 0 to 1.0 at 1, and up to 1.004 at the 1.05 clamp. Alpha
                // is clamped to 0..1.
                float scale = MathUtils.coerceIn(floatValue, 0.0f, 1.05f) * 0.08f + 0.92f;
                graphicsLayerScope.setScaleX(scale);
                graphicsLayerScope.setScaleY(scale);
                graphicsLayerScope.setAlpha(MathUtils.coerceIn(floatValue, 0.0f, 1.0f));
                return Unit.INSTANCE;
            }
            case 2: {
                PlacementScope placementScope = (PlacementScope) obj;
                int i = 0;
                // Stacks the placeables vertically in list order at x 0, each one directly below
                // the previous.
                for (Placeable placeable : (ArrayList<Placeable>) this.source) {
                    PlacementScope.place(placementScope, placeable, 0, i);
                    i += placeable.height;
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Cases 3 to 7 only forward their argument, together with source, to the
                // serialization helpers.
                int intValue = (Integer) obj;
                return SerialDescriptorImpl.b((SerialDescriptorImpl) this.source, intValue);
            }
            case 4:
                return ObjectSerializer.a((ObjectSerializer) this.source, (ClassSerialDescriptorBuilder) obj);
            case 5: {
                int intValue = (Integer) obj;
                return PluginGeneratedSerialDescriptor.a((PluginGeneratedSerialDescriptor) this.source, intValue);
            }
            case 6:
                return TripleSerializer.a((TripleSerializer) this.source, (ClassSerialDescriptorBuilder) obj);
            default:
                return SerializersModuleCollector.DefaultImpls.a((KSerializer) this.source, (List) obj);
        }
    }

    public DelegatingLambda(int i, Object obj) {
        this.switching = i;
        this.source = obj;
    }
}
