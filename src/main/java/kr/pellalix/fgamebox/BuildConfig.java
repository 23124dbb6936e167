package kr.pellalix.fgamebox;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
