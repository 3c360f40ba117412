/*
 * Search screen with a toolbar SearchView that has suggestions, a search-history list and a
 * results area. When neither LyricFlags flag is set, the results area is a single
 * SearchShuffledFragment; otherwise it is a tabbed pager of result fragments. onViewCreated builds
 * the views, starts history loading and ad preloading, registers with EventBus and submits any
 * query passed in the arguments. performSearch posts a history update, hides the history list and
 * forwards the query to the active result fragment. onDestroyView unregisters, cancels pending
 * search work and may then launch a promoted app or show an interstitial; onDestroy saves the
 * selected tab.
 */
package app.search.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.RecomApplicationActivty;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.materialdialogs.RatingActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import app.ads.AdManager;
import app.ads.InterstitialHolder;
import app.ads.VungleAds;
import app.ads.recommend.RecommendAds;
import app.task.exec.AsyncLoader;
import app.task.exec.TaskRunner;
import app.config.AppConfig;
import app.data.SongUtils;
import app.data.UrlHolder;
import app.data.remote.LyricFlags;
import app.event.UpdateSearchHistoryEvent;
import app.task.SearchTask;
import app.ui.adapter.EngineTabsAdapter;
import app.ui.adapter.SafeSuggestionCursorAdapter;
import app.ui.adapter.SearchHistoryAdapter;
import app.util.StringDecoder;
import app.util.AppHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends k.d.a.h_2 {
    public static final int DEFAULT_POSITION = 0;
    public SafeSuggestionCursorAdapter suggestionAdapter;
    public RecyclerView historyRecyclerView;
    /**
     * Set only in tab mode; onDestroy uses it to decide whether to save the current tab.
     */
    public EngineTabsAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Set only in single-fragment mode; in tab mode performSearch takes the fragment from
     * pagerAdapter instead.
     */
    public BaseSearchFragment songListFragment;
    /**
     * Not assigned here. When non-null, onDestroyView removes it from the TaskRunner handler and
     * cancels SearchTask requests.
     */
    public Runnable searchRunnable;
    public SearchView searchView;
    public ArrayList<UrlHolder> historyList = new ArrayList<>();
    public AsyncLoader<ArrayList<UrlHolder>> historyCallback;
    public InterstitialHolder interstitialHelper;
    /**
     * Holds the argument query from onViewCreated; startSearch overwrites it with the SearchView
     * text.
     */
    public String query;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout params on the layout's root element are not applied against
        // the container.
        return inflater.inflate(R.layout.search_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);

        Toolbar toolbar = view.findViewById(R.id.search_toolbar);
        toolbar.setNavigationOnClickListener(new SearchButtonListener(this));

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24px);


        MenuItem menuItem = toolbar.getMenu().findItem(R.id.action_search);

        searchView = (SearchView) menuItem.getActionView();

        // Lifts the SearchView's default width cap so the field can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);


        // Opens the text field at once instead of waiting for a tap on the icon.
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(com.mopub.mobileads.base.R.string.abc_search_hint));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        searchView.setSubmitButtonEnabled(true);

        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(true);

        String[] from = new String[]{StringDecoder.decodeString("")};
        int[] to = new int[]{R.id.suggestion_text};
        // Starts with no cursor; onDestroyView sets it back to null so the adapter releases any
        // cursor it holds.
        suggestionAdapter = new SafeSuggestionCursorAdapter(App.instance,
                R.layout.suggestion_item, null, from, to, 0);

        searchView.setSuggestionsAdapter(suggestionAdapter);

        // A second SearchQueryListener instance receives suggestion clicks, separate from the one
        // handling text events.
        searchView.setOnSuggestionListener(new SearchQueryListener(this));

        //search text content color
        AutoCompleteTextView searchTextView = searchView.findViewById(com.mopub.mobileads.base.R.id.search_src_text);
        // Uses reflection on a TextView field. Any failure is ignored, and a failure after
        // setTextColor also skips the hint color.
        try {
            searchTextView.setTextColor(ContextCompat.getColor(App.instance, R.color.white));
            Field declaredField = TextView.class.getDeclaredField(StringDecoder.decodeString(""));
            declaredField.setAccessible(true);
            declaredField.set(searchTextView, R.drawable.custom_cursor);
            searchTextView.setHintTextColor(ContextCompat.getColor(App.instance, R.color.colorSecondaryText));
        } catch (Throwable ignored) {
        }
        // replace an internal SearchView icon through reflection
        try {
            // If the field lookup or cast fails, the stack trace is printed and the default icon
            // stays.
            Field field = searchView.getClass().getDeclaredField(StringDecoder.decodeString(""));
            field.setAccessible(true);
            ImageView imageView = (ImageView) field.get(searchView);

            imageView.setImageResource(R.drawable.ic_delete_history_white);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


        // Neither flag set: a single SearchShuffledFragment goes into the container; otherwise the
        // tabbed pager is built.
        if (!LyricFlags.isLyricActive() && !LyricFlags.isOfflineMode()) {
            songListFragment = BaseSearchFragment.createFragment(SearchShuffledFragment.class);

            androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
            Objects.requireNonNull(fm);
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.search_coniver, songListFragment, null);
            ft.commit();
        } else {

            pagerAdapter = new EngineTabsAdapter(getChildFragmentManager(), 0);
            viewPager.setAdapter(pagerAdapter);
            // A limit equal to the tab count keeps every tab's fragment alive while the user
            // switches tabs.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            tabLayout.setupWithViewPager(viewPager);


            try {
                // A missing or bad stored value falls back to DEFAULT_POSITION, and an exception
                // keeps the pager's default tab.
                viewPager.setCurrentItem(App.preferences.getInt(StringDecoder.decodeString(""), DEFAULT_POSITION));
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }


        historyRecyclerView = view.findViewById(R.id.history_recyclerview);
        historyRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        historyRecyclerView.setHasFixedSize(true);
        SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(b0_2, R.layout.search_history_item, historyList, historyRecyclerView);
        historyAdapter.clickListener = new HistoryItemClickListener(this);

        f.y.a.a.g.a_2 adapter = new f.y.a.a.g.a_2<>(historyAdapter);

        View footer = LayoutInflater.from(b0_2).inflate(R.layout.search_history_foolter_item, historyRecyclerView, false);

        footer.setOnClickListener(new ShowDeleteDialogListener(this));

        historyRecyclerView.setAdapter(adapter);


        // The footer view is handed to the loading task rather than attached here.
        historyCallback = new HistoryLoadTask(this, adapter, footer);
        TaskRunner.execute(historyCallback);

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);

        // Preloads only when interstitials are on and AdManager has none ready. onDestroyView
        // later tries these sources in the same order.
        if (AppConfig.interstitialEnabled && !AdManager.isAdReady()) {
            interstitialHelper = new InterstitialHolder();
            interstitialHelper.loadInterstitial(b0_2);
            VungleAds.loadAd(VungleAds.defaultPlacementId, null);
        }

        if (LyricFlags.isLyricActive() || LyricFlags.isOfflineMode()) {
            RecommendAds.refreshAds();
        }

        Bundle arguments = f_4;
        if (arguments != null) {
            query = arguments.getString(StringDecoder.decodeString(""), "");

        }
        // Submitting with true runs the search for a query passed in the arguments without user
        // input.
        if (!TextUtils.isEmpty(query)) {
            searchView.setQuery(query, true);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered first so no history event reaches a fragment whose views are gone.
        EventBus.getDefault().unregister(this);

        if (suggestionAdapter != null) {
            // changeCursor closes the previous cursor as it swaps in null.
            suggestionAdapter.changeCursor(null);
        }

        if (searchRunnable != null) {
            TaskRunner.getHandler().removeCallbacks(searchRunnable);
            AppHelper.cancelRequests(SearchTask.class.getName());

        }


        // show the recommended app if it is flagged and not yet installed
        boolean jumped = false;
        // The promoted app is launched only if its package name is non-empty, is not this app, is
        // not installed and has its flag set. The flag is then updated, and the early return skips
        // the interstitial. In both paths the promo is cleared.
        if (AppConfig.promo != null) {
            try {
                boolean marked = AppConfig.flags.isSet(AppConfig.promo.packageName + StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(AppConfig.promo.packageName)
                        && !App.instance.getPackageName().equals(AppConfig.promo.packageName)
                        && !SongUtils.isPackageInstalled(AppConfig.promo.packageName) && marked) {
                    AppConfig.flags.update(AppConfig.promo.packageName + StringDecoder.decodeString(""));
                    jumped = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (jumped) {
            RecomApplicationActivty.launch(App.instance, AppConfig.promo);
            AppConfig.promo = null;
            return;
        }
        AppConfig.promo = null;


        if (AppConfig.interstitialEnabled) {
            // Ads are tried in order: AdManager, then the preloaded interstitial, then
            // playDefaultAd, and finally the helper fallback. None of them run when RatingActivity
            // reports that its popup can show.
            if (!RatingActivity.canShowPopup(App.instance)) {

                if (AdManager.isAdReady()) {

                    AdManager.showAd();
                } else if (interstitialHelper != null && interstitialHelper.interstitial != null && interstitialHelper.interstitial.isReady()) {

                    interstitialHelper.showInterstitial();


                } else {

                    if (!VungleAds.playDefaultAd()) {
                        AppHelper.showFallbackInterstitial(b0_2);
                    }
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            // Runs only in tab mode, because pagerAdapter stays null otherwise.
            int lastPosition = viewPager.getCurrentItem();
            App.preferences.edit().putInt(StringDecoder.decodeString(""), lastPosition).apply();
        }
    }

    /**
     * The BACKGROUND mode keeps loadSearchHistory off the main thread, and the view change is
     * posted back to it. This only hides the list when history is empty; it never shows it again.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateSearchHistory(UpdateSearchHistoryEvent updateSearchHistoryEvent) {
        final ArrayList elements = AppHelper.loadSearchHistory();
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (elements == null || elements.size() == 0) {
                    if (historyRecyclerView != null) {
                        historyRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    public final void performSearch(String query) {
        // Null or empty queries do nothing. The next check also needs the fragment added and the
        // history view created, so calls before onViewCreated or after detach are dropped.
        if (TextUtils.isEmpty(query)) return;

        if (!TextUtils.isEmpty(query) && isAdded() && historyRecyclerView != null) {

            // Posting defers the history write until after the search has been dispatched below.
            TaskRunner.getHandler().post(new SearchHistoryUpdater(this, query));

            if (!LyricFlags.isLyricActive() && !LyricFlags.isOfflineMode()) {
                historyRecyclerView.setVisibility(View.GONE);
                if (songListFragment != null) {
                    songListFragment.search(query);
                }
            } else {
                historyRecyclerView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                if (pagerAdapter != null) {
                    int currentItem = viewPager.getCurrentItem();
                    try {
                        // An index with no fragment, or any exception here, means the query is
                        // silently not sent to that tab.
                        BaseSearchFragment fragment = pagerAdapter.fragments.get(currentItem);
                        if (fragment != null) {
                            fragment.search(query);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    public void startSearch() {
        // Saves the text in query before searching, so the field holds the last submitted query.
        performSearch(query = searchView.getQuery().toString());
    }

    public void handleBack() {
        hideKeyboard();
        pop();
    }

    public void hideKeyboard() {
        // Null when the fragment is detached, in which case only the SearchView is cleared.
        Activity activity = b0_2;
        if (activity != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) activity.getSystemService(StringDecoder.decodeString("")))
                        .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        if (searchView != null) {
            searchView.clearFocus();
            // After focus is cleared, making the view non-focusable stops it from taking focus
            // back and reopening the keyboard.
            searchView.setFocusableInTouchMode(false);
            searchView.setFocusable(false);
        }
    }
}
