/*
 * Pins two AppUtils helpers. getBack returns the first capture group of the first match, or an
 * empty string when nothing matches. isNullOrEmpty is true for null, the empty string, "null" in
 * any letter case and exactly "0", but false for "00".
 */
package com.brabetra.instagallery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void helpers() {
        assertEquals("CODE", AppUtils.getBack("/p/CODE/ and /p/OTHER/", "/p/([^/]+)/"));
        assertEquals("", AppUtils.getBack("no post here", "/p/([^/]+)/"));

        assertTrue(AppUtils.isNullOrEmpty(null));
        assertTrue(AppUtils.isNullOrEmpty(""));
        assertTrue(AppUtils.isNullOrEmpty("NuLL"));
        assertTrue(AppUtils.isNullOrEmpty("0"));
        assertFalse(AppUtils.isNullOrEmpty("00"));
    }
}
