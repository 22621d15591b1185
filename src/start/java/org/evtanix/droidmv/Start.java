/*
 * Runs as a JUnit test under Robolectric and only prints its result; it asserts nothing.
 */
package org.evtanix.droidmv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import catalogue.CatalogueServer;

import org.evtanix.droidmv.ui.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the catalogue stand-in, launches HomeActivity under Robolectric (the host),
 * opens the featured page and prints what it lists, title and artist of each row.
 *
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		CatalogueServer catalogue = CatalogueServer.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.button_mv_featured).performClick();
		// The featured list is taken as the second child, index 1, of scrollLayout_content.
		ListView featured = (ListView) ((ViewGroup) home.findViewById(R.id.scrollLayout_content)).getChildAt(1);
		long deadline = System.currentTimeMillis() + 20000;
		// The page loads in the background, so the loop polls every 50 ms and idles the main
		// looper to let posted results reach the adapter; after 20 seconds it stops waiting and
		// prints whatever the adapter holds, which may be nothing.
		while (featured.getAdapter().getCount() == 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		StringBuilder out = new StringBuilder("\nDroidMV featured, from the catalogue at " + catalogue.base + ":\n");
		for (int i = 0; i < featured.getAdapter().getCount(); i++) {
			// Rows are built straight from the adapter with no recycled view instead of being read
			// from the list's children, so items that are not laid out on screen are printed too.
			View row = featured.getAdapter().getView(i, null, featured);
			// %2d pads the number to two columns, for example " 1. Title - Artist".
			out.append(String.format("%2d. %s - %s%n", i + 1,
					((TextView) row.findViewById(R.id.textview_videotitle)).getText(),
					((TextView) row.findViewById(R.id.textview_videoartist)).getText()));
		}
		System.out.println(out);
	}
}
