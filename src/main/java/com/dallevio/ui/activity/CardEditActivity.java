/*
 * Screen for entering a credit card: it builds the form views, attaches input masks, focus
 * validators and spinner listeners, then fills defaults from the launching intent. The brand
 * detected from the number drives the brand spinner and the CVV length and hint. An installment
 * lookup fills the installment spinner; it runs on a new thread, started from a prefilled number
 * or, in CPA mode, when a valid number loses focus. Saving builds a CartRequest and hands it to a
 * CPATaskFragment kept under a fixed tag, and success sets the result and finishes. The last
 * network action is remembered so the alert's retry button repeats it.
 */
package com.dallevio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.BwsContextEnum;
import com.dallevio.constant.Const;
import com.dallevio.manager.OCBDialogErrorManager;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.cpa.Installment;
import com.dallevio.ui.adapter.SpinnerCreditCardAdapter;
import com.dallevio.ui.callback.CreditCardTextWatcher;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.fragment.BaseTaskFragment.BaseTransactionListener;
import com.dallevio.ui.fragment.CPATaskFragment;
import com.dallevio.util.CreditCardBrandMarkUtil;
import com.dallevio.util.CreditCardBrandMarkUtil.CreditCardBrandMark;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardEditActivity extends BaseFragmentActivity implements NetworkAlertHandler, BaseTransactionListener {

    //Action repeated when the user taps retry on the network alert
    enum ActionRetry {
        /**
         * Retries the card submission with the request last built by SaveClickListener.
         */
        SAVE_CARD{
            @Override
            void execute(CardEditActivity pActivity) {
                pActivity.saveCard();
            }
        },
        /**
         * Retries fetching installments for the brand currently selected in the spinner.
         */
        LIST_INSTALLMENT{
            @Override
            void execute(CardEditActivity pActivity) {
                pActivity.listInstallment();
            }
        };

        /**
         * Each constant re-runs its matching activity method, which records itself again as the
         * retry action.
         */
        abstract void execute(CardEditActivity activity);
    }

    /**
     * Set by listInstallment and saveCard just before each network call, so onPositiveButton
     * repeats whichever ran last; SAVE_CARD until either runs.
     */
    private ActionRetry mActionRetry = ActionRetry.SAVE_CARD;

    /**
     * Null when the intent carries no CPA_CONTEXT; any non-null value switches analytics names to
     * the OCB category, while only CPA turns on isCPA.
     */
    private BwsContextEnum mCpaContext;
    private Button btnSave;
    private ImageButton btnInfoHipercard;
    TextInputLayout tilNameOnCard;
    TextInputLayout tilCardNumber;
    TextInputLayout tilExpiresDate;
    TextInputLayout tilSecurityCode;
    EditText etCardNumber;
    EditText etSecurityCode;
    EditText etExpiresDate;
    EditText etNameOnCard;
    /**
     * Parcelable from the intent; SaveClickListener reads its cart id, so saving needs this extra.
     */
    CPAResponse mCpaResponse;
    private long mParamSellerId;
    String mParamCartId;
    double mParamTotal;
    SwitchCompat switchSaveCard;
    private TextView tvMsgCvv;
    Spinner spCreditCardBrands;
    private TextView tvLabelInstallments;
    CreditCardBrandMarkUtil creditCardBrandMarkUtil = new CreditCardBrandMarkUtil();
    Spinner spInstallments;
    /**
     * True only for the CPA context; gates reading the seller, total and cart id extras and the
     * installment lookup on card-number focus loss.
     */
    boolean isCPA;
    /**
     * Runs the save request; after recreation it is found again by its tag instead of being
     * created anew.
     */
    private CPATaskFragment mTaskFragment;
    CartRequest mRequestCard;
    /**
     * Backing list of the installment adapter, so it is changed in place and never replaced; kept
     * index-aligned with mInstallments.
     */
    List<String> mInstallmentLabels = new ArrayList<>();
    /**
     * Replaced wholesale by updateInstallments; InstallmentSelectedListener and SaveClickListener
     * index it with spinner positions.
     */
    List<Installment> mInstallments = new ArrayList<>();
    private ArrayAdapter mInstallmentsAdapter;
    /**
     * Every brand in enum order, used as the brand spinner's items, so getPosition in
     * setCreditCardMark resolves against this list.
     */
    private List<CreditCardBrandMark> markList = Arrays.asList(CreditCardBrandMark.values());
    /**
     * Brand detected from the typed or prefilled number; null while no brand matches.
     */
    CreditCardBrandMark mBrandMark;

    @Override protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_credit_card_edit);

        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), getIntent().getStringExtra("screen"));

        // Views must exist before setMasks, bindValues and the listeners use them.
        initViews();
        // A fresh start drops any leftover task fragment under the same tag before adding a new
        // one; after recreation the existing instance is reused rather than duplicated.
        if (pSavedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            if (fm.findFragmentByTag("ARGS_RESULT_TASK") != null ){
                ft.remove(fm.findFragmentByTag("ARGS_RESULT_TASK"));
            }
            mTaskFragment = CPATaskFragment.newInstance();
            mTaskFragment.setShowProgress(false);
            ft.add(mTaskFragment, "ARGS_RESULT_TASK").commit();
        } else {
            mTaskFragment = (CPATaskFragment) getSupportFragmentManager().findFragmentByTag("ARGS_RESULT_TASK");
        }
        // Masks are attached before bindValues so the prefilled card number set there reaches the
        // text watchers.
        setMasks();
        bindValues();
        validateFields();
        defineListeners();

    }

    @Override protected void onStart() {
        super.onStart();
        // Any non-null context, not only CPA, gives the OCB-prefixed screen name.
        GAUtil.with(this).setScreenName((mCpaContext != null ? GAUtil.GA_EVENT_CATEGORY_OCB + " - Cartão" : "Cartão"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tracked after super has handled the back press; only flows with a context report the
        // cancel.
        if (mCpaContext != null) {
            GAUtil.with(this).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Cancelar Cadastro de Cartão");
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }

    private void bindValues() {
        mCpaContext = getIntent().getSerializableExtra("CPA_CONTEXT") != null ?
                (BwsContextEnum) getIntent().getSerializableExtra("CPA_CONTEXT") : null;
        isCPA = (mCpaContext != null && mCpaContext.equals(BwsContextEnum.CPA));
        mCpaResponse = (CPAResponse) getIntent().getParcelableExtra("CPAResponse");
        if (isCPA) {
            // Outside CPA these keep their defaults (0, 0.0 and null), and InstallmentRequest is
            // built from those values.
            mParamSellerId = getIntent().getLongExtra("com.dallevio.manager.CartManager.sellerId", 0);
            mParamTotal = getIntent().getDoubleExtra("com.dallevio.manager.CartManager.productITotal", 0);
            mParamCartId = getIntent().getStringExtra("com.dallevio.manager.CartManager.cartId");
            btnSave.setText(getString(R.string.cadastrar));
        }
        spCreditCardBrands.setAdapter(new SpinnerCreditCardAdapter(this, R.layout.template_spinner_row_card, markList));

        String lCardNumber = getIntent().getStringExtra("cardNumber");
        if (lCardNumber != null) {
            etCardNumber.setText(lCardNumber);
            // With no recognised brand the spinner keeps its default item and no lookup starts.
            mBrandMark = creditCardBrandMarkUtil.findBrandMark(lCardNumber);
            if (mBrandMark != null) {
                setCreditCardMark(mBrandMark);
                // Runs whether or not isCPA is set, unlike the focus-loss path.
                listInstallment();
            }
        } else {
            // No prefilled number: the installment label and spinner stay hidden until
            // updateInstallments receives a non-empty list.
            hideInstallmentViews(true);
        }

        // Null on first bind and created only after the lookup above may have started, which is
        // why updateInstallments checks for a null adapter.
        if (mInstallmentsAdapter == null) {
            mInstallmentsAdapter = new ArrayAdapter<>(this, R.layout.template_spinner_row, mInstallmentLabels);
            mInstallmentsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spInstallments.setAdapter(mInstallmentsAdapter);
            spInstallments.setOnItemSelectedListener(new InstallmentSelectedListener(this));
        }
    }

    /**
     * Fields are checked as focus moves; SaveClickListener validates all four again before
     * submitting.
     */
    private void validateFields() {
        etNameOnCard.setOnFocusChangeListener(new NameOnCardFocusListener(this));
        etSecurityCode.setOnFocusChangeListener(new SecurityCodeFocusListener(this));
        etCardNumber.setOnFocusChangeListener(new CardNumberFocusListener(this));
        etExpiresDate.setOnFocusChangeListener(new ExpiresDateFocusListener(this));
    }

    private void defineListeners() {
        btnSave.setOnClickListener(new SaveClickListener(this));
        spCreditCardBrands.setOnItemSelectedListener(new BrandSelectedListener(this));
    }

    final void listInstallment() {
        // Recorded before the thread starts so a network alert during the lookup retries this
        // call.
        mActionRetry = ActionRetry.LIST_INSTALLMENT;
        // The runnable reads the spinner's current brand, not mBrandMark.
        new Thread(new InstallmentRunnable(this)).start();
    }

    final void saveCard() {
        // Sends mRequestCard, which SaveClickListener builds right before calling this; a retry
        // resends the same request.
        mActionRetry = ActionRetry.SAVE_CARD;
        mTaskFragment.executeCart(mRequestCard, Const.CPA_CART_ADD_CARD_REQUEST_ID);
    }

    private void initViews() {
        etCardNumber = (EditText) findViewById(R.id.et_card_number);
        etNameOnCard = (EditText) findViewById(R.id.et_name_on_card);
        btnSave = (Button) findViewById(R.id.btn_save);
        etSecurityCode = (EditText) findViewById(R.id.et_security_code);
        etExpiresDate = (EditText) findViewById(R.id.et_expires_date);
        switchSaveCard = (SwitchCompat) findViewById(R.id.switch_save_card);
        tvMsgCvv = (TextView) findViewById(R.id.tv_msg_cvv);
        spCreditCardBrands = (Spinner) findViewById(R.id.sp_card_brands);
        btnInfoHipercard = (ImageButton) findViewById(R.id.btn_card_info);
        spInstallments = (Spinner) findViewById(R.id.sp_installments);
        tvLabelInstallments = (TextView) findViewById(R.id.tv_label_installments);
        tilCardNumber = (TextInputLayout) findViewById(R.id.til_card_number);
        tilNameOnCard = (TextInputLayout) findViewById(R.id.til_name_on_card);
        tilExpiresDate = (TextInputLayout) findViewById(R.id.til_expires_date);
        tilSecurityCode = (TextInputLayout) findViewById(R.id.til_security_code);
        findViewById(R.id.container_card_security_code).setPadding(0, 0, 0, 0);
    }

    private void setMasks() {
        etCardNumber.addTextChangedListener(
                new CreditCardTextWatcher(
                        getResources().getString(R.string.mask_card),
                        etCardNumber, new CardNumberTextCallback(this)));
        etExpiresDate.addTextChangedListener(MaskUtil.insert(getString(R.string.mask_mes_ano), etExpiresDate));
    }

    final void setCreditCardMark(CreditCardBrandMark pCreditCardBrandMark) {
        // A null brand leaves the spinner as it is.
        if (pCreditCardBrandMark != null) {
            // The adapter is cast to ArrayAdapter to find the brand's index; selecting it fires
            // BrandSelectedListener when the selection changes.
            int position = ((ArrayAdapter<CreditCardBrandMark>) spCreditCardBrands.getAdapter()).getPosition(pCreditCardBrandMark);
            spCreditCardBrands.setSelection(position);
            // CardNumberTextCallback calls this on each text change, so this event is sent once
            // per change while a brand is recognised.
            GAUtil.with(CardEditActivity.this).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Identificar Bandeira", pCreditCardBrandMark.toString().toLowerCase());
        }
    }

    final void setMsgAmexCvvAndInfoHipercard(CreditCardBrandMark pCreditCardBrandMark) {
        // AMEX gets its own CVV hint; any other brand, or null, gets the default one.
        tvMsgCvv.setText(CreditCardBrandMark.AMEX.equals(pCreditCardBrandMark) ? R.string.msg_sobre_cvv_amex : R.string.msg_sobre_cvv);
        // The Hipercard info button shows only for HIPERCARD.
        btnInfoHipercard.setVisibility(CreditCardBrandMark.HIPERCARD.equals(pCreditCardBrandMark)
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Tracks the tap, then opens InfoHipercardActivity.
     */
    public void viewInfoHipercard(View view) {
        GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Ver Informações Hipercard");
        startActivity(new Intent(this, InfoHipercardActivity.class));
    }

    final void updateInstallments(List<Installment> pInstallments) {
        // Old entries are cleared only when there were some; the labels are then rebuilt from the
        // new list in the same order so positions line up.
        if(!mInstallments.isEmpty()){
            mInstallmentLabels.clear();
            mInstallments.clear();
        }
        // The incoming list object itself is kept, not copied.
        mInstallments = pInstallments;
        // An empty response hides the label and spinner; e.g. three installments show both with
        // three labels.
        hideInstallmentViews(mInstallments.isEmpty());
        for (Installment item : pInstallments) {
            mInstallmentLabels.add(item.getFormattedDescription());
        }
        if (mInstallmentsAdapter != null) {
            mInstallmentsAdapter.notifyDataSetChanged();
        }
    }

    private void hideInstallmentViews(boolean pHide) {
        // Label and spinner always share one visibility.
        spInstallments.setVisibility(pHide ? View.GONE : View.VISIBLE);
        tvLabelInstallments.setVisibility(!pHide ? View.VISIBLE : View.GONE);
    }

    @Override public void onPositiveButton() {
        // Repeats the last recorded network action.
        mActionRetry.execute(this);
    }

    /**
     * Declining the alert leaves the form as it is.
     */
    @Override public void onNegativeButton() {

    }

    @Override public void onSuccess(final Context pContext, final BwsDetailedBase data) {
        // Only a CPAResponse counts; other payloads leave the screen open.
        if (data != null && data instanceof CPAResponse) {
            // Same test as isCPA: the caller gets the response and the typed CVV back.
            if (mCpaContext != null && mCpaContext.equals(BwsContextEnum.CPA)) {
                Intent lIntent = new Intent();
                lIntent.putExtra("CPAResponse", data);
                lIntent.putExtra("CVV", etSecurityCode.getText().toString());
                setResult(RESULT_OK, lIntent);
                GAUtil.with(this).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Cadastrar Cartão", switchSaveCard.isChecked() ? "Cartão Salvo" : "Cartão não Salvo");
            } else {
                // Outside CPA the caller gets only RESULT_OK.
                setResult(RESULT_OK);
                GAUtil.with(this).setEvent("Cartão", "Cadastrar Cartão");
            }
            // Finishes in both branches, closing the keyboard afterwards.
            finish();
            KeyboardUtil.close(getActivityContext(), etCardNumber);
        }
    }

    @Override public void onError(Context pContext, BwsDetailedBase data) {
        // Shows the error details in a dialog; with null data nothing is shown.
        if (data != null) {
            OCBDialogErrorManager.showOCBDialogError(this, data.getDetails());
        }
    }

    @Override public void complete(Context pContext, BwsDetailedBase data) {
        // Drops any progress dialog left from the request.
        dismissProgressDialog();
    }

}
