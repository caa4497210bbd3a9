/*
 * Stores a fresh ThemeSettings.readReceivedState result in the shared receivedState holder; the
 * context and intent are never read.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Refreshes ThemeSettings' broadcast-driven state on every broadcast.
 */
public final class ConfigChangeReceiver extends android.content.BroadcastReceiver {
	@Override
	final public void onReceive(Context context, Intent intent) {

		ThemeSettings.receivedState.setValue(ThemeSettings.readReceivedState());
	}
}
