/*
 * Keeps one search page: its query, title and Request, the typed result lists, and a flat list of
 * SearchItem rows for display. loadResponse takes a parsed response, stores its list in the
 * matching field and rebuilds items from each entry's id, image and name. Only the list for the
 * current response type is replaced; the other typed lists keep earlier values.
 */
package com.cyrara.foxcode.f;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchPage implements Serializable {

	private String query;
	private String title;
	private List<Playlist> playlists;
	private List<Genre> genres;
	private List<Artist> artists;
	private List<Song> songs;
	private List<Album> albums;

	private Request request;

	private List<SearchItem> items;

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public void setPlaylists(List<Playlist> playlists) {
		this.playlists = playlists;
	}

	// Stores the typed list from the response and builds the display items from it.
	public void loadResponse(Object response) {
		// items is replaced on every call, so a response of any other type, including null, leaves
		// an empty list.
		items = new ArrayList<SearchItem>();
		if (response instanceof PlaylistList) {
			setPlaylists(((PlaylistList) response).getPlaylists());
			// The loop reads the field just set, so a response whose list is null throws
			// NullPointerException here; the same holds in each branch below.
			for (Playlist item : playlists) {
				items.add(new SearchItem(item.getId(), item.getImage(), item
						.getName()));
			}
		} else if (response instanceof GenreList) {
			setGenres(((GenreList) response).getGenres());
			for (Genre item : genres) {
				items.add(new SearchItem(item.getId(), item.getImage(), item
						.getGenre()));
			}
		} else if (response instanceof ArtistList) {
			setArtists(((ArtistList) response).getArtists());
			for (Artist item : artists) {
				items.add(new SearchItem(item.getId(), item.getImage(), item
						.getArtist()));
			}
		} else if (response instanceof SongList) {
			setSongs(((SongList) response).getSongs());
			for (Song item : songs) {
				items.add(new SearchItem(item.getId(), item.getImage(), item
						.getSongName()));
			}
		} else if (response instanceof AlbumList) {
			setAlbums(((AlbumList) response).getAlbums());
			for (Album item : albums) {
				items.add(new SearchItem(item.getId(), item.getImage(), item
						.getAlbum()));
			}
		}
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Null until loadResponse has run once.
	 */
	public List<SearchItem> getItems() {
		return items;
	}

	public void setGenres(List<Genre> genres) {
		this.genres = genres;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Playlist> getPlaylists() {
		return playlists;
	}

	public void setArtists(List<Artist> artists) {
		this.artists = artists;
	}

	public List<Genre> getGenres() {
		return genres;
	}

	public void setSongs(List<Song> songs) {
		this.songs = songs;
	}

	public List<Artist> getArtists() {
		return artists;
	}

	public void setAlbums(List<Album> albums) {
		this.albums = albums;
	}

	public List<Album> getAlbums() {
		return albums;
	}

}
