package com.cyrevex.rento;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
