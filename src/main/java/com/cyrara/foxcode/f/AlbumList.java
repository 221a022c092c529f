/*
 * Gson wrapper for a JSON object whose albums array becomes a list of Album.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AlbumList implements Serializable {
	@SerializedName("albums")
	private List<Album> albums;

	public List<Album> getAlbums() {
		return albums;
	}
}
