/*
 * Checks how DeviceModelMatcher.matchDeviceModel maps advertised names to codes. A name with a
 * longer, specific suffix gets its own code instead of the code of the shorter prefix it also
 * starts with, while a foreign name or null gets -1.
 */
package app.devicematch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The scale scan keeps a device only when its advertised name maps to a known model. */
public class DeviceModelMatcherTest {

    @Test
    public void specificModelWinsOverTheGenericPrefixAndUnknownNamesAreRefused() {
        assertEquals(13, DeviceModelMatcher.matchDeviceModel("FENVATIA-ISC2S-US"));
        assertEquals(1, DeviceModelMatcher.matchDeviceModel("FENVATIA-ISC-01"));
        assertEquals(7, DeviceModelMatcher.matchDeviceModel("FENVATIA-ISMW2"));
        // An unlisted suffix after the known prefix still yields 0 rather than -1, so the prefix
        // alone is enough for a name to be accepted.
        assertEquals(0, DeviceModelMatcher.matchDeviceModel("FENVATIA-X"));
        assertEquals(-1, DeviceModelMatcher.matchDeviceModel("OTHER-SCALE"));
        assertEquals(-1, DeviceModelMatcher.matchDeviceModel(null));
    }
}
