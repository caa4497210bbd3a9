/*
 * Wraps a content Function2 and a captured int, so that a later call with a Composer and Integer
 * flags passes them on. Type 0 sends them to MapsScaffoldKt.showFloatingTile and any other value
 * to PanelsKt.groupAt.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ScaffoldFunction2 implements Function2 {
    /**
     * content is forwarded without being called; whether and when it runs is up to the target
     * function.
     */
    public final Function2 content;
    public final int changed;
    public final int type;

    public ScaffoldFunction2(Function2 content, int changed, int type) {
        this.content = content;
        this.changed = changed;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int flags = (Integer)changedArg;

        switch (this.type) {
            case 0:
                return MapsScaffoldKt.showFloatingTile(
                    this.content,
                    this.changed,
                    composer,
                    flags
                );
            default:
                return PanelsKt.groupAt(
                    this.content,
                    this.changed,
                    composer,
                    flags
                );
        }
    }
}
