package com.umeng.b;

import android.content.Context;
import android.os.Looper;

import com.umeng.common.DeviceConfig;
import com.umeng.common.Log;
import com.umeng.xp.common.ExchangeConfig;
import com.umeng.common.net.v;

import org.json.JSONObject;

public final class c extends v implements Runnable {

	Context a;
	final b b_4;

	public c(b agent, Context context) {
	  super();
	  b_4 = agent;
    this.a = context;
  }
	
	/**
	 * Builds the update query; any failure while filling it yields null instead of a partial
	 * object.
	 */
	private static JSONObject a(Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "update");
			jsonObject.put("appkey", ExchangeConfig.getAppKey(context));
			jsonObject.put("version_code", DeviceConfig.getAppVersionCode(context));
			jsonObject.put("package", context.getPackageName());
			jsonObject.put("sdk_version", "1.1.0.20120615");
			jsonObject.put("idmd5", com.umeng.common.b.f.b(DeviceConfig.getDeviceId(context)));
			jsonObject.put("channel", ExchangeConfig.getChannel(context));
		} catch (Exception e) {
		    String tag = b.c_3;
		    Log.error("exception in updateInternal", e);
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public final void run() {
		try {
			// Looper.prepare must run before Looper.loop below, or loop throws on this worker
			// thread.
			Looper.prepare();
			JSONObject jsonObject = a(a);
			d request = new d(b.h(), jsonObject);
			f response = null;
			// Tries each address in b.e in order and stops at the first one that returns a
			// response.
			for (int i = 0; i < b.e.length; i++) {
	            request.a(b.e[i]);
	            response = (f) a(request, f.class);
	            if (response != null)
	                break;
	        }
			// 服务器无返回
			if (response == null) {
		      b.b(g.d, null);
		      return;
			}
			String tag = b.c_3;
			String message = "response : " + response.a;
			Log.info();
			if (response.a){
			  b.b(g.a, response);
			    if (b.b)
			        b.a(a, response);
			}
			// 服务器说没有更新
			else{
			  b.b(g.b, null);
			}

			// Only an update prompt shown from this thread needs its message loop; otherwise the
			// looper is quit first, so the loop ends at once and the thread finishes.
			if (!(response.a && b.b)) {
				Looper.myLooper().quit();
			}
			Looper.loop();
		} catch (Exception e) {
		  b.b(g.d, null);
		  String tag = b.c_3;
		  Log.error("reques update error", e);
		}
	}

}
