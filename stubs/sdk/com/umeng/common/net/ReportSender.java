/*
 * Stand-in for the SDKs' report sender. The report services are not there, so nothing is sent.
 */
package com.umeng.common.net;

public class ReportSender {
	public void send(ReportRequest request) {
	}
}
