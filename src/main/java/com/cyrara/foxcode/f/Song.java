/*
 * Holds one song as mapped by Gson from JSON: ids, album, name under the song key, image, mp3
 * link, lyrics, duration and artist. Every value, duration included, is kept as the raw string
 * from the JSON, so callers parse any number themselves.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Song implements Serializable {
	@SerializedName("id")
	private String id;
	@SerializedName("albumid")
	private String albumId;
	@SerializedName("album")
	private String album;
	@SerializedName("song")
	private String songName;
	@SerializedName("image1")
	private String image;
	@SerializedName("mp3")
	private String mp3Url;
	@SerializedName("lyrics")
	private String lyrics;
	@SerializedName("duration")
	private String duration;
	@SerializedName("artist")
	private String artist;

	public String getId() {
		return id;
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getAlbum() {
		return album;
	}

	public String getSongName() {
		return songName;
	}

	public String getImage() {
		return image;
	}

	public String getMp3Url() {
		return mp3Url;
	}

	public String getLyrics() {
		return lyrics;
	}

	public String getDuration() {
		return duration;
	}

	public String getArtist() {
		return artist;
	}
}
