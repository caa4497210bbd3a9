/*
 * Captures the nine inputs of MapsScaffoldKt's phone chrome functions, plus changed and a type
 * code, so that a later Function2 call with a Composer and Integer flags can complete the call.
 * invoke forwards all nine fields, then changed, the composer and the flags, in one fixed order.
 * Type 0 reaches showPhoneChrome and any other value reaches showPhoneChromeAlt. All fields are
 * final, so every call on the same instance passes the same captured values.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class MapsScaffoldFunction2 implements Function2 {
    /**
     * The BoxScope is stored as given and passed first to both target functions.
     */
    public final androidx.compose.foundation.layout.BoxScope panel;
    public final MapsModel model;
    public final boolean online;
    public final androidx.compose.ui.focus.FocusRequester focus;
    public final Function1 onSearchFor;
    public final Function0 onLocate;
    /**
     * tabBar is itself a Function2. It is forwarded without being called; invoke never runs it.
     */
    public final Function2 tabBar;
    public final boolean allowEditing;
    public final Function1 onSheetHeight;
    /**
     * changed is fixed at construction and passed just before the composer, separately from the
     * flags given to invoke.
     */
    public final int changed;
    public final int type;

    /**
     * Online and allowEditing are both booleans, and the two Function1 callbacks share a type.
     * Swapping either pair still compiles.
     */
    public MapsScaffoldFunction2(
        androidx.compose.foundation.layout.BoxScope panel,
        MapsModel model,
        boolean online,
        androidx.compose.ui.focus.FocusRequester focus,
        Function1 onSearchFor,
        Function0 onLocate,
        Function2 tabBar,
        boolean allowEditing,
        Function1 onSheetHeight,
        int changed,
        int type
    ) {
        this.panel = panel;
        this.model = model;
        this.online = online;
        this.focus = focus;
        this.onSearchFor = onSearchFor;
        this.onLocate = onLocate;
        this.tabBar = tabBar;
        this.allowEditing = allowEditing;
        this.onSheetHeight = onSheetHeight;
        this.changed = changed;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // A null flags argument throws NullPointerException here, before either branch runs.
        int flags = (Integer) changedArg;
        switch (type) {
            case 0:
                return MapsScaffoldKt.showPhoneChrome(
                        this.panel,
                        this.model,
                        this.online,
                        this.focus,
                        this.onSearchFor,
                        this.onLocate,
                        this.tabBar,
                        this.allowEditing,
                        this.onSheetHeight,
                        this.changed,
                        composer,
                        flags
                );
            default:
                return MapsScaffoldKt.showPhoneChromeAlt(
                        this.panel,
                        this.model,
                        this.online,
                        this.focus,
                        this.onSearchFor,
                        this.onLocate,
                        this.tabBar,
                        this.allowEditing,
                        this.onSheetHeight,
                        this.changed,
                        composer,
                        flags
                );
        }
    }
}
