package com.bradeto.pixelartist;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
