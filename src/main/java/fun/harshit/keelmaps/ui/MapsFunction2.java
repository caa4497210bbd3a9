/*
 * Carries one captured int into a Compose-style Function2 that takes a Composer and Integer flags.
 * Type 0 calls MapsHomeKt.retryHome, type 1 calls MapsHomeKt.restartHome, and any other value
 * calls MapsScaffoldKt.showOfflineNotice.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class MapsFunction2 implements Function2 {
    /**
     * Passed as the first argument in every branch, separately from the flags given to invoke.
     */
    public final int changed;
    public final int type;

    public MapsFunction2(int changed, int type) {
        this.changed = changed;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int flags = (Integer)changedArg;

        switch (this.type) {
            case 0:
                return MapsHomeKt.retryHome(this.changed, composer, flags);
            case 1:
                return MapsHomeKt.restartHome(this.changed, composer, flags);
            default:
                return MapsScaffoldKt.showOfflineNotice(
                    this.changed,
                    composer,
                    flags
                );
        }
    }
}
