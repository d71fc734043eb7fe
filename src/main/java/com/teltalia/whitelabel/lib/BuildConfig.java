package com.teltalia.whitelabel.lib;

/**
 * Build settings, written by hand. Every base URL points at the stand-in server on this machine.
 */
public final class BuildConfig
{
    public static final boolean DEBUG = true;
    public static final boolean LOGALL = true;
    public static final int SERVER_PORT = 8089;
    public static final String BASE_URL = "http://localhost:" + SERVER_PORT;
    public static final String DWIDIO_BASE_URL = "http://localhost:" + SERVER_PORT;
    public static final String QA_BASE_URL = "http://localhost:" + SERVER_PORT + "/qa";
    public static final String QA_DWIDIO_BASE_URL = "http://localhost:" + SERVER_PORT + "/qa";
}
