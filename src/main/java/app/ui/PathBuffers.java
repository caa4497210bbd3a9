package app.ui;

public final class PathBuffers {
    public final N.p0_2 saved = N.d_2.I(0);
    /**
     * These start as empty arrays rather than null.
     */
    public float[] xPoints = new float[0];
    public float[] yPoints = new float[0];
}
