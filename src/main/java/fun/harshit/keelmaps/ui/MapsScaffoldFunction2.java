package fun.harshit.keelmaps.ui;

/**
 * Both branches pass the nine stored values in the same order to functions with matching
 * parameters. Reordering one call without the other misroutes arguments.
 */
public final class MapsScaffoldFunction2 implements Z1.e_2 {
    public final t.s_2 panel;
    public final MapsModel model;
    public final boolean expanded;
    public final e0.t_2 scroll;
    public final Z1.c_2 onExpandedChange;
    public final Z1.a onDismissTap;
    public final Z1.e_2 content;
    public final boolean active;
    public final Z1.c_2 onSelect;
    public final int changed;
    public final int type;

    /**
     * Expanded and active are both booleans, and the two Z1.c_2 callbacks share a type. Swapping
     * either pair still compiles.
     */
    public MapsScaffoldFunction2(
        t.s_2 panel,
        MapsModel model,
        boolean expanded,
        e0.t_2 scroll,
        Z1.c_2 onExpandedChange,
        Z1.a onDismissTap,
        Z1.e_2 content,
        boolean active,
        Z1.c_2 onSelect,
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
                N.m_2 composer = (N.m_2) composerArg;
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
                composer = (N.m_2) composerArg;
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
