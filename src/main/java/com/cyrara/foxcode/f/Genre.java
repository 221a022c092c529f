/*
 * Holds one genre as mapped by Gson from JSON and lazily builds the Request that fetches its
 * songs, passing the id as genreid.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Genre implements Serializable {
	@SerializedName("id")
	private String id;
	@SerializedName("genre")
	private String genre;
	@SerializedName("image1")
	private String image;
	private Request songsRequest;
	
	public String getId() {
		return id;
	}

	public String getGenre() {
		return genre;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Cached after the first call, so every later call returns the same Request and map.
	 */
	public Request getSongsRequest() {
		if (songsRequest == null) {
			songsRequest = new Request();
			songsRequest.setPath("genre-artists-songs.json");
			Map<String,String> params = new HashMap<String,String>();
			params.put("genreid", id);
			songsRequest.setParams(params);
		}
		return songsRequest;
	}

}
