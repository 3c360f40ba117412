package app.data.remote;

import java.util.ArrayList;

// One top-chart entry: a remote playlist with its name, cover and address.
public class ChartSong {
    public static final ArrayList<ChartSong> cachedCharts = new ArrayList<>();

    public final String name;
    public final String coverUrl;
    public final String url;

    public ChartSong(String name, String coverUrl, String url) {
        this.name = name;
        this.coverUrl = coverUrl;
        this.url = url;
    }
}
