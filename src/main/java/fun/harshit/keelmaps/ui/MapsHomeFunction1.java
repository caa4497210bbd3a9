/*
 * Adapts two stored objects into a one-argument Function1, casting them according to type. Type 0
 * passes them with a DisposableEffectScope argument to MapsHomeKt.trackLocationLifecycle. Every
 * other value passes them with a SearchFor argument to MapsScaffoldKt.openSearch.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.LifecycleOwner;

/**
 * The fields are Object because type 0 holds a LifecycleOwner and a LocationTracker. Other types hold a
 * MapsModel and an androidx.compose.ui.focus.FocusRequester.
 */
public final class MapsHomeFunction1 implements Function1 {
    public final Object model;
    public final Object helper;
    public final int type;

    /**
     * The type is checked only in invoke, so objects that do not match it throw ClassCastException
     * at the first call, not at construction.
     */
    public MapsHomeFunction1(Object model, int type, Object helper) {
        this.type = type;
        this.model = model;
        this.helper = helper;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.type) {
            case 0:
                return MapsHomeKt.trackLocationLifecycle(
                    (LifecycleOwner) this.model,
                    (LocationTracker)this.helper,
                    (androidx.compose.runtime.DisposableEffectScope) arg
                );
            default:
                return MapsScaffoldKt.openSearch(
                    (MapsModel)this.model,
                    (androidx.compose.ui.focus.FocusRequester)this.helper,
                    (SearchFor) arg
                );
        }
    }
}
