package com.umeng.xp.c;

import com.umeng.common.b.g;
import com.umeng.common.net.w;

import java.util.Map;

import org.json.JSONObject;

public final class f extends w {
	
	private Map d;
	
	public f(Map params){
		super("");
		this.d = params;
	}

	@Override
	public final JSONObject a() {
		// Returns null, so this request carries no JSON body.
		return null;
	}
	
	@Override
    public final void a(String appkey) {
          // Stores the app key in the inherited field c, which b() then passes along with the
          // params.
          this.c = appkey;
    }

	@Override
	public final String b() {
		return g.a(this.d, c).toString();
	}
	@Override
	public final String c() {
		return w.b;
	}

}
