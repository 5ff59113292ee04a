/*
 * Shows a product's price history page inside an AlertDialog. onCreate reads the product and link
 * from the arguments, and onCreateDialog inflates a WebView, starts loading the link and titles
 * the dialog with the product name. The progress bar is hidden once the page reports it has
 * finished, and the Close button only dismisses.
 */
package com.dallevio.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Product;

/**
 * Diálogo com o histórico de preços do produto: a página do link (priceHistoryUrl ou o link da
 * ação "price_history") carregada numa WebView, com o nome do produto no título.
 */
public class PriceHistoryDialog extends DialogFragment {

    private static final String ARG_PRODUCT = "PRODUCT";
    private static final String ARG_LINK = "LINK";

    /**
     * Both fields are filled in onCreate, which runs before onCreateDialog, so the builder below
     * sees them.
     */
    Product mProduct;
    String mLink;

    public static PriceHistoryDialog newInstance(Product product, String link) {
        PriceHistoryDialog f = new PriceHistoryDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRODUCT, product);
        args.putString(ARG_LINK, link);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both fields stay null, and the title falls back to the generic price
        // history string.
        if (args != null) {
            mProduct = args.getParcelable(ARG_PRODUCT);
            mLink = args.getString(ARG_LINK);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_price_history, null);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        WebView webView = (WebView) view.findViewById(R.id.wv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Setting GONE again on a later finish callback changes nothing, so repeated calls
                // are harmless.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        // Loading starts while the dialog is still being built, so the page may already be loading
        // by the time it appears.
        webView.loadUrl(mLink);

        return new AlertDialog.Builder(getActivity())
                .setTitle(mProduct != null ? mProduct.getName() : getString(R.string.historico_de_precos))
                .setView(view)
                .setPositiveButton(R.string.lbl_fechar, null)
                .create();
    }
}
