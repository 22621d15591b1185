package com.umeng.xp.c;

import com.umeng.common.b.g;
import com.umeng.common.net.o;

import java.util.Map;

import org.json.JSONObject;

public final class d  extends o {
	
	public Map d;
	
	public d(Map params){
		this.d = params;
	}
	
	public static String[] e;

	@Override
	public final JSONObject a() {
		// The JSON body is built from the same map reference the constructor stored, so later
		// changes to that map show up here.
		JSONObject jo=new JSONObject(this.d);
		return jo;
	}
	@Override
	public final String b() {
		return g.a(this.d, c).toString();
	}
	@Override
	public final String c() {
		return b;
	}

}
