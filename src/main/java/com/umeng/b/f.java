package com.umeng.b;

import com.umeng.common.net.x;

public class f extends x {

    /**
     * c.run treats true as an available update and false as none.
     */
    public boolean a;
	public String b;
	public String c;
	public String d;
	

}
