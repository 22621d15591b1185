package com.umeng.ad;

/**
 * AdCallback Ad回调接口
 *
 * 实现类通过实现 onDone() 接收完成通知
 *
 */
public interface AdCallback {
	/**
	 * Called when the awaited work has finished. It carries no result.
	 */
	public void onDone();
}
