/*
 * A single Function0 whose index picks what invoke returns. Indexes 0 to 6 return fixed boxed
 * defaults. Indexes 7 to 28 each build a named icon through AppIcons.buildIcon, passing a main
 * path, two booleans, a float, an optional second path and a trailing int. Any other index,
 * negative ones included, reaches the default branch and builds DsSparkO.
 */
package app.ui;

public final class IconRegistry implements kotlin.jvm.functions.Function0<Object> {
   public final int index;

   public IconRegistry(final int index) {
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // Results mix Integer, Boolean, String and icon objects, so each caller must know which
      // index it holds and cast to match. Indexes 0 and 2 both give 0, and indexes 1, 4 and 5 all
      // give false.
      switch (this.index) {
         case 0:
            return 0;
         case 1:
            return false;
         case 2:
            return 0;
         case 3:
            return true;
         case 4:
            return false;
         case 5:
            return false;
         case 6:
            return "";
         case 7:
            // Only indexes 7, 25 and 27 pass true for both booleans; every other icon entry passes
            // false for the second one.
            return AppIcons.buildIcon("DsBook", "M6 3h12a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2z M9 7h7v2H9z M9 11h7v2H9z", true, true, 0.0F, (String)null, 48);
         case 8:
            return AppIcons.buildIcon("DsPlayPause", "M3.5 6l7.5 6-7.5 6z M13.5 6H16v12h-2.5z M18 6h2.5v12H18z", true, false, 0.0F, (String)null, 56);
         case 9:
            return AppIcons.buildIcon("DsBookO", "M6 3h12a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2z M9 8h7 M9 12h7", false, false, 0.0F, (String)null, 56);
         case 10:
            // Indexes 10 to 12 share one main path and differ only in the second path string; all
            // three pass 24 as the trailing int.
            return AppIcons.buildIcon("DsVolUp", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0.0F, "M15.5 9a4 4 0 0 1 0 6 M18.2 6.2a8 8 0 0 1 0 11.6", 24);
         case 11:
            return AppIcons.buildIcon("DsVolDown", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0.0F, "M15.5 9a4 4 0 0 1 0 6", 24);
         case 12:
            return AppIcons.buildIcon("DsVolMute", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0.0F, "M15.5 9.5l5 5 M20.5 9.5l-5 5", 24);
         case 13:
            return AppIcons.buildIcon("DsPause", "M7 5h3.5v14H7z M13.5 5H17v14h-3.5z", true, false, 0.0F, (String)null, 56);
         case 14:
            // Indexes 14 and 15 use identical paths and flags; 15 differs only by the 1.5 float
            // and a trailing 8 instead of 24.
            return AppIcons.buildIcon("DsHeadphones", "M4 15v-3a8 8 0 0 1 16 0v3", false, false, 0.0F, "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z", 24);
         case 15:
            return AppIcons.buildIcon("DsHeadphonesO", "M4 15v-3a8 8 0 0 1 16 0v3", false, false, 1.5F, "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z", 8);
         case 16:
            return AppIcons.buildIcon("DsDownload", "M12 4v11 M7.5 11l4.5 4.5 4.5-4.5 M5 20h14", false, false, 0.0F, (String)null, 56);
         case 17:
            return AppIcons.buildIcon("DsBookmark", "M7 4h10a1 1 0 0 1 1 1v15l-6-4-6 4V5a1 1 0 0 1 1-1z", false, false, 0.0F, (String)null, 56);
         case 18:
            return AppIcons.buildIcon("DsSpark", "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z", true, false, 0.0F, (String)null, 56);
         case 19:
            return AppIcons.buildIcon("DsRewind", "M11 6L3 12l8 6z M21 6l-8 6 8 6z", true, false, 0.0F, (String)null, 56);
         case 20:
            return AppIcons.buildIcon("DsForward", "M3 6l8 6-8 6z M13 6l8 6-8 6z", true, false, 0.0F, (String)null, 56);
         case 21:
            return AppIcons.buildIcon("DsPaw", "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z", true, false, 0.0F, (String)null, 56);
         case 22:
            // Repeats index 21's path with a false first flag, float 1.5 and trailing 40, the same
            // combination the default DsSparkO uses against index 18.
            return AppIcons.buildIcon("DsPawO", "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z", false, false, 1.5F, (String)null, 40);
         case 23:
            return AppIcons.buildIcon("DsChart", "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z", true, false, 0.0F, (String)null, 56);
         case 24:
            // Repeats index 23's path and differs only in the first boolean.
            return AppIcons.buildIcon("DsChartO", "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z", false, false, 0.0F, (String)null, 56);
         case 25:
            return AppIcons.buildIcon("DsDish", "M12 3a9 9 0 1 0 0.01 0z M12 5.5a6.5 6.5 0 1 1-0.01 0z M12 8a4 4 0 1 0 0.01 0z", true, true, 0.0F, (String)null, 48);
         case 26:
            // Uses a different, shorter path than index 25 rather than repeating it, unlike most
            // of the other pairs.
            return AppIcons.buildIcon("DsDishO", "M12 3a9 9 0 1 0 0.01 0z M12 7a5 5 0 1 0 0.01 0z", false, false, 0.0F, (String)null, 56);
         case 27:
            // Indexes 27 and 28 share both paths; 28 sets both booleans to false and passes 24
            // instead of 16.
            return AppIcons.buildIcon("DsTool", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", true, true, 0.0F, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 16);
         case 28:
            return AppIcons.buildIcon("DsToolO", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", false, false, 0.0F, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 24);
         default:
            // Reached for index 29 and above as well as for negative indexes, so an out-of-range
            // index yields this icon rather than an error.
            return AppIcons.buildIcon("DsSparkO", "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z", false, false, 1.5F, (String)null, 40);
      }
   }
}
