package kz.selrotix.paranormalzone;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
