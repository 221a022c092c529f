/*
 * Gson wrapper for a JSON object whose genres array becomes a list of Genre.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GenreList implements Serializable {
	@SerializedName("genres")
	private List<Genre> genres;

	public List<Genre> getGenres() {
		return genres;
	}
}
