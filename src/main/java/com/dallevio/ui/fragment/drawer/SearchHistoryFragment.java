/*
 * Shows the saved search terms as a list and lets the user rerun one, remove one or clear them
 * all. Views are built once, in onCreateView through initViews, and kept in rootView. onStart then
 * reloads the adapter from SharedPreferencesUtil each time the screen starts. Tapping a row stores
 * its label in mLabel and calls search, which sends it to Bws.search on a new thread and passes a
 * successful response to FlowUtil.next. The host activity must implement
 * MainActivityManagerInterface, which onAttach checks, because onResume calls it to update the
 * drawer.
 */
package com.dallevio.ui.fragment.drawer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.Const;
import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.model.History;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsClientNetworkServerException;
import com.dallevio.ui.adapter.HistoryAdapter;
import com.dallevio.ui.callback.AdapterViewOnItemClickListener;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.fragment.BaseFragment;
import com.dallevio.util.EmptyViewUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.PopupMenuUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.StorageUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tela responsavel pela listagem das termos pesquisados pelo usuario.
 */
public class SearchHistoryFragment extends BaseFragment implements NetworkAlertHandler {

    /**
     * Screen name for analytics, also used as the event category when the history is cleared.
     */
    private static final String GA_SCREEN_NAME_SEARCH_HISTORY = "Histórico de Busca";

    ListView listView;
    HistoryAdapter mAdapter;
    /**
     * Cached view hierarchy; while it is non-null, onCreateView returns it as is, without
     * inflating again or building a new adapter.
     */
    protected View rootView;
    /**
     * Label of the last tapped row; search reads it, so onItemClick sets it first, and
     * onPositiveButton reuses it to retry the same term.
     */
    String mLabel;

    /**
     * Host activity, cast in onAttach; onResume uses it to mark the search-history entry in the
     * drawer.
     */
    private MainActivityManagerInterface mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the views, so initViews runs once per fragment
        // instance even when the view is requested again.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);

            rootView = inflater.inflate(R.layout.fragment_list_default_loading, container, false);

            initViews();

