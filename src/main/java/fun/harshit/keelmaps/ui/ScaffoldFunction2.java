package fun.harshit.keelmaps.ui;

/**
 * Content and changed pass through unchanged. Type 0 calls showFloatingTile and every other type
 * calls PanelsKt.groupAt.
 */
public final class ScaffoldFunction2 implements Z1.e_2 {
    public final Z1.e_2 content;
    public final int changed;
    public final int type;

    public ScaffoldFunction2(Z1.e_2 content, int changed, int type) {
        this.content = content;
        this.changed = changed;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        N.m_2 composer = (N.m_2)composerArg;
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
