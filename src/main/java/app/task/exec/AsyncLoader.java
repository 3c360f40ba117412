package app.task.exec;

// A TaskScheduler task. Screens name its steps in several ways; each name hands on to the next,
// so a subclass overrides the one it uses: background work, then result or error on the main thread.
public abstract class AsyncLoader<T> extends f.v.a.d_2<T> {

    @Override
    public T a() throws InterruptedException {
        return doInBackground();
    }

    public T doInBackground() throws InterruptedException {
        return load();
    }

    public T load() throws InterruptedException {
        return loadLyric();
    }

    public T loadLyric() throws InterruptedException {
        return loadPlaylist();
    }

    public T loadPlaylist() throws InterruptedException {
        return null;
    }

    @Override
    public void onStart() {
        onPreExecute();
    }

    public void onPreExecute() {
    }

    @Override
    public void e(T result) {
        onPostExecute(result);
    }

    public void onPostExecute(T result) {
        onLoadFinished(result);
    }

    public void onLoadFinished(T result) {
        onSuccess(result);
    }

    public void onSuccess(T result) {
        onPlaylistLoaded(result);
    }

    public void onPlaylistLoaded(T result) {
    }

    @Override
    public void onFailure(Throwable t) {
        onError(t);
    }

    public void onError(Throwable t) {
    }
}
