/*
 * Semantics block that writes one text entry under SemanticsActions.textSetter, pairing text with
 * a SemanticsBlock that wraps value.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.List;
import semantics.SemanticsActions;
import semantics.SemanticsEntry;
import semantics.SemanticsKey;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import util.CollectionIndexes;

public final class MiscBodyLambda implements Function1 {
    public final String text;

    public final int variant;

    public MiscBodyLambda(String text, Function0 value, int variant) {
        this.variant = variant;
        this.text = text;
        this.value = value;
    }

    public final Function0 value;

    @Override
    public final Object invoke(Object arg) {
        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) arg;
        // Variant 0 builds the SemanticsBlock with 0 and every other variant builds it with 1;
        // apart from that, the two branches are the same.
        switch (this.variant) {
            case 0: {
                // A fresh single-element list is built on every invocation.
                List list = CollectionIndexes.listOf(new SemanticsEntry(this.text, new SemanticsBlock(this.value, 0)));
                SemanticsKey key = SemanticsActions.textSetter;
                key.set(receiver, list);
                break;
            }
            default: {
                List list = CollectionIndexes.listOf(new SemanticsEntry(this.text, new SemanticsBlock(this.value, 1)));
                SemanticsKey key = SemanticsActions.textSetter;
                key.set(receiver, list);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
