/*
 * Shows the search screen: a header wired to OpenSearchClickListener and a flow of tappable
 * suggestion tags. It starts from a shuffled built-in tag list. When LyricFlags.isLyricActive() is
 * true it also starts a TagLoadTask, and a loaded list replaces the tags. Tapping a tag opens
 * app.search.ui.SearchFragment with that tag as its query. Any earlier task is passed to
 * f.v.a.e_2.a before a new one starts, and again when the view is destroyed.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tubemp3.music.musicdownload.downloader.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.remote.LyricFlags;

public class SearchFragment extends k.d.a.h_2 {
    public TagFlowLayout tagLayout;
    public List<String> tags = new ArrayList<>();
    public f.v.a.d_2<ArrayList<String>> loadTask;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.search_header).setOnClickListener(
                new OpenSearchClickListener(this));
        tags.clear();
        tags.add("post malone");
        tags.add("one republic");
        tags.add("kevin gates");
        tags.add("someone you loved");
        tags.add("Drip Too Hard");
        tags.add("mary j blige");
        tags.add("struggle jennings");
        tags.add("nba youngbody");
        tags.add("murder on my mind");
        tags.add("beyonce");
        tags.add("chance the rapper hot shower");
        // Shuffled so the built-in tags appear in a different order on each view creation.
        Collections.shuffle(tags);
        tagLayout = view.findViewById(R.id.id_flowlayout);
        tagLayout.setAdapter(new f.y.b.a.b<String>(tags) {});
        tagLayout.setOnTagClickListener(new TagFlowLayout.c() {
            @Override
            public boolean a(View v, int position, TagFlowLayout parent) {
                app.search.ui.SearchFragment search = new app.search.ui.SearchFragment();
                // Reads tags at tap time, so once TagLoadTask has refilled the list, the position
                // maps to the loaded tag.
                search.query = tags.get(position);
                b0_2.z().n().b(search);
                return true;
            }
        });

        if (LyricFlags.isLyricActive()) {
            if (loadTask != null) {
                f.v.a.e_2.a(loadTask);
            }
            loadTask = new TagLoadTask(this);
            f.v.a.e_2.b(loadTask);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_search_framgent, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            f.v.a.e_2.a(loadTask);
        }
    }
}
