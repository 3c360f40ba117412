package app.search.ui;

import android.view.View;

import app.task.exec.AsyncLoader;

import java.util.ArrayList;

public class HistoryLoadTask extends AsyncLoader {
	public final SearchFragment fragment;
	public final f.y.a.a.g.a_2 scrollHolder;
	public final View anchorView;

	@Override
	public Object a() throws InterruptedException {
		return e.b0.b.p();
	}

	@Override
	public void e(Object result) {
		ArrayList list = (ArrayList)result;
		if (!fragment.activity.isFinishing()) {
			if (list != null) {
				fragment.historyList.clear();
				fragment.historyList.addAll(list);
				if(fragment.historyList.size() > 0) {
					// add the anchor view only once, keyed above 200000
					if(scrollHolder.d.j() == 0) {
						scrollHolder.d.h(scrollHolder.d.j()+200000, anchorView);
					}
				}
				fragment.historyRecyclerView.getAdapter().notifyDataSetChanged();
			}
		}
	}

	public HistoryLoadTask(SearchFragment fragment, f.y.a.a.g.a_2 scrollHolder, View anchorView) {
		this.fragment=fragment;
		this.scrollHolder = scrollHolder;
		this.anchorView = anchorView;
	}
}
