package xiaomi;

public class Constants {
    // When the user last closed the banner (ms), 0 when it may be shown at once.
    public static long closeBannerTime = 0L;
    public static boolean isUserClose = false;
}
