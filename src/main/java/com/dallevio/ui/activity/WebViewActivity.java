/*
 * Shows a web page in an embedded WebView and adds toolbar actions around it: open in an external
 * browser, a generic action, a buy action, and reporting an issue about an offer. onCreate reads
 * the search result from the launching intent first, because the toolbar title, user agent, zoom
 * and menu visibility all depend on the fields it fills. A fresh start loads the page, while a
 * re-creation restores the WebView's saved state. An issue report fills a static IssueRequest and
 * either sends it at once or first collects a message and email in a dialog whose positive click
 * sends it.
 */
package com.dallevio.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.ReportIssueEnum;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.OCBDialogErrorManager;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.LoginSession;
import com.dallevio.model.Offer;
import com.dallevio.model.UpdateApplication;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.request.IssueRequest;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.dialog.IssueReportDialog;
import com.dallevio.ui.fragment.BaseTaskFragment;
import com.dallevio.util.ActionUtil;
import com.dallevio.util.DeviceUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.SubMenuUtil;
import com.dallevio.util.ToolbarUtil;

public class WebViewActivity extends BaseFragmentActivity implements NetworkAlertHandler,
        IssueReportDialog.IssueReportDialogListener, BaseTaskFragment.BaseTransactionListener {

    /**
     * Names the remote action started last; each constant implements execute, and ISSUE_REPORT
     * calls sendRequestIssueReport on the given activity.
     */
    private enum ActionRetry {
        TASK_TRANSACTION {
            @Override
            final void execute(WebViewActivity activity) {
            }
        },
        ISSUE_REPORT{
            @Override
            final void execute(WebViewActivity activity) {
                activity.sendRequestIssueReport();
            }
        };

        abstract void execute(WebViewActivity activity);
    }

    protected ProgressBar progressBar;
    protected WebView webView;
    /**
     * Page to load and to open externally; it comes from the result and is replaced by the offer
     * link when an offer is present.
     */
    protected String url;
    /**
     * Read from the result; turns on zoom settings and shows the open-in-browser item.
     */
    private boolean hasOpenBrowserMenu;
    private SearchResponse result;
    /**
     * When non-null, it changes the user agent, shows the report item, and sets the
     * configuration-change flag on save.
     */
    private Offer mOffer;
    private MenuItem openBrowserMenu;
    private String mGenericAction;
    /**
     * True only when the offer has a seller whose isBtnToBuy is true; it shows the buy item.
     */
    private boolean hasOcb;
    /**
     * Static, so one request outlives the activity and is shared by every instance; setIssueRequest
     * starts a new one for each report.
     */
    private static IssueRequest mIssueRequest = new IssueRequest();
    private ActionRetry mActionRetry;
    /**
     * Fallback returned by isChangingConfigurations below Honeycomb; it is set only in
     * onSaveInstanceState.
     */
    private boolean isChangingConfigurations = false;
    /**
     * Dialog that collected the message, kept so that a successful send can dismiss it.
     */
    AlertDialog mIssueReportDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must run before the toolbar and WebView setup, which read result, mOffer and
        // hasOpenBrowserMenu.
        getDataFromIntent();
        if (result != null) {
            ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), result.getTitleActionbar());
        }
        initViews();
        setWebViewSettings();
        
        // On re-creation onRestoreInstanceState restores the WebView history, so the URL is not
        // loaded again here.
        if (savedInstanceState == null) {
            CookieManager cookieManager = CookieManager.getInstance();

            final int version = android.os.Build.VERSION.SDK_INT;
            // From API 21 third-party cookies are set per WebView; older versions only have the
            // global accept flag.
            if(version >= 21){
                cookieManager.setAcceptThirdPartyCookies(webView,true);
            }else{
                cookieManager.setAcceptCookie(true);
            }
            webView.loadUrl(url);
            
        }

        setEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if( webView != null ){
            webView.removeAllViews();
            webView.destroy();
        }
        // The reference is cleared after destroy so the destroyed view is not used again.
        webView = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The progress bar is shown while state is saved and hidden again in
        // onRestoreInstanceState.
        progressBar.setVisibility(View.VISIBLE);
        webView.saveState(outState);
        if ( mOffer != null )
        	isChangingConfigurations = true;
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	progressBar.setVisibility(View.GONE);
    	webView.restoreState(savedInstanceState);
    }
    
    private void setWebViewSettings(){
    	// Offer pages get the device user agent with " Mobile" appended.
    	if ( mOffer != null )
    		webView.getSettings().setUserAgentString( DeviceUtil.getUA() + " Mobile");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // Pinch zoom is enabled but the on-screen zoom buttons stay hidden, only for pages that
        // offer the external browser item.
        if (hasOpenBrowserMenu) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        // Passing true also deletes cached files on disk, so each new activity fetches fresh
        // content.
        webView.clearCache(true);
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Matches the 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);
        webView = (WebView) findViewById(R.id.wv_content);
    }

    private void getDataFromIntent() {
        // The result may be null; then url stays null and every flag stays false.
        result = (SearchResponse) FlowUtil.getSearchResult(getIntent());
        if (result != null) {
            url = result.getUrl();
            hasOpenBrowserMenu = result.isOpenBrowserMenu();
            mOffer = result.getOffer();
            // The offer link takes precedence over the result URL.
            if (mOffer != null)
                url = mOffer.getLink();
            mGenericAction = result.getWebViewGenericAction();
            hasOcb = mOffer != null && mOffer.getSeller() != null && mOffer.getSeller().isBtnToBuy();
        }
    }

    private void setEvents() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links whose scheme is neither http nor https, such as "mailto:", go to
                // ActionUtil.openUrlInBrowser. Scheme-less URLs fall through and load here.
                String scheme = Uri.parse(url).getScheme();
                if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    ActionUtil.openUrlInBrowser(WebViewActivity.this, url);
                    return true;
                }
                progressBar.setVisibility(View.VISIBLE);
                // Loading manually and returning true keeps navigation inside this view; the bar
                // is shown even before onPageStarted fires.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(100);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                // Reset to 0 for each new page, then filled by onProgressChanged.
                progressBar.setProgress(0);
                super.onPageStarted(view, url, favicon);
            }
        });
    }


    @Override
	public boolean isChangingConfigurations() {
		// Honeycomb and later use the framework answer; older versions use the flag set while
		// saving state.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return super.isChangingConfigurations();
		return isChangingConfigurations;
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        openBrowserMenu = menu.findItem(R.id.action_open_browser);
        openBrowserMenu.setVisible(hasOpenBrowserMenu);

        MenuItem actionGeneric = menu.findItem(R.id.action_generic);

        // The generic item is shown, titled with the action text, only when that text is
        // non-empty.
        if (mGenericAction != null && !TextUtils.isEmpty(mGenericAction)) {
            actionGeneric.setVisible(true);
            actionGeneric.setTitle(mGenericAction);
        } else {
            actionGeneric.setVisible(false);
        }

        MenuItem actionBuy = menu.findItem(R.id.action_buy);
        MenuItem actionReportIssue = menu.findItem(R.id.action_report_issue);

        // Any offer shows the report item, and SubMenuUtil fills its submenu; the buy item also
        // needs hasOcb.
        if (mOffer != null) {
            if (hasOcb) {
                actionBuy.setVisible(true);
            }

            actionReportIssue.setVisible(true);
            SubMenuUtil.showIssueReportMenu(actionReportIssue);
        }

        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar utility sees every item first; the checks below are separate ifs, so each
        // matching branch runs.
        ToolbarUtil.onMenuItemSelected(item, this);

        if (item.getItemId() == R.id.action_open_browser) {
            if (!TextUtils.isEmpty(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }

        if (item.getItemId() == R.id.action_buy) {
            // Buy closes without a result, while the generic action sets RESULT_OK before closing.
            finish();
        }

        // Group id of the issue report sub menu
        if (item.getGroupId() == 771) {
            // The submenu item id is used as an index into ReportIssueEnum.values().
            reportIssue(item.getItemId());
        }

        if (item.getItemId() == R.id.action_generic) {
            setResult(RESULT_OK);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(Context context, BwsDetailedBase data) {
        // For CPA responses both update flags are saved before moving on; each is false when no
        // UpdateApplication is present.
        if (data instanceof CPAResponse) {
            UpdateApplication updateApplication = ((CPAResponse) data).getUpdateApplication();
            boolean forceUpdateApplication = updateApplication != null && updateApplication.isForceUpdate();

            SharedPreferencesUtil.set("forceUpdateApplication", forceUpdateApplication);
            SharedPreferencesUtil.set("updateApplication", updateApplication != null && updateApplication.isUpdateApplication());
        }

        // FlowUtil picks the next screen from the data, then this activity closes.
        FlowUtil.next(this, data);
        finish();
    }

    @Override
    public void onError(Context context, BwsDetailedBase data) {
        // The error dialog needs non-null data and is skipped only when the activity is both
        // changing configuration and finishing. For example, finishing during a rotation skips it,
        // while a normal finish still shows it.
        if ((!isChangingConfigurations() || !isFinishing()) && data != null)		
        	OCBDialogErrorManager.showOCBDialogError(this, data.getDetails());
    }

    @Override
    public void complete(Context context, BwsDetailedBase data) {
    }

    @Override
    public void onPositiveButton() {
    }

    @Override
    public void onNegativeButton() {
    }

    @Override
    public void onPositiveClickIssueReportDialog(String message, String email, AlertDialog issueReportDialog) {
        mIssueReportDialog = issueReportDialog;
        // An empty message or email keeps the value already set by setIssueRequest, such as the
        // logged-in user's email.
        if (!TextUtils.isEmpty(message)) {
            mIssueRequest.setMessage(message);
        }
        if (!TextUtils.isEmpty(email)) {
            mIssueRequest.setEmail(email);
        }

        sendRequestIssueReport();
    }

    final void sendRequestIssueReport() {
        mActionRetry = ActionRetry.ISSUE_REPORT;

        // On success a toast is shown and the captured dialog, if any, is dismissed. On error only
        // a toast is shown, so the dialog stays open.
        Bws.reportIssue(getActivityContext(), mIssueRequest, new BwsDefaultListener<SearchResponse>() {

            @Override
            public void success(Context mContext, SearchResponse data) {
                Toast.makeText(mContext, R.string.msg_envio_report_problema_oferta_sucesso, Toast.LENGTH_LONG).show();

                if (mIssueReportDialog != null)
                    mIssueReportDialog.dismiss();
            }

            @Override
            public void error(Context mContext, SearchResponse data) {
                Toast.makeText(mContext, R.string.msg_envio_report_problema_oferta_erro, Toast.LENGTH_LONG).show();
            }
        });

    }

    private void reportIssue(int position) {
        ReportIssueEnum[] listIssues = ReportIssueEnum.values();
        ReportIssueEnum issueReportEnum = listIssues[position];
        // The last enum value counts as "other". With five values, position 4 opens the dialog
        // even for a logged-in user, while position 1 for a logged-in user sends at once.
        boolean isOther = position == (listIssues.length - 1);

        // Recupera e-mail caso o usuário esteja logado
        String email = null;
        if (LoginManager.isLogged()) {
            email = LoginManager.getSession().getProfile().getEmail();
        }

        // The request is rebuilt before either path, so both the dialog and a direct send use data
        // for this issue.
        setIssueRequest(issueReportEnum);

        // Se usuário logado, não escolheu a opção outros
        if (isOther || email == null) {
            IssueReportDialog.newInstance(position, email, isOther).show(getFragmentManager(), "issueDialog");
        } else {
            sendRequestIssueReport();
        }
    }

    private void setIssueRequest(ReportIssueEnum issue) {
        // A new object replaces the static one, dropping any message from an earlier report.
        mIssueRequest = new IssueRequest();
        // The product id is set only when the offer's product has a positive id.
        if (mOffer != null && mOffer.getPu() != null && mOffer.getPu().getId() > 0) {
            mIssueRequest.setProductId(mOffer.getPu().getId());
        }

        if (LoginManager.isLogged()) {
            LoginSession session = LoginManager.getSession();
            mIssueRequest.setEmail(session.getProfile().getEmail());
        }

        if (mOffer != null) {
            mIssueRequest.setOffer(mOffer);
            mIssueRequest.setSeller(mOffer.getSeller());
        }

        mIssueRequest.setType(issue.getType());
    }

}
