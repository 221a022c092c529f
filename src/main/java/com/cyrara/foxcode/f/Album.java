/*
 * Holds one album as mapped by Gson from JSON and lazily builds the Request that asks for its
 * songs. The request is created on first use and then reused.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Album implements Serializable {
	@SerializedName("id")
	private String id;
	@SerializedName("image1")
	private String image;
	@SerializedName("artist")
	private String artist;
	@SerializedName("album")
	private String album;
	private Request songsRequest;

	public String getAlbum() {
		return album;
	}

	public String getArtist() {
		return artist;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Built once and cached; the albumid parameter takes id as it is at that first call, and a
	 * null id is stored as a null map value.
	 */
	public Request getSongRequest() {
		if (songsRequest == null) {
			songsRequest = new Request();
			songsRequest.setPath("album-songs.json");
			Map<String,String> params = new HashMap<String,String>();
			params.put("albumid", id);
			songsRequest.setParams(params);
		}
		return songsRequest;
	}

	
}
