/*
 * Receives the new screen index whenever FriendlyScrollLayout snaps to another screen.
 */
package org.evtanix.droidmv.ui.widget;

public interface OnScreenChangedListener
{
    public abstract void onScreenChanged(int screenIndex);
}
