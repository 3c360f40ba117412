/*
 * Loader that reads saved search history through AppHelper.loadSearchHistory; e copies a non-null
 * list into the fragment's historyList and refreshes the history RecyclerView.
 */
package app.search.ui;

import android.view.View;

import app.task.exec.AsyncLoader;
import app.util.AppHelper;

import java.util.ArrayList;

public class HistoryLoadTask extends AsyncLoader {
	public final SearchFragment fragment;
	public final f.y.a.a.g.a_2 wrapper;
	public final View footer;

	@Override
	public Object a() throws InterruptedException {
		return AppHelper.loadSearchHistory();
	}

	@Override
	public void e(Object result) {
		ArrayList list = (ArrayList)result;
		// A result that arrives after the activity starts finishing is dropped.
		if (!fragment.activity.isFinishing()) {
			if (list != null) {
				fragment.historyList.clear();
				fragment.historyList.addAll(list);
				if(fragment.historyList.size() > 0) {
					// add the footer only once, keyed above 200000
					if(wrapper.d.size() == 0) {
						// With d empty, the key works out to 0 + 200000 = 200000, and later loads
						// skip this because d is no longer empty.
						wrapper.d.put(wrapper.d.size()+200000, footer);
					}
				}
				fragment.historyRecyclerView.getAdapter().notifyDataSetChanged();
			}
		}
	}

	public HistoryLoadTask(SearchFragment fragment, f.y.a.a.g.a_2 wrapper, View footer) {
		this.fragment=fragment;
		this.wrapper = wrapper;
		this.footer = footer;
	}
}
