/*
 * Robolectric tests for VideoPlayerActivity: each test opens the player through play(), then moves
 * the paused main looper's clock with idleFor so the activity's posted timers and the shadow media
 * player's position advance together. setUp gives ShadowMediaPlayer a 10-second media entry for
 * video/1.mp4 only, so any other address has no media behind it. play() fires surfaceCreated on
 * the fake holder's callbacks and idles the looper, so the surface callbacks and any work they
 * post have run before a test asserts.
 */
package org.evtanix.droidmv.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.R;
import org.evtanix.droidmv.TestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	Context context = RuntimeEnvironment.getApplication();
	String url;

	@Before
	public void setUp() throws Exception {
		TestSupport.cleanStart();
		url = TestSupport.catalogue.base + "/video/1.mp4";
		// MediaInfo(10000, 0) is a 10000 ms duration with no preparation delay, which is why the
		// duration text reads 00:00:10 right after play().
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	/** Opens the player on a path; the host then creates its surface. */
	VideoPlayerActivity play(String path) {
		Intent intent = new Intent(context, VideoPlayerActivity.class).putExtra("url", path);
		// setup() takes the activity through create, start, resume and visible.
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.videoView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Runs everything already queued on the main looper without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
		return player;
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int imageOf(android.widget.ImageView view) {
		// Gives the drawable resource id the image came from, so icons compare against R.drawable
		// ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playsTheUrlShowsTheTimeEachSecondAndClosesAtTheEnd() {
		VideoPlayerActivity player = play(url);
		assertTrue(player.videoView.isPlaying());
		assertEquals(View.GONE, player.loadingText.getVisibility());
		assertEquals("00:00:10", player.durationText.getText().toString());
		assertEquals(R.drawable.pause, imageOf(player.playButton));
		// 3500 ms played shows as 00:00:03: the time text is expected to drop the part-second.
		idleFor(3500);
		assertEquals("00:00:03", player.playedText.getText().toString());
		// Compared in whole seconds, so a seek bar last set at 3000 ms still matches a position of
		// 3500 ms.
		assertEquals(player.videoView.getCurrentPosition() / 1000, player.seekBar.getProgress() / 1000);
		// 3500 + 7000 = 10500 ms passes the 10000 ms duration, so completion has fired and the
		// activity is expected to finish.
		idleFor(7000);
		assertTrue(player.isFinishing());
	}

	@Test
	public void theControlsAnswerTheButtonsAndHideAfterAWhile() {
		VideoPlayerActivity player = play(url);
		player.playButton.performClick();
		assertFalse(player.videoView.isPlaying());
		assertEquals(R.drawable.play, imageOf(player.playButton));
		player.playButton.performClick();
		assertTrue(player.videoView.isPlaying());

		player.showControls();
		assertTrue(player.controllerShown);
		// Ads are off in this test; aNetworkErrorSaysSoAndTheAdBarFollowsTheSwitch turns
		// MvConfig.ENNABLE_AD on and expects the bar VISIBLE.
		assertEquals(View.INVISIBLE, player.findViewById(R.id.adcontainer).getVisibility());
		// The controls are expected to hide by themselves within 7 seconds of being shown.
		idleFor(7000);
		assertFalse(player.controllerShown);

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		player.muteButton.performClick();
		assertTrue(player.soundPopup.isShowing());
		View volume = player.soundPopup.getContentView();
		long t = SystemClock.uptimeMillis();
		// The test expects this single touch on the volume popup to set the music stream to 8.
		volume.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 82, 0));
		assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// First long click mutes (0, mute icon); the second must bring back 8, so the level before
		// muting has to be kept somewhere.
		player.muteButton.performLongClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.volume_mute, imageOf(player.muteButton));
		player.muteButton.performLongClick();
		assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void gesturesScalePauseAndToggleTheControls() {
		VideoPlayerActivity player = play(url);
		long t = SystemClock.uptimeMillis();
		// Down, 1000 ms held, then up at the same point: a long press, expected to pause playback.
		player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		idleFor(1000);
		player.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, 50, 0));
		assertFalse(player.videoView.isPlaying());

		t = SystemClock.uptimeMillis();
		// Two taps at one point 100 ms apart, a double tap, which must leave fullScreen false.
		player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		player.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		player.onTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
		player.onTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 50, 50, 0));
		assertFalse(player.fullScreen);

		// Read rather than assumed, since the gestures above may already have toggled the
		// controls.
		boolean shown = player.controllerShown;
		// The pause keeps the next tap apart from the double tap above.
		idleFor(1000);
		t = SystemClock.uptimeMillis();
		player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		player.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		// Gives the lone tap time to be handled as a single tap before checking that it flipped
		// the controls.
		idleFor(500);
		assertEquals(!shown, player.controllerShown);
	}

	@Test
	public void aNetworkErrorSaysSoAndTheAdBarFollowsTheSwitch() {
		// Set before play() so it holds from the activity's creation onward.
		MvConfig.ENNABLE_AD = true;
		VideoPlayerActivity player = play(url);
		player.showControls();
		View ads = player.findViewById(R.id.adcontainer);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertEquals("AD", ((TextView) ((android.view.ViewGroup) ads).getChildAt(0)).getText().toString());
		// Error what=1, extra=0 must produce the network toast.
		shadowOf(player.videoView.mediaPlayer).invokeErrorListener(1, 0);
		assertEquals("抱歉，网络不支持！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAddressThatCannotBeOpenedSaysSo() {
		// No media entry is registered for unknown.mp4, so opening it is expected to fail with the
		// same toast.
		play(TestSupport.catalogue.base + "/video/unknown.mp4");
		assertEquals("抱歉，网络不支持！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMissingLocalFilePlaysItsPartialFile() {
		VideoPlayerActivity player = play("/sdcard/droidMV/video_cache/gone.mp4");
		// The partial file is the path with ".tmp" added: gone.mp4 gives gone.mp4.tmp, and gone,
		// checked below, gives gone.tmp.
		assertEquals("/sdcard/droidMV/video_cache/gone.mp4.tmp", player.videoPath);
		shadowOf(player.videoView.mediaPlayer).invokeErrorListener(1, 0);
		// An error while playing the partial file must show no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("/sdcard/droidMV/video_cache/gone.tmp", play("/sdcard/droidMV/video_cache/gone").videoPath);
	}
}
