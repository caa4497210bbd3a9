package fun.harshit.keelmaps.ui;

import K1.z1;

import android.content.Context;

import fun.harshit.keelmaps.data.NewsItem;

/**
 * For types 0 and 1 the payload must be a NewsItem. Every other type expects a Selection.Pin. The
 * cast happens at invoke, not at construction.
 */
public final class NewsPageThunk implements Z1.a {
    public final Context context;
    public final z1 state;
    public final int type;
    public final Object payload;

    /**
     * The parameter order is context, payload, state, type, which differs from the field order.
     */
    public NewsPageThunk(Context context, Object payload, z1 state, int type) {
        this.type = type;
        this.context = context;
        this.payload = payload;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return PanelsKt$NewsPage$10.openNewsItem(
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
            default:
                return PanelsKt.openPinInMaps(
                    this.context,
                    (Selection.Pin) this.payload,
                    this.state
                );
        }
    }
}
