/*
 * Holds one playlist as mapped by Gson from JSON and lazily builds the Request that fetches its
 * songs, passing the id as playlistid.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Playlist implements Serializable {
	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;
	@SerializedName("image1")
	private String image;
	private Request songsRequest;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Created on the first call and reused after that, so the same Request and map come back every
	 * time.
	 */
	public Request getSongsRequest() {
		if (songsRequest == null) {
			songsRequest = new Request();
			songsRequest.setPath("playlist-songs.json");
			Map<String, String> params = new HashMap<String, String>();
			params.put("playlistid", id);
			songsRequest.setParams(params);
		}
		return songsRequest;
	}
}
