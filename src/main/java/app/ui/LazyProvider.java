/*
 * Produces one of many unrelated values on demand, chosen by the index given at construction:
 * vector icons built through AppIcons.buildIcon, two font families, a key-to-entry map of the 45
 * DsIcons entries, a default ThemeConfig, Unit, four MapsEnv values and thirteen MapIcons icons.
 * invoke keeps no state of its own between calls; each call runs its branch again. Because the
 * class implements Function0, Kotlin code that accepts a no-argument function can call it.
 */
package app.ui;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import android.graphics.Typeface;

import fun.harshit.keelmaps.MapsEnv;
import fun.harshit.keelmaps.ui.MapIcons;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LazyProvider implements Function0 {
    /**
     * Fixed for the instance's lifetime; only 0 to 28 have their own case, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int index;

    public LazyProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        return switch (index) {
            // Mask 24 sets bits 0x8 and 0x10, so buildIcon forces evenOdd to false and strokeWidth
            // to 2.0f but keeps the extra path data; mask 56, used in the cases below, also sets
            // 0x20 and turns the extra path into null.
            case 0 -> AppIcons.buildIcon("DsMic", "M12 14a3 3 0 0 0 3-3V6a3 3 0 0 0-6 0v5a3 3 0 0 0 3 3z", true, false, 0.0f, "M7 11a5 5 0 0 0 10 0 M12 16v4 M9 20h6", 24);
            case 1 -> AppIcons.buildIcon("DsClock", "M12 3a9 9 0 1 0 0.01 0z M12 7v5l3 2", false, false, 0.0f, null, 56);
            case 2 -> AppIcons.buildIcon("DsExpand", "M14 4h6v6 M10 20H4v-6 M20 4l-6.5 6.5 M4 20l6.5-6.5", false, false, 0.0f, null, 56);
            case 3 -> AppIcons.buildIcon("DsRemove", "M6 12h12", false, false, 0.0f, null, 56);
            case 4 -> AppIcons.buildIcon("DsSnooze", "M12 4a8 8 0 1 0 0.01 0z M12 8v4l2.5 1.5", false, false, 0.0f, null, 56);
            case 5 -> AppIcons.buildIcon("DsSkipNext", "M6 6l8.5 6L6 18z M16 6h2.5v12H16z", true, false, 0.0f, null, 56);
            case 6 -> AppIcons.buildIcon("DsSkipPrev", "M18 6l-8.5 6L18 18z M5.5 6H8v12H5.5z", true, false, 0.0f, null, 56);
            case 7 -> {
                Object result;
                try {
                    // Any Throwable from building the typeface is caught and handed to N1.q_2.q;
                    // the yield then returns null when the stored result is an M1.n_2 instance and
                    // otherwise casts it to FontFamily.
                    result = new L0.N_2(new A.i0_2(12, Typeface.create("sans-serif-rounded", 0)));
                } catch (Throwable e) {
                    result = N1.q_2.q(e);
                }
                yield (FontFamily)(result instanceof M1.n_2 ? null : result);
            }
            case 8 -> {
                // Slot n holds DsIcons.icon n, so the map built below iterates from icon0 through
                // icon44.
                DsIconEntry[] entries = new DsIconEntry[45];
                entries[0] = DsIcons.icon0;
                entries[1] = DsIcons.icon1;
                entries[2] = DsIcons.icon2;
                entries[3] = DsIcons.icon3;
                entries[4] = DsIcons.icon4;
                entries[5] = DsIcons.icon5;
                entries[6] = DsIcons.icon6;
                entries[7] = DsIcons.icon7;
                entries[8] = DsIcons.icon8;
                entries[9] = DsIcons.icon9;
                entries[10] = DsIcons.icon10;
                entries[11] = DsIcons.icon11;
                entries[12] = DsIcons.icon12;
                entries[13] = DsIcons.icon13;
                entries[14] = DsIcons.icon14;
                entries[15] = DsIcons.icon15;
                entries[16] = DsIcons.icon16;
                entries[17] = DsIcons.icon17;
                entries[18] = DsIcons.icon18;
                entries[19] = DsIcons.icon19;
                entries[20] = DsIcons.icon20;
                entries[21] = DsIcons.icon21;
                entries[22] = DsIcons.icon22;
                entries[23] = DsIcons.icon23;
                entries[24] = DsIcons.icon24;
                entries[25] = DsIcons.icon25;
                entries[26] = DsIcons.icon26;
                entries[27] = DsIcons.icon27;
                entries[28] = DsIcons.icon28;
                entries[29] = DsIcons.icon29;
                entries[30] = DsIcons.icon30;
                entries[31] = DsIcons.icon31;
                entries[32] = DsIcons.icon32;
                entries[33] = DsIcons.icon33;
                entries[34] = DsIcons.icon34;
                entries[35] = DsIcons.icon35;
                entries[36] = DsIcons.icon36;
                entries[37] = DsIcons.icon37;
                entries[38] = DsIcons.icon38;
                entries[39] = DsIcons.icon39;
                entries[40] = DsIcons.icon40;
                entries[41] = DsIcons.icon41;
                entries[42] = DsIcons.icon42;
                entries[43] = DsIcons.icon43;
                entries[44] = DsIcons.icon44;
                Iterable iterable = N1.q_2.M(entries);
                // entries indexed by their key, in declaration order
                int capacity = N1.F.K(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                // collectionSizeOrDefault gives the entry count, or 10 for an iterable that is not
                // a collection; whatever N1.F.K makes of that is raised to at least 16 before the
                // map is sized.
                int initialCapacity = capacity < 16 ? 16 : capacity;
                Map map = new LinkedHashMap<>(initialCapacity);
                for (Object element : iterable) {
                    // If two entries share a key, the later one replaces the value while the key
                    // keeps its first position, which is how LinkedHashMap treats a repeated put.
                    map.put(((DsIconEntry) element).key, element);
                }
                yield map;
            }
            case 9 -> {
                N.l1_2 local = LocalDefaults.local;
                yield CompositionDefaults.value;
            }
            case 10 -> {
                Object result;
                try {
                    // Same catch-and-unwrap as case 7, here for the font returned by
                    // FontResources.load(14).
                    result = FontResources.load(14);
                } catch (Throwable e) {
                    result = N1.q_2.q(e);
                }
                yield (FontFamily)(result instanceof M1.n_2 ? null : result);
            }
            // Every color passes through g0.m0_2.d before use; the two lists hold eight and three
            // colors, and the corner, font and scale settings are fixed values.
            case 11 -> new ThemeConfig("default", true, g0.m0_2.d(4278979090L), g0.m0_2.d(4279570719L), g0.m0_2.d(4279965224L), g0.m0_2.d(4281083202L), g0.m0_2.d(4293782008L), g0.m0_2.d(4288320437L), g0.m0_2.d(4287267750L), g0.m0_2.d(4285228165L), g0.m0_2.d(4280951616L), g0.m0_2.d(4287331574L), g0.m0_2.d(4284173252L), g0.m0_2.d(4283096704L), g0.m0_2.d(4294472049L), g0.m0_2.d(4294288676L), g0.m0_2.d(4281908728L),
                    N1.q_2.M(new Color[]{new Color(g0.m0_2.d(4287331574L)), new Color(g0.m0_2.d(4281193663L)), new Color(g0.m0_2.d(4294668677L)), new Color(g0.m0_2.d(4281908728L)), new Color(g0.m0_2.d(4288931381L)), new Color(g0.m0_2.d(4294677052L)), new Color(g0.m0_2.d(4293425657L)), new Color(g0.m0_2.d(4294626325L))}),
                    g0.m0_2.d(4280723098L), g0.m0_2.d(4293874512L), Color.c, new CornerRadii(4.0f, 8.0f, 12.0f, 16.0f, 28, null), new CornerSizes(4.0f, 8.0f, 12.0f, 16.0f, 24, 32), new FontSettings(null, null, null, null, null, 1.0f, false), ThemeMode.Full,
                    N1.q_2.M(new Color[]{new Color(g0.m0_2.d(4278518794L)), new Color(g0.m0_2.d(4278913299L)), new Color(g0.m0_2.d(4279438628L))}),
                    1.0f, Defaults.standard);
            case 12 -> Unit.INSTANCE;
            case 13 -> MapsEnv.firstValue();
            case 14 -> MapsEnv.thirdValue();
            case 15 -> MapsEnv.fourthValue();
            case 16 -> MapsEnv.secondValue();
            case 17 -> MapIcons.fifthIcon();
            case 18 -> MapIcons.eighthIcon();
            case 19 -> MapIcons.secondIcon();
            case 20 -> MapIcons.ninthIcon();
            case 21 -> MapIcons.tenthIcon();
            case 22 -> MapIcons.firstIcon();
            case 23 -> MapIcons.seventhIcon();
            case 24 -> MapIcons.thirdIcon();
            case 25 -> MapIcons.fourteenthIcon();
            case 26 -> MapIcons.eleventhIcon();
            case 27 -> MapIcons.fifteenthIcon();
            case 28 -> MapIcons.thirteenthIcon();
            // Reached for index 29 and for any value outside 0 to 28.
            default -> MapIcons.twelfthIcon();
        };
    }
}
