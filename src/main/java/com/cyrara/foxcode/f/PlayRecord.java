/*
 * Stores one played track with its metadata, time added, playback position, path, name and
 * duration, filled through the full constructor or the empty one plus setters. Two records are
 * equal when the other has a positive trackId matching this one, or otherwise when title, artist,
 * album and position all match.
 */
package com.cyrara.foxcode.f;

import android.text.TextUtils;

import java.io.Serializable;

public class PlayRecord implements Serializable {
	/**
	 * Boxed Long so it can be null, as it is for a record made by the no-argument constructor.
	 */
	private Long id;
	
	private int type;
	
	private long trackId;
	
	private String title;
	
	private String artist;

	private String album;
	
	private long addedTime;
	
	private String url;
	
	private long position;
	
	private String path;
	
	private String name;
	private long duration;

	public PlayRecord(Long id, int type, long trackId, String title, String artist, String album, long addedTime,
			String url, long position, String path, String name, long duration) {
		this.id = id;
		this.type = type;
		this.trackId = trackId;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.addedTime = addedTime;
		this.url = url;
		this.position = position;
		this.path = path;
		this.name = name;
		this.duration = duration;
	}

	public PlayRecord() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTrackId(long trackId) {
		this.trackId = trackId;
	}

	public int getType() {
		return type;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setAddedTime(long addedTime) {
		this.addedTime = addedTime;
	}

	public long getTrackId() {
		return trackId;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getArtist() {
		return artist;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAlbum() {
		return album;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getAddedTime() {
		return addedTime;
	}

	public String getUrl() {
		return url;
	}

	public long getPosition() {
		return position;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public long getDuration() {
		return duration;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PlayRecord)) {
			return false;
		}
		PlayRecord other = (PlayRecord)obj;
		// Only the other record's trackId is tested for being positive: with both at 5 the result
		// is true at once, while 0 on both sides falls through to the field comparison.
		if (other.trackId > 0 && other.trackId == this.trackId) {
			return true;
		}

		// TextUtils.equals treats two nulls as equal, so records with null title, artist and album
		// and the same position compare equal.
		return TextUtils.equals(other.title, this.title) && TextUtils.equals(other.artist,this.artist) && 
				TextUtils.equals(other.album, this.album) && other.position == this.position;
		
	}
}
