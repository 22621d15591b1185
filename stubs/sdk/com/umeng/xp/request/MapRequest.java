/*
 * Stand-in for the exchange SDK's event report.
 */
package com.umeng.xp.request;

public class MapRequest {
}
