package com.umeng.common.util;

/**
 * The constants BYTES_PER_UNENCODED_BLOCK and BYTES_PER_ENCODED_BLOCK give the unit sizes: 3 input bytes map to 4 output bytes.
 */
public abstract class BaseNCodec {


	private final int BYTES_PER_UNENCODED_BLOCK = 3;
	private final int BYTES_PER_ENCODED_BLOCK = 4;

	/**
	 * Only getEncodedLength reads this, and only when lineLength is positive.
	 */
	private final int chunkSeparatorLength;

	/**
	 * Fixed at 0 and final, so line splitting can never be turned on through this field.
	 */
	protected final int lineLength = 0;
	/**
	 * containsAlphabetOrPad checks PAD separately, so '=' does not have to be part of a subclass's
	 * alphabet.
	 */
	protected final byte PAD = '=';

	/**
	 * Buffer for streaming.
	 */
	protected byte[] buffer;
	/**
	 * Position where next character should be written in the buffer.
	 */
	protected int pos;
	/**
	 * Position where next character should be read from the buffer.
	 */
	private int readPos;
	/**
	 * End-of-input flag.
	 */
	protected boolean eof;
	/**
	 * State kept by subclasses; reset by encode(byte[]).
	 */
	protected int g;
	/**
	 * State kept by subclasses; reset by encode(byte[]).
	 */
	protected int h;

    /**
     * Constructor.
     *
     * @param lineSeparatorLength  Length of the separator counted after each line.
     */
    protected BaseNCodec(int lineSeparatorLength) {
        this.chunkSeparatorLength = lineSeparatorLength;
    }

	/**
	 * Runs the whole input through encode(byte[], int, int) and returns the buffered output.
	 *
	 * @param input  An array of data to process.
	 * @return A newly allocated array with the result, or the input itself when it is null or empty.
	 */
    public final byte[] encode(byte[] input) {
        // All state is reset first, so the same instance can process one array after another.
        buffer = null;
        pos = 0;
        readPos = 0;
        g = 0;
        h = 0;
        eof = false;
        // Null or empty input comes back as the same reference, not a copy.
        if (input == null || input.length == 0) {
            return input;
        }

        // The first pass hands the whole array over in a single call; the subclass decides what it
        // writes to the buffer.
        encode(input, 0, input.length);
        // A length of -1 tells the subclass to flush any partial unit.
        encode(input, 0, -1); // Notify of 'end of data' condition.

        // Create newly allocated array the exact size and copy the buffer.
        final byte[] result = new byte[pos - readPos];
        // Read in any data still in the buffer after the encode() calls.
        if (buffer != null) {
            // Inside this block the buffer is non-null, so byteCount is pos - readPos, the same as
            // result.length. All pending bytes are copied at once, readPos reaches pos, and the
            // buffer is set to null.
            int byteCount = buffer != null ? pos - readPos : (eof ? -1 : 0);
            final int bytesToCopy = Math.min(byteCount, result.length);
            if (buffer != null) {
                System.arraycopy(buffer, readPos, result, 0, bytesToCopy);
                readPos += bytesToCopy;
                if (readPos >= pos) {
                    buffer = null;
                }
            }
        }

        // Always a new array. It is empty when the subclass wrote nothing, because pos and readPos
        // were both reset to 0.
        return result;
    }

	/**
	 * Processes bytes of the given array; called with -1 as the last argument to signal the end of data.
	 */
	abstract void encode(byte[] buf, int index, int length);

	/**
	 * Makes room for minCapacity more bytes: allocates 8 KB on first use, otherwise doubles the buffer.
	 */
	protected final void ensureBufferSize(int minCapacity) {
		// When the buffer is too small, it grows once per call: 8192 bytes first, then doubles to
		// 16384, 32768 and so on. Existing content is kept.
		if (buffer == null || buffer.length < pos + minCapacity) {
			// grow (if needed):
			if (buffer == null) {
                buffer = new byte[1024 * 8];
				// Positions restart only on the first allocation. On growth the content keeps its
				// offsets, so pos and readPos stay valid.
				pos = 0;
				readPos = 0;
            } else {
                // For example, pos 8000 asking for 500 more exceeds 8192, so the buffer doubles to
                // 16384.
                byte[] bytes = new byte[2 * buffer.length];
                System.arraycopy(buffer, 0, bytes, 0, buffer.length);
                buffer = bytes;
            }
        }
	}

	/**
	 * Returns whether or not the <code>octet</code> is in the alphabet.
	 *
	 * @param octet  The value to test
	 * @return <code>true</code> if the value is defined in the alphabet; <code>false</code> otherwise.
	 */
	protected abstract boolean isInAlphabet(byte octet);

	/**
	 * Checks if a byte array contains the pad or any character of the alphabet.
	 *
	 * @param arrayOctet  byte array to test
	 * @return <code>true</code> if any byte is a valid character in the alphabet or PAD; <code>false</code> otherwise
	 */
    protected final boolean containsAlphabetOrPad(byte[] arrayOctet) {
        // Null counts as containing nothing. The scan stops at the first pad or alphabet byte.
        if (arrayOctet == null) {
            return false;
        }
        for (int i = 0; i < arrayOctet.length; i++) {
            if (PAD == arrayOctet[i] || isInAlphabet(arrayOctet[i])) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Calculates the output length for the given input: 4 bytes per started 3-byte unit,
	 * plus separator space per line when lines are limited.
	 */
    public final long getEncodedLength(byte[] data) {
        // Each started 3-byte unit takes 4 bytes. For example, 10 bytes give (10 + 2) / 3 = 4
        // units, which is 16.
        long len = (long) ((data.length + BYTES_PER_UNENCODED_BLOCK - 1) / BYTES_PER_UNENCODED_BLOCK) * BYTES_PER_ENCODED_BLOCK;
        // Because lineLength is the constant 0, the separator branch never adds anything.
        if (lineLength > 0) {
            // one separator per started line
            len += ((len + lineLength - 1) / lineLength) * chunkSeparatorLength;
        }
        // The multiplication by 4 is done in long, so the product itself cannot overflow int. A
        // null array throws NullPointerException at data.length.
        return len;
    }

}
