package com.jaldenia.answer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
