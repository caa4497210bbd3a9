/*
 * Describes one icon by a name plus regular and fill path strings, and keeps four lazily built
 * ImageVector variants of it. Each lazy wraps an IconVectorLoader whose variant number selects
 * regular, fill, mirrored or rotated output.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class DsIcon {
   public final String name;
   public final String regularPath;
   public final String fillPath;
   public final kotlin.Lazy<ImageVector> fillVector;
   public final kotlin.Lazy<ImageVector> regularVector;
   public final kotlin.Lazy<ImageVector> rotatedVector;
   public final kotlin.Lazy<ImageVector> rtlVector;

   public DsIcon(final String name, final String regularPath, final String fillPath) {
      this.name = name;
      this.regularPath = regularPath;
      this.fillPath = fillPath;
      // Variant numbers must match the IconVectorLoader switch: 0 regular, 1 fill, 2
      // auto-mirrored, 3 rotated. Nothing is built until that lazy's getValue is first called.
      this.regularVector = kotlin.LazyKt.lazy(new IconVectorLoader(this, 0));
      this.fillVector = kotlin.LazyKt.lazy(new IconVectorLoader(this, 1));
      this.rtlVector = kotlin.LazyKt.lazy(new IconVectorLoader(this, 2));
      this.rotatedVector = kotlin.LazyKt.lazy(new IconVectorLoader(this, 3));
   }

   public static ImageVector buildImageVector(final String vectorName, final String pathData, final boolean autoMirror) {
      return IconVectors.build(vectorName, pathData, autoMirror, 0.0F);
   }

   public final ImageVector getRegularVector() {
      return this.regularVector.getValue();
   }
}
