package com.lanlaro.syt;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
