/*
 * Searches the Genius song API for a phrase and collects the matching songs, each of which can
 * then download its own lyrics. The constructor encodes the phrase and calls requestSearch, which
 * fetches the JSON and passes it to parseHits. parseHits turns each hit into a Song and appends it
 * to songs. Song.fetchLyrics makes a separate request to that song's embed script and strips it
 * down to text. Both the constructor and fetchLyrics block the calling thread on HTTP.
 */
package app.genius;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.LyricProvider;

/**
 * use genius as lyric source
 */
public class LyricSearcher {
    /**
     * Its ClientHelper reads the body of each search response.
     */
    public final LyricProvider client;

    /**
     * Filled by parseHits; songs added before a parse failure stay in the list.
     */
    public LinkedList<Song> songs = new LinkedList<>();

    public class Artist {
        /**
         * Reads the artist's id, image, name, slug and url into locals only; a missing key is
         * printed and ignored.
         */
        public Artist(JSONObject hit) {
            try {
                long id = hit.getLong("id");
                String imageUrl = hit.getString("image_url");
                String name = hit.getString("name");
                String slug = hit.getString("slug");
                String url = hit.getString("url");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public class Song {
        public long id;

        /**
         * Only id is kept on the instance. It is read first, so a later missing key still leaves a
         * usable id, while a missing id leaves it 0.
         */
        public Song(JSONObject hit) {
            try {
                id = hit.getLong("id");
                String title = hit.getString("title");
                String titleFeat = hit.getString("title_with_featured");
                String urlPath = hit.getString("url");
                String headerImage = hit.getString("header_image_url");
                String imgSmall = hit.getString("song_art_image_thumbnail_url");
                new Artist(hit.getJSONObject("primary_artist"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null when the request fails or the body is empty; otherwise returns the text
         * left after stripping the embed script.
         */
        public String fetchLyrics() {
            String songId = "" + id;
            String lyrics = null;
            try {
                URLConnection connection = new URL("https://genius.com/songs/" + songId + "/embed.js").openConnection();
                connection.setRequestProperty("User-Agent", "1.1.2 - BETA");
                Scanner scanner = new Scanner(connection.getInputStream());
                // The \A delimiter makes the scanner return the whole stream as a single token.
                scanner.useDelimiter("\\A");
                String embed = "";
                while (scanner.hasNext()) {
                    embed = embed + scanner.next();
                }
                scanner.close();
                // The replace chain drops everything up to the escaped rg_embed_body div and
                // everything from its closing div on, removes any remaining tags, then turns
                // escaped newlines and quotes into plain ones.
                if (!embed.equals("")) {
                    // strip the embed script down to the plain lyric text
                    lyrics = embed.replaceAll("[\\S\\s]*<div class=\\\\\\\\\\\\\"rg_embed_body\\\\\\\\\\\\\">[ (\\\\\\\\n)]*",
                            "").replaceAll("[ (\\\\\\\\n)]*<\\\\/div>[\\S\\s]*", "").replaceAll("<[^<>]*>", "")
                            .replaceAll("\\\\\\\\n", "\n").replaceAll("\\\\'", "'").replaceAll("\\\\\\\\\\\\\"", "\"");
                }
            } catch (IOException e) {
            }
            return lyrics;
        }
    }

    /**
     * search genius for songs matching the phrase
     *
     * @param searchPhrase search query
     * @param client       the lyric download provider
     * @throws IOException if the phrase cannot be encoded or the search fails
     */
    public LyricSearcher(LyricProvider client, String searchPhrase) throws IOException {
        this.client = client;
        // Encodes with UTF-8 so spaces and symbols survive in the q parameter; for example, "hey
        // jude" becomes "hey+jude".
        searchPhrase = URLEncoder.encode(searchPhrase, StandardCharsets.UTF_8.toString());
        try {
            // Only page 1 is requested. A URISyntaxException is printed, which leaves songs empty.
            requestSearch(new URI("https://genius.com/api/search/song?page=1&q=" + searchPhrase));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-IO failure, such as a JSONException from a malformed body, is wrapped in an
     * IOException, so callers catch a single type.
     */
    public final void requestSearch(URI requestURL) throws IOException {
        HttpURLConnection connection;
        try {
            URL url = requestURL.toURL();
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36");
            connection.setRequestProperty("accept-language", "en-US");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            String response = client.client.readResponse(connection);
            JSONObject result = new JSONObject(response);
            parseHits(result);
        } catch (Throwable throwable) {
            throw throwable instanceof IOException ? (IOException) throwable : new IOException(throwable);
        }
    }

    /**
     * collects the song hits of a search response
     *
     * @param searchResult searchResult to parse
     */
    public final void parseHits(JSONObject searchResult) {
        // Only the first section's hits are read. meta.status is read with getInt, which throws if
        // the key is absent or not a number; that stops parsing before any hit is added. Errors
        // are printed, not thrown.
        try {
            JSONObject meta = searchResult.getJSONObject("meta");
            meta.getInt("status");

            JSONObject response = searchResult.getJSONObject("response");
            // next_page is null on the last page, so getInt is called only when it isn't.
            boolean isEnded = response.isNull("next_page");
            if (!isEnded) {
                response.getInt("next_page");
            }
            JSONArray sections = response.getJSONArray("sections");
            JSONObject sectionInfo = sections.getJSONObject(0);
            JSONArray hits = sectionInfo.getJSONArray("hits");
            for (int i = 0; i < hits.length(); i++) {
                // Each hit's "result" object becomes one Song, in response order.
                JSONObject songInfo = hits.getJSONObject(i).getJSONObject("result");
                songs.add(new Song(songInfo));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
