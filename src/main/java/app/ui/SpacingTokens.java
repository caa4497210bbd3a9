package app.ui;

public abstract class SpacingTokens {
   /**
    * This width is fixed, unlike the getters below, which read the current theme on every call and
    * so follow theme changes.
    */
   public static final float borderWidth = (float)2;

   public static final float getSpacingSmall() {
      return DsTheme.current().spacing.small;
   }

   public static final float getSpacingMedium() {
      return DsTheme.current().spacing.medium;
   }

   public static final float getSpacingLarge() {
      return DsTheme.current().spacing.large;
   }

   public static final float getSpacingXLarge() {
      return DsTheme.current().spacing.xLarge;
   }

   public static final float getSpacingNone() {
      return DsTheme.current().spacing.none;
   }
}
