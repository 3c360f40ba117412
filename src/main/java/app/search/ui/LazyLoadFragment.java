/*
 * Defers loadData until the fragment has both passed onActivityCreated and been made visible, in
 * whichever order these happen. After that, each visible call loads again.
 */
package app.search.ui;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment which loads the contents after it is visible
 */
public abstract class LazyLoadFragment extends k.d.a.h_2 {
    public boolean pendingLoad = true;
    public boolean created, visibleToUser;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Branches on N. When N is true, the fragment is marked visible and a load is attempted.
        // Otherwise it is marked hidden and unregistered from EventBus, printing any error.
        if (N) {
            visibleToUser = true;
            loadIfReady();
        } else {
            visibleToUser = false;
            try {
                EventBus.getDefault().unregister(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The first load runs once created and visibleToUser are both set, and then pendingLoad
     * clears. After that, every call while visible and added loads again, so loadData must
     * tolerate repeats.
     */
    public void loadIfReady() {
        if (created && visibleToUser && pendingLoad) {
            loadData();
            pendingLoad = false;
        } else {
            if (visibleToUser && isAdded()) {
                loadData();
            }
        }
    }

    public abstract void loadData();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        loadIfReady();
    }
}
