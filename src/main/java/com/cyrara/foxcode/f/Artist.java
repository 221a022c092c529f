/*
 * Holds one artist as mapped by Gson from JSON, gives the song count as display text and lazily
 * builds the Request for the artist's songs.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Artist implements Serializable {
	@SerializedName("id")
	private String id;
	@SerializedName("artist")
	private String artist;
	@SerializedName("url")
	private String url;
	@SerializedName("image1")
	private String image;
	@SerializedName("songs")
	private String songs;
	private Request songsRequest;

	public String getId() {
		return id;
	}

	public String getArtist() {
		return artist;
	}

	public String getUrl() {
		return url;
	}

	public String getImage() {
		return image;
	}

	/**
	 * A null count also yields an empty string, so this getter never returns null; any other text,
	 * such as "12", is passed through.
	 */
	public String getSongs() {
		// a count of "0" is returned as an empty string
		if (songs != null && !songs.equals("0")) {
			return songs;
		}
		return "";
	}
	
	/**
	 * Created on the first call and cached in the field afterwards, with the id sent as the
	 * artistid parameter.
	 */
	public Request getSongsRequest() {
		if (songsRequest == null) {
			songsRequest = new Request();
			songsRequest.setPath("artist-songs.json");
			Map<String,String> params = new HashMap<String,String>();
			params.put("artistid", id);
			songsRequest.setParams(params);
		}
		return songsRequest;
	}
}
