/*
 * Gson target for a search response with album, song and artist lists; each list starts empty, so
 * a response without one of these keys keeps an empty list instead of null.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Serializable {
	@SerializedName("albums")
	private List<Album> albums = new ArrayList<Album>();
	@SerializedName("songs")
	private List<Song> songs = new ArrayList<Song>();
	@SerializedName("artists")
	private List<Artist> artists = new ArrayList<Artist>();

	public List<Album> getAlbums() {
		return albums;
	}

	public List<Song> getSongs() {
		return songs;
	}

	public List<Artist> getArtists() {
		return artists;
	}
}
