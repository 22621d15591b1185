package com.umeng.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflateHelper {
  
  /**
   * Total compressed length from the most recent call. It is static, so all callers share it.
   */
  public static int deflatedLength = 0;

  /**
   * deflate data
   * 
   * @param data
   * @throws IOException
   */
  public static byte[] deflate(String data, String encoding)
      throws IOException {
    // Empty input returns null instead of an empty array.
    if (Helper.isEmpty(data)) {
      return null;
    }
    Deflater deflater = new Deflater();
    // An unknown encoding throws UnsupportedEncodingException here, so deflatedLength still holds
    // the previous call's total.
    deflater.setInput(data.getBytes(encoding));
    // finish() marks the input complete, which lets finished() become true and end the loop.
    deflater.finish();
    final byte[] buf = new byte[8 * 1024];
    deflatedLength = 0;
    ByteArrayOutputStream stream = null;
    try {
      stream = new ByteArrayOutputStream();
      // Deflate repeatedly into the 8 KB buffer until the compressor reports it has finished,
      // adding each chunk to the total in deflatedLength.
      while (!deflater.finished()) {
        int bytesRead = deflater.deflate(buf);
        deflatedLength = deflatedLength + bytesRead;
        stream.write(buf, 0, bytesRead);
      }
      deflater.end();
    } finally {
      if (stream != null) {
        // Closing a ByteArrayOutputStream has no effect, so toByteArray() still works afterwards.
        stream.close();
      }
    }
    byte[] contentAsByteArray = stream.toByteArray();
    return contentAsByteArray;
  }

}
