package com.umeng.common.b;

/**
 * The constants a_3 and i give the unit sizes: 3 input bytes map to 4 output bytes.
 */
public abstract class d {


	private final int a_3 = 3;
	private final int i = 4;

	private final int j;

	protected final int c = 0;
	protected final byte b = '=';

	/**
	 * Buffer for streaming.
	 */
	protected byte[] d;
	/**
	 * Position where next character should be written in the buffer.
	 */
	protected int e;
	/**
	 * Position where next character should be read from the buffer.
	 */
	private int k;
	/**
	 * End-of-input flag.
	 */
	protected boolean f;
	/**
	 * State kept by subclasses; reset by b(byte[]).
	 */
	protected int g;
	/**
	 * State kept by subclasses; reset by b(byte[]).
	 */
	protected int h;

    /**
     * Constructor.
     *
     * @param lineSeparatorLength  Length of the separator counted after each line.
     */
    protected d(int lineSeparatorLength) {
        this.j = lineSeparatorLength;
    }

	/**
	 * Runs the whole input through a(byte[], int, int) and returns the buffered output.
	 *
	 * @param input  An array of data to process.
	 * @return A newly allocated array with the result, or the input itself when it is null or empty.
	 */
    public final byte[] b(byte[] input) {
        // All state is reset first, so the same instance can process one array after another.
        d = null;
        e = 0;
        k = 0;
        g = 0;
        h = 0;
        f = false;
        // Null or empty input comes back as the same reference, not a copy.
        if (input == null || input.length == 0) {
            return input;
        }

        a(input, 0, input.length);
        // A length of -1 tells the subclass to flush any partial unit.
        a(input, 0, -1); // Notify of 'end of data' condition.

        // Create newly allocated array the exact size and copy the buffer.
        final byte[] result = new byte[e - k];
        // Read in any data still in the buffer after the a() calls.
        if (d != null) {
            int byteCount = d != null ? e - k : (f ? -1 : 0);
            final int bytesToCopy = Math.min(byteCount, result.length);
            if (d != null) {
                System.arraycopy(d, k, result, 0, bytesToCopy);
                k += bytesToCopy;
                if (k >= e) {
                    d = null;
                }
            }
        }

        return result;
    }

	/**
	 * Processes bytes of the given array; called with -1 as the last argument to signal the end of data.
	 */
	abstract void a(byte[] buf, int index, int lastRow);

	/**
	 * Makes room for minCapacity more bytes: allocates 8 KB on first use, otherwise doubles the buffer.
	 */
	protected final void a(int minCapacity) {
		// When the buffer is too small, it grows once per call: 8192 bytes first, then doubles to
		// 16384, 32768 and so on. Existing content is kept.
		if (d == null || d.length < e + minCapacity) {
			// grow (if needed):
			if (d == null) {
                d = new byte[1024 * 8];
				e = 0;
				k = 0;
            } else {
                byte[] bytes = new byte[2 * d.length];
                System.arraycopy(d, 0, bytes, 0, d.length);
                d = bytes;
            }
        }
	}

	/**
	 * Returns whether or not the <code>octet</code> is in the alphabet.
	 *
	 * @param octet  The value to test
	 * @return <code>true</code> if the value is defined in the alphabet; <code>false</code> otherwise.
	 */
	protected abstract boolean a(byte octet);

	/**
	 * Checks if a byte array contains the pad or any character of the alphabet.
	 *
	 * @param arrayOctet  byte array to test
	 * @return <code>true</code> if any byte is a valid character in the alphabet or PAD; <code>false</code> otherwise
	 */
    protected final boolean c(byte[] arrayOctet) {
        // Null counts as containing nothing. The scan stops at the first pad or alphabet byte.
        if (arrayOctet == null) {
            return false;
        }
        for (int i = 0; i < arrayOctet.length; i++) {
            if (b == arrayOctet[i] || a(arrayOctet[i])) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Calculates the output length for the given input: 4 bytes per started 3-byte unit,
	 * plus separator space per line when lines are limited.
	 */
    public final long d(byte[] data) {
        // Each started 3-byte unit takes 4 bytes. For example, 10 bytes give (10 + 2) / 3 = 4
        // units, which is 16.
        long len = (long) ((data.length + a_3 - 1) / a_3) * i;
        // Because c is the constant 0, the separator branch never adds anything.
        if (c > 0) {
            // one separator per started line
            len += ((len + c - 1) / c) * j;
        }
        return len;
    }

}
