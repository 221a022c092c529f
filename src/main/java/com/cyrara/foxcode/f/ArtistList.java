/*
 * Gson wrapper for a JSON object whose artists array becomes a list of Artist.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArtistList implements Serializable {
	@SerializedName("artists")
	private List<Artist> artists;

	public List<Artist> getArtists() {
		return artists;
	}
}
