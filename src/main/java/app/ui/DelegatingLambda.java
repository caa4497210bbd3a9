/*
 * One Function1 class reused for several small callbacks, where type picks the behaviour and
 * source holds the captured object. Case 0 and case 2 are placement blocks, case 1 is a
 * graphics-layer block, and the remaining cases forward source and the argument to static helpers
 * of kotlinx.serialization classes and return their result.
 */
package app.ui;

import androidx.compose.animation.core.Animatable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.List;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.TripleSerializer;
import kotlinx.serialization.modules.SerializersModuleCollector;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.Placeable.PlacementScope;
import kotlin.ranges.RangesKt;

/**
 * Behaviour depends on type. source must have the type that case casts it to, or invoke
 * throws ClassCastException.
 */
public final class DelegatingLambda implements Function1 {
    public final Object source;
    public final int type;

    @Override
    public final Object invoke(Object arg) {
        switch (this.type) {
            case 0:
                // Places the single Placeable at the origin; IntrinsicMeasure uses this case.
                PlacementScope.place((PlacementScope) arg, (Placeable) this.source, 0, 0);
                return Unit.INSTANCE;
            case 1: {
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) arg;
                float floatValue = ((Number) ((Animatable) this.source).getValue()).floatValue();
                // Scale maps the clamped value linearly from 0.92 upward: 0 gives 0.92, 1 gives
                // 1.0, and the 1.05 cap gives 0.92 + 0.084 = 1.004. A slight overshoot therefore
                // grows the layer past full size while alpha stays clamped at 1.
                float scale = RangesKt.coerceIn(floatValue, 0.0f, 1.05f) * 0.08f + 0.92f;
                graphicsLayerScope.setScaleX(scale);
                graphicsLayerScope.setScaleY(scale);
                graphicsLayerScope.setAlpha(RangesKt.coerceIn(floatValue, 0.0f, 1.0f));
                return Unit.INSTANCE;
            }
            case 2: {
                PlacementScope placementScope = (PlacementScope) arg;
                int i = 0;
                // Children are stacked top to bottom at x 0, and each y is the sum of the heights
                // before it; with heights 40 and 50, the third child is placed at y 90.
                for (Placeable placeable : (ArrayList<Placeable>) this.source) {
                    PlacementScope.place(placementScope, placeable, 0, i);
                    i += placeable.height;
                }
                return Unit.INSTANCE;
            }
            case 3: {
                int intValue = (Integer) arg;
                return SerialDescriptorImpl.b((SerialDescriptorImpl) this.source, intValue);
            }
            case 4:
                return ObjectSerializer.a((ObjectSerializer) this.source, (ClassSerialDescriptorBuilder) arg);
            case 5: {
                int intValue = (Integer) arg;
                return PluginGeneratedSerialDescriptor.a((PluginGeneratedSerialDescriptor) this.source, intValue);
            }
            case 6:
                return TripleSerializer.a((TripleSerializer) this.source, (ClassSerialDescriptorBuilder) arg);
            // Any type outside 0 to 6 lands here, so source must then be a KSerializer and the
            // argument a List.
            default:
                return SerializersModuleCollector.DefaultImpls.a((KSerializer) this.source, (List) arg);
        }
    }

    /**
     * The constructor takes type before source; FlowMeasurePolicy2 passes 2 with its ArrayList of
     * placeables, and ScaffoldLambda passes 1 with an Animatable.
     */
    public DelegatingLambda(int type, Object source) {
        this.type = type;
        this.source = source;
    }
}
