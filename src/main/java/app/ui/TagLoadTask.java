/*
 * Fetches a page, parses it with Jsoup and turns up to 20 matched elements' text into search tags
 * for SearchFragment. a() returns null on a failed response or any exception. e() applies only a
 * non-empty list, refilling the fragment's tags and redrawing the tag layout, so the built-in tags
 * stay when nothing loads.
 */
package app.ui;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.jsoup.Jsoup;

import app.util.StringDecoder;

public class TagLoadTask extends f.v.a.d_2<ArrayList<String>> {
    public final SearchFragment owner;

    public TagLoadTask(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public ArrayList<String> a() throws InterruptedException {
        try {
            String base = StringDecoder.decodeString("");
            f.d.b.d_2.d_3 request = new f.d.b.d_2.d_3<>(base);
            request.b(StringDecoder.decodeString(""),
                                  StringDecoder.decodeString(""));
            f.d.b.e_2 xml = new f.d.b.d_2<>(request).g();
            if (xml.a()) {
                ArrayList<String> tags = new ArrayList<>();
                ArrayList search = Jsoup.parse((String) xml.a).select(StringDecoder.decodeString(""));
                int max = search.size();
                // Capped at 20. For example, 35 matches give the first 20 tags, and 7 matches give
                // all 7.
                if (search.size() > 20) {
                    max = 20;
                }
                for (int i = 0; i < max; i++) {
                    tags.add(((org.jsoup.nodes.Element) search.get(i)).text());
                }
                return tags;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void e(ArrayList<String> data) {
        if (data != null && data.size() > 0) {
            owner.tags.clear();
            owner.tags.addAll(data);
            f.y.b.a.b.a_2 onChange = owner.tagLayout.getAdapter().b;
            // With no listener set on the adapter, nothing is redrawn, though the tags list has
            // already been refilled.
            if (onChange != null) {
                TagFlowLayout layout = (TagFlowLayout) onChange;
                layout.h.clear();
                layout.a();
            }
        }
    }
}
