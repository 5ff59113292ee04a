/*
 * Shows one offer: product image, name, price and installments, then seller logo, ratings, phone
 * contacts and up to three addresses, plus a Protege status line that can send the user to sign
 * in. onCreate calls bindValues once, which reads the offer, seller and address fields held by the
 * parent activity and fills the bound views. Seller sections are filled only when a seller exists.
 * A sign-in result re-runs the Protege binding, and a granted accounts permission opens the
 * send-by-email dialog. That dialog's confirmation and a network-alert retry both end in
 * sendOfferByEmail.
 */
package com.dallevio.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;

import com.dallevio.manager.FavoritesManager;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.Contacts;
import com.dallevio.model.Store;
import com.dallevio.model.request.SendEmailRequest;
import com.dallevio.ui.callback.FlowLinkClickListener;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.dialog.SendOfferByEmailDialog;
import com.dallevio.util.ActionUtil;
import com.dallevio.util.BindUtil;
import com.dallevio.util.PriceUtil;
import com.dallevio.util.StoreUtil;
import com.dallevio.util.TextViewUtil;
import com.dallevio.util.tracker.AdwordsUtil;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailsActivity extends OfferCommonActivity implements NetworkAlertHandler, SendOfferByEmailDialog.SendOfferByEmailDialogListener {

    /**
     * Shares the value 1 with ACCOUNTS_PERMISSION_REQUEST without conflict, because activity
     * results and permission results arrive through separate callbacks.
     */
    private static final int REQUEST_LOGIN = 1;
    /**
     * Intent extra key under which showAllAddresses passes the full address list to
     * SellerAddressesActivity.
     */
    public static String ADDRESS_LIST = "ADDRESS_LIST";
    public static final int ACCOUNTS_PERMISSION_REQUEST = 1;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_product_name)
    TextView tvOfferName;
    @BindView(R.id.tv_price)
    TextView price;
    @BindView(R.id.tv_installments)
    TextView tvInstallments;
    @BindView(R.id.tv_img_store_placeholder)
    TextView tvStoreName;
    @BindView(R.id.seller_rating_total)
    TextView sellerRatingTotal;
    @BindView(R.id.tv_protege_info)
    TextView tvProtegeInfo;
    @BindView(R.id.img_product)
    ImageView imgProduct;
    @BindView(R.id.img_ebit_stamp)
    ImageView imgEbitStamp;
    @BindView(R.id.img_store)
    ImageView imgStore;
    @BindView(R.id.store_rating_bar)
    RatingBar sellerRatingBar;
    @BindView(R.id.container_seller_phones)
    ViewGroup containerSellerPhones;
    @BindView(R.id.container_phones_list)
    ViewGroup containerPhonesList;
    @BindView(R.id.container_seller_addresses)
    ViewGroup containerSellerAddresses;
    @BindView(R.id.container_price_offer)
    ViewGroup containerPriceOffer;
    @BindView(R.id.container_address_list)
    ViewGroup containerAddressList;
    @BindView(R.id.container_seller_info)
    ViewGroup containerSellerInfo;
    @BindView(R.id.btn_view_all)
    Button btnViewAll;
    @BindView(R.id.btn_go_to_product_details)
    Button btnGoProductDetails;

    private ProgressDialog progressDialog;
    /**
     * Action run by the network alert's positive button. Only DEFAULT exists and nothing here
     * reassigns it, so a retry resends the offer email.
     */
    private OfferDetailsActionRetryEnum mActionRetryEnum = OfferDetailsActionRetryEnum.DEFAULT;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BpTrackerUtil.setScreenName(getClass().getSimpleName());

        // bindValues reads mOffer and the bound view fields, none of which this class sets, so it
        // has to follow super.onCreate.
        bindValues();

        AdwordsUtil.conversion("GzRXCLzIpmMQyuWg5gM", getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();

        GAUtil.with(this)
            .setScreenName("Oferta Antiga");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dismisses only a dialog that is still showing, then drops the reference so a later stop
        // skips it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    private void bindValues() {
        // The button is made visible only when the offer has a pu with a non-empty link; otherwise
        // it keeps the visibility the layout gives it.
        if (mOffer.getPu() != null && !TextUtils.isEmpty(mOffer.getPu().getLink())) {
            btnGoProductDetails.setVisibility(View.VISIBLE);
            btnGoProductDetails.setOnClickListener(new FlowLinkClickListener(mOffer.getPu(), this) {
                @Override
                public void onClick(final View v) {
                    // super.onClick runs FlowLinkClickListener's own handling for the pu. The
                    // analytics event, labelled with the pu's name, is sent afterwards.
                    super.onClick(v);

                    GAUtil.with(OfferDetailsActivity.this)
                        .setEvent(GAUtil.GA_EVENT_CATEGORY_OFFER, "Ver Mais Ofertas", mOffer.getPu().getName());
                }
            });
        }

        BindUtil.setImage(imgProduct, mOffer.getThumbnail(), this, progressBar, R.drawable.img_placeholder_product_list, mOffer.getName());
        tvOfferName.setText(mOffer.getName());

        containerPriceOffer.setVisibility(View.VISIBLE);
        PriceUtil.setPriceOffer(this, mOffer, price, null, tvInstallments);

        // Without a seller, the logo, rating, phone and address sections are left as the layout
        // defines them rather than hidden.
        if (mSeller != null) {
            setSellerInfo();
            setSellerContacts();
            setSellerAddresses();
        }

        bindProtegeMessage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled, and only a logged-in result re-binds the Protege
        // line, which then reads ProtegeManager again.
        if (requestCode == REQUEST_LOGIN) {
            if (LoginManager.isLogged()) {
                bindProtegeMessage();
            }
        }
    }

    /**
     * ProtegeManager.hasProtege has three outcomes. Null hides the line. True shows the activated
     * text with the on icon in the dark color. False shows the two-part activate prompt with the
     * off icon in the accent color and makes the line open the sign-in screen.
     */
    private void bindProtegeMessage() {
        int drawableResId = R.drawable.ic_protege_on;
        int textColor = R.color.color_dark;

        Boolean hasProtege = ProtegeManager.hasProtege();
        // A null result hides the line entirely, so neither the icon nor the color below is
        // applied.
        if (hasProtege != null) {
            if (hasProtege) {
                tvProtegeInfo.setText(R.string.buscape_protege_ativado);
            } else {
                drawableResId = R.drawable.ic_protege_off;
                TextViewUtil.setValueWithDifferentColor(this, tvProtegeInfo, getString(R.string.ativar) + " ", getString(R.string.buscape_protege_desativado), R.color.color_dark);
                tvProtegeInfo.setOnClickListener(new ViewOnClickListener() {

                    @Override
                    public void onClick() {
                        // Writes the origin into a static field before launching. Being static,
                        // the value outlives this screen until something overwrites it.
                        SignInSignUpActivity.GA_PROTEGE_EVENT_ORIGIN = "Origem Tela de Oferta";
                        GAUtil.with(OfferDetailsActivity.this)
                            .setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Ativar Protege via Oferta", mOffer.getCategoryName() + " / " + mOffer.getName() + " / " + mOffer.getSeller().getName())
                        ;
                        Intent intent = new Intent(OfferDetailsActivity.this, MySignInSignUpActivity.class);
                        // Started for a result so that onActivityResult can re-bind this line
                        // after sign-in.
                        startActivityForResult(intent, REQUEST_LOGIN);
                    }
                });
                textColor = R.color.accent;
            }

            // Support-library color lookup (ContextCompat.getColor)
            tvProtegeInfo.setTextColor(ContextCompat.getColor(this, textColor));
            tvProtegeInfo.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
        } else {
            tvProtegeInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the seller header from two sources: the logo, the ebit rating and the stamp come from
     * the offer, while the name and total ratings come from the seller. A tap opens the evaluation
     * page when one exists.
     */
    private void setSellerInfo() {
        StoreUtil.setStoreLogo(this, imgStore, mOffer.getSellerThumbnail(), tvStoreName, mSeller.getName());
        StoreUtil.setEbitInfo(this, mOffer.getSellerEbitRating(), sellerRatingBar, mOffer.getSellerEbitStamp(), imgEbitStamp);
        StoreUtil.setTotalRatings(this, mSeller.getEbitRating(), sellerRatingTotal);

        // A listener is set only for a non-null, non-empty URL and an existing container;
        // otherwise no tap handler is added.
        if (mSeller.getEvaluatePageUrl() != null && !"".equals(mSeller.getEvaluatePageUrl()) && containerSellerInfo != null) {
            containerSellerInfo.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                    GAUtil.with(OfferDetailsActivity.this)
                        .setEvent(GAUtil.GA_EVENT_CATEGORY_OFFER, "Ver Avaliação da Loja (Responsivo)", mOffer);

                    BindUtil.startWebView(OfferDetailsActivity.this, mSeller.getEvaluatePageUrl(), null);
                }
            });
        }
    }

    /**
     * Adds at most three address rows and, when more than three exist, shows btnViewAll with the
     * total count. A null or empty list hides the whole address section. With five stores, rows
     * are built for indexes 0, 1 and 2, the button text receives 5, and index 3 returns.
     */
    private void setSellerAddresses() {

        if (mAddressList != null && mAddressList.size() > 0) {
            if (mAddressList.size() > 3) {
                btnViewAll.setVisibility(View.VISIBLE);
                btnViewAll.setText(getResources().getString(R.string.ver_todos_os_enderecos, mAddressList.size()));
            }

            for (int i = 0; i < mAddressList.size(); i++) {
                // This return ends the method, not just the loop, so code placed after the loop
                // would not run when more than three addresses exist.
                if (i > 2) {
                    return;
                }
                // Inflated with no parent, so the template root's layout parameters are not
                // applied when addView adds the row.
                View v = getLayoutInflater().inflate(R.layout.template_store_address_item, null, false);
                TextView sellerNameView = (TextView) v.findViewById(R.id.tv_seller_name);
                TextView sellerAddressView = (TextView) v.findViewById(R.id.tv_seller_address);
                TextView sellerCityStateView = (TextView) v.findViewById(R.id.tv_seller_city_state);

                Store store = mAddressList.get(i);
                sellerNameView.setText(store.getEstablishmentName());
                // A store with street Rua A, number 10 and neighborhood Centro shows "Rua A, 10 -
                // Centro". Any null part appears as the text null through string concatenation.
                sellerAddressView.setText(store.getStreetName() + ", " + store.getNumber() + " - " + store.getNeighborhood());
                sellerCityStateView.setText(store.getCity() + " - " + store.getState());

                containerAddressList.addView(v);
            }
        } else {
            containerSellerAddresses.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one tappable row per seller contact, shown as "label - value", that calls the value.
     * With null or no contacts the phone section is hidden.
     */
    private void setSellerContacts() {

        if (mSeller.getContacts() != null && mSeller.getContacts().size() > 0) {
            final List<Contacts> contacts = mSeller.getContacts();
            for (int i = 0; i < contacts.size(); i++) {
                final Contacts contact = contacts.get(i);
                // Inflated against containerPhonesList for its layout parameters but not attached,
                // since addView below attaches the row once it is filled.
                View v = getLayoutInflater().inflate(R.layout.template_store_phone_item, containerPhonesList, false);
                TextView sellerPhonesView = (TextView) v.findViewById(R.id.btn_clickable_item);
                // Captured per row, so each listener calls its own contact's value.
                final String phone = contact.getValue();
                sellerPhonesView.setText(String.format("%s - %s", contact.getLabel(), phone));

                View divider = v.findViewById(R.id.divider);
                // Only the last row's divider is hidden, and INVISIBLE keeps its space so the last
                // row's height matches the others.
                if (i == contacts.size() - 1) {
                    divider.setVisibility(View.INVISIBLE);
                }

                v.setOnClickListener(new ViewOnClickListener() {
                    @Override
                    public void onClick() {
                        GAUtil.with(OfferDetailsActivity.this)
                            .setEvent(GAUtil.GA_EVENT_CATEGORY_OFFER, "Ligar para Loja", mOffer);

                        ActionUtil.makeCall(phone, OfferDetailsActivity.this);
                    }
                });

                containerPhonesList.addView(v);
            }
        } else {
            containerSellerPhones.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the tap to analytics and Facebook events, then opens SellerAddressesActivity with the
     * whole list, not only the three rows shown here.
     */
    public void showAllAddresses(View view) {
        GAUtil.with(this)
            .setEvent(GAUtil.GA_EVENT_CATEGORY_OFFER, "Ver Todos os Endereços", mOffer);

        FacebookEventsUtil.setOfferEvent(this, mOffer, FacebookEventsUtil.ALL_ADDRESSES);

        // The cast below requires mAddressList to be an ArrayList at runtime; any other List type
        // throws ClassCastException.
        Intent intent = new Intent(this, SellerAddressesActivity.class);
        // Store is Parcelable; SellerAddressesActivity reads the list as a parcelable list.
        intent.putParcelableArrayListExtra(ADDRESS_LIST, (ArrayList<Store>) mAddressList);
        startActivity(intent);
    }

    /**
     * Delegates to the parent's request, which takes no arguments. Both the dialog confirmation
     * and the retry enum reach it.
     */
    final void sendOfferByEmail() {
        startSendOfferByEmailRequest();
    }

    @Override
    public void onPositiveButton() {
        // Replays the pending action; with DEFAULT that resends the offer email.
        mActionRetryEnum.execute(OfferDetailsActivity.this);
    }

    @Override
    public void onNegativeButton() {
    }

    @Override
    public void onPositiveClickSendOfferByEmailDialogDialog(SendEmailRequest sendEmailRequest) {
        // Stored in the inherited field before sending, since the send call receives no request
        // argument.
        mSendEmailRequest = sendEmailRequest;
        sendOfferByEmail();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Only ACCOUNTS_PERMISSION_REQUEST is handled. The dialog opens only if the first
        // permission was granted, and a denial or cancellation does nothing. Other request codes
        // are ignored and super is not called.
        switch (requestCode) {
            case ACCOUNTS_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the email dialog with the previously stored sendEmailIndexSelected and
                    // the current offer.
                    SendOfferByEmailDialog.newInstance(sendEmailIndexSelected, mOffer).show(getFragmentManager(), "SendEmailDialog");
                }
                return;
            }
        }
    }

    // Event bus subscription
    @Subscribe
    public void onFavoriteEvent(FavoritesManager.FavoriteEvent event) {
        // Only events whose product id matches this screen's favorite refresh the favorite menu
        // item.
        if (mProduct != null && mFavorite.getProdId().equals(event.getFavorite().getProdId())) {
            FavoritesManager.setButtonStatus(this, mFavorite.getProdId(), menu.findItem(R.id.action_favorite));
        }
    }

    /**
     * Retry actions for the network alert, each supplying its own execute. The single constant,
     * DEFAULT, resends the offer email.
     */
    enum OfferDetailsActionRetryEnum {
        DEFAULT {
            @Override
            final void execute(OfferDetailsActivity activity) {
                activity.sendOfferByEmail();
            }
        };

        abstract void execute(OfferDetailsActivity activity);
    }
}
