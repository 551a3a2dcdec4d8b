package com.solrelio.wlhostlib;

/**
 * The handle that the host gives each plug-in it loads. The plug-ins here call nothing on it.
 */
public class WLHostHandle {
}
