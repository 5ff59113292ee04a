package com.dallevio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import com.dallevio.loader.InitLoader;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.NpsManager;
import com.dallevio.manager.SuggestionLoginManager;
import com.dallevio.manager.UpdateAndForceUpdateDialogManager;
import com.dallevio.model.UpdateApplication;
import com.dallevio.model.response.InitResponse;
import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.ui.adapter.ContainerListAdapter;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.SharedPreferencesUtil;

/**
 * Home do app (item INICIO do menu): a busca do MainFragment e, abaixo, os containers que o init
 * devolve. A resposta do init tambem traz a lista de paises, o aviso de atualizacao, o NPS, a
 * sugestao de login e o tempo de sessao.
 */
public class MyMainFragment extends MainFragment implements LoaderManager.LoaderCallbacks<InitResponse> {

    private static final int INIT_LOADER_ID = 0;

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setListShownNoAnimation(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(INIT_LOADER_ID, null, this);
    }

    @Override
    public Loader<InitResponse> onCreateLoader(int id, Bundle args) {
        boolean firstRun = getActivity() instanceof MainFragmentActivity
                && ((MainFragmentActivity) getActivity()).isFirstRun();
        return new InitLoader(getActivity(), firstRun);
    }

    @Override
    public void onLoadFinished(Loader<InitResponse> loader, InitResponse response) {
        removeProgressBar();
        if (response == null || getActivity() == null) {
            return;
        }

        LocaleUtil.loadAvailableCountries(response);
        SharedPreferencesUtil.set(SharedPreferencesUtil.DEFAULT_TIMEOUT_SESSION, response.getDefaultTimeoutSession());

        UpdateApplication updateApplication = response.getUpdateApplication();
        SharedPreferencesUtil.set(SharedPreferencesUtil.FORCE_UPDATE_APPLICATION,
                updateApplication != null && updateApplication.isForceUpdate());
        SharedPreferencesUtil.set(SharedPreferencesUtil.UPDATE_APPLICATION,
                updateApplication != null && updateApplication.isUpdateApplication());
        UpdateAndForceUpdateDialogManager.showDialogFragment(this);

        if (response.getContainers() != null) {
            mRecyclerView.setAdapter(new ContainerListAdapter(response.getContainers()));
        }

        NpsManager.showAlert(getActivity(), response.getNps());
        SuggestionLoginManager.showScreen(response.isLoginSuggestionEnabled() && !LoginManager.isLogged(), getActivity());
    }

    @Override
    public void onLoaderReset(Loader<InitResponse> loader) {
    }
}
