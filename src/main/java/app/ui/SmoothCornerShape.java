package app.ui;

import android.graphics.Path;

/**
 * Rounded-rectangle shape whose corners blend into the edges over a longer span than a plain arc.
 * The constructor always sets smoothness 0.6 and smooths both the start and end corners.
 */
public final class SmoothCornerShape implements g0.s0_2 {
    public final float radius;
    public final float smoothness;
    public final boolean smoothStart;
    public final boolean smoothEnd;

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
        if (S0.g_2.a(this.radius, smoothCornerShape.radius) && this.smoothness == smoothCornerShape.smoothness && this.smoothStart == smoothCornerShape.smoothStart && this.smoothEnd == smoothCornerShape.smoothEnd) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal shapes get equal hashes.
        return Boolean.hashCode(this.smoothEnd) + A.a0_2.e(A.a0_2.a(this.smoothness, Float.hashCode(this.radius) * 31, 31), this.smoothStart, 31);
    }

    @Override
    public final g0.b0_2 b(long size, S0.r_2 layoutDirectionScope, S0.c_2 densityScope) {
        CornerParams cornerParams;
        float unpackWidth = f0.k_2.d(size);
        float unpackHeight = f0.k_2.b(size);
        float px = densityScope.L(this.radius);
        // Half the shorter side is the upper bound for a corner, so opposite corners never
        // overlap. For example, 100 x 40 gives 20.
        float min = Math.min(unpackWidth, unpackHeight) / 2.0f;
        // A non-positive radius or an empty size draws the full rectangle with no corners.
        if (px <= 0.0f || min <= 0.0f) {
            return new g0.Z_2(new f0.g_2(0.0f, 0.0f, unpackWidth, unpackHeight));
        }
        float coerceAtLeast = X0.a.v(Math.min(px, min), 0.0f);
        if (coerceAtLeast <= 0.0f) {
            cornerParams = new CornerParams(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 90.0f);
        } else {
            float coerceIn = X0.a.y(this.smoothness, 0.0f, 1.0f);
            // Smoothing is cut back when the radius nearly fills half the side. Radius 16 with min
            // 20 allows at most 20/16 - 1 = 0.25, so 0.6 becomes 0.25.
            float coerceAtLeast2 = X0.a.v(Math.min(coerceIn, (min / coerceAtLeast) - 1.0f), 0.0f);
            // Length of edge taken up by one corner. Radius 10 with smoothness 0.6 gives 16,
            // capped at min.
            float min2 = Math.min((coerceIn + 1.0f) * coerceAtLeast, min);
            // Arc sweep: 90 degrees with no smoothing, 54 degrees at smoothness 0.6. The rest of
            // the quarter turn is spread over the transition curves.
            float angle = (1.0f - coerceAtLeast2) * 90.0f;
            float sin = (float) (Math.sin(Math.toRadians(angle / 2.0f)) * ((double) coerceAtLeast) * Math.sqrt(2.0d));
            float tan = (float) (Math.tan(Math.toRadians((90.0f - angle) / 2.0f / 2.0f)) * ((double) coerceAtLeast));
            float cos = (float) (Math.cos(Math.toRadians(coerceAtLeast2 * 45.0f)) * ((double) tan));
            float tan2 = (float) (Math.tan(Math.toRadians(coerceAtLeast2 * 45.0f)) * ((double) cos));
            // What remains of min2 after sin, cos and tan2 is split two thirds and one third
            // between the first two arguments.
            cornerParams = new CornerParams((((min2 - sin) - cos) - tan2) / 3.0f * 2.0f, (((min2 - sin) - cos) - tan2) / 3.0f, cos, tan2, min2, sin, coerceAtLeast, angle);
        }
        g0.k_2 path = g0.m0_2.h();
        float offset = cornerParams.startOffset;
        boolean smoothStart = this.smoothStart;
        // The edge stops short of a corner only when that corner is smoothed; otherwise it runs to
        // the rectangle's corner. Top corners follow smoothStart and bottom corners follow
        // smoothEnd.
        float topStart = smoothStart ? offset : 0.0f;
        float topEnd = smoothStart ? offset : 0.0f;
        boolean smoothEnd = this.smoothEnd;
        float bottomEnd = smoothEnd ? offset : 0.0f;
        float bottomStart = smoothEnd ? offset : 0.0f;
        Path androidPath = path.a;
        androidPath.moveTo(topStart, 0.0f);
        path.e(unpackWidth - topEnd, 0.0f);
        // Each corner starts where the preceding line ended, so the line and corner calls must
        // keep this order.
        appendCorner(cornerParams, path, offset, new StartEdgeBlock(unpackWidth, 0, offset), smoothStart);
        path.e(unpackWidth, unpackHeight - bottomEnd);
        appendCorner(cornerParams, path, offset, new EndEdgeBlock(unpackWidth, unpackHeight, offset), smoothEnd);
        path.e(bottomStart, unpackHeight);
        appendCorner(cornerParams, path, offset, new StartEdgeBlock(offset, 1, unpackHeight), smoothEnd);
        path.e(0.0f, topStart);
        appendCorner(cornerParams, path, offset, new BackEdgeBlock(offset), smoothStart);
        androidPath.close();
        return new g0.Y_2(path);
    }

    // Adds the three cubic segments of one smoothed corner; transform maps corner-local
    // coordinates to the corner's position on the outline.
    public static final void appendCorner(CornerParams cornerParams, g0.k_2 pathBuilder, float offset, Z1.e_2 transform, boolean enabled) {
        // A disabled corner adds nothing, because its edges already meet at the rectangle corner.
        if (!enabled) {
            return;
        }
        float firstSegment = cornerParams.firstSegment;
        long firstControl = ((f0.e_2) transform.invoke(firstSegment, 0.0f)).a_2;
        float secondSegment = cornerParams.secondSegment;
        float secondX = firstSegment + secondSegment;
        long secondControl = ((f0.e_2) transform.invoke(secondX, 0.0f)).a_2;
        float innerGap = cornerParams.innerGap;
        float arcStartX = secondX + innerGap;
        float verticalStep = cornerParams.verticalStep;
        long arcStart = ((f0.e_2) transform.invoke(arcStartX, verticalStep)).a_2;
        pathBuilder.c(f0.e_2.d(firstControl), f0.e_2.e(firstControl), f0.e_2.d(secondControl), f0.e_2.e(secondControl), f0.e_2.d(arcStart), f0.e_2.e(arcStart));
        float radius = cornerParams.radius;
        // The arc centre in corner-local coordinates is (offset - radius, radius).
        float centerX = offset - radius;
        float edge = cornerParams.edge;
        float arcEndX = arcStartX + edge;
        float arcEndY = edge + verticalStep;
        // 4/3 * tan(sweep / 4) * r is the cubic Bezier handle length that approximates a circular
        // arc. For 90 degrees this is about 0.552 r.
        float handle = (float) Math.tan((float) Math.toRadians(cornerParams.angle) / 4.0f) * 1.3333334f * radius;
        // The perpendicular to the centre-to-point line is the arc's tangent there, which is the
        // direction the handles extend.
        long startNormal = unitDirection(centerX, radius, arcStartX, verticalStep);
        long endNormal = unitDirection(centerX, radius, arcEndX, arcEndY);
        long arcControl1 = ((f0.e_2) transform.invoke(f0.e_2.d(startNormal) * handle + arcStartX, f0.e_2.e(startNormal) * handle + verticalStep)).a_2;
        long arcControl2 = ((f0.e_2) transform.invoke(arcEndX - f0.e_2.d(endNormal) * handle, arcEndY - f0.e_2.e(endNormal) * handle)).a_2;
        long arcEnd = ((f0.e_2) transform.invoke(arcEndX, arcEndY)).a_2;
        pathBuilder.c(f0.e_2.d(arcControl1), f0.e_2.e(arcControl1), f0.e_2.d(arcControl2), f0.e_2.e(arcControl2), f0.e_2.d(arcEnd), f0.e_2.e(arcEnd));
        float tailX = arcEndX + verticalStep;
        long tailControl1 = ((f0.e_2) transform.invoke(tailX, arcEndY + innerGap)).a_2;
        long tailControl2 = ((f0.e_2) transform.invoke(tailX, arcEndY + secondSegment + innerGap)).a_2;
        long tailEnd = ((f0.e_2) transform.invoke(offset, offset)).a_2;
        pathBuilder.c(f0.e_2.d(tailControl1), f0.e_2.e(tailControl1), f0.e_2.d(tailControl2), f0.e_2.e(tailControl2), f0.e_2.d(tailEnd), f0.e_2.e(tailEnd));
    }

    // Unit normal of the line from (fromX, fromY) to (toX, toY), packed as an offset.
    public static final long unitDirection(float fromX, float fromY, float toX, float toY) {
        float deltaX = toX - fromX;
        float deltaY = toY - fromY;
        // The length is floored at 1e-6 so coincident points do not divide by zero.
        float coerceAtLeast = X0.a.v((float) Math.sqrt((double) ((deltaY * deltaY) + (deltaX * deltaX))), 1.0E-6f);
        // Rotates (dx, dy) to (-dy, dx). From (0,0) to (3,4) this gives (-0.8, 0.6).
        return X0.a.j((-deltaY) / coerceAtLeast, deltaX / coerceAtLeast);
    }
}
