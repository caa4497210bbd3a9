package app.ui;

import kotlin.Unit;
import fun.harshit.keelmaps.ui.MapsModel;
import fun.harshit.keelmaps.ui.MapsScaffoldKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

/**
 * Four callbacks share this class and are selected by switching. The fields are cast per case, so
 * they must hold the types that case expects.
 */
public final class MapsLambdaSwitch implements Function2 {
    public final Object $modifier;
    public final int $flags;
    public final Object $this$known;
    public final int switching;
    public final boolean value;

    /**
     * General constructor, used for cases 2 and 3. Here switching comes from the last argument.
     */
    public MapsLambdaSwitch(Object obj, boolean z, Object obj2, int i, int i2) {
        this.switching = i2;
        this.$this$known = obj;
        this.value = z;
        this.$modifier = obj2;
        this.$flags = i;
    }

    /**
     * Case 0 holds hint text: a string, a modifier and a flag.
     */
    public MapsLambdaSwitch(String str, Modifier mapViewHolder, boolean z, int i) {
        this.switching = 0;
        this.$this$known = str;
        this.$modifier = mapViewHolder;
        this.value = z;
        this.$flags = i;
    }

    /**
     * Case 1 holds an animated panel, with its content lambda stored in $this$known.
     */
    public MapsLambdaSwitch(boolean z, Modifier mapViewHolder, ComposableLambda composableLambda, int i) {
        this.switching = 1;
        this.value = z;
        this.$modifier = mapViewHolder;
        this.$this$known = composableLambda;
        this.$flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ComposeComponents.hintText((String) this.$this$known, (Modifier) this.$modifier, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposeComponents.animatedPanel(this.value, (Modifier) this.$modifier, (Function2) this.$this$known, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1), 0);
                return Unit.INSTANCE;
            // Cases 2 and 3 pass the changed value through untouched and return the scaffold
            // call's result. Cases 0 and 1 set bit 0 and return Unit.
            case 2:
                Composer composer3 = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                return MapsScaffoldKt.showNoticeBar((String) this.$this$known, this.value, (Function0) this.$modifier, this.$flags, composer3, changed);
            default:
                Composer composer4 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                return MapsScaffoldKt.showTopControls((MapsModel) this.$this$known, this.value, (FocusRequester) this.$modifier, this.$flags, composer4, changed2);
        }
    }
}
