/*
 * Builds a rectangle outline whose corners are each drawn as three cubic segments around a
 * shortened circular arc. b converts radius to pixels with the density and derives one
 * CornerParams shared by all corners from the size. It then traces the outline clockwise from the
 * top edge, adding a line per edge and calling appendCorner at each corner with a transform block
 * that positions the corner-local curve. smoothStart governs the two top corners and smoothEnd the
 * two bottom ones. equals and hashCode cover all four fields.
 */
package app.ui;

import android.graphics.Path;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class SmoothCornerShape {
    public final float radius;
    public final float smoothness;
    public final boolean smoothStart;
    public final boolean smoothEnd;

    /**
     * This constructor fixes smoothness at 0.6 and enables both corner pairs, so instances made
     * through it differ only in radius.
     */
    public SmoothCornerShape(float radius) {
        this.radius = radius;
        this.smoothness = 0.6f;
        this.smoothStart = true;
        this.smoothEnd = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SmoothCornerShape)) {
            return false;
        }
        SmoothCornerShape smoothCornerShape = (SmoothCornerShape) obj;
        // radius goes through Float.compare, matching Float.hashCode in hashCode, so radii of 0.0
        // and -0.0 are unequal.
        if (Float.compare(this.radius, smoothCornerShape.radius) == 0 && this.smoothness == smoothCornerShape.smoothness && this.smoothStart == smoothCornerShape.smoothStart && this.smoothEnd == smoothCornerShape.smoothEnd) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.smoothEnd) + 31 * (Boolean.hashCode(this.smoothStart) + 31 * (Float.hashCode(this.smoothness) + 31 * Float.hashCode(this.radius)));
    }

    public final Outline b(long size, LayoutDirection layoutDirectionScope, Density densityScope) {
        CornerParams cornerParams;
        float unpackWidth = CornerGeometry.x(size);
        float unpackHeight = CornerGeometry.y(size);
        // Radius in pixels; it is later capped at min, half the shorter side, so two corners never
        // need more than a full side.
        float px = densityScope.getDensity() * this.radius;
        float min = Math.min(unpackWidth, unpackHeight) / 2.0f;
        // A zero or negative radius, or an empty size, gives a plain rectangle.
        if (px <= 0.0f || min <= 0.0f) {
            return new Outline.Rectangle(new Rect(0.0f, 0.0f, unpackWidth, unpackHeight));
        }
        float coerceAtLeast = RangesKt.coerceAtLeast(Math.min(px, min), 0.0f);
        if (coerceAtLeast <= 0.0f) {
            cornerParams = new CornerParams(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 90.0f);
        } else {
            float coerceIn = RangesKt.coerceIn(this.smoothness, 0.0f, 1.0f);
            // Effective smoothness: 0.6 is reduced until radius * (1 + smoothness) fits in half
            // the short side. A 200 x 100 size at density 2 with radius 16 gives 32 px and a half
            // side of 50, so the smoothness becomes 50 / 32 - 1 = 0.5625.
            float coerceAtLeast2 = RangesKt.coerceAtLeast(Math.min(coerceIn, (min / coerceAtLeast) - 1.0f), 0.0f);
            // Length each corner takes along its edges: 1.6 * 32 = 51.2, capped to 50 in the
            // example above.
            float min2 = Math.min((coerceIn + 1.0f) * coerceAtLeast, min);
            // Arc sweep left after smoothing: no smoothing keeps 90 degrees, and 0.5625 leaves
            // 39.375.
            float angle = (1.0f - coerceAtLeast2) * 90.0f;
            float sin = (float) (Math.sin(Math.toRadians(angle / 2.0f)) * ((double) coerceAtLeast) * Math.sqrt(2.0d));
            float tan = (float) (Math.tan(Math.toRadians((90.0f - angle) / 2.0f / 2.0f)) * ((double) coerceAtLeast));
            float cos = (float) (Math.cos(Math.toRadians(coerceAtLeast2 * 45.0f)) * ((double) tan));
            float tan2 = (float) (Math.tan(Math.toRadians(coerceAtLeast2 * 45.0f)) * ((double) cos));
            // The straight remainder min2 - sin - cos - tan2 is split two thirds and one third
            // into the first two arguments.
            cornerParams = new CornerParams((((min2 - sin) - cos) - tan2) / 3.0f * 2.0f, (((min2 - sin) - cos) - tan2) / 3.0f, cos, tan2, min2, sin, coerceAtLeast, angle);
        }
        AndroidPath path = new AndroidPath(new Path());
        float offset = cornerParams.startOffset;
        boolean smoothStart = this.smoothStart;
        // With a flag off, the adjoining edges run to the exact corner point and appendCorner adds
        // nothing, so that corner stays sharp.
        float topStart = smoothStart ? offset : 0.0f;
        float topEnd = smoothStart ? offset : 0.0f;
        boolean smoothEnd = this.smoothEnd;
        float bottomEnd = smoothEnd ? offset : 0.0f;
        float bottomStart = smoothEnd ? offset : 0.0f;
        Path androidPath = path.getInternalPath();
        // The path starts offset pixels along the top edge, and each lineTo ends offset pixels
        // before the next corner, leaving room for the curve.
        androidPath.moveTo(topStart, 0.0f);
        path.lineTo(unpackWidth - topEnd, 0.0f);
        appendCorner(cornerParams, path, offset, new StartEdgeBlock(unpackWidth, 0, offset), smoothStart);
        path.lineTo(unpackWidth, unpackHeight - bottomEnd);
        appendCorner(cornerParams, path, offset, new EndEdgeBlock(unpackWidth, unpackHeight, offset), smoothEnd);
        path.lineTo(bottomStart, unpackHeight);
        appendCorner(cornerParams, path, offset, new StartEdgeBlock(offset, 1, unpackHeight), smoothEnd);
        path.lineTo(0.0f, topStart);
        appendCorner(cornerParams, path, offset, new BackEdgeBlock(offset), smoothStart);
        androidPath.close();
        return new Outline.Generic(path);
    }

    // Adds the three cubic segments of one smoothed corner; transform maps corner-local
    // coordinates to the corner's position on the outline.
    public static final void appendCorner(CornerParams cornerParams, AndroidPath pathBuilder, float offset, Function2 transform, boolean enabled) {
        if (!enabled) {
            return;
        }
        // First cubic: its controls sit on the incoming edge at firstSegment and firstSegment +
        // secondSegment, and it ends where the arc begins.
        float firstSegment = cornerParams.firstSegment;
        long firstControl = CornerGeometry.packed(transform.invoke(firstSegment, 0.0f));
        float secondSegment = cornerParams.secondSegment;
        float secondX = firstSegment + secondSegment;
        long secondControl = CornerGeometry.packed(transform.invoke(secondX, 0.0f));
        float innerGap = cornerParams.innerGap;
        float arcStartX = secondX + innerGap;
        float verticalStep = cornerParams.verticalStep;
        long arcStart = CornerGeometry.packed(transform.invoke(arcStartX, verticalStep));
        pathBuilder.cubicTo(CornerGeometry.x(firstControl), CornerGeometry.y(firstControl), CornerGeometry.x(secondControl), CornerGeometry.y(secondControl), CornerGeometry.x(arcStart), CornerGeometry.y(arcStart));
        float radius = cornerParams.radius;
        float centerX = offset - radius;
        float edge = cornerParams.edge;
        float arcEndX = arcStartX + edge;
        float arcEndY = edge + verticalStep;
        // Handle length 4/3 * tan(angle / 4) * radius is the usual cubic approximation of a
        // circular arc; an angle of 90 gives about 0.552 * radius.
        float handle = (float) Math.tan((float) Math.toRadians(cornerParams.angle) / 4.0f) * 1.3333334f * radius;
        // Rotating the radius from the arc centre (offset - radius, radius) by a quarter turn
        // gives the arc's tangent at each end, which aims the two control handles.
        long startNormal = unitDirection(centerX, radius, arcStartX, verticalStep);
        long endNormal = unitDirection(centerX, radius, arcEndX, arcEndY);
        long arcControl1 = CornerGeometry.packed(transform.invoke(CornerGeometry.x(startNormal) * handle + arcStartX, CornerGeometry.y(startNormal) * handle + verticalStep));
        long arcControl2 = CornerGeometry.packed(transform.invoke(arcEndX - CornerGeometry.x(endNormal) * handle, arcEndY - CornerGeometry.y(endNormal) * handle));
        long arcEnd = CornerGeometry.packed(transform.invoke(arcEndX, arcEndY));
        pathBuilder.cubicTo(CornerGeometry.x(arcControl1), CornerGeometry.y(arcControl1), CornerGeometry.x(arcControl2), CornerGeometry.y(arcControl2), CornerGeometry.x(arcEnd), CornerGeometry.y(arcEnd));
        // Last cubic leaves the arc and ends at corner-local (offset, offset).
        float tailX = arcEndX + verticalStep;
        long tailControl1 = CornerGeometry.packed(transform.invoke(tailX, arcEndY + innerGap));
        long tailControl2 = CornerGeometry.packed(transform.invoke(tailX, arcEndY + secondSegment + innerGap));
        long tailEnd = CornerGeometry.packed(transform.invoke(offset, offset));
        pathBuilder.cubicTo(CornerGeometry.x(tailControl1), CornerGeometry.y(tailControl1), CornerGeometry.x(tailControl2), CornerGeometry.y(tailControl2), CornerGeometry.x(tailEnd), CornerGeometry.y(tailEnd));
    }

    // Unit normal of the line from (fromX, fromY) to (toX, toY), packed as an offset.
    public static final long unitDirection(float fromX, float fromY, float toX, float toY) {
        float deltaX = toX - fromX;
        float deltaY = toY - fromY;
        // Floored at 1e-6, so coincident points yield (0, 0) instead of dividing by zero.
        float coerceAtLeast = RangesKt.coerceAtLeast((float) Math.sqrt((double) ((deltaY * deltaY) + (deltaX * deltaX))), 1.0E-6f);
        // From (0, 0) to (3, 4) the length is 5 and the result is (-0.8, 0.6).
        return OffsetKt.Offset((-deltaY) / coerceAtLeast, deltaX / coerceAtLeast);
    }
}
