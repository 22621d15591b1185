/*
 * Plain data holder for one music video: a numeric id, title, cover image URL, video URL,
 * description, and artist id and name. The video URL is the key for downloads, cache paths and
 * database updates, while id is the database primary key.
 */
package org.evtanix.droidmv.model;

import java.io.Serializable;

public final class VideoInfo implements Serializable {
	/**
	 * Saved as the videoId primary key, so two videos with the same id share one database row.
	 */
	private int id;
	private String title;
	private String coverUrl;
	private String videoUrl;
	private String detailDesc;
	private int artistId;
	private String artistName;
	
	public final String getArtistName() {
		return artistName;
	}
	public final void setArtistId(int artistId) {
		this.artistId = artistId;
	}
	public final void setArtistName(String name) {
		this.artistName = name;
	}
	public final String getDetailDesc() {
		return detailDesc;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}
	public final int getId() {
		return id;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getTitle() {
		return title;
	}
	public final void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public final String getCoverUrl() {
		return coverUrl;
	}
	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public final String getVideoUrl() {
		return videoUrl;
	}

}
