/*
 * Searches songs by scraping an HTML page. When no path is cached, a first request fetches a page
 * and reads a path attribute from it. A second request then sends the keyword and that path, and
 * each matched element of the response becomes a SongInfo. The path lives in the static
 * LyricConstants.currentLyricPath, which onViewCreated clears. Any thrown error, or a response
 * whose a() check is false, falls back to SongSearchClient.
 */
package app.search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.data.CoverRotator;
import app.data.remote.LyricConstants;
import app.data.remote.SongSearchClient;
import app.util.StringDecoder;
import com.lzx.starrysky.SongInfo;
import f.d.b.d_2;
import f.d.b.e_2;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

public class WebPageSearchFragment extends BaseSearchFragment {
	@Override
	public void resetPaging() {


	}

	@Override
	public Pair<Boolean, ArrayList<SongInfo>> fetchPage() {
		// result stays null unless the second response passes its check and parses completely;
		// null is what triggers the fallback below.
		Pair<Boolean, ArrayList<SongInfo>> result = null;
		String query = keyword;
		try{
			// The first request runs only while the shared path is empty, so after one success
			// later searches skip it until onViewCreated clears the path again.
			if(TextUtils.isEmpty(LyricConstants.currentLyricPath)) {
				final d_2.d_3<String> builder = new d_2.d_3<>(LyricConstants.keyLyricPath);
				builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
				builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
				builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
				builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
				builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
				builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

				final e_2 response = new d_2<>(builder).g();
				// The body is used only when response.a() is true; its a field is then cast to
				// String and parsed as HTML.
				if (response.a()) {
					final Element doc = Jsoup.parse((String) response.a);
					// get(0) throws IndexOutOfBoundsException when the selector matches nothing,
					// and the catch below turns that into the fallback search.
					LyricConstants.currentLyricPath = doc.select(StringDecoder.decodeString("")).get(0).attr(StringDecoder.decodeString(""));
				}
			}
			final d_2.e_2<String> builder = new d_2.e_2<>(LyricConstants.keyLyricCache);
			// The typed keyword, copied to query before the try, and the cached path both go into
			// builder.d.
			builder.d.put(StringDecoder.decodeString(""), query);
			builder.d.put(StringDecoder.decodeString(""), LyricConstants.currentLyricPath);
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), LyricConstants.keyLyricCache);
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
			builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

			final e_2 response = new d_2<>(builder).g();
			if (response.a()) {
				final Element doc = Jsoup.parse((String) response.a);
				// The path is refreshed from every successful result page, so the next search
				// reuses the newest one.
				LyricConstants.currentLyricPath = doc.select(StringDecoder.decodeString("")).get(0).attr(StringDecoder.decodeString(""));
				final ArrayList<Element> links = doc.select(StringDecoder.decodeString(""));
				final ArrayList<SongInfo> infos = new ArrayList<>();
				// The catch wraps the whole loop, so one element that lacks an expected child
				// discards the entire page in favour of the fallback.
				for (int i = 0; i < links.size(); i++) {
					final Element linkElement = links.get(i);
					final SongInfo detailSong = new SongInfo();
					detailSong.n(linkElement.getElementsByTag(StringDecoder.decodeString("")).get(0).attr(StringDecoder.decodeString("")));
					detailSong.j(detailSong.b);
					detailSong.k(CoverRotator.next());
					detailSong.i(linkElement.select(StringDecoder.decodeString("")).get(0).text());
					detailSong.m(linkElement.select(StringDecoder.decodeString("")).get(0).text());
					// String.valueOf(b.hashCode()) gives the same text for equal b values, for
					// example the same link found in two searches.
					detailSong.l(String.valueOf(detailSong.b.hashCode()));
					detailSong.o(StringDecoder.decodeString(""));
					infos.add(detailSong);
				}

				result = new Pair<>(true, infos);
			}
		} catch (Throwable e){
			// Every Throwable, including network and parse errors, is only logged here, which
			// leaves result null.
			e.printStackTrace();
		}
		// fall back to the search client when the page could not be loaded or parsed
		if(result== null){
			// The fallback also reports true, so a caller cannot tell which source answered.
			result =  new Pair<>(true, SongSearchClient.searchSongs(keyword));
		}

		return result;
	}

	@Override
	public boolean hasMorePages() {
		// Always false, because the whole list comes back from a single fetchPage call.
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Clearing the shared path makes the next search from this view run the first request
		// again.
		LyricConstants.currentLyricPath = "";
	}
}
