// Stand-in for obsez android-file-chooser's ChooserDialog (com.obsez.android.lib.filechooser), minified as f.t.a.a.a.h_2: browse folders, return the chosen path.
package f.t.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class h_2 {

    public interface f_2 {
        void a(String path, File file);
    }

    public f_2 l;
    private final Activity activity;
    private int titleRes, okRes, cancelRes;
    private boolean dirOnly, allowHidden;
    private File dir = new File("/");
    private AlertDialog dialog;
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public h_2(Activity activity) {
        this.activity = activity;
    }

    public h_2 g(int title, int ok, int cancel) {
        titleRes = title;
        okRes = ok;
        cancelRes = cancel;
        return this;
    }

    public h_2 f(boolean dirOnly, boolean allowHidden) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        return this;
    }

    public h_2 h(String startPath) {
        dir = new File(startPath);
        return this;
    }

    public h_2 a() {
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = position == 0 ? dir.getParentFile() : new File(dir, names.get(position));
            if (file == null) return;
            if (file.isDirectory()) {
                dir = file;
                fill();
            } else {
                dialog.dismiss();
                choose(file);
            }
        });
        dialog = new AlertDialog.Builder(activity).setTitle(titleRes).setMessage(dir.getPath()).setView(list)
                .setPositiveButton(okRes, (d, which) -> choose(dir)).setNegativeButton(cancelRes, null).create();
        fill();
        return this;
    }

    public h_2 d() {
        if (dialog == null) a();
        dialog.show();
        return this;
    }

    private void choose(File file) {
        if (l != null) l.a(file.getPath(), file);
    }

    private void fill() {
        names.clear();
        names.add("..");
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if ((!dirOnly || file.isDirectory()) && (allowHidden || !file.isHidden())) names.add(file.getName());
            }
        }
        adapter.notifyDataSetChanged();
        dialog.setMessage(dir.getPath());
    }
}
