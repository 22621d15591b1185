package com.umeng.common.b;

import java.io.UnsupportedEncodingException;

public final class a
{

    /**
     * Returns null for null input. An unknown encoding becomes an unchecked IllegalStateException
     * with the text "encoding: cause".
     */
    public static String a(byte ebyte[], String encoding)
    {
        try
        {
            return ebyte == null ? null : new String(ebyte, encoding);
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            throw new IllegalStateException((new StringBuilder()).append(encoding).append(": ").append(unsupportedencodingexception).toString());
        }
    }
}
