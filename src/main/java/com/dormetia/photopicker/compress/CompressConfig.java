/*
 * Made only through ofLuban, which keeps the given options for the run. reserveRaw starts false
 * and enableReserveRaw can change it later, so the raw file is deleted unless a caller turns that
 * on.
 */
package com.dormetia.photopicker.compress;

/**
 * How the picker compresses the chosen images: the limits, and whether the uncompressed file is
 * kept (reserve raw) or deleted once its compressed copy is written.
 */
public class CompressConfig {

    private final LubanOptions lubanOptions;
    private boolean reserveRaw;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }

    public void enableReserveRaw(boolean reserveRaw) {
        this.reserveRaw = reserveRaw;
    }

    public boolean isEnableReserveRaw() {
        return reserveRaw;
    }
}
