package app.ui;

import core.Unit;
import function.Block1;
import semantics.SemanticsProps;
import semantics.SemanticsScope;

/**
 * Semantics block that writes the captured enabled flag onto the scope it receives.
 */
public final class EnabledSetter implements Block1 {
    public final boolean $enabled;

    public EnabledSetter(boolean z) {
        this.$enabled = z;
    }

    @Override
    public final Object invoke(Object obj) {
        SemanticsProps.setEnabled((SemanticsScope) obj, this.$enabled);
        return Unit.INSTANCE;
    }
}
