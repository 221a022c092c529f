/*
 * Checks three model rules on Gson-parsed JSON under Robolectric: how SearchPage turns each list
 * response type into id:name items, when two PlayRecords are equal, and Artist's song count text.
 * One SearchPage is reused across loads, so each assertion also shows a new load replacing the
 * previous items.
 */
package com.cyrara.foxcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrara.foxcode.f.AlbumList;
import com.cyrara.foxcode.f.Artist;
import com.cyrara.foxcode.f.ArtistList;
import com.cyrara.foxcode.f.GenreList;
import com.cyrara.foxcode.f.PlayRecord;
import com.cyrara.foxcode.f.PlaylistList;
import com.cyrara.foxcode.f.SearchItem;
import com.cyrara.foxcode.f.SearchPage;
import com.cyrara.foxcode.f.SongList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The model rules the screens rest on: page items per response type, record equality, artist song count. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    /**
     * Gson reads strings leniently, so the JSON below can leave names and string values unquoted.
     */
    private static final Gson GSON = new Gson();

    /**
     * Loads one parsed response into the page and returns its items as "id:name" strings, in
     * order.
     */
    private static List<String> names(SearchPage page, String json, Class<?> type) {
        page.loadResponse(GSON.fromJson(json, type));
        List<String> out = new ArrayList<>();
        for (SearchItem item : page.getItems()) out.add(item.getId() + ":" + item.getName());
        return out;
    }

    private static List<String> list(String... s) {
        return Arrays.asList(s);
    }

    @Test
    public void searchPageTakesNamesFromEachType() {
        SearchPage p = new SearchPage();
        assertEquals(list("1:P"), names(p, "{playlists:[{id:1,name:P}]}", PlaylistList.class));
        assertEquals("P", p.getPlaylists().get(0).getName());
        assertEquals(list("2:G"), names(p, "{genres:[{id:2,genre:G}]}", GenreList.class));
        assertEquals("G", p.getGenres().get(0).getGenre());
        assertEquals(list("3:A"), names(p, "{artists:[{id:3,artist:A}]}", ArtistList.class));
        assertEquals("A", p.getArtists().get(0).getArtist());
        // Songs take their name from the song field, not from album or artist.
        assertEquals(list("4:S"), names(p, "{songs:[{id:4,album:x,artist:x,song:S}]}", SongList.class));
        // Two albums keep their order; the second has no artist and is still listed.
        assertEquals(list("5:L", "6:M"), names(p, "{albums:[{id:5,artist:x,album:L},{id:6,album:M}]}", AlbumList.class));
        assertEquals("M", p.getAlbums().get(1).getAlbum());
        // A response of no known type leaves the page with no items.
        p.loadResponse("other");
        assertTrue(p.getItems().isEmpty());
    }

    /**
     * Only trackId, the three text fields and position vary; every other constructor argument
     * stays fixed.
     */
    private static PlayRecord rec(long trackId, String title, String artist, String album, long position) {
        return new PlayRecord(null, 1, trackId, title, artist, album, 0, null, position, null, null, 0);
    }

    @Test
    public void playRecordEquality() {
        // With the same non-zero trackId, records are equal even though titles, artists, albums
        // and positions all differ.
        assertEquals(rec(7, "a", "b", "c", 1), rec(7, "x", "y", "z", 2));
        // With trackId 0, equality falls to the fields: the same title, artist, album and position
        // match, and all-null fields match too.
        assertEquals(rec(0, "a", "b", "c", 1), rec(0, "a", "b", "c", 1));
        assertEquals(rec(0, null, null, null, 0), rec(0, null, null, null, 0));
        // At trackId 0, position 1 against 2, or album c against d, breaks equality.
        assertFalse(rec(0, "a", "b", "c", 1).equals(rec(0, "a", "b", "c", 2)));
        assertFalse(rec(0, "a", "b", "c", 1).equals(rec(0, "a", "b", "d", 1)));
        assertFalse(rec(7, "a", "b", "c", 1).equals("a"));
    }

    @Test
    public void artistSongCount() {
        // A count of "0" and a missing count both read as empty text; any other count passes
        // through.
        assertEquals("", GSON.fromJson("{songs:'0'}", Artist.class).getSongs());
        assertEquals("", GSON.fromJson("{}", Artist.class).getSongs());
        assertEquals("12", GSON.fromJson("{songs:'12'}", Artist.class).getSongs());
    }
}
