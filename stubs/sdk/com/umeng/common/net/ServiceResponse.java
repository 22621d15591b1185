/*
 * Stand-in for the SDKs' service response.
 */
package com.umeng.common.net;

public class ServiceResponse {
}
