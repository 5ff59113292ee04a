package com.dallevio.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallevio.manager.FavoritesManager;
import com.dallevio.model.Favorite;
import com.dallevio.model.Offer;
import com.dallevio.model.Product;
import com.dallevio.model.Seller;
import com.dallevio.model.Store;
import com.dallevio.model.cpa.Cart;
import com.dallevio.model.request.SendEmailRequest;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.dialog.SendOfferByEmailDialog;
import com.dallevio.util.BindUtil;
import com.dallevio.util.BusUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.List;

/**
 * Base das telas de oferta: OfferActivity (oferta com compra no app) e OfferDetailsActivity.
 * Lê a oferta do resultado da busca no intent, infla o layout da subclasse e liga as views (os
 * $$ViewBinder das subclasses estendem o desta classe). Cuida também do menu (favorito e
 * compra), do botão "ir à loja" e do envio da oferta por e-mail.
 */
public class OfferCommonActivity extends BaseFragmentActivity {

    Toolbar mToolbar;
    Button btnBuy;

    SearchResponse mSearchResult;
    Offer mOffer;
    Seller mSeller;
    Product mProduct;
    Cart mCart;
    List<Store> mAddressList;
    /**
     * Filled from mProduct; with no product it stays empty and the favorite item is hidden.
     */
    Favorite mFavorite = new Favorite();
    /**
     * Kept so that a network retry sends the same request again.
     */
    SendEmailRequest mSendEmailRequest;
    Menu menu;
    int sendEmailIndexSelected;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclasses read mOffer and the bound views right after this returns.
        getDataFromIntent();
        setContentView(this instanceof OfferActivity ? R.layout.activity_offer : R.layout.activity_offer_details);
        mUnbinder = ButterKnife.bind(this);
        ToolbarUtil.setToolbar(this, mToolbar, mSeller != null ? mSeller.getName() : null);
        // The subclasses subscribe to favorite and retry events.
        BusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        BusUtil.unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    private void getDataFromIntent() {
        mSearchResult = (SearchResponse) FlowUtil.getSearchResult(getIntent());
        if (mSearchResult != null) {
            mOffer = mSearchResult.getOffer();
            mCart = mSearchResult.getCart();
            // A cart response carries the offer being bought.
            if (mOffer == null && mCart != null) {
                mOffer = mCart.getOffer();
            }
        }
        if (mOffer != null) {
            mSeller = mOffer.getSeller();
            mProduct = mOffer.getPu();
            if (mSeller != null) {
                mAddressList = mSeller.getSellerAddresses();
            }
            if (mProduct != null) {
                mFavorite = Favorite.newFavorite(mProduct);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.offer_menu, menu);

        // Only the buyable offer screen answers the buy item.
        menu.findItem(R.id.action_buy).setVisible(this instanceof OfferActivity);

        MenuItem favorite = menu.findItem(R.id.action_favorite);
        favorite.setVisible(mProduct != null);
        if (mProduct != null) {
            FavoritesManager.setButtonStatus(this, mFavorite.getProdId(), favorite);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // OfferActivity hands home to ToolbarUtil before calling here; then it is already
        // finishing and the back press is not repeated.
        if (item.getItemId() == android.R.id.home && !isFinishing()) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_favorite && mProduct != null) {
            // The change comes back as a FavoriteEvent, which updates the item's icon.
            FavoritesManager.onClickFavoriteButton(this, mFavorite, 0, GAUtil.GA_EVENT_CATEGORY_OFFER);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Click of btn_gotoshop (and of btn_buy on the offer details screen): opens the offer's store
     * page, whose buy item brings the user back here.
     */
    public void goToShop(View view) {
        GAUtil.with(this).setEvent(GAUtil.GA_EVENT_CATEGORY_OFFER, "Ir para Loja", mOffer);
        BindUtil.startWebView(this, mOffer.getLink(), mSeller != null ? mSeller.getName() : null, true, mOffer);
    }

    /**
     * Click of btn_send_by_email. The e-mail picker needs GET_ACCOUNTS; once granted,
     * onRequestPermissionsResult opens the dialog.
     */
    public void sendOfferByEmailClick(View view) {
        GAUtil.with(this).setEvent(GAUtil.GA_EVENT_CATEGORY_OFFER, "Enviar Oferta por E-mail", mOffer);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, OfferDetailsActivity.ACCOUNTS_PERMISSION_REQUEST);
        } else {
            SendOfferByEmailDialog.newInstance(sendEmailIndexSelected, mOffer).show(getFragmentManager(), "SendEmailDialog");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == OfferDetailsActivity.ACCOUNTS_PERMISSION_REQUEST
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SendOfferByEmailDialog.newInstance(sendEmailIndexSelected, mOffer).show(getFragmentManager(), "SendEmailDialog");
        }
    }

    /**
     * Sends mSendEmailRequest, which the send-by-email dialog result sets before calling here.
     */
    void startSendOfferByEmailRequest() {
        if (mSendEmailRequest == null) {
            return;
        }
        Bws.sendEmail(this, mSendEmailRequest, new BwsDefaultListener<SearchResponse>() {
            @Override
            public void success(Context context, SearchResponse data) {
                Toast.makeText(context, R.string.msg_envio_oferta_email_sucesso, Toast.LENGTH_LONG).show();
            }

            @Override
            public void error(Context context, SearchResponse data) {
                Toast.makeText(context, R.string.msg_envio_oferta_email_erro, Toast.LENGTH_LONG).show();
            }
        });
    }
}
