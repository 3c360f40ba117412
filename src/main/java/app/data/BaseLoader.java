package app.data;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

public abstract class BaseLoader extends AsyncTaskLoader {
    public Context context;
    public Object result;

    public BaseLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public abstract Object loadInBackground();

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (result == null || takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(Object data) {
        result = data;
        super.deliverResult(data);
    }
}
