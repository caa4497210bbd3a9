/*
 * Holds integer identifiers as public static fields, grouped into nested holder classes by kind.
 * The outer class and every holder have a private constructor, so none can be instantiated.
 */
package fun.harshit.keelmaps;

public final class AppResources {
    private AppResources() {}

    public static final class drawable {
        /**
         * These fields are not final, so any code can reassign an identifier at runtime and later
         * readers see the new value.
         */
        public static int ic_launcher_background = 2131099654;
        public static int ic_launcher_foreground = 2131099655;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_round = 2131427329;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131492865;
        private string() {}
    }

    public static final class style {
        public static int Theme_KeelMaps = 2131558410;
        private style() {}
    }

    public static final class xml {
        public static int data_extraction_rules = 2131689472;
        private xml() {}
    }
}
