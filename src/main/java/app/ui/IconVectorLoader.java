package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class IconVectorLoader implements Z1.a {
   public final DsIcon icon;

   public final int variant;

   public IconVectorLoader(final DsIcon icon, final int variant) {
      this.icon = icon;
      this.variant = variant;
   }

   /**
    * The variant picks the form: 0 is regular, 1 is fill, 2 is auto-mirrored regular, and 3 or any
    * other value is rotated. Each form gets a distinct name, e.g. icon name book gives ph-book,
    * ph-book-fill, ph-book-rtl, ph-book-180.
    */
   @Override
   public final Object invoke() {
      DsIcon icon = this.icon;
      String vectorName;
      switch (this.variant) {
         case 0:
            vectorName = "ph-" + icon.name;
            return DsIcon.buildImageVector(vectorName, icon.regularPath, false);
         case 1:
            StringBuilder fillName = (new StringBuilder()).append("ph-");
            vectorName = icon.name + "-fill";
            return DsIcon.buildImageVector(fillName.append(vectorName).toString(), icon.fillPath, false);
         case 2:
            vectorName = "ph-" + icon.name + "-rtl";
            return DsIcon.buildImageVector(vectorName, icon.regularPath, true);
         case 3:
         default:
            // Regular path wrapped in a group rotated 180 degrees around the centre.
            vectorName = "ph-" + icon.name + "-180";
            // This uses the same 24 by 24 size and 256 by 256 viewport as buildImageVector, so the
            // pivot at 128,128 is the viewport centre.
            m0.e_2 builder = new m0.e_2(vectorName, 24.0F, 24.0F, 256.0F, 256.0F, false, 224);
            int fillType = m0.H.a;
            List emptyList = N1.y_2.b;
            if (builder.k) {
               W0.e_2.Q("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
               throw null;
            } else {
               m0.d_2 rotatedGroup = new m0.d_2("", 180.0F, 128.0F, 128.0F, 1.0F, 1.0F, 0.0F, 0.0F, emptyList, 512);
               ArrayList groups = builder.i;
               groups.add(rotatedGroup);
               C.x_2 parser = new C.x_2(12);
               parser.H(icon.regularPath);
               List parsed = (List)parser.c;
               List nodes = parsed;
               // When the parser leaves no list, the group gets no path nodes.
               if (parsed == null) {
                  nodes = emptyList;
               }

               long black = g0.C_2.b;
               // The black fill and arguments match buildImageVector, so only the rotation differs
               // from the regular form.
               m0.e_2.a(builder, nodes, 0, null, new g0.u0(black), 0.0F, null, 0.0F, 0.0F, 0, 0, 0.0F, 16374);
               if (builder.k) {
                  W0.e_2.Q("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                  throw null;
               } else {
                  // This closes the rotated group by popping it and adding it to the entry now on
                  // top. That entry is whatever was there before the push, so the push and pop
                  // must stay paired.
                  m0.d_2 closedGroup = (m0.d_2)groups.remove(groups.size() - 1);
                  List parentChildren = ((m0.d_2)groups.get(groups.size() - 1)).j;
                  String groupName = closedGroup.a;
                  float rotation = closedGroup.b;
                  float pivotX = closedGroup.c;
                  float pivotY = closedGroup.d;
                  float scaleX = closedGroup.e;
                  float scaleY = closedGroup.f;
                  float translationX = closedGroup.g;
                  float translationY = closedGroup.h;
                  List clipPathData = closedGroup.i;
                  List children = closedGroup.j;
                  parentChildren.add(new m0.G(groupName, rotation, pivotX, pivotY, scaleX, scaleY, translationX, translationY, clipPathData, children));
                  return builder.b();
               }
            }
      }
   }
}
