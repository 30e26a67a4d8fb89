package com.elvolor.christmasball;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
