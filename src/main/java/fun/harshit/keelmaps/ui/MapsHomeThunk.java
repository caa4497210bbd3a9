package fun.harshit.keelmaps.ui;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

/**
 * All five actions share one MutableState state. Type 3 increments the places count, and 4 and up
 * increment the saved count.
 */
public final class MapsHomeThunk implements Function0 {
    public final MutableState state;
    public final int type;

    public MapsHomeThunk(MutableState state, int type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return MapsHomeKt.dismissPrompt(this.state);
            case 1:
                return PanelsKt.setTimelineOpen(this.state);
            case 2:
                return PanelsKt.hideTimelineSheet(this.state);
            case 3:
                return PlacesScreenKt.incrementPlacesCount(this.state);
            default:
                return PlacesScreenKt.incrementSavedCount(this.state);
        }
    }
}
