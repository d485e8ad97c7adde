package com.telribex.blesdk.firmware_upgrade.nordic.no.nordicsemi.android.dfu.internal.exception;

/**
 * Signals an extended DFU operation error on remote device.
 */
public class RemoteDfuExtendedErrorException extends RemoteDfuException {
	private static final long serialVersionUID = -6901728550661937942L;

	/* extended error code */
	private final int b;

	public RemoteDfuExtendedErrorException(final String message, final int extendedErrorCode) {
		// The base code is always 11, so getMessage yields e.g. "X (error 11) (error 11.7)" for
		// extended code 7.
		super(message, 11);
		this.b = extendedErrorCode;
	}

	/** Returns the extended error code. */
	public int c() {
		return b;
	}

	@Override
	public String getMessage() {
		return super.getMessage() + " (error 11." + b + ")";
	}
}
