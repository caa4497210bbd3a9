package app.ui;

/**
 * Both branches make the same captionText call, so variant does not change what is drawn.
 */
public final class ContentLambda implements Z1.e_2 {
    public final int $$changed;
    public final int $$default;
    public final long $tint;
    public final Z.o_2 $style;
    public final String $label;
    public final int variant;

    public ContentLambda(Z.o_2 style, String label, long tint, int changed, int defaults, int variant) {
        this.variant = variant;
        this.$style = style;
        this.$label = label;
        this.$tint = tint;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                N.m_2 composer = (N.m_2) composerArg;
                // The lowest bit of the stored changed flags is forced on before they pass through
                // N.d_2.U.
                int flags = N.d_2.U(this.$$changed | 1);
                ComposeComponents.captionText(this.$style, this.$label, this.$tint, composer, flags, this.$$default);
                return M1.H.a;
            }
            default: {
                N.m_2 composer = (N.m_2) composerArg;
                int flags = N.d_2.U(this.$$changed | 1);
                ComposeComponents.captionText(this.$style, this.$label, this.$tint, composer, flags, this.$$default);
                return M1.H.a;
            }
        }
    }
}