            StorageUtil.defineAppDir(getActivity());
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the clear-history action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The history is reloaded on every start, so terms saved elsewhere show up when the user
        // comes back.
        bindValues();
        GAUtil.with(getActivityContext()).setScreenName(GA_SCREEN_NAME_SEARCH_HISTORY);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCallback.onUpdateActivityUI(DrawerMenuHomeEnum.HISTORICO_BUSCA);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.search_history_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_clear_search_history);
        // Visibility is only ever set to true here, so with an empty adapter the item keeps the
        // state given by the menu resource; mAdapter must already exist from initViews.
        if(mAdapter.getCount() > 0)
            menuItem.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the stored history and the adapter are cleared; clearing only the adapter would
        // bring the terms back on the next onStart, which reloads from SharedPreferencesUtil.
        if (item.getItemId() == R.id.action_clear_search_history) {
            // Apaga histórico no SharedPreferences
            SharedPreferencesUtil.removeAllItemsFromHistory();

            // Limpa lista do adapter
            mAdapter.clear();

            // Avisa o fim da modificacao dos dados do Adapter
            mAdapter.notifyDataSetChanged();

            // Força o onCreateOptionsMenu novamente, assim o menu será ocultado
            getActivity().invalidateOptionsMenu();

            // Evento no GA
            GAUtil.with(getActivityContext()).setEvent(GA_SCREEN_NAME_SEARCH_HISTORY, "Limpar Histórico");
        }
        // Every item, the handled one included, still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Faz o bind de todos os valores que irão na tela.
     */
    private void bindValues() {
        // Shows the list container and sets the empty-history message and icon on listView before
        // the data arrives.
        setListShown(true, false);
        EmptyViewUtil.inflateListMessageIcon(getActivity(), rootView, listView, getActivity().getString(R.string.msg_sem_historico_busca), R.drawable.img_no_results_history);

        mAdapter.setHistoryList(SharedPreferencesUtil.getSearchHistory());
        removeProgressBar();
    }

    /**
     * Realiza a busca por um determinado termo.
     */
    final void search() {
        // The request starts on a new thread, and its result comes back through the Callback
        // below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The value returned by Bws.search is passed to showProgress from BaseFragment.
                showProgress(Bws.search(mLabel, getActivity().getApplicationContext(), new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        SearchResponse searchResponse = response.body();
                        // A missing body or isSuccess false is reported like a network error,
                        // carrying the HTTP message and code, through a local broadcast.
                        if(searchResponse != null && searchResponse.isSuccess()) {
                            // Evento no GA
                            GAUtil.with(getActivityContext()).setEvent("Histórico de Busca", "Refazer Busca", mLabel);

                            // Verifica qual tela deve abrir após a busca
                            FlowUtil.next(getActivity(), searchResponse);
                        } else {
                            Bws.sendLocalBroadCastError(getActivityContext(), new BwsClientNetworkServerException(response.message(), response.code()));
                        }
                        // After a response the dialog is dismissed with
                        // Const.THREE_SECONDS_IN_MILLIS, while onFailure dismisses it with no
                        // argument.
                        dismissProgressDialog(Const.THREE_SECONDS_IN_MILLIS);
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        dismissProgressDialog();
                        // A cancelled call ends quietly; only other failures broadcast an error,
                        // with code 0 because there is no HTTP status.
                        if (!call.isCanceled()) {
                            Bws.sendLocalBroadCastError(getActivityContext(), new BwsClientNetworkServerException(0, t));
                        }
                    }
                }));
            }

        }).start();
    }

    /**
     * Cria as views da tela.
     */
    private void initViews() {
        listView = (ListView) rootView.findViewById(android.R.id.list);

        RelativeLayout progressBar = (RelativeLayout) rootView.findViewById(R.id.container_progress_bar);
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.container_list);
        // Hands the list container and progress overlay to BaseFragment, whose setListShown and
        // removeProgressBar are used in bindValues.
        setListFragmentViews(container, progressBar);

        // Adapter
        mAdapter = new HistoryAdapter(getActivity(), R.layout.row_search_history);
        listView.setAdapter(mAdapter);

        // Click listener
        listView.setOnItemClickListener(new AdapterViewOnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position) {
                // The row is read from the adapter by position, since this listener's onItemClick
                // gets no id argument.
                History item = (History) listView.getAdapter().getItem(position);

                mLabel = item.getLabel();

                search();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                List<String> removeMenu = new ArrayList<>();
                removeMenu.add(getString(R.string.remover));

                // The popup holds a single entry, the remover string.
                PopupMenuUtil.showStaticMenu(getActivity(), view, removeMenu, view.getId(), new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Remover termo do histórico de busca
                            case 0:
                                // position is the row that was long-pressed, captured as final so
                                // this listener can use it.
                                History history = (History) listView.getAdapter().getItem(position);

                                // Remove do SharedPreferences
                                SharedPreferencesUtil.removeItemFromHistory(history);

                                // Remove do Adapter
                                mAdapter.remove(history);

                                // Avisa o fim da modificacao dos dados do Adapter
                                mAdapter.notifyDataSetChanged();

                                // Evento no GA
                                GAUtil.with(getActivityContext()).setEvent("Histórico de Busca", "Remover Termo");

                                break;
                        }

                        return true;
                    }
                });
                // Returning true consumes the long press, so the plain click and its search do not
                // fire as well.
                return true;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Fails at attach time with ClassCastException when the host activity does not
            // implement the interface.
            mCallback = (MainActivityManagerInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnAddressManager");
        }
    }

    @Override
    public void onPositiveButton() {
        // Retry from the network alert: closes any open dialog and repeats the search for the term
        // still held in mLabel.
        dismissProgressDialog();
        search();
    }

    /**
     * Declining the alert does nothing; the list stays as it was.
     */
    @Override
    public void onNegativeButton() {
    }
}
