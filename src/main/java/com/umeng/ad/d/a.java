package com.umeng.ad.d;

import android.content.Context;

import com.umeng.common.c;

public final class a {
  /**
   * Each lookup first hands the context to c, then fetches the id of the named resource.
   */
  public static int a(Context context){
      c.a(context);
      return c.b("umeng_ad_jump_list");
  }
  
  public static int b(Context context){
      c.a(context);
      return c.b("umeng_ad_baidu");
  }
  
  public static int c(Context context){
      c.a(context);
      return c.b("umeng_ad_water_mark");
  }
}
