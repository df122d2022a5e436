/*
 * Checks isCompatible: build suffixes after + are dropped, an empty minimum accepts any version,
 * and parts compare as numbers, so 12.10 passes 12.9 and 9.10 fails 12.
 */
package com.norvoria.std;

import static org.junit.Assert.*;

import org.junit.Test;

public class VersionUtilsTest {

    @Test
    public void comparesPartByPart() {
        assertTrue(VersionUtils.isCompatible("12.1.0+build.9395", "12.0"));
        assertTrue(VersionUtils.isCompatible("12.1.0", "12.1.0"));
        assertTrue(VersionUtils.isCompatible("12.1.0", ""));
        assertFalse(VersionUtils.isCompatible("12.1.0", "12.1.1"));
        assertFalse(VersionUtils.isCompatible("9.10", "12"));
        assertTrue(VersionUtils.isCompatible("12.10", "12.9"));
    }
}
