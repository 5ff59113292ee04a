/*
 * Starts the init load through a support-library loader in onActivityCreated. onLoadFinished then
 * stores the country, session and update settings from the response, fills the RecyclerView and
 * keeps the container list in mContainers. The promotional-filter handler searches mContainers for
 * the container that owns the requested category, so a filter event that arrives before a response
 * with containers is dropped. Bus events are received only between onStart and onStop. A missing
 * response raises the connection alert, and its positive button restarts the same loader.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.constant.InitContainerTypeEnum;
import com.dallevio.loader.InitLoader;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.NpsManager;
import com.dallevio.manager.SuggestionLoginManager;
import com.dallevio.manager.UpdateAndForceUpdateDialogManager;
import com.dallevio.model.InitContainer;
import com.dallevio.model.UpdateApplication;
import com.dallevio.model.request.PromotionalItemRequest;
import com.dallevio.model.response.InitResponse;
import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsClientNetworkServerException;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.adapter.ContainerListAdapter;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.viewholder.init.BannerViewHolder;
import com.dallevio.ui.viewholder.init.PromotionalViewHolder;
import com.dallevio.util.BusUtil;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Home do app (item INICIO do menu): a busca do MainFragment e, abaixo, os containers que o init
 * devolve. A resposta do init tambem traz a lista de paises, o aviso de atualizacao, o NPS, a
 * sugestao de login e o tempo de sessao. Pelo bus atende o filtro das vitrines promocionais e a
 * cor de fundo do banner com contagem regressiva.
 */
public class MyMainFragment extends MainFragment implements LoaderManager.LoaderCallbacks<InitResponse>, NetworkAlertHandler {

    /**
     * The same id is passed to initLoader and restartLoader, so a retry restarts the existing init
     * load instead of adding a second loader.
     */
    private static final int INIT_LOADER_ID = 0;

    private RecyclerView mRecyclerView;
    /**
     * Set only when a response carries a non-null container list; a later response without
     * containers leaves the previous list and adapter in place.
     */
    private ArrayList<InitContainer> mContainers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // rootView is read after super.onCreateView has run.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setListShownNoAnimation(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a loader already registered under this id, so after a configuration
        // change its existing result is delivered instead of a new load being created.
        getLoaderManager().initLoader(INIT_LOADER_ID, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the @Subscribe methods below run only while the
        // fragment is started.
        BusUtil.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCallback.onUpdateActivityUI(DrawerMenuHomeEnum.INICIO);
    }

    @Override
    public void onStop() {
        BusUtil.unregister(this);
        super.onStop();
    }

    @Override
    public Loader<InitResponse> onCreateLoader(int id, Bundle args) {
        // firstRun is true only when the host is a MainFragmentActivity that reports isFirstRun;
        // any other host gets false.
        boolean firstRun = getActivity() instanceof MainFragmentActivity
                && ((MainFragmentActivity) getActivity()).isFirstRun();
        return new InitLoader(getActivity(), firstRun);
    }

    @Override
    public void onLoadFinished(Loader<InitResponse> loader, InitResponse response) {
        // The progress bar is removed before the activity check, so it goes away even when the
        // result is then ignored.
        removeProgressBar();
        if (getActivity() == null) {
            return;
        }
        if (response == null) {
            // O init nao mostra o alerta de erro por conta propria: sem resposta, esta tela pede o
            // alerta de conexao, e o "tentar novamente" dele carrega a home de novo.
            setCaller();
            Bws.sendLocalBroadCastError(getActivity(), new BwsClientNetworkServerException(null, 0));
            return;
        }

        LocaleUtil.loadAvailableCountries(response);
        SharedPreferencesUtil.set(SharedPreferencesUtil.DEFAULT_TIMEOUT_SESSION, response.getDefaultTimeoutSession());

        UpdateApplication updateApplication = response.getUpdateApplication();
        // Both flags are written on every response; a missing updateApplication stores false for
        // each, so a forced-update value from an earlier response is overwritten.
        SharedPreferencesUtil.set(SharedPreferencesUtil.FORCE_UPDATE_APPLICATION,
                updateApplication != null && updateApplication.isForceUpdate());
        SharedPreferencesUtil.set(SharedPreferencesUtil.UPDATE_APPLICATION,
                updateApplication != null && updateApplication.isUpdateApplication());
        // Runs after both update flags have been written.
        UpdateAndForceUpdateDialogManager.showDialogFragment(this);

        if (response.getContainers() != null) {
            mContainers = response.getContainers();
            mRecyclerView.setAdapter(new ContainerListAdapter(mContainers));
        }

        NpsManager.showAlert(getActivity(), response.getNps());
        // The login suggestion is requested only when the server enables it and no user is logged
        // in; otherwise false is passed.
        SuggestionLoginManager.showScreen(response.isLoginSuggestionEnabled() && !LoginManager.isLogged(), getActivity());
    }

