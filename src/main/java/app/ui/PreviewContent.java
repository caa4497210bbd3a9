package app.ui;

import core.Unit;
import function.Block2;
import material.ComposeText;
import runtime.Composer;
import runtime.ComposerImpl;

public final class PreviewContent implements Block2 {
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
                int flags = AppIcons.flags;
                ComposableCalls.iconSlot(AppIcons.getSearchIcon(), null, null, AppTheme.current().iconTint, 0.0f, p0, 48, 20);
                break;
            default:
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl c2 = (ComposerImpl) p0;
                    if (c2.getSkipping()) {
                        c2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ComposeText.text("Show where you are", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTheme.current().textColors.textColor, p0, 0, 0, 65534);
                break;
        }
        return Unit.INSTANCE;
    }
}
