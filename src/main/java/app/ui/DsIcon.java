package app.ui;

import java.util.List;

public final class DsIcon {
   public final String name;
   public final String regularPath;
   public final String fillPath;
   public final M1.r_2 fillVector;
   public final M1.r_2 regularVector;
   public final M1.r_2 rotatedVector;
   public final M1.r_2 rtlVector;

   /**
    * Each form gets its own loader variant: 0 regular, 1 fill, 2 auto-mirrored, 3 rotated. Values
    * are read through getValue.
    */
   public DsIcon(final String name, final String regularPath, final String fillPath) {
      this.name = name;
      this.regularPath = regularPath;
      this.fillPath = fillPath;
      this.regularVector = p0.f_2.L(new IconVectorLoader(this, 0));
      this.fillVector = p0.f_2.L(new IconVectorLoader(this, 1));
      this.rtlVector = p0.f_2.L(new IconVectorLoader(this, 2));
      this.rotatedVector = p0.f_2.L(new IconVectorLoader(this, 3));
   }

   public static m0.g_2 buildImageVector(final String vectorName, final String pathData, final boolean autoMirror) {
      // A 24 by 24 size over a 256 by 256 viewport scales path coordinates by 24/256 = 0.09375.
      m0.e_2 builder = new m0.e_2(vectorName, 24.0F, 24.0F, 256.0F, 256.0F, autoMirror, 96);
      C.x_2 parser = new C.x_2(12);
      parser.H(pathData);
      List parsed = (List)parser.c;
      List nodes = parsed;
      // When the parser leaves no list, an empty node list is used, so the vector has no path
      // instead of failing here.
      if (parsed == null) {
         nodes = N1.y_2.b;
      }

      long black = g0.C_2.b;
      m0.e_2.a(builder, nodes, 0, null, new g0.u0(black), 0.0F, null, 0.0F, 0.0F, 0, 0, 0.0F, 16374);
      return builder.b();
   }

   public final m0.g_2 getRegularVector() {
      return (m0.g_2)this.regularVector.getValue();
   }
}
