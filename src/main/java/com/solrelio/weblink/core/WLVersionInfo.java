/*
 * Holds the build's version, build number, build date and version parts as non-final public static
 * strings.
 */
package com.solrelio.weblink.core;

public class WLVersionInfo {
    public static String VERSION = "2.9.0.19";
    public static String BUILD = "19";
    public static String BUILD_DATE = "2021-09-30T15:20:15.519171+00:00";
    public static String VERSION_MAJOR = "2";
    public static String VERSION_MINOR = "9";
    public static String REVISION = "0";
}
