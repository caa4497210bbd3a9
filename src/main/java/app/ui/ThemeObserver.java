/*
 * Each content change, self-caused or not, stores a freshly read float from
 * ThemeSettings.readObservedSetting in ThemeSettings.observedSetting; selfChange is never read.
 */
package app.ui;

import android.database.ContentObserver;
import android.os.Handler;

public final class ThemeObserver extends ContentObserver {
    public ThemeObserver(Handler handler) {
        super(handler);
    }

	/** {@inheritDoc} */
    @Override
	public void onChange(boolean selfChange) {
		// re-read the observed setting
		ThemeSettings.observedSetting.setFloatValue(
				ThemeSettings.readObservedSetting());
    }

}
