package app.task.exec;

// A TaskScheduler task under readable names: background work, then the result on the main thread.
public abstract class AsyncLoader<T> extends f.v.a.d_2<T> {

    @Override
    public T a() throws InterruptedException {
        return doInBackground();
    }

    public T doInBackground() throws InterruptedException {
        return null;
    }

    @Override
    public void e(T result) {
        onPostExecute(result);
    }

    public void onPostExecute(T result) {
    }
}
