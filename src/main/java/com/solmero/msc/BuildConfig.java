package com.solmero.msc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
