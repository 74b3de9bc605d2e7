package com.belrevex.realtalkinggirl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
