package com.telribex.blesdk.firmware_upgrade.nordic.no.nordicsemi.android.dfu.internal.exception;

/**
 * Signals that an error has occurred during DFU operation.
 */
public class DfuException extends Exception {
	private static final long serialVersionUID = -6901728550661937942L;

	/* error code */
	private final int a;

	public DfuException(final String message, final int errorCode) {
		super(message);
		this.a = errorCode;
	}

	/** Returns the error code. */
	public int a() {
		return a;
	}

	@Override
	public String getMessage() {
		// Bit 0x4000 is cleared before printing, so a code of 0x4005 appears as "(error 5)".
		return super.getMessage() + " (error " + (a & ~0x4000) + ")";
	}
}
