/*
 * Exception for a DFU response that did not match what was expected. It keeps the received bytes,
 * never null, and the two expected bytes, and getMessage appends both as hex using the static
 * converter.
 */
package com.telribex.blesdk.firmware_upgrade.nordic.no.nordicsemi.android.dfu.internal.exception;

/**
 * Exception indicating received unknown or malformed DFU response.
 */
public class UnknownResponseException extends Exception {
	private static final long serialVersionUID = -8716125467309979289L;

	/* hex digits */
	private static final char[] d = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/* received response */
	private final byte[] a;
	/* expected bytes */
	private final int b;
	private final int c;

	public UnknownResponseException(final String message, final byte[] response,
									final int expectedByte1, final int expectedByte2) {
		super(message);
		this.a = (response != null) ? response : new byte[0];
		this.b = expectedByte1;
		this.c = expectedByte2;
	}

	/** Converts count bytes from offset to a "0x..." hex string. */
	public static String a(final byte[] b, final int offset, final int count)  {
		// Count is clamped to the bytes left, so a 5-byte array with offset 3 and count 4 yields 2
		// bytes; a null array or an offset past the end returns an empty string.
		final int length = b != null ? Math.min(count, b.length - offset) : 0;
		if (b == null || b.length <= offset || length <= 0)
			return "";

		final char[] hexChars = new char[length * 2];
		for ( int j = 0; j < length; j++ ) {
			final int v = b[offset + j] & 0xFF;
			hexChars[j * 2] = d[v >>> 4];
			hexChars[j * 2 + 1] = d[v & 0x0F];
		}
		return "0x" + new String(hexChars);
	}

	@Override
	public String getMessage() {
		// The expected bytes print as two-digit uppercase hex after 0x, so 0x60 and 0x01 give
		// 0x6001..
		return String.format("%s (response: %s, expected: 0x%02X%02X..)", super.getMessage(),
				a(a, 0, a.length), b, c);
	}
}
