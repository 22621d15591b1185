/*
 * Feeds hand-built JSON to VideoJsonParser. The tests check that each list type from 1 to 4 reads
 * only its own top-level key, and that other types or null input give null. Only search results
 * drop certain titles, and an item missing fields ends the list. Video details fall back to their
 * first related video.
 */
package org.evtanix.droidmv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.evtanix.droidmv.model.VideoInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoJsonParserTest {
	static String video(int id, String title) {
		// Each item has an id, a title, an image URL, a video URL, and one artist named "A" with
		// id 7.
		return "{\"videoId\":" + id + ",\"title\":\"" + title + "\",\"bigHeadImg\":\"http://h/" + id
				+ ".jpg\",\"videoUrl\":\"http://h/" + id + ".mp4\",\"artists\":[{\"artistId\":7,\"artistName\":\"A\"}]}";
	}

	static String list(String key, String... items) {
		// Wraps the items in a JSON array under a single key.
		return "{\"" + key + "\":[" + String.join(",", items) + "]}";
	}

	@Test
	public void eachListTypeReadsItsOwnKey() {
		String[] keys = { "MvRankList", "MvChannelList", "MvTopList", "SearchVideoList" };
		// Type `what` reads keys[what - 1]. keys[what % 4] is the next key, wrapping from type 4
		// to "MvRankList", and must give an empty list rather than null.
		for (int what = 1; what <= 4; what++) {
			List<VideoInfo> videos = VideoJsonParser.parseVideoList(list(keys[what - 1], video(1, "One"), video(2, "Two")), what);
			assertEquals(2, videos.size());
			assertEquals("http://h/2.mp4", videos.get(1).getVideoUrl());
			assertEquals("A", videos.get(1).getArtistName());
			assertEquals(0, VideoJsonParser.parseVideoList(list(keys[what % 4], video(1, "One")), what).size());
		}
		// Type 5 has no key and gives null, as does a null JSON string.
		assertNull(VideoJsonParser.parseVideoList(list("MvTopList", video(1, "One")), 5));
		assertNull(VideoJsonParser.parseVideoList(null, 3));
	}

	@Test
	public void onlySearchResultsDropKeywordTitlesAndABrokenItemEndsTheList() {
		String json = list("SearchVideoList", video(1, "One"), video(2, "灰太狼来了"), video(3, "Three"));
		// Under type 4 the second title is dropped, so 2 of 3 items remain. The same items under
		// type 3 keep all 3.
		assertEquals(2, VideoJsonParser.parseVideoList(json, 4).size());
		assertEquals(3, VideoJsonParser.parseVideoList(json.replace("SearchVideoList", "MvTopList"), 3).size());

		// The middle item lacks its image, video URL and artists. Parsing stops there, keeping
		// only "One" and losing "Three".
		String broken = list("MvTopList", video(1, "One"), "{\"videoId\":2,\"title\":\"Two\"}", video(3, "Three"));
		List<VideoInfo> videos = VideoJsonParser.parseVideoList(broken, 3);
		assertEquals(1, videos.size());
		assertEquals("One", videos.get(0).getTitle());

		// Emptying only the artists array keeps the item with a null artist name, and parsing goes
		// on to "Three".
		String noArtist = video(2, "Two").replaceAll("\\[.*\\]", "[]");
		videos = VideoJsonParser.parseVideoList(list("MvTopList", video(1, "One"), noArtist, video(3, "Three")), 3);
		assertEquals(3, videos.size());
		assertNull(videos.get(1).getArtistName());
		assertEquals("Three", videos.get(2).getTitle());
	}

	@Test
	public void aDetailFallsBackToItsRelatedVideo() {
		// A detail with a non-zero id is used as it is, and a missing description stays null.
		VideoInfo detail = VideoJsonParser.parseVideoDetail("{\"VideoDetail\":" + video(4, "Four") + "}");
		assertEquals(4, detail.getId());
		assertNull(detail.getDetailDesc());
		VideoInfo related = VideoJsonParser.parseVideoDetail(
				"{\"VideoDetail\":{\"videoId\":0,\"relatedVideoModels\":[" + video(5, "Five") + "]}}");
		assertEquals(5, related.getId());
		assertEquals("Five", related.getTitle());
		assertEquals("Six", VideoJsonParser.parseVideoDetail("{\"VideoDetail\":" + video(6, "Six").replaceAll("\\[.*\\]", "[]") + "}").getTitle());
		assertNull(VideoJsonParser.parseVideoDetail("{\"VideoDetail\":{\"videoId\":0}}"));
		assertNull(VideoJsonParser.parseVideoDetail(null));
	}
}
