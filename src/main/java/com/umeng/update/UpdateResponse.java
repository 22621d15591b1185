package com.umeng.update;

import com.umeng.common.net.ServiceResponse;

/**
 * Public mutable fields: the strings stay null and hasUpdate stays false until filled.
 */
public class UpdateResponse extends ServiceResponse {

    /**
     * UpdateCheck.run treats true as an available update and false as none.
     */
    public boolean hasUpdate;
	public String version;
	public String updateLog;
	public String d;
	

}
