/*
 * Empty activity that only runs the BaseActivity creation; it sets no layout.
 */
package org.evtanix.droidmv.ui;

import android.os.Bundle;

public class MvResultActivity extends  BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
