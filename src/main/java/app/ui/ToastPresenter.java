/*
 * Shows a message as a short Android toast using the app context from ComposeComponents, and does
 * nothing when no context is available.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;
import android.util.Log;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToastPresenter implements UiSettings {
    public static final ToastPresenter INSTANCE = new ToastPresenter();

    @Override
    public final void showToast(String message, String componentId, Function0<Unit> onShown) {
        try {
            Context ctx = ComposeComponents.INSTANCE.getAppContext();
            if (ctx != null) Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            Log.w("ToastPresenter", t);
        }
    }
}
