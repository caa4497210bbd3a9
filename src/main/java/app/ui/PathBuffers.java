/*
 * Holds one observable int state starting at 0 and two float arrays for x and y points, both empty
 * at first.
 */
package app.ui;

public final class PathBuffers {
    public final androidx.compose.runtime.MutableIntState saved = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
    public float[] xPoints = new float[0];
    public float[] yPoints = new float[0];
}
