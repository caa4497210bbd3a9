/*
 * Builds one ImageVector for a DsIcon, choosing the path, the name suffix and the mirroring or
 * rotation from the variant number. It runs only when the DsIcon lazy holding it is first read.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.ImageVector;


public final class IconVectorLoader implements kotlin.jvm.functions.Function0<ImageVector> {
   public final DsIcon icon;

   public final int variant;

   public IconVectorLoader(final DsIcon icon, final int variant) {
      this.icon = icon;
      this.variant = variant;
   }

   @Override
   public final ImageVector invoke() {
      DsIcon icon = this.icon;
      String vectorName;
      switch (this.variant) {
         case 0:
            vectorName = "ph-" + icon.name;
            return DsIcon.buildImageVector(vectorName, icon.regularPath, false);
         case 1:
            // Names are "ph-" plus the icon name and a variant suffix; for example, name "Book"
            // with variant 1 gives "ph-Book-fill".
            vectorName = "ph-" + icon.name + "-fill";
            return DsIcon.buildImageVector(vectorName, icon.fillPath, false);
         case 2:
            vectorName = "ph-" + icon.name + "-rtl";
            // Only this variant passes true for autoMirror; it reuses the regular path.
            return DsIcon.buildImageVector(vectorName, icon.regularPath, true);
         case 3:
         default:
            // Regular path wrapped in a group rotated 180 degrees around the centre.
            vectorName = "ph-" + icon.name + "-180";
            return IconVectors.build(vectorName, icon.regularPath, false, 180.0F);
      }
   }
}
