/*
 * Checks that the full version string equals the major, minor, revision and build fields joined
 * with dots.
 */
package com.solrelio.weblink.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WLVersionInfoTest {

    @Test
    public void versionJoinsTheFieldsWithDots() {
        // For fields 1, 2, 3 and 4 the expected VERSION is 1.2.3.4.
        assertEquals(String.join(".", WLVersionInfo.VERSION_MAJOR, WLVersionInfo.VERSION_MINOR,
                WLVersionInfo.REVISION, WLVersionInfo.BUILD), WLVersionInfo.VERSION);
    }
}
