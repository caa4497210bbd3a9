package app.ui;

import core.Unit;
import function.Block0;
import function.Block1;
import java.util.List;
import reflect.PropertyRef;
import semantics.SemanticsActions;
import semantics.SemanticsEntry;
import semantics.SemanticsKey;
import semantics.SemanticsProps;
import semantics.SemanticsScope;
import util.CollectionIndexes;

/**
 * invoke never calls value directly. It only wraps it in a SemanticsBlock together with the text.
 */
public final class MiscBodyLambda implements Block1 {
    public final String $text;

    public final int variant;

    public MiscBodyLambda(String value, Block0 block, int i) {
        this.variant = i;
        this.$text = value;
        this.value = block;
    }

    public final Block0 value;

    @Override
    public final Object invoke(Object obj) {
        SemanticsScope p0 = (SemanticsScope) obj;
        // Both variants store one entry under textSetter. They differ only in the variant number
        // passed to SemanticsBlock.
        switch (this.variant) {
            case 0: {
                List list = CollectionIndexes.listOf(new SemanticsEntry(this.$text, new SemanticsBlock(this.value, 0)));
                PropertyRef[] properties = SemanticsProps.properties;
                SemanticsKey key = SemanticsActions.textSetter;
                PropertyRef property = SemanticsProps.properties[25];
                key.set(p0, list);
                break;
            }
            default: {
                List list = CollectionIndexes.listOf(new SemanticsEntry(this.$text, new SemanticsBlock(this.value, 1)));
                PropertyRef[] properties = SemanticsProps.properties;
                SemanticsKey key = SemanticsActions.textSetter;
                PropertyRef property = SemanticsProps.properties[25];
                key.set(p0, list);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
