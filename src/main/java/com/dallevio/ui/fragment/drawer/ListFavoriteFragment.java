/*
 * Shows the saved favorites in a list that can be reordered by dragging and removed by swiping,
 * filled from a content-provider cursor, and keeps a label showing how long ago prices were
 * updated. A cursor loader fills mFavoriteList, which feeds the adapter. Adapter and touch-helper
 * callbacks change that list first, then notify the adapter and write to the database through
 * FavoriteDao or FavoritesManager. A removal waits behind an undo snackbar and is written only
 * when the snackbar closes without its action or the fragment stops. Pull-to-refresh starts
 * CurrentPriceService, and a successful PriceRefreshEvent received over EventBus reloads the
 * cursor.
 */
package com.dallevio.ui.fragment.drawer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.loader.BwsAsyncTaskLoader;
import com.dallevio.manager.FavoritesManager;
import com.dallevio.model.Favorite;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.CurrentPriceService;
import com.dallevio.service.CurrentPriceService$PriceRefreshEvent;
import com.dallevio.service.SyncAdapter;
import com.dallevio.storage.FavoriteContract;
import com.dallevio.storage.FavoriteDao;
import com.dallevio.ui.adapter.FavoriteAdapter;
import com.dallevio.ui.callback.ItemTouchHelperCallback;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.dialog.EditAlertDialog;
import com.dallevio.ui.fragment.BaseFragment;
import com.dallevio.util.BusUtil;
import com.dallevio.util.EmptyViewUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.SyncUtil;
import com.dallevio.util.Util;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListFavoriteFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener,
        FavoriteAdapter.ListFavoriteAction, ItemTouchHelperCallback.ItemTouchHelperAction,
        NetworkAlertHandler, EditAlertDialog.EditAlertDialogListener {

    /**
     * Loader ids must differ because the cursor load and the product search share this fragment's
     * LoaderManager.
     */
    private static final int FAVORITE_CURSOR_LOADER = 0;

    private static final int PRODUCT_SEARCH_LOADER = 1;

    public static final String GA_SCREEN_NAME_FAVORITE_LIST = "Lista de Favoritos";

    RecyclerView recyclerView;
    FavoriteAdapter mAdapter;
    SwipeRefreshLayout mSwipe;
    /**
     * Every change to this list is followed by a notify call on mAdapter, so the rows on screen
     * match the list's indexes.
     */
    List<Favorite> mFavoriteList = new ArrayList<>();
    /**
     * Holds the favorite for the current product search, so the loader's executeRequest and the
     * network-alert retry in onPositiveButton can read it later.
     */
    Favorite mSearchFavorite;
    private TextView textView;
    protected View rootView;
    private MainActivityManagerInterface mCallback;
    private Timer timer;
    Handler handler;

    Snackbar snackbar;
    /**
     * Set in the snackbar's onShown and read when the snackbar is dismissed or in onStop, so the
     * row removed from the list can be put back or written as deleted.
     */
    Favorite removedFavorite;

    private ItemTouchHelper touchHelper;


    @Override
    public CursorLoader onCreateLoader(int id, Bundle args) {
        // Rows are read back through Favorite.toFavorite in onLoadFinished, so the columns listed
        // here must cover what that conversion reads.
        final String[] projection = {
                "_id",
                "product_name",
                "product_url_img",
                "product_id",
                "list_order",
                "alert_status",
                "alert_status",
                "price_target",
                "price_min",
                "is_synchronized"
        };

        // Leaves out rows whose sync flag equals TO_DELETE, which is the flag removeFavoriteFromDb
        // sets before markAsDeleted, so removed favorites do not come back on the next load.
        return new CursorLoader(getActivity(),
                FavoriteContract.Favorite.CONTENT_URI, projection,
                "is_synchronized != " + Favorite.SyncFlag.TO_DELETE.getStatus(), null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null, closed or empty cursor falls to the else branch, which shows the empty-list
        // message and hides the last-update label.
        if (data != null && !data.isClosed() && data.getCount() > 0) {
            mFavoriteList.clear();
            int count = data.getCount();
            for (int i = 0; i < count; i++) {
                data.moveToPosition(i);
                Favorite f = new Favorite().toFavorite(data);
                mFavoriteList.add(f);
            }
            // mAdapter is null on the first load and after onLoaderReset. In that case a new
            // adapter is built around the list; otherwise the refilled list is redrawn in place.
            if (mAdapter == null) {
                mAdapter = new FavoriteAdapter(mFavoriteList, this);
                recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            rootView.findViewById(android.R.id.empty).setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            rootView.findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
            EmptyViewUtil.inflateListMessageIcon(
                    getActivity(),
                    rootView,
                    recyclerView,
                    getActivity().getString(R.string.msg_sem_favoritos),
                    R.drawable.img_no_results_favorites,
                    true
            );
        }
        // initLoader reuses a loader that already exists for an id, so the loader is destroyed
        // after each load. A later initLoader call, such as the one in onEvent, then runs a fresh
        // query.
        getLoaderManager().destroyLoader(FAVORITE_CURSOR_LOADER);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the adapter makes the next onLoadFinished build a new one and attach it to the
        // RecyclerView.
        mAdapter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BpTrackerUtil.setScreenName(this.getClass().getSimpleName());
        // Writes 0 under SyncAdapter.LAST_SYNC before SyncUtil.refresh runs, so the refresh sees
        // no recorded last sync.
        PreferenceManager.getDefaultSharedPreferences(getActivityContext()).edit().putLong(SyncAdapter.LAST_SYNC, 0).commit();
        SyncUtil.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The handler is tied to the looper of the thread running onCreateView. The timer task and
        // onEvent post their UI work through it, because they can run on other threads.
        this.handler = new Handler(Looper.myLooper());
        // The loader starts before the view is inflated. initViews still runs before this method
        // returns, so recyclerView and rootView are set by the time a result is delivered.
        getLoaderManager().initLoader(FAVORITE_CURSOR_LOADER, null, this);
        this.rootView = inflater.inflate(R.layout.fragment_list_draganddrop_loading, container, false);
        initViews();
        return rootView;
    }

    private void bindValues() {
        setListShown(false);
        removeProgressBar();
    }


    @Override
    public void searchFavorite(final Favorite product) {
        // The favorite is stored in a field rather than captured, because executeRequest reads
        // mSearchFavorite when the loader runs.
        mSearchFavorite = product;
        getLoaderManager().initLoader(PRODUCT_SEARCH_LOADER, null,
                new LoaderManager.LoaderCallbacks<SearchResponse>() {
                    @Override
                    public Loader<SearchResponse> onCreateLoader(int id, Bundle args) {
                        return new BwsAsyncTaskLoader<SearchResponse>(getActivityContext()) {
                            @Override
                            public void executeRequest() {
                                // The request is skipped when the fragment is detached or nothing
                                // is stored to search for.
                                if (getActivity() != null && mSearchFavorite != null) {
                                    showProgress(Bws.searchProductById(mSearchFavorite.getProdId(), getActivity().getApplicationContext(), bwsDefaultListener));
                                }
                            }
                        };
                    }

                    @Override
                    public void onLoadFinished(Loader<SearchResponse> loader, SearchResponse data) {
                        // The search loader is destroyed first so that the next searchFavorite
                        // call creates a new loader instead of reusing this finished one.
                        getLoaderManager().destroyLoader(PRODUCT_SEARCH_LOADER);
                        if (getActivity() != null) {
                            if (data != null && data.isSuccess()) {
                                // A successful response is handed to FlowUtil.next. A null or
                                // failed response shows a toast that includes the country name.
                                FlowUtil.next(getActivity(), data);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.msg_favorito_erro, LocaleUtil.getCountryName()), Toast.LENGTH_LONG).show();
                            }
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<SearchResponse> loader) {

                    }
                }
        );
    }

    /**
     * Must run after rootView is inflated, because every view here is looked up from it.
     */
    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        textView = (TextView) rootView.findViewById(R.id.tv_last_update);
        mSwipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        mSwipe.setOnRefreshListener(this);

        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(this);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        // On a recreated view the existing adapter is attached again. A new adapter is only
        // created in onLoadFinished.
        if (mAdapter != null) {
            recyclerView.setAdapter(mAdapter);
        }

        RelativeLayout container_progress_bar = (RelativeLayout) rootView.findViewById(R.id.container_progress_bar);
        ViewGroup container_list = (ViewGroup) rootView.findViewById(R.id.container_list);
        setListFragmentViews(container_list, container_progress_bar);
    }


    /**
     * Marks the favorite TO_DELETE on the object and in storage, then sends tracking events and
     * posts a FavoriteEvent with false so other listeners learn of the removal.
     */
    final void removeFavoriteFromDb(Favorite toDelete) {
        GAUtil.with(getActivityContext()).setEvent(GA_SCREEN_NAME_FAVORITE_LIST,
                "Remover Favorito", toDelete.getLabel(), Util.safeParseDouble(toDelete.getPriceOf()));

        toDelete.setSyncFlag(Favorite.SyncFlag.TO_DELETE);
        FavoriteDao favoriteDao = new FavoriteDao();
        favoriteDao.markAsDeleted(getActivityContext().getContentResolver(), toDelete);

        Bundle bpTrackerBundle = new Bundle();
        bpTrackerBundle.putLong("elpu", toDelete.getProdId());
        bpTrackerBundle.putString("elpg", "DEL_FAVORITE");
        BpTrackerUtil.with(getActivityContext()).sendEvent("REMOVE_ITEM_FAVORITES", bpTrackerBundle);

        BusUtil.post(new FavoritesManager.FavoriteEvent(false, toDelete));
    }

    private void warnFavoriteRemoval(final Favorite toDelete, final int position) {
        // Dismissing the previous snackbar first lets its callback write the earlier removal,
        // before removedFavorite is replaced by the new one in onShown.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = Snackbar
                .make(rootView, R.string.favorite_removed, Snackbar.LENGTH_LONG)
                .setAction(getResources().getString(R.string.undo), new ViewOnClickListener() {
                                @Override
                                public void onClick() {
                                    // Undo puts removedFavorite back at the index it was removed
                                    // from. When the list goes from empty to one item, the empty
                                    // view is hidden again.
                                    mFavoriteList.add(position, removedFavorite);
                                    mAdapter.notifyItemInserted(position);
                                    if (mFavoriteList.size() == 1) {
                                        rootView.findViewById(android.R.id.empty).setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                )
                .setCallback(
                        new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                removedFavorite = toDelete;
                                super.onShown(snackbar);
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                                // Any dismissal other than the undo action (timeout, swipe, or a
                                // newer snackbar) writes the deletion.
                                if (event != DISMISS_EVENT_ACTION) {
                                    removeFavoriteFromDb(removedFavorite);
                                }
                                // The field is cleared only if it still points to this snackbar,
                                // because warnFavoriteRemoval may already have replaced it with a
                                // newer one.
                                if (ListFavoriteFragment.this.snackbar == snackbar) {
                                    ListFavoriteFragment.this.snackbar = null;
                                }
                            }
                        }
                );
        snackbar.show();
        // The list has already lost the item by the time this runs, so removing the last favorite
        // shows the empty view at once while undo is still possible.
        if (mFavoriteList.size() == 0) {
            textView.setVisibility(View.GONE);
            rootView.findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
            EmptyViewUtil.inflateListMessageIcon(
                    getActivity(),
                    rootView,
                    recyclerView,
                    getActivity().getString(R.string.msg_sem_favoritos),
                    R.drawable.img_no_results_favorites,
                    true
            );
        }
    }


    final void setLastUpdateTime() {
        // With no context the fragment is detached, so the minute timer is cancelled instead of
        // updating the label.
        if (getActivityContext() == null) {
            if (timer != null) {
                timer.cancel();
            }
        } else {
            // Milliseconds since the stored "lastUpdate" time. If nothing is stored, the default 0
            // makes this the full current epoch time, so dayCount is far above 10 and the fixed
            // pull-to-refresh text is shown.
            Long timestamp = Calendar.getInstance().getTimeInMillis() - PreferenceManager.getDefaultSharedPreferences(getActivityContext()).getLong("lastUpdate", 0);
            String string = getActivity().getResources().getQuantityString(R.plurals.plurals_update_preco, 2);
            // Each count is whole units of elapsed time, using integer division. For 5,400,000 ms
            // (90 minutes), dayCount is 0, hourCount is 1 and minuteCount is 90, so the hours
            // plural with quantity 1 is chosen.
            long dayCount = timestamp / (1000 * 60 * 60 * 24);
            long hourCount = timestamp / (1000 * 60 * 60);
            long minuteCount = timestamp / (1000 * 60);
            String text;
            // The largest non-zero unit wins. Under one minute, only the base update string is
            // shown.
            if (dayCount > 0) {
                if (dayCount > 10) {
                    text = "Puxe para baixo para atualizar o preço dos seus favoritos";
                } else {
                    text = string + " há " + this.getActivity().getResources().getQuantityString(R.plurals.plurals_days, (int) dayCount, (int) dayCount);
                }
            } else if (hourCount > 0) {
                text = string + " há " + this.getActivity().getResources().getQuantityString(R.plurals.plurals_hours, (int) hourCount, (int) hourCount);
            } else if (minuteCount > 0) {
                text = string + " há " + this.getActivity().getResources().getQuantityString(R.plurals.plurals_minutes, (int) minuteCount, (int) minuteCount);
            } else {
                text = string;
            }
            textView.setText(text);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GAUtil.with(getActivityContext()).setScreenName(GA_SCREEN_NAME_FAVORITE_LIST);
        // Register this fragment on the default event bus
        EventBus.getDefault().register(this);

        timer = new Timer();
        // TimerTask runs on the timer's own thread, so the label update and adapter refresh are
        // posted to the handler.
        final TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLastUpdateTime();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        // Runs immediately and then every 60,000 ms (one minute). The extra direct call below
        // fills the label on the calling thread without waiting.
        timer.scheduleAtFixedRate(doAsynchronousTask, 0, 60000);
        setLastUpdateTime();


    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // A new Timer is created in each onStart, so cancelling here stops the task while the
        // fragment is hidden.
        timer.cancel();
        if (snackbar != null) {
            // The callback is removed before dismiss so that onDismissed does not run. The pending
            // removal is then written directly, and only once.
            snackbar.setCallback(null);
            snackbar.dismiss();
            removeFavoriteFromDb(this.removedFavorite);
            snackbar = null;
        }
    }


    @Override
    public void onDestroyView() {
        // Cancels again and purges any queued tasks, covering a view torn down without going
        // through onStop.
        timer.cancel();
        timer.purge();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCallback.onUpdateActivityUI(DrawerMenuHomeEnum.FAVORITOS);
        bindValues();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement MainActivityManagerInterface. mCallback is used in
            // onResume to update the activity UI for the favorites entry.
            mCallback = (MainActivityManagerInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnAddressManager");
        }
    }

    @Override
    public void onNegativeClickEditAlertDialog(EditAlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClickEditAlertDialog(EditAlertDialog dialog, EditText editText, int priceTarget, int idAlerta) {
        // Empty input saves nothing and only closes the dialog. Otherwise the favorite whose id
        // equals idAlerta gets the parsed price target in memory, in its row, and through
        // FavoritesManager.
        if (!editText.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_favoritos_alerta_salvo), Toast.LENGTH_LONG).show();
            Favorite f;
            int count = mFavoriteList.size();
            for (int i = 0; i < count; i++) {
                f = mFavoriteList.get(i);
                // Ids are unique among loaded favorites, so the loop stops at the first match.
                if (f.getId() == idAlerta) {
                    f.setPriceTarget(Util.safeParseInt(editText.getText().toString()));
                    mAdapter.notifyItemChanged(i);
                    FavoritesManager.updatePriceTarget(getActivity(), f, Util.safeParseInt(editText.getText().toString()));
                    Bundle bpTrackerBundle = new Bundle();
                    bpTrackerBundle.putLong("elpu", f.getProdId());
                    bpTrackerBundle.putString("elpg", "EDIT_FAVORITE");
                    BpTrackerUtil.with(getActivityContext()).sendEvent("EDIT_ITEM_FAVORITES", bpTrackerBundle);
                    break;
                }
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onPositiveButton() {
        // Retries the last product search using the favorite stored in mSearchFavorite.
        searchFavorite(this.mSearchFavorite);
    }

    @Override
    public void onNegativeButton() {
    }

    @Override
    public void removeFavorite(Favorite favorite) {
        // The index starts at the list size and stays there if no id matches. With three favorites
        // and a match at index 1, row 1 is removed and reported to the snackbar and adapter.
        int removeIndex = mFavoriteList.size();
        for (int i = 0, count = mFavoriteList.size(); i < count; i++) {
            if (favorite.getId() == mFavoriteList.get(i).getId()) {
                removeIndex = i;
                break;
            }
        }
        // Removal here matches by the object's equality, while the index above comes from an id
        // match.
        mFavoriteList.remove(favorite);
        warnFavoriteRemoval(favorite, removeIndex);
        mAdapter.notifyItemRemoved(removeIndex);
    }

    @Override
    public void editFavorite(Favorite favorite) {
        EditAlertDialog myDialog = EditAlertDialog.newInstance(
                this,
                favorite.getId(),
                favorite.getPriceTarget(),
                favorite.getLabel()
        );
        myDialog.show(getActivity().getSupportFragmentManager(), "EditAlertDialog");
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        FavoriteDao favoriteDao = new FavoriteDao();
        Favorite from = mFavoriteList.get(fromPosition);
        Favorite target = mFavoriteList.get(toPosition);
        // The stored order is changed before the in-memory list, using the two favorites at the
        // original positions.
        favoriteDao.moveRow(getActivityContext(), from, target);
        // Repeated neighbour swaps move one item and shift the others by one. Moving from 1 to 3
        // swaps (1,2) then (2,3), so the item ends at index 3 and the former items 2 and 3 move
        // up.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mFavoriteList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mFavoriteList, i, i - 1);
            }
        }
        // True when the item moves toward the top. Dragging from 3 to 1 gives 3 - 1 = 2 > 0, so
        // the event value is 1.
        boolean ascending = (fromPosition - toPosition) > 0;

        GAUtil.with(getActivityContext()).setEvent(GA_SCREEN_NAME_FAVORITE_LIST,
                "Reordenar Lista", from.getLabel(), (long) (ascending ? 1 : 0));
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The favorite is read before removal so the snackbar callbacks can restore it or delete
        // it later.
        Favorite favorite = mFavoriteList.get(position);
        mFavoriteList.remove(position);
        warnFavoriteRemoval(favorite, position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onRefresh() {
        // Builds a comma-joined id list, e.g. ids 10, 20 and 30 give "10,20,30". An empty list
        // gives an empty string. The spinner is stopped only when onEvent receives the service's
        // result.
        StringBuilder productIds = new StringBuilder();
        int size = mFavoriteList.size();
        for (int i = 0; i < size; i++) {
            productIds.append(mFavoriteList.get(i).getProdId());
            if (i != size - 1) {
                productIds.append(",");
            }
        }
        Intent intent = new Intent(getActivity(), CurrentPriceService.class);
        intent.putExtra("product_ids", productIds.toString());
        getActivity().startService(intent);
    }


    @Subscribe
    public void onEvent(final CurrentPriceService$PriceRefreshEvent event) {
        // EventBus may deliver on the posting thread, so UI work is moved to the handler. The
        // spinner always stops, and the list and label reload only on success.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setRefreshing(false);
                if (event.isSuccess()) {
                    getLoaderManager().initLoader(FAVORITE_CURSOR_LOADER, null, ListFavoriteFragment.this);
                    setLastUpdateTime();
                }
            }
        });
    }
}
