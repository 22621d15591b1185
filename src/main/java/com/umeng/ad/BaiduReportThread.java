package com.umeng.ad;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * BaiduReportThread 继承自Thread的百度上报线程
 */
final class BaiduReportThread extends Thread {
    /**
     * AdView 对象
     */
    final AdView adView;

    BaiduReportThread(AdView adView) {
        super();
        this.adView = adView;
    }

    @Override
    public final void run() {
        try {
            // reportUrl is read when the thread runs, not when it is created.
            URL url = new URL(this.adView.reportUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // Only the connect timeout is set. Failures below are only logged and the report is
            // not sent again.
            connection.setConnectTimeout(20 * 1000); // timeout: 20 seconds
            connection.connect();
            // the report is sent when its answer is read; the connection is then let go
            connection.getResponseCode();
            connection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            com.umeng.common.Log.error();
        } catch (IOException e) {
            e.printStackTrace();
            com.umeng.common.Log.error();
        }
    }
}
