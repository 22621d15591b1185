/*
 * Checks for an app update on its own thread. It builds a JSON query describing the app and the
 * device, sends it through the inherited execute to each address in UpdateAgent.updateUrls until
 * one answers, and then reports NO_ANSWER, HAS_UPDATE or NO_UPDATE to UpdateAgent's listener. When
 * an update is found and UpdateAgent.updateAutoPopup is set, it shows the update dialog and keeps
 * this thread's Looper running for it.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Looper;

import com.umeng.common.DeviceConfig;
import com.umeng.common.Log;
import com.umeng.xp.common.ExchangeConfig;
import com.umeng.common.net.RequestExecutor;

import org.json.JSONObject;

public final class UpdateCheck extends RequestExecutor implements Runnable {

	Context context;
	final UpdateAgent agent;

	public UpdateCheck(UpdateAgent agent, Context context) {
	  super();
	  this.agent = agent;
    this.context = context;
  }
	
	/**
	 * Returns null if any field fails, and run still passes that null to UpdateRequest as the
	 * params.
	 */
	private static JSONObject buildQuery(Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "update");
			jsonObject.put("appkey", ExchangeConfig.getAppKey(context));
			jsonObject.put("version_code", DeviceConfig.getAppVersionCode(context));
			jsonObject.put("package", context.getPackageName());
			jsonObject.put("sdk_version", "1.1.0.20120615");
			// The device id is sent only as its md5 hash.
			jsonObject.put("idmd5", com.umeng.common.util.Helper.md5(DeviceConfig.getDeviceId(context)));
			jsonObject.put("channel", ExchangeConfig.getChannel(context));
		} catch (Exception e) {
		    Log.error("exception in updateInternal", e);
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public final void run() {
		try {
			// Gives this thread a message queue before any dialog is created on it; Looper.prepare
			// throws if the thread already has a looper, and that lands in the catch below as
			// NO_ANSWER.
			Looper.prepare();
			JSONObject jsonObject = buildQuery(context);
			UpdateRequest request = new UpdateRequest(UpdateAgent.getInstance(), jsonObject);
			UpdateResponse response = null;
			// Tries each address in UpdateAgent.updateUrls in order and stops at the first one that returns a
			// response.
			for (int i = 0; i < UpdateAgent.updateUrls.length; i++) {
	            request.setUrl(UpdateAgent.updateUrls[i]);
	            response = (UpdateResponse) execute(request, UpdateResponse.class);
	            // A null response moves the loop on to the next address.
	            if (response != null)
	                break;
	        }
			// 服务器无返回
			if (response == null) {
		      // Reached when every address returned null, or when the address list is empty.
		      UpdateAgent.notifyListener(UpdateStatus.NO_ANSWER, null);
		      return;
			}
			Log.info();
			if (response.hasUpdate){
			  UpdateAgent.notifyListener(UpdateStatus.HAS_UPDATE, response);
			    if (UpdateAgent.updateAutoPopup)
			        UpdateAgent.showUpdateDialog(context, response);
			}
			// 服务器说没有更新
			else{
			  UpdateAgent.notifyListener(UpdateStatus.NO_UPDATE, null);
			}

			// Only an update prompt shown from this thread needs its message loop; otherwise the
			// looper is quit first, so the loop ends at once and the thread finishes.
			if (!(response.hasUpdate && UpdateAgent.updateAutoPopup)) {
				Looper.myLooper().quit();
			}
			Looper.loop();
		} catch (Exception e) {
		  // Any exception, including one thrown by a listener or by the dialog, is reported as
		  // NO_ANSWER, so a listener that already got HAS_UPDATE can hear both.
		  UpdateAgent.notifyListener(UpdateStatus.NO_ANSWER, null);
		  Log.error("reques update error", e);
		}
	}

}
