/*
 * Maps a device model string to an integer type code by substring tests; null or unmatched text
 * gives -1.
 */
package app.devicematch;

public class DeviceModelMatcher {
    public static int matchDeviceModel(String deviceModel) {
        if (deviceModel == null)
            return -1;
        // The tests use contains, so order matters. Models matched here and by the test for 15
        // also contain the text tested for 1, and would get 1 if moved below that test.
        if (deviceModel.contains("FENVATIA-ISC2S-US"))
            return 13;
        if (deviceModel.contains("FENVATIA-ISMX-KR") || deviceModel.contains("FENVATIA-ISMX-US"))
            return 14;
        if (deviceModel.contains("FENVATIA-ISC2P-US"))
            return 15;
        if (deviceModel.contains("FENVATIA-SIGNAL-C") || deviceModel.contains("FENVATIA-ISC"))
            return 1;
        if (deviceModel.contains("FENVATIA-SIGNAL-M"))
            return 2;
        if (deviceModel.contains("FENVATIA-IS2P"))
            return 3;
        if (deviceModel.contains("FENVATIA-ISSE"))
            return 4;
        if (deviceModel.contains("FENVATIA-ISM2"))
            return 6;
        if (deviceModel.contains("FENVATIA-ISMW2"))
            return 7;
        // Catch-all prefix test, which must stay after all the specific model tests.
        if (deviceModel.contains("FENVATIA-SIGNAL") || deviceModel.contains("FENVATIA"))
            return 0;
        if (deviceModel.contains("ALIBABA-"))
            return 9;
        return -1;
    }

}
