package com.renvato.apk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
