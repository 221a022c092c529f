/*
 * Gson wrapper for a JSON object whose songs array becomes a list of Song.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SongList implements Serializable {
	@SerializedName("songs")
	private List<Song> songs;

	public List<Song> getSongs() {
		return songs;
	}
}
