package mga.trafficcontrol;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
