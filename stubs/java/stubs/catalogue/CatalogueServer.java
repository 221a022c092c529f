/*
 * Stand-in for the catalogue API server (http://api.tunes.example/...), which is not reachable here.
 * Every answer is computed from the data file stubs/catalogue.json (relative to the working
 * directory). The app reaches this server through the JVM proxy properties
 * (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so requests arrive in proxy form.
 */
package stubs.catalogue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class CatalogueServer {

    private static final String BASE = "http://api.tunes.example";
    private static final int PAGE_SIZE = 10;
    private static final int FRAME_LENGTH = 417;
    private static final int FRAME_COUNT = 40;

    static class Catalogue {
        List<Playlist> playlists;
        List<Genre> genres;
        List<Artist> artists;
        List<Album> albums;
        List<Song> songs;
        List<String> hot;
    }

    /** Every catalogue entry has an id. */
    static class Item {
        String id;
    }

    static class Playlist extends Item {
        String name;
        List<String> songs;
    }

    static class Genre extends Item {
        String genre;
        List<String> artists;
    }

    static class Artist extends Item {
        String artist;
    }

    static class Album extends Item {
        String album;
        String artist;
    }

    static class Song extends Item {
        String song;
        String album;
        String artist;
        String duration;
        String lyrics;
    }

    /** Signals an HTTP error status from inside a handler. */
    static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Catalogue cat;

    private CatalogueServer(Catalogue cat) {
        this.cat = cat;
    }

    public static int start(int port) {
        try {
            Catalogue cat;
            try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "catalogue.json"), StandardCharsets.UTF_8)) {
                cat = new Gson().fromJson(reader, Catalogue.class);
            }
            final CatalogueServer handler = new CatalogueServer(cat);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> handler.handle(exchange));
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "catalogue-stub");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Catalogue stub listening on 127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                throw new HttpError(405, "only GET");
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/media/") && path.endsWith(".mp3")) {
                String id = path.substring("/media/".length(), path.length() - ".mp3".length());
                find(cat.songs, id, "song");
                send(exchange, 200, "audio/mpeg", silentMp3());
            } else if (path.startsWith("/art/") && path.endsWith(".png")) {
                String id = path.substring("/art/".length(), path.length() - ".png".length());
                if (!hasArt(id)) {
                    throw new HttpError(404, "no art " + id);
                }
                send(exchange, 200, "image/png", png(id));
            } else {
                sendJson(exchange, route(path, q));
            }
        } catch (HttpError e) {
            send(exchange, e.status, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> q) {
        JsonObject out = new JsonObject();
        if (path.equals("/playlist.json")) {
            JsonArray list = new JsonArray();
            for (Playlist p : cat.playlists) {
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("name", p.name);
                o.addProperty("image1", artUrl(p.id));
                list.add(o);
            }
            out.add("playlists", list);
        } else if (path.equals("/genres.json")) {
            JsonArray list = new JsonArray();
            for (Genre g : cat.genres) {
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("genre", g.genre);
                o.addProperty("image1", artUrl(g.id));
                list.add(o);
            }
            out.add("genres", list);
        } else if (path.equals("/artists.json")) {
            JsonArray list = new JsonArray();
            for (Artist a : cat.artists) {
                list.add(artistJson(a));
            }
            out.add("artists", list);
        } else if (path.equals("/full-search.json")) {
            search(q.get("q"), out);
        } else if (path.equals("/playlist-songs.json")) {
            Playlist playlist = find(cat.playlists, q.get("playlistid"), "playlist");
            List<Song> songs = new ArrayList<Song>();
            for (String id : playlist.songs) {
                songs.add(find(cat.songs, id, "song"));
            }
            out.add("songs", songPage(songs, q));
        } else if (path.equals("/artist-songs.json")) {
            Artist artist = find(cat.artists, q.get("artistid"), "artist");
            out.add("songs", songPage(songsOf(artist.id), q));
        } else if (path.equals("/album-songs.json")) {
            Album album = find(cat.albums, q.get("albumid"), "album");
            List<Song> songs = new ArrayList<Song>();
            for (Song s : cat.songs) {
                if (s.album.equals(album.id)) {
                    songs.add(s);
                }
            }
            out.add("songs", songPage(songs, q));
        } else if (path.equals("/hot-songs.json")) {
            List<Song> songs = new ArrayList<Song>();
            for (String id : cat.hot) {
                songs.add(find(cat.songs, id, "song"));
            }
            out.add("songs", songPage(songs, q));
        } else if (path.equals("/genre-artists-songs.json")) {
            Genre genre = find(cat.genres, q.get("genreid"), "genre");
            int top = q.containsKey("top") ? number(q.get("top"), 0) : genre.artists.size();
            JsonArray list = new JsonArray();
            for (int i = 0; i < genre.artists.size() && i < top; i++) {
                list.add(artistJson(find(cat.artists, genre.artists.get(i), "artist")));
            }
            out.add("artists", list);
        } else {
            throw new HttpError(404, "unknown path " + path);
        }
        return out;
    }

    private void search(String text, JsonObject out) {
        JsonArray albums = new JsonArray();
        JsonArray songs = new JsonArray();
        JsonArray artists = new JsonArray();
        String needle = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (!needle.isEmpty()) {
            for (Album al : cat.albums) {
                if (al.album.toLowerCase(Locale.ROOT).contains(needle)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", al.id);
                    o.addProperty("image1", artUrl(al.id));
                    o.addProperty("artist", find(cat.artists, al.artist, "artist").artist);
                    o.addProperty("album", al.album);
                    albums.add(o);
                }
            }
            for (Song s : cat.songs) {
                if (s.song.toLowerCase(Locale.ROOT).contains(needle)) {
                    songs.add(songJson(s));
                }
            }
            for (Artist a : cat.artists) {
                if (a.artist.toLowerCase(Locale.ROOT).contains(needle)) {
                    artists.add(artistJson(a));
                }
            }
        }
        // A category with no match is null: the search screen tells "nothing found" by three nulls.
        out.add("albums", albums.size() == 0 ? JsonNull.INSTANCE : albums);
        out.add("songs", songs.size() == 0 ? JsonNull.INSTANCE : songs);
        out.add("artists", artists.size() == 0 ? JsonNull.INSTANCE : artists);
    }

    private JsonArray songPage(List<Song> songs, Map<String, String> q) {
        int page = q.containsKey("page") ? number(q.get("page"), 1) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < songs.size() && i < page * PAGE_SIZE; i++) {
            list.add(songJson(songs.get(i)));
        }
        return list;
    }

    private JsonObject songJson(Song s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("albumid", s.album);
        o.addProperty("album", find(cat.albums, s.album, "album").album);
        o.addProperty("song", s.song);
        o.addProperty("image1", artUrl(s.album));
        o.addProperty("mp3", mp3Url(s.id));
        o.addProperty("lyrics", s.lyrics == null ? "" : s.lyrics);
        o.addProperty("duration", s.duration);
        o.addProperty("artist", find(cat.artists, s.artist, "artist").artist);
        return o;
    }

    private JsonObject artistJson(Artist a) {
        List<Song> songs = songsOf(a.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("artist", a.artist);
        o.addProperty("url", songs.isEmpty() ? "" : mp3Url(songs.get(0).id));
        o.addProperty("image1", artUrl(a.id));
        o.addProperty("songs", String.valueOf(songs.size()));
        return o;
    }

    private List<Song> songsOf(String artistId) {
        List<Song> songs = new ArrayList<Song>();
        for (Song s : cat.songs) {
            if (s.artist.equals(artistId)) {
                songs.add(s);
            }
        }
        return songs;
    }

    private static <T extends Item> T find(List<T> items, String id, String kind) {
        for (T item : items) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        throw new HttpError(404, "no " + kind + " " + id);
    }

    /** True if the id is one whose image1 link appears in some answer. */
    private boolean hasArt(String id) {
        for (List<? extends Item> items : Arrays.asList(cat.playlists, cat.genres, cat.artists, cat.albums)) {
            for (Item item : items) {
                if (item.id.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String artUrl(String id) {
        return BASE + "/art/" + id + ".png";
    }

    private static String mp3Url(String id) {
        return BASE + "/media/" + id + ".mp3";
    }

    private static int number(String text, int min) {
        try {
            int n = Integer.parseInt(text.trim());
            if (n >= min) {
                return n;
            }
        } catch (NumberFormatException e) {
            // fall through to the error below
        }
        throw new HttpError(400, "bad number " + text);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new HttpError(400, "bad query");
        }
        return q;
    }

    /** Silent MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz. */
    private static byte[] silentMp3() {
        byte[] body = new byte[FRAME_LENGTH * FRAME_COUNT];
        for (int i = 0; i < FRAME_COUNT; i++) {
            int at = i * FRAME_LENGTH;
            body[at] = (byte) 0xFF;
            body[at + 1] = (byte) 0xFB;
            body[at + 2] = (byte) 0x90;
            body[at + 3] = (byte) 0x00;
        }
        return body;
    }

    /** A 64x64 PNG filled with a colour derived from the id. */
    private static byte[] png(String id) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color((int) ((id.hashCode() * 2654435761L) & 0xFFFFFF)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
