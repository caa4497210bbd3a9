/*
 * One Function1 class covers many unrelated one-argument callbacks. The kind fixed at construction
 * picks a case, the argument is cast to that case's type, and the result is returned. Kinds 0 to
 * 27 each have a case, and every other kind falls to the default. Cases that go to private helpers
 * return Unit, and the rest return whatever the called function returns. An argument of the wrong
 * type for its kind throws ClassCastException.
 */
package app.ui;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import fun.harshit.keelmaps.data.Geo;
import fun.harshit.keelmaps.data.MapLayer;
import fun.harshit.keelmaps.data.SavedPlace;
import fun.harshit.keelmaps.data.VisitedPlace;
import fun.harshit.keelmaps.ui.PanelsKt;
import fun.harshit.keelmaps.ui.PlacesScreenKt;
import fun.harshit.keelmaps.ui.map.MapController;
import fun.harshit.keelmaps.ui.map.MapTap;
import fun.harshit.keelmaps.ui.map.StyleEvent;
import fun.harshit.keelmaps.ui.map.Viewport;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

/*
 * One-argument lambdas, chosen by kind.
 */
public final class UiFunctionRouter implements Function1 {
/**
 * Never changes after construction, so each instance always runs the same case.
 */
public final int kind;
	public UiFunctionRouter(int i)
	{
		super();
		this.kind=i;
	} 
	@Override
    public Object invoke(Object arg) {
        switch(kind) {
			case 24:
				{
					// A null argument passes the cast and fails instanceof, so null comes back.
					Q1.g_2 element = (Q1.g_2) arg;
					return element instanceof k2.r_2 ? (k2.r_2) element : null;
				}
            case 0:
                // Kinds 0 and 7 need a GraphicsLayerScope argument; any other type throws ClassCastException.
                return ComposerChange((GraphicsLayerScope) arg);
            case 1:
                // Kinds 1, 4 and 8 reach helpers that each make the same call with the text
                // Loading.
                return ShowCaseStateChange((E0.A_2) arg);
			case 2:
			return ShowStateChange((E0.A_2) arg);
            case 3:
                return ShowBoxEntryChange((E0.A_2) arg);
            case 4:
                return ShowLoadingChange((E0.A_2) arg);
            case 5:
                // Kind 5's helper ignores its argument and only returns Unit.
                return ShowSystemChromeChange((E0.A_2) arg);
            case 6:
                return ShowLibraryChange((E0.A_2) arg);
            case 7:
                return KeelDockChange((GraphicsLayerScope) arg);
            case 8:
                return PridePaletteShowcaseChange((E0.A_2) arg);
			case 9:
                return KeelDockGalleryChange((E0.A_2) arg);
			case 10:
                return AnimatedBackgroundLayerChange((DrawScope) arg);
			case 11:
                return Geo.mapDouble((Double) arg);
			case 12:
				return ((MapLayer.Companion) null).fromLayer((MapLayer) arg);
			case 13:
				return PanelsKt.panelSemantics((E0.A_2) arg);
			case 14:
				return PanelsKt.panelHeaderSemantics((E0.A_2) arg);
			case 15:
				return PanelsKt.panelItemSemantics((E0.A_2) arg);
			case 16:
				return PlacesScreenKt.fromSavedPlace((SavedPlace) arg);
			case 17:
				return PlacesScreenKt.fromVisitedPlace((VisitedPlace) arg);
			case 18:
				return PlacesScreenKt.placesSemantics((E0.A_2) arg);
			case 19:
				// Kinds 19 to 23 forward to static MapController handlers, one per argument type.
				return MapController.onMapTap((MapTap) arg);
			case 20:
				return MapController.onViewport((Viewport) arg);
			case 21:
				return MapController.onFloatChange((Float) arg);
			case 22:
				return MapController.onStyleEvent((StyleEvent) arg);
			case 23:
				return MapController.onBooleanChange((Boolean) arg);
			case 25:
				// Kinds 25 to 27 take a ClassSerialDescriptorBuilder argument.
				return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) arg);
			case 26:
				return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) arg);
			case 27:
				return JsonElementSerializer.a((ClassSerialDescriptorBuilder) arg);
			// Reached by any kind outside 0 to 27, negatives included; the argument must be a
			// Map.Entry.
			default:
				return JsonObject.a((Map.Entry) arg);
					
		}
	}
	// scales o by 10 and r by -4 times d()
	private Unit ComposerChange(GraphicsLayerScope arg)
	{
		arg.o(arg.d() * 10);
        // With d() at 2, the first call gets 20 and this one gets -8; d() is read again rather
        // than cached.
        arg.r(-(arg.d() * 4));
        return Unit.INSTANCE;
	}

	private Unit ShowCaseStateChange(E0.A_2 semantics) {
		E0.y_2.e(
				semantics,
				"Loading");
        return Unit.INSTANCE;
	}

	private Unit ShowStateChange(E0.A_2 semantics) {
		E0.y_2.e(semantics, "Clear");
        return Unit.INSTANCE;
	}

	/**
	 * Kinds 3 and 9 reach helpers with the same single call.
	 */
	private Unit ShowBoxEntryChange(E0.A_2 semantics) {
		E0.y_2.d(semantics);
		return Unit.INSTANCE;
	}

	private Unit ShowLoadingChange(E0.A_2 semantics) {
		E0.y_2.e(
				semantics,
				"Loading");
        return Unit.INSTANCE;
	}

	private Unit ShowSystemChromeChange(E0.A_2 semantics) {
		return Unit.INSTANCE;
	}

	private Unit ShowLibraryChange(E0.A_2 semantics) {
		E0.y_2.f(semantics);
		return Unit.INSTANCE;
	}

	private Unit KeelDockChange(GraphicsLayerScope arg) {
		arg.e(1);
		return Unit.INSTANCE;
	}

	private Unit KeelDockGalleryChange(E0.A_2 semantics) {
		E0.y_2.d(semantics);
		return Unit.INSTANCE;
	}

	// full background: the theme's vertical gradient, then three
	// radial glows that fade to transparent
	private Unit AnimatedBackgroundLayerChange(DrawScope src) {
		ThemeSpec theme = ThemeHolder.current();
		// When the style is anything but Full, or the effects are disabled, nothing is drawn and
		// Unit is returned.
		if (theme.backgroundStyle == BackgroundStyle.Full && !BackgroundEffects.isDisabled()) {
			float width = f0.k_2.d(src.g());
			float height = f0.k_2.b(src.g());
			g0.t_2 brushes = g0.u_2.Companion;
			long start = OffsetKt.Offset(0.0F, 0.0F);
			// The first brush gets theme.backgroundColors, a start at the origin and an end at
			// infinite y.
			long end = OffsetKt.Offset(0.0F, Float.POSITIVE_INFINITY);
			List colors = theme.backgroundColors;
			DrawScope.e0(src, new g0.V_2(colors, start, end, 0), 0L, 0L, 0.0F, null, 0, 126);
			// Each array holds a glow colour, then transparent; they are declared third to first
			// but filled first to third.
			Color[] thirdGlow = new Color[2];
			Color[] secondGlow = new Color[2];
			Color[] firstGlow = new Color[2];
			// The value given to DrawSupport.withAlpha is a fixed factor times this strength. At
			// 1.0 the three glows get 0.26, 0.12 and 0.13; at 0.5 they get 0.13, 0.06 and 0.065.
			float strength = theme.glowStrength;
			long firstColor = DrawSupport.withAlpha(0.26F * strength, theme.primaryColor);
			firstGlow[0] = new Color(firstColor);
			long transparent = Color.f;
			firstGlow[1] = new Color(transparent);
			// With width 1000 and height 2000, the first glow sits at (150, 100) with 900 passed
			// as its last value. The others sit at (950, 900) with 800 and at (300, 1900) with
			// 850.
			DrawScope.e0(src, g0.t_2.b(brushes, N1.q_2.M(firstGlow), OffsetKt.Offset(0.15F * width, 0.05F * height), 0.9F * width), 0L, 0L,
					0.0F, null, 0, 126);
			long secondColor = DrawSupport.withAlpha(strength * 0.12F, theme.secondaryColor);
			secondGlow[0] = new Color(secondColor);
			secondGlow[1] = new Color(transparent);
			DrawScope.e0(src, g0.t_2.b(brushes, N1.q_2.M(secondGlow), OffsetKt.Offset(width * 0.95F, 0.45F * height), 0.8F * width), 0L, 0L,
					0.0F, null, 0, 126);
			// The third glow takes its colour from entry 6 of theme.palette rather than from a
			// named theme colour.
			long thirdColor = DrawSupport.withAlpha(strength * 0.13F, ((Color) theme.palette.get(6)).a);
			thirdGlow[0] = new Color(thirdColor);
			thirdGlow[1] = new Color(transparent);
			DrawScope.e0(src, g0.t_2.b(brushes, N1.q_2.M(thirdGlow), OffsetKt.Offset(0.3F * width, height * 0.95F), width * 0.85F), 0L, 0L, 0.0F,
					null, 0, 126);
		}
		return Unit.INSTANCE;

	}

       private Unit PridePaletteShowcaseChange(E0.A_2 semantics) {
               E0.y_2.e(semantics, "Loading");
		return Unit.INSTANCE;
	}
}
