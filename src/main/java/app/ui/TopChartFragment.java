/*
 * Shows a list of chart entries, with an optional ad row, filled by a background loader.
 * onViewCreated wraps the adapter in a HeaderAdapter and starts chartLoader. doInBackground
 * returns the shared ChartSong.cachedCharts list, first seeding it with ten built-in entries if it
 * is empty. onPostExecute toggles the empty view, picks an ad header and copies the entries into
 * songs before redrawing. The loader is cancelled before each start and again when the view is
 * destroyed.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.NativeAdManager;
import app.ads.recommend.RecommendAds;
import app.data.SongUtils;
import app.data.remote.ChartSong;
import app.data.remote.LyricFlags;
import app.task.exec.AsyncLoader;
import app.task.exec.TaskRunner;
import app.ui.adapter.HeaderAdapter;
import app.util.StringDecoder;
import f.y.a.a.a_2;
import f.y.a.a.e.c;
import k.d.a.h_2;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class TopChartFragment extends h_2 {

    public static final int DEFAULT_SORT = 0;
    public View emptyView;
    public TopChartAdapter adapter;
    public HeaderAdapter wrapperAdapter;
    public RecyclerView chartRecyclerView;
    /**
     * TopChartAdapter is given this list, so it only changes in place, by clear and addAll in
     * onPostExecute.
     */
    public List<ChartSong> songs = new ArrayList();
    public AsyncLoader<List<ChartSong>> chartLoader = new AsyncLoader<List<ChartSong>>() {

        public List<ChartSong> doInBackground() throws InterruptedException {
            // This is the shared static list itself, so anything added here stays for later loads.
            ArrayList<ChartSong> songs = ChartSong.cachedCharts;
            // Seeds only when the cache is empty; a later load with a filled cache returns it
            // unchanged.
            if (songs.size() == 0) {
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                songs.add(new ChartSong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            }
            return songs;
        }

        public void onPostExecute(List<ChartSong> songs) {
            if (songs != null && songs.size() != 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Rows and ad change only while the fragment is attached; an empty result leaves the
            // earlier rows in place.
            if (songs != null && songs.size() != 0 && isAdded()) {
                wrapperAdapter.headers.clear();
                View adView = AdManager.getAdView(b0_2);
                // An ad needs more than 4 entries and goes at key 2. Here RecommendAds is tried
                // only when the lyric flag is active, not in offline mode.
                if (adView != null && songs.size() > 4) {
                    wrapperAdapter.headers.put(2, new HeaderAdapter.HeaderEntry(adView, 2));
                } else if (songs.size() > 4) {
                    adView = NativeAdManager.getBannerView();
                    if (adView == null && LyricFlags.isLyricActive()) {
                        adView = RecommendAds.getAdView(b0_2);
                    }
                    if (adView != null) {
                        wrapperAdapter.headers.put(2, new HeaderAdapter.HeaderEntry(adView, 2));
                    }
                }
                // The list is refilled instead of replaced so the adapter, which holds this list,
                // sees the new rows.
                TopChartFragment.this.songs.clear();
                TopChartFragment.this.songs.addAll(songs);
                chartRecyclerView.getAdapter().notifyDataSetChanged();
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params in the root's XML are not applied against
        // container.
        return inflater.inflate(R.layout.top_chart_fragment, null);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        emptyView = root.findViewById(R.id.empty_iv);
        chartRecyclerView = root.findViewById(R.id.app_recyclerview);
        adapter = new TopChartAdapter(b0_2, R.layout.top_chart_item, songs);
        wrapperAdapter = new HeaderAdapter(adapter);
        chartRecyclerView.setAdapter(wrapperAdapter);
        chartRecyclerView.setHasFixedSize(true);
        chartRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        // The same loader object is reused when the view is recreated, so it is cancelled before
        // being executed again.
        TaskRunner.cancel(chartLoader);
        TaskRunner.execute(chartLoader);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled together with the view, because onPostExecute uses emptyView and
        // chartRecyclerView from that view.
        TaskRunner.cancel(chartLoader);
    }

    public class TopChartAdapter extends a_2 {

        // Owning fragment, used by the item click listener
        public final TopChartFragment fragment = TopChartFragment.this;

        public TopChartAdapter(Context context, int layoutId, List<ChartSong> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void c(c holder, Object o, int position) {
            ChartSong song = (ChartSong) o;
            ImageView defaultIconIv = (ImageView) holder.u(R.id.default_iv);
            TextView nameTv = (TextView) holder.u(R.id.name_tv);
            nameTv.setText(song.name);
            SongUtils.loadImage(song.coverUrl, defaultIconIv, R.drawable.default_cover2);
            holder.itemView.setOnClickListener(new TopChartItemClickListener(this, song));
        }
    }
}
