package com.melderen.DragonsFree;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
