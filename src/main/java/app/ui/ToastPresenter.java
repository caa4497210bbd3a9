package app.ui;

import android.content.Context;
import android.widget.Toast;
import function.Block0;
import util.CollectionIndexes;

public final class ToastPresenter implements UiSettings {
    public static final ToastPresenter INSTANCE = new ToastPresenter();

    @Override
    public final void showToast(String message, String componentId, Block0 onShown) {
        // Failures are logged instead of thrown, and a null app context means nothing is shown.
        try {
            Context ctx = ComposableCalls.appContext;
            if (ctx != null) Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            CollectionIndexes.logError(t);
        }
    }
}
