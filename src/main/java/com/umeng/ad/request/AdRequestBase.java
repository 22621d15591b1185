package com.umeng.ad.request;

import com.umeng.common.net.RequestExecutor;

/**
 * Declares no members of its own, so it behaves exactly as RequestExecutor.
 */
public final class AdRequestBase extends RequestExecutor {

}
