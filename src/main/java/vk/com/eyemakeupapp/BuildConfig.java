package vk.com.eyemakeupapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
