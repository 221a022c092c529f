/*
 * Holds one chart entry as parsed by Gson from the song_list array, with pictures, lyrics link,
 * ids, title, album and artist names, plus an attached Song.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChartSong implements Serializable {
	@SerializedName("pic_big")
	private String picBig;
	@SerializedName("pic_small")
	private String picSmall;
	@SerializedName("lrclink")
	private String lyricsLink;
	/**
	 * The id is kept as the raw string from the JSON, not parsed as a number.
	 */
	@SerializedName("song_id")
	private String songId;
	@SerializedName("title")
	private String title;
	@SerializedName("ting_uid")
	private String tingUid;
	@SerializedName("album_title")
	private String albumTitle;
	@SerializedName("artist_name")
	private String artistName;
	/**
	 * Has no SerializedName, so Gson fills it only from a JSON key named song; otherwise it holds
	 * whatever setSong last stored, or null.
	 */
	private Song song;
	
	public Song getSong() {
		return song;
	}

	public void setSong(Song song) {
		this.song = song;
	}

	public void setPicBig(String picBig) {
		this.picBig = picBig;
	}

	public String getPicBig() {
		return picBig;
	}

	public void setPicSmall(String picSmall) {
		this.picSmall = picSmall;
	}

	public String getPicSmall() {
		return picSmall;
	}

	public void setLyricsLink(String lyricsLink) {
		this.lyricsLink = lyricsLink;
	}

	public String getLyricsLink() {
		return lyricsLink;
	}

	public void setSongId(String songId) {
		this.songId = songId;
	}

	public String getSongId() {
		return songId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTingUid(String tingUid) {
		this.tingUid = tingUid;
	}

	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getArtistName() {
		return artistName;
	}
	
}
