package com.umeng.ad.resource;

import android.content.Context;

import com.umeng.common.ResourceLookup;

/**
 * Every lookup repeats init, so callers need no earlier setup and the order of calls does not
 * matter.
 */
public final class AdResourceIds {
  /**
   * Each lookup first hands the context to ResourceLookup, then fetches the id of the named resource.
   */
  public static int getJumpListId(Context context){
      ResourceLookup.init(context);
      return ResourceLookup.getId("umeng_ad_jump_list");
  }
  
  public static int getBaiduId(Context context){
      ResourceLookup.init(context);
      return ResourceLookup.getId("umeng_ad_baidu");
  }
  
  public static int getWaterMarkId(Context context){
      ResourceLookup.init(context);
      return ResourceLookup.getId("umeng_ad_water_mark");
  }
}
