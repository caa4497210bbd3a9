/*
 * Holds a MapsModel, a Selection.NewsGroup and an index, so that a later call with a Composer and
 * Integer flags can draw one page through PanelsKt. Type 0 calls newsPageAt and any other value
 * calls newsPageAgain, both with the same argument order.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class NewsGroupFunction2 implements Function2 {
    public final MapsModel model;
    public final Selection.NewsGroup group;
    /**
     * The index is stored as given; invoke passes it on without checking it against the group.
     */
    public final int index;
    public final int type;

    public NewsGroupFunction2(MapsModel model, Selection.NewsGroup group, int index, int type) {
        this.model = model;
        this.group = group;
        this.index = index;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int flags = (Integer)changedArg;

        switch (type) {
            case 0:
                return PanelsKt.newsPageAt(
                    this.model,
                    this.group,
                    this.index,
                    composer,
                    flags
                );
            default:
                return PanelsKt.newsPageAgain(
                    this.model,
                    this.group,
                    this.index,
                    composer,
                    flags
                );
        }
    }
}
