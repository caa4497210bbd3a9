package fun.harshit.keelmaps.ui;

import androidx.lifecycle.w_2;

/**
 * The fields are Object because type 0 holds a w_2 and a LocationTracker. Other types hold a
 * MapsModel and an e0.t_2.
 */
public final class MapsHomeFunction1 implements Z1.c_2 {
    public final Object model;
    public final Object helper;
    public final int type;

    public MapsHomeFunction1(Object model, int type, Object helper) {
        this.type = type;
        this.model = model;
        this.helper = helper;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.type) {
            case 0:
                // The argument is cast inside each branch, so its expected class depends on type.
                N.K_2 launchScope = (N.K_2)arg;
                return MapsHomeKt.trackLocationLifecycle(
                    (w_2) this.model,
                    (LocationTracker)this.helper,
                    launchScope
                );
            default:
                SearchFor searchFor = (SearchFor)arg;
                return MapsScaffoldKt.openSearch(
                    (MapsModel)this.model,
                    (e0.t_2)this.helper,
                    searchFor
                );
        }
    }
}
