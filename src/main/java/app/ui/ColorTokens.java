/*
 * Holds a static default color and getters that read the surface and on-surface colors from
 * DsTheme.current() on every call.
 */
package app.ui;

public abstract class ColorTokens {
   public static final z.d_2 defaultColor;

   public static final z.d_2 getSurfaceColor() {
      return DsTheme.current().colors.surface;
   }

   public static final z.d_2 getOnSurfaceColor() {
      return DsTheme.current().colors.onSurface;
   }

   static {
      defaultColor = z.e_2.a;
   }
}
