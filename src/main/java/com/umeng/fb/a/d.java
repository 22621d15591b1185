package com.umeng.fb.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.fb.b_2;
import com.umeng.fb.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public final class d extends Thread {
  /**
   * A single pool of 3 threads shared by every instance, so at most three resends run at once.
   */
  private static ExecutorService b = Executors.newFixedThreadPool(3);
  private Context a;
  
  public d(Context context) {
    this.a = context;
  }

  @Override
  public final void run() {
    boolean resent = false;
    List<com.umeng.fb.e> conversations = new ArrayList<com.umeng.fb.e>();
    SharedPreferences mPrefs = a.getSharedPreferences("feedback", 0);
    Map<String, ?> map = mPrefs.getAll();
    for (String key : map.keySet()) {
      String nc = mPrefs.getString(key, null);
      if (com.umeng.common.b.f.c(nc)) {
        continue;
      }
      // Only stored records whose text contains "fail" are parsed. Any record that fails to parse
      // is skipped.
      if (nc.indexOf("fail") != -1) {
        try {
          JSONArray all = new JSONArray(nc);
          conversations.add(new com.umeng.fb.e(all));
        } catch (Exception e) {
          // 跳过无法解析的记录
        }
      }
    }
    for (com.umeng.fb.e c : conversations) {
      if (c.b == com.umeng.fb.f.Normal || c.b == com.umeng.fb.f.PureSending) { // 跳过 Normal 与 PureSending 类型
        continue;
      }
      // index tracks the reply's position so the matching element of the stored array can be
      // replaced.
      int index = -1;
      for (b_2 reply : (List<b_2>) c.f_2) {
        index++;
        if (reply.f_2 == c_2.Fail) {
          String origin = mPrefs.getString(c.c, null);
          try {
            JSONArray allReplies = new JSONArray(origin);
            // The record is rewritten with the Resending state before the task is submitted. If
            // the JSON update fails, that reply is not resent.
            allReplies.put(index, reply.g.put("state",
                c_2.Resending));
            mPrefs
                .edit()
                .putString(c.c, allReplies.toString())
                .commit();
          } catch (JSONException e) {
            continue;
          }
          f task = new f(
              reply.g, a);
          b.submit(task);
          resent = true;
        }
      }
    }
    // The broadcast goes out when at least one reply was submitted, without waiting for the tasks
    // to finish.
    if (resent) {
      Intent intent = new Intent().setAction("postFeedbackFinished");
      a.sendBroadcast(intent);
    }
  }

}
