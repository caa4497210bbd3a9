package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TitledContent implements Function2 {
    public final String title;
    public final K.O0_2 scheme;
    public final Function1 content;
    public final Function0 actions;

    public TitledContent(String title, K.O0_2 scheme, Function1 content, Function0 actions) {
        this.title = title;
        this.scheme = scheme;
        this.content = content;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of the changed flags equal 2 and the composer is skipping, the body
        // is skipped through skipToGroupEnd().
        if ((((Number) changedArg).intValue() & 3) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        composer.startReplaceGroup(914797141);
        // Single | instead of || so all three changed calls always run. The click handler is rebuilt
        // only when one of them reports a change or nothing is remembered yet.
        boolean changed = composer.changed(this.scheme) | composer.changed(this.content) | composer.changed(this.actions);
        Object onClickValue = composer.rememberedValue();
        if (changed || onClickValue == Composer.Companion.getEmpty()) {
            onClickValue = new kotlinx.serialization.internal.d_2(this.scheme, this.content, this.actions, 2);
            composer.updateRememberedValue(onClickValue);
        }
        Function0 onClick = (Function0) onClickValue;
        composer.endReplaceGroup();
        ComposeComponents.actionButton(this.title, onClick, null, null, null, false, null, null, composer, 0, 252);
        return Unit.INSTANCE;
    }
}
