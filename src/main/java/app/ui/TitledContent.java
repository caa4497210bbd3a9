package app.ui;

public final class TitledContent implements Z1.e_2 {
    public final String $title;
    public final K.O0_2 $scheme;
    public final Z1.c_2 $content;
    public final Z1.a $actions;

    public TitledContent(String title, K.O0_2 scheme, Z1.c_2 content, Z1.a actions) {
        this.$title = title;
        this.$scheme = scheme;
        this.$content = content;
        this.$actions = actions;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        N.m_2 composer = (N.m_2) composerArg;
        // When the low two bits of the changed flags equal 2 and composerImpl.x() holds, the body
        // is skipped through L().
        if ((((Number) changedArg).intValue() & 3) == 2) {
            N.q_2 composerImpl = (N.q_2) composer;
            if (composerImpl.x()) {
                composerImpl.L();
                return M1.H.a;
            }
        }
        N.q_2 composerImpl2 = (N.q_2) composer;
        composerImpl2.Q(914797141);
        // Single | instead of || so all three f calls always run. The click handler is rebuilt
        // only when one of them reports a change or nothing is remembered yet.
        boolean zChanged = composerImpl2.f(this.$scheme) | composerImpl2.f(this.$content) | composerImpl2.f(this.$actions);
        Object objRememberedValue = composerImpl2.G();
        if (zChanged || objRememberedValue == N.l_2.b) {
            objRememberedValue = new kotlinx.serialization.internal.d_2(this.$scheme, this.$content, this.$actions, 2);
            composerImpl2.a0(objRememberedValue);
        }
        Z1.a onClick = (Z1.a) objRememberedValue;
        composerImpl2.p(false);
        ComposeComponents.actionButton(this.$title, onClick, null, null, null, false, null, null, composerImpl2, 0, 252);
        return M1.H.a;
    }
}
