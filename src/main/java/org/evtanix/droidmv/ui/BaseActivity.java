/*
 * Common parent for this app's activities; it adds no members yet.
 */
package org.evtanix.droidmv.ui;

import android.app.Activity;

    public abstract class BaseActivity extends Activity {
    }
