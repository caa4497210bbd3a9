package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * Both branches pass the nine stored values in the same order to functions with matching
 * parameters. Reordering one call without the other misroutes arguments.
 */
public final class MapsScaffoldFunction2 implements Function2 {
    public final androidx.compose.foundation.layout.BoxScope panel;
    public final MapsModel model;
    public final boolean expanded;
    public final androidx.compose.ui.focus.FocusRequester scroll;
    public final Function1 onExpandedChange;
    public final Function0 onDismissTap;
    public final Function2 content;
    public final boolean active;
    public final Function1 onSelect;
    public final int changed;
    public final int type;

    /**
     * Expanded and active are both booleans, and the two Function1 callbacks share a type. Swapping
     * either pair still compiles.
     */
    public MapsScaffoldFunction2(
        androidx.compose.foundation.layout.BoxScope panel,
        MapsModel model,
        boolean expanded,
        androidx.compose.ui.focus.FocusRequester scroll,
        Function1 onExpandedChange,
        Function0 onDismissTap,
        Function2 content,
        boolean active,
        Function1 onSelect,
        int changed,
        int type
    ) {
        this.panel = panel;
        this.model = model;
        this.expanded = expanded;
        this.scroll = scroll;
        this.onExpandedChange = onExpandedChange;
        this.onDismissTap = onDismissTap;
        this.content = content;
        this.active = active;
        this.onSelect = onSelect;
        this.changed = changed;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Type 0 shows the regular phone chrome and every other value shows the Alt variant.
        switch (type) {
            case 0:
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                return MapsScaffoldKt.showPhoneChrome(
                        this.panel,
                        this.model,
                        this.expanded,
                        this.scroll,
                        this.onExpandedChange,
                        this.onDismissTap,
                        this.content,
                        this.active,
                        this.onSelect,
                        this.changed,
                        composer,
                        flags
                );
            default:
                // Variables declared in case 0 are in scope here, so they are reassigned, not
                // redeclared.
                composer = (Composer) composerArg;
                flags = (Integer) changedArg;
                return MapsScaffoldKt.showPhoneChromeAlt(
                        this.panel,
                        this.model,
                        this.expanded,
                        this.scroll,
                        this.onExpandedChange,
                        this.onDismissTap,
                        this.content,
                        this.active,
                        this.onSelect,
                        this.changed,
                        composer,
                        flags
                );
        }
    }
}
