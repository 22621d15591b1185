/*
 * Tests how UrlParams.append builds query strings, and checks a DeflateHelper.deflate round trip
 * using a local inflate helper.
 */
package com.umeng.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.Inflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {
	@Test
	public void urlParamsAreEncodedPairsAfterOneQuestionMark() {
		assertEquals("http://s/x", UrlParams.append(null, "http://s/x"));
		assertEquals("http://s/x", UrlParams.append(new LinkedHashMap(), "http://s/x"));
		Map params = new LinkedHashMap();
		params.put("k", "a b&c");
		params.put("empty", null);
		// LinkedHashMap fixes the pair order; the space is encoded as '+', '&' as %26, and the
		// null value as an empty string.
		assertEquals("http://s/x?k=a+b%26c&empty=", UrlParams.append(params, "http://s/x"));
		// A url that already ends in '?' gets no second one.
		assertEquals("http://s/x?k=a+b%26c&empty=", UrlParams.append(params, "http://s/x?"));
	}

	/**
	 * Inflates until the stream reports finished, then decodes the bytes as UTF-8.
	 */
	static String inflate(byte[] data) throws Exception {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!inflater.finished()) {
			out.write(buf, 0, inflater.inflate(buf));
		}
		return out.toString("UTF-8");
	}

	@Test
	public void deflatedDataInflatesBackAndCountsItsLength() throws Exception {
		assertNull(DeflateHelper.deflate("", "UTF-8"));
		assertNull(DeflateHelper.deflate(null, "UTF-8"));
		StringBuilder text = new StringBuilder();
		Random random = new Random(1);
		// The seeded Random makes the text identical on every run; 40000 characters from '一'
		// upward take 3 UTF-8 bytes each, 120000 bytes in all, and the assertion below requires
		// the output to exceed the 8 KB buffer so the deflate loop runs more than once.
		while (text.length() < 40000) {
			text.append((char) ('一' + random.nextInt(2000)));
		}
		byte[] deflated = DeflateHelper.deflate(text.toString(), "UTF-8");
		// deflatedLength is a static total reset on each call, so it must match the array from
		// this last call.
		assertEquals(deflated.length, DeflateHelper.deflatedLength);
		assertEquals(true, deflated.length > 8 * 1024);
		assertEquals(text.toString(), inflate(deflated));
	}
}
