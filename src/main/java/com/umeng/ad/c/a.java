package com.umeng.ad.c;

import com.umeng.common.net.v;

/**
 * Declares no members of its own, so it behaves exactly as v.
 */
public final class a extends v {

}
