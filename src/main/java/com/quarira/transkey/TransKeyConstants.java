package com.quarira.transkey;

/**
 * Static information about the environment that was used to build the library
 */
public final class TransKeyConstants {
	/**
	 * The current library version
	 */
	public static final String VERSION = "4.6.0.74";
	public static final boolean DEBUG_BUILD = false;

	/**
	 * The build type
	 */
	public static final String BUILD_TYPE = "release";

	/**
	 * The vendor who built this version of the library
	 */
	public static final String VENDOR = "EXAMPLEVENDOR";

	/**
	 * The package name that this library will work with
	 */
	public static final String PACKAGE_NAME = "com.quarira.transkey";

	/**
	 * The build flavor
	 */
	public static final String BUILD_FLAVOR = "normal";
}
