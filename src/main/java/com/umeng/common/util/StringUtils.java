/*
 * Decodes bytes with a named charset and passes null input through as null.
 */
package com.umeng.common.util;

import java.io.UnsupportedEncodingException;

public final class StringUtils
{

    public static String newString(byte ebyte[], String encoding)
    {
        try
        {
            return ebyte == null ? null : new String(ebyte, encoding);
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            // An unknown charset name becomes an unchecked IllegalStateException whose message
            // starts with that name.
            throw new IllegalStateException((new StringBuilder()).append(encoding).append(": ").append(unsupportedencodingexception).toString());
        }
    }
}
