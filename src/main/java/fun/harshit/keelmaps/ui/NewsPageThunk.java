/*
 * Wraps one of three PanelsKt actions as a no-argument Function0 chosen by type. Each action takes
 * a Context, a payload and UiSettings, in that order.
 */
package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;

import app.ui.UiSettings;

import android.content.Context;

import fun.harshit.keelmaps.data.NewsItem;

public final class NewsPageThunk implements Function0 {
    public final Context context;
    public final UiSettings state;
    public final int type;
    /**
     * Declared as Object because types 0 and 1 need a NewsItem, while any other type needs a
     * Selection.Pin. A mismatch throws ClassCastException only when invoke runs.
     */
    public final Object payload;

    public NewsPageThunk(Context context, Object payload, UiSettings state, int type) {
        this.type = type;
        this.context = context;
        this.payload = payload;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return PanelsKt.openNewsItem(
                    this.context,
                    (NewsItem) this.payload,
                    this.state
                );
            case 1:
                return PanelsKt.openStoryLink(
                    this.context,
                    (NewsItem) this.payload,
                    this.state
                );
            // Type 2 and every unlisted value, negative ones included, end here.
            default:
                return PanelsKt.openPinInMaps(
                    this.context,
                    (Selection.Pin) this.payload,
                    this.state
                );
        }
    }
}
