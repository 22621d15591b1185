/*
 * Stand-in for the update SDK's download listener.
 */
package com.umeng.b;

public interface a {
}
