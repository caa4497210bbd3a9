package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class PreviewContent implements Function2 {
    /**
     * INSTANCE is variant 0, which draws the search icon.
     */
    public static final PreviewContent INSTANCE = new PreviewContent(0);

    public PreviewContent(int i) {
        this.variant = i;
    }

    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        // Variant 0 draws the search icon, and every other variant draws the fixed text.
        switch (this.variant) {
            case 0:
                // When the changed bits read 2 and the composer is skipping, nothing is emitted.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl c = (ComposerImpl) p0;
                    if (c.getSkipping()) {
                        c.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                int flags = 48;
                ComposeComponents.iconSlot(AppIcons.searchIcon(), null, null, DrawSupport.textColor(), 0.0f, p0, flags, 20);
                break;
            default:
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl c2 = (ComposerImpl) p0;
                    if (c2.getSkipping()) {
                        c2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ComposeComponents.captionText(null, "Show where you are", DrawSupport.textColor(), p0, 0, 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
