/*
 * Two small composable bodies chosen by variant. Variant 0, the shared INSTANCE, draws the search
 * icon in the text colour through iconSlot. Any other variant shows the caption "Show where you
 * are".
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class PreviewContent implements Function2 {
    public static final PreviewContent INSTANCE = new PreviewContent(0);

    public PreviewContent(int variant) {
        this.variant = variant;
    }

    public final int variant;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0:
                // The body is skipped only when the low two bits of changedArg equal 2 (bit 1 set,
                // bit 0 clear) and the composer reports that it may skip; a value of 3 always
                // renders.
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ComposeComponents.iconSlot(AppIcons.searchIcon(), null, null, DrawSupport.textColor(), 0.0f, composer, 48, 20);
                break;
            default:
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ComposeComponents.captionText(null, "Show where you are", DrawSupport.textColor(), composer, 0, 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
