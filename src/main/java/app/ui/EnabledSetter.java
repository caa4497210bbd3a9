/*
 * Semantics block that marks the node disabled only when enabled is false.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class EnabledSetter implements Function1 {
    public final boolean enabled;

    public EnabledSetter(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object arg) {
        // When enabled is true nothing is set, so the node keeps its default semantics.
        if (!this.enabled) SemanticsPropertiesKt.disabled((SemanticsPropertyReceiver) arg);
        return Unit.INSTANCE;
    }
}
