package app.ui;

import K.t2;

import fun.harshit.keelmaps.ui.MapsModel;
import fun.harshit.keelmaps.ui.MapsScaffoldKt;
import fun.harshit.keelmaps.ui.PanelsKt;
import fun.harshit.keelmaps.ui.Selection;

/**
 * variant picks the composable to call. $appContext and $modifier are cast per variant, so wrong
 * types throw ClassCastException. Variant 6 and any unlisted value take the default branch.
 */
public final class SwitchLambda implements Z1.e_2 {
    public final int variant;
    public final Object $appContext;
    public final Object $modifier;
    public final int $$changed;

    public SwitchLambda(int changed, int variant, Object appContext, Object modifier) {
        this.variant = variant;
        this.$appContext = appContext;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        N.m_2 composer = (N.m_2) composerArg;
        Integer changed = (Integer) changedArg;
        switch (this.variant) {
            case 0: {
                // Variants 0 to 2 ignore changedArg and pass $$changed with its low bit set.
                int flags = N.d_2.U(this.$$changed | 1);
                ComposeComponents.infoCard((t2) this.$appContext, (Z.o_2) this.$modifier, composer, flags);
                return M1.H.a;
            }
            case 1: {
                int flags = N.d_2.U(this.$$changed | 1);
                ComposeComponents.sectionTitle((String) this.$appContext, (Z.o_2) this.$modifier, composer, flags);
                return M1.H.a;
            }
            case 2: {
                int flags = N.d_2.U(this.$$changed | 1);
                ComposeComponents.appTheme((ThemeData) this.$appContext, (Z1.e_2) this.$modifier, composer, flags);
                return M1.H.a;
            }
            case 3: {
                // Variants 3 and up pass $$changed and changedArg unchanged. Unboxing a null
                // changedArg here throws NullPointerException.
                int intValue = changed;
                return MapsScaffoldKt.showSearchBar((MapsModel) this.$appContext, (e0.t_2) this.$modifier, this.$$changed, composer, intValue);
            }
            case 4: {
                int intValue = changed;
                return MapsScaffoldKt.showMapButtons((MapsModel) this.$appContext, (Z1.a) this.$modifier, this.$$changed, composer, intValue);
            }
            case 5: {
                int intValue = changed;
                return PanelsKt.placePageAt((MapsModel) this.$appContext, (Selection.Pin) this.$modifier, this.$$changed, composer, intValue);
            }
            default: {
                int intValue = changed;
                return PanelsKt.placeTileAt((String) this.$appContext, (Z1.a) this.$modifier, this.$$changed, composer, intValue);
            }
        }
    }
}
