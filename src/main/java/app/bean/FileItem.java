package app.bean;

import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.List;

public class FileItem {
    public File file;
    public int count;
    public List<SongInfo> songs;
}
