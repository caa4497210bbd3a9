/*
 * Draws one horizontal line for each divider position stored in the PathBuffers that
 * FlowMeasurePolicy2 fills. xPoints holds each line's vertical offset and yPoints holds the inset
 * at the start of the line. In right-to-left layout the inset moves to the end of the line
 * instead.
 */
package app.ui;

import kotlin.Unit;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.unit.LayoutDirection;

public final class DashedBorderDrawer implements Function1 {
    public final PathBuffers dash;
    public final long color;

    public DashedBorderDrawer(PathBuffers dash, long color) {
        this.dash = dash;
        this.color = color;
    }

    @Override
    public final Object invoke(Object arg) {
        DrawScope drawScope = (DrawScope) arg;
        PathBuffers pathBuffers = this.dash;
        // reading the counter makes the drawing follow layout changes
        pathBuffers.saved.getIntValue();
        // The stroke is half the density in pixels but never under 1: density 3 gives 1.5, and
        // density 1.5 gives 0.75, which is raised to 1.
        float strokeWidth = Math.max(1.0f, drawScope.getDensity() * 0.5f);
        boolean rtl = drawScope.getLayoutDirection() == LayoutDirection.Rtl;
        // The loop length comes from xPoints, so yPoints must be at least as long;
        // FlowMeasurePolicy2 writes both with one entry per divider.
        int count = pathBuffers.xPoints.length;
        for (int i = 0; i < count; i++) {
            float point = pathBuffers.xPoints[i];
            float inset = pathBuffers.yPoints[i];
            float startX = rtl ? 0.0f : inset;
            float endX = DrawSupport.width(drawScope);
            if (rtl) {
                endX -= inset;
            }
            // Shifting up by half the stroke makes the line end exactly at the recorded offset
            // instead of straddling it.
            float y = point - strokeWidth / 2.0f;
            DrawSupport.drawLine(drawScope, this.color, OffsetKt.Offset(startX, y), OffsetKt.Offset(endX, y), strokeWidth);
        }
        return Unit.INSTANCE;
    }
}
