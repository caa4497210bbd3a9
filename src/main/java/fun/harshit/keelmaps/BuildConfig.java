package fun.harshit.keelmaps;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.keelmaps";
    public static final String BASE_URL = "https://api.example";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "0.3.0";
}