    @Override
    public void onLoaderReset(Loader<InitResponse> loader) {
    }

    @Override
    public void onPositiveButton() {
        // Retry from the connection alert: the list goes back to its not-shown state and the init
        // load runs again under the same id.
        setListShownNoAnimation(false);
        getLoaderManager().restartLoader(INIT_LOADER_ID, null, this);
    }

    @Override
    public void onNegativeButton() {
    }

    @Subscribe
    public void onBannerBackgroundColor(BannerViewHolder.BannerBackgroundColorEvent event) {
        // The colour comes from the banner event and is applied to the whole list.
        mRecyclerView.setBackgroundColor(event.getColor());
    }

    /**
     * Filtro de categoria ou ordenacao escolhido numa vitrine promocional: os itens do container
     * dessa categoria sao trocados pela resposta e a vitrine e avisada com GridLoadedEvent.
     */
    @Subscribe
    public void onPromotionalItemRequest(final PromotionalItemRequest request) {
        final InitContainer container = findPromotionalContainer(request.promotionalCategoryId);
        // No request is sent when no loaded promotional container has this category.
        if (container == null) {
            return;
        }
        // The callbacks capture the container object found in mContainers, so setItems below
        // changes that object in place.
        Bws.promotionalItem(getActivity().getApplicationContext(), request, new BwsDefaultListener<InitResponse>() {
            @Override
            public void success(Context context, InitResponse response) {
                // Only the first returned container's items are used; a null or empty list leaves
                // the current items unchanged.
                if (response.getContainers() != null && !response.getContainers().isEmpty()) {
                    container.setItems(response.getContainers().get(0).getItems());
                }
            }

            @Override
            public void complete(Context context, InitResponse response) {
                // The spinners are enabled again whatever the result.
                for (int i = 0; i < container.getPromotionalCategories().size(); i++) {
                    if (request.promotionalCategoryId != null
                            && container.getPromotionalCategories().get(i).getId() == request.promotionalCategoryId) {
                        // For example, a request for the category at position 2 sets
                        // currentCategoryIndex to 2; with no match, the index is kept.
                        container.currentCategoryIndex = i;
                    }
                }
                // The null check sits in the loop condition, so a container without sorts skips
                // the loop. A sortId that matches no sort keeps currentSortIndex.
                for (int i = 0; container.getPromotionalSorts() != null && i < container.getPromotionalSorts().size(); i++) {
                    if (container.getPromotionalSorts().get(i).getId().equals(request.sortId)) {
                        container.currentSortIndex = i;
                    }
                }
                // Posted in complete, after success has updated the items, whether or not the
                // request returned data.
                BusUtil.post(new PromotionalViewHolder.GridLoadedEvent());
            }
        });
    }

    /**
     * Returns the first PROMOTIONAL container whose category list holds categoryId. It returns
     * null when nothing is loaded, the id is null or no container matches.
     */
    private InitContainer findPromotionalContainer(Integer categoryId) {
        if (mContainers == null || categoryId == null) {
            return null;
        }
        for (InitContainer container : mContainers) {
            if (InitContainerTypeEnum.PROMOTIONAL.getName().equals(container.getType())
                    && container.getPromotionalCategories() != null) {
                for (int i = 0; i < container.getPromotionalCategories().size(); i++) {
                    if (container.getPromotionalCategories().get(i).getId() == categoryId) {
                        return container;
                    }
                }
            }
        }
        return null;
    }
}
