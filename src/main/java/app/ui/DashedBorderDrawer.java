package app.ui;

import kotlin.Unit;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.unit.LayoutDirection;

public final class DashedBorderDrawer implements Function1 {
    public final PathBuffers $dash;
    public final long $color;

    public DashedBorderDrawer(PathBuffers pathBuffers, long j) {
        this.$dash = pathBuffers;
        this.$color = j;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawOnPage = (DrawScope) obj;
        PathBuffers pathBuffers = this.$dash;
        // reading the counter makes the drawing follow layout changes
        pathBuffers.saved.getIntValue();
        // Stroke width is toPx(0.5), but never less than 1 pixel.
        float fMax = Math.max(1.0f, drawOnPage.getDensity() * 0.5f);
        boolean z = drawOnPage.getLayoutDirection() == LayoutDirection.Rtl;
        int i2 = pathBuffers.xPoints.length;
        // xPoints and yPoints are read as parallel arrays, so yPoints must be at least as long as
        // xPoints.
        for (int i = 0; i < i2; i++) {
            float f = pathBuffers.xPoints[i];
            float f2 = pathBuffers.yPoints[i];
            // In RTL the line starts at 0 and stops yPoints[i] short of the right edge. Otherwise
            // it starts at yPoints[i] and runs to the full width.
            float startX = z ? 0.0f : f2;
            float endX = DrawSupport.width(drawOnPage);
            if (z) {
                endX -= f2;
            }
            // Moves the line up by half the stroke, so its centre sits that far above xPoints[i].
            float y = f - fMax / 2.0f;
            long offset = OffsetKt.Offset(startX, y);
            long offset2 = OffsetKt.Offset(endX, y);
            DrawSupport.drawLine(drawOnPage, this.$color, offset, offset2, fMax);
        }
        return Unit.INSTANCE;
    }
}
