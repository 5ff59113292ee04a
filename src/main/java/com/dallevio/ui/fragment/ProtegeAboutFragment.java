/*
 * Shows an about page for the Protege feature in a WebView loaded from a URL resource, with a
 * progress bar that follows the loading. The host activity must implement
 * MainActivityManagerInterface, and it is told on each resume which drawer entry this screen
 * belongs to. When the user is not logged in, the options menu offers an activate item that
 * records an analytics event and posts a sign-in start event on the bus. Links with a scheme other
 * than http or https open in an external browser, while web links load inside the same WebView.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.ProtegeManager;
import com.dallevio.ui.activity.SignInSignUpActivity;
import com.dallevio.ui.activity.SignInSignUpActivity$SignInSignUpStartEvent;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.util.ActionUtil;
import com.dallevio.util.BusUtil;
import com.dallevio.util.tracker.GAUtil;

public class ProtegeAboutFragment extends BaseFragment {

    private WebView wvAboutProtege;
    private View rootView;
    private MainActivityManagerInterface mCallback;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // The inflated view is kept in rootView, so a later call returns it without inflating
        // again or reloading the page.
        if (rootView == null) {
            super.onCreateView(inflater, parent, savedInstanceState);
            rootView = inflater.inflate(R.layout.fragment_about_protege, parent, false);
            setHasOptionsMenu(true);

            initViews();
            bindValues();
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is built when options are created, so it reflects the login state at that
        // moment.
        if (menu != null && !LoginManager.isLogged()) {
            inflater.inflate(R.menu.activate_protege_item_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add: {
                SignInSignUpActivity.GA_PROTEGE_EVENT_ORIGIN = "Origem Hotsite";
                GAUtil.with(getActivityContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Ativar Protege");
                BusUtil.post(new SignInSignUpActivity$SignInSignUpStartEvent());
            }
        }
        // The activate case does not return early, so it still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mCallback is assigned in onAttach, which runs before onResume.
        mCallback.onUpdateActivityUI(DrawerMenuHomeEnum.SOBRE_PROTEGE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Attaching to a context that does not implement the interface fails at once with a
            // ClassCastException.
            mCallback = (MainActivityManagerInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnAddressManager");
        }
    }

    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        wvAboutProtege = (WebView) rootView.findViewById(R.id.wv_about_protege);
        wvAboutProtege.getSettings().setJavaScriptEnabled(true);
        wvAboutProtege.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        wvAboutProtege.setVerticalScrollBarEnabled(true);
        wvAboutProtege.setHorizontalScrollBarEnabled(true);
        wvAboutProtege.setScrollbarFadingEnabled(true);
        wvAboutProtege.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wvAboutProtege.getSettings().setDomStorageEnabled(true);
        // Clearing the cache with true also removes files on disk, so the page is fetched fresh
        // when it loads.
        wvAboutProtege.clearCache(true);

        wvAboutProtege.loadUrl(getResources().getString(R.string.protege_url));
    }

    private void bindValues() {
        wvAboutProtege.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Progress reaches 100 when loading ends; the bar is hidden then and again in
                // onPageFinished.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        wvAboutProtege.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                // A URL with no scheme is loaded here like http; e.g. a "tel:" link goes to the
                // browser, while an "https:" link stays in this view.
                if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    ActionUtil.openUrlInBrowser(getActivity(), url);
                    return true;
                }
                // The URL is loaded by hand with the bar shown, and returning true stops the
                // WebView from loading it a second time.
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
