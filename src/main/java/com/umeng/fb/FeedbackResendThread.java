/*
 * Scans the "feedback" SharedPreferences for stored conversations whose text contains "fail" and
 * rebuilds each one as a Conversation. For every Fail reply in a conversation that is neither
 * Normal nor PureSending, it rewrites that reply's state as Resending in the stored array and then
 * submits a SendReplyTask. It sends one "postFeedbackFinished" broadcast when at least one reply
 * was submitted.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.common.util.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public final class FeedbackResendThread extends Thread {
  /**
   * The pool is static, so every instance queues its tasks onto the same three worker threads.
   */
  private static ExecutorService executor = Executors.newFixedThreadPool(3);
  private Context context;
  
  public FeedbackResendThread(Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    boolean resent = false;
    List<Conversation> conversations = new ArrayList<Conversation>();
    SharedPreferences mPrefs = context.getSharedPreferences("feedback", 0);
    Map<String, ?> map = mPrefs.getAll();
    for (String key : map.keySet()) {
      String stored = mPrefs.getString(key, null);
      if (Helper.isEmpty(stored)) {
        continue;
      }
      // This text check decides which records get parsed at all; records that contain "fail" but
      // fail to parse are skipped silently.
      if (stored.indexOf("fail") != -1) {
        try {
          JSONArray all = new JSONArray(stored);
          conversations.add(new Conversation(all));
        } catch (Exception e) {
          // 跳过无法解析的记录
        }
      }
    }
    for (Conversation c : conversations) {
      if (c.type == ConversationType.Normal || c.type == ConversationType.PureSending) { // 跳过 Normal 与 PureSending 类型
        continue;
      }
      // index is the reply's position in c.replies and is also used as the slot to overwrite in
      // the stored array.
      int index = -1;
      for (Reply reply : (List<Reply>) c.replies) {
        index++;
        if (reply.state == ReplyState.Fail) {
          // The stored array is read again for each failed reply, so each commit keeps the changes
          // made for earlier replies in the same conversation.
          String origin = mPrefs.getString(c.id, null);
          try {
            JSONArray allReplies = new JSONArray(origin);
            // JSONObject.put changes reply.json itself, so the task submitted below also sees the
            // state Resending.
            allReplies.put(index, reply.json.put("state",
                ReplyState.Resending));
            mPrefs
                .edit()
                .putString(c.id, allReplies.toString())
                .commit();
          } catch (JSONException e) {
            // When the stored record can't be parsed or updated, this reply is neither marked nor
            // sent.
            continue;
          }
          SendReplyTask task = new SendReplyTask(
              reply.json, context);
          executor.submit(task);
          resent = true;
        }
      }
    }
    // The broadcast is sent once all tasks are submitted, not when they finish.
    if (resent) {
      Intent intent = new Intent().setAction("postFeedbackFinished");
      context.sendBroadcast(intent);
    }
  }

}
