package com.telribex.blesdk.firmware_upgrade.nordic.no.nordicsemi.android.dfu.internal.exception;

/**
 * Signals that an error has occurred during DFU operation on remote device.
 */
public class RemoteDfuException extends Exception {
	private static final long serialVersionUID = -6901728550661937942L;

	/* error code */
	private final int a;

	public RemoteDfuException(final String message, final int errorCode) {
		super(message);
		this.a = errorCode;
	}

	/** Returns the error code. */
	public int a() {
		return a;
	}

	@Override
	public String getMessage() {
		// The code is appended unmasked, so message "X" with code 3 reads "X (error 3)".
		return super.getMessage() + " (error " + a + ")";
	}
}
