package app.updater.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The update check: a newer version in the system config than the app's own asks for an update. */
public class VersionUtilsTest {

    @Test
    public void comparesVersionsPartByPartAsNumbers() {
        assertTrue(VersionUtils.compareVersion("1.0.0", "1.0.1"));
        assertTrue(VersionUtils.compareVersion("1.9.3", "1.10.0"));
        assertTrue(VersionUtils.compareVersion("1.2", "1.2.1"));
        assertTrue(VersionUtils.compareVersion("", "1.0.0"));
        assertFalse(VersionUtils.compareVersion("1.0.0", "1.0.0"));
        assertFalse(VersionUtils.compareVersion("1.2.0", "1.2"));
        assertFalse(VersionUtils.compareVersion("2.0.0", "1.9.9"));
        assertFalse(VersionUtils.compareVersion("1.0.0", null));
        assertFalse(VersionUtils.compareVersion("1.0.0", ""));
    }
}
