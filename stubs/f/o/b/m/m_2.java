// Stand-in for StarrySky's PlaybackStage (com.lzx.starrysky.playback), minified as f.o.b.m.m_2.
package f.o.b.m;

import com.lzx.starrysky.SongInfo;

public class m_2 {
    public final SongInfo a;
    public final String c;

    public m_2(SongInfo song, String stage) {
        a = song;
        c = stage;
    }
}
