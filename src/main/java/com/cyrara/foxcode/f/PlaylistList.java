/*
 * Gson wrapper for a JSON object whose playlists array becomes a list of Playlist.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaylistList implements Serializable {
	@SerializedName("playlists")
	private List<Playlist> playlists;

	public List<Playlist> getPlaylists() {
		return playlists;
	}
}
