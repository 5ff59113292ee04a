/*
 * Runs a one-page checkout cart screen from a CPAResponse. It inflates the profile, delivery and
 * payment sections from view stubs, choosing each layout from what the response holds, and fills
 * in the offer, shipping and total views. Each user change (quantity, shipping, installment,
 * address, card) goes out as a CartRequest through a CPATaskFragment. onSuccess stores the new
 * response and re-binds only the views tied to that request id, or moves the flow on after a
 * checkout. mActionRetryEnum records the last request kind, so a dialog retry or a bus event can
 * repeat it; address and card entry happen in separate activities whose results replace the
 * response.
 */
package com.dallevio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallevio.constant.BwsContextEnum;
import com.dallevio.constant.Const;
import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.manager.CartManager;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.OCBDialogErrorManager;
import com.dallevio.model.Address;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Login;
import com.dallevio.model.Offer;
import com.dallevio.model.Seller;
import com.dallevio.model.cpa.Addresses;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CPAStep;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.cpa.CheckoutRequest;
import com.dallevio.model.cpa.CreditCard;
import com.dallevio.model.cpa.CreditCards;
import com.dallevio.model.cpa.Installment;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.ui.activity.AddressEditActivity;
import com.dallevio.ui.activity.CardEditActivity;
import com.dallevio.ui.callback.CreditCardTextWatcher;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.dialog.CPADefaultDialog;
import com.dallevio.ui.dialog.CVVDialog;
import com.dallevio.ui.validator.AddressValidator;
import com.dallevio.ui.validator.CreditCardValidator;
import com.dallevio.ui.validator.ProfileValidator;
import com.dallevio.ui.widget.ExpandableLayout;
import com.dallevio.util.BindUtil;
import com.dallevio.util.BusUtil;
import com.dallevio.util.CreditCardBrandMarkUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.PhoneUtil;
import com.dallevio.util.ShippingUtil;
import com.dallevio.util.TextViewUtil;
import com.dallevio.util.ZipCodeUtil;
import com.dallevio.util.tracker.GAUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to present the purchase data
 */
public class CartFragment extends BaseFragment implements NetworkAlertHandler,
                                                          CPADefaultDialog.CPADefaultDialogListener, BaseTaskFragment.BaseTransactionListener
{
    /**
     * Key shared by the saved-instance bundle and the card edit activity's result extra, so the
     * typed security code survives recreation and comes back from card entry under one name.
     */
    private static final String CVV = "CVV";

    @BindView(R.id.container_accept_terms)
    LinearLayout containerAcceptTerms;

    @BindView(R.id.container_row_list_product)
    ViewGroup containerProductDetails;

    @BindView(R.id.cb_opt_in)
    CheckBox cbOptIn;

    @BindView(R.id.tv_msg_accept_terms)
    TextView tvMsgAcceptTerms;

    /**
     * Collapsible shipping section; its header icon is shown, hidden or swapped by
     * handleShippingExpandableIcon according to whether the response has shipping options.
     */
    @BindView(R.id.expandable_layout_shipping)
    ExpandableLayout elShipping;

    @BindView(R.id.tv_financing_price)
    TextView tvFinancingPrice;
    @BindView(R.id.sp_quantity)
    Spinner spQuantity;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_prompt_price)
    TextView tvPromptPrice;
    @BindView(R.id.tv_variation)
    TextView tvLabelVariations;
    @BindView(R.id.tv_seller_name)
    TextView tvStoreName;
    @BindView(R.id.tv_installments)
    TextView tvInstallments;
    @BindView(R.id.tv_header_shipping)
    TextView tvHeaderShipping;
    /**
     * Hidden in onCreateView whenever a cart is present, so shipping is then shown only through
     * the options list.
     */
    @BindView(R.id.content_shipping_form)
    ViewGroup contentShippingForm;
    @BindView(R.id.content_shipping_options)
    ViewGroup contentShippingOptions;
    @BindView(R.id.scrollview)
    ScrollView mScrollView;
    @BindView(R.id.rg_shipping)
    RadioGroup rgShippingOptions;
    /**
     * Zip code that calculateShippping validates and sends; a mask watcher is attached to it in
     * onCreateView.
     */
    @BindView(R.id.et_zip_code_shipping)
    EditText etZipCodeShipping;
    @BindView(R.id.til_zip_code_shipping)
    TextInputLayout tilZipCodeShipping;
    @BindView(R.id.tv_termos_compra_lojista)
    TextView tvSellerTerms;

    /**
     * The three stubs below can each be inflated only once, so the bind methods keep the inflated
     * root and reuse it on later re-binds.
     */
    @BindView(R.id.vs_step_profile)
    ViewStub vsProfile;

    @BindView(R.id.vs_step_deliver)
    ViewStub vsDeliver;

    @BindView(R.id.vs_step_payment)
    ViewStub vsPayment;

    /**
     * updateActionButton switches this button's text and background between the continue and
     * finish-order looks; the click always goes to startCheckout.
     */
    @BindView(R.id.btn_finish_order)
    Button btnFinishOrder;

    /**
     * Views of the delivery zip-entry form; bindDeliverStep assigns it when the response has no
     * address options or forces the form.
     */
    CartFragment$DeliverStubView mDeliverStubView;

    /**
     * Views of the filled delivery layout (selected address text and overflow button), used when
     * addresses exist and the form is not forced.
     */
    private CartFragment$DeliverStubViewFilled mDeliverStubViewFilled;

    /**
     * Views of the card-number entry form, assigned only when the payment stub is first inflated
     * without saved cards.
     */
    CartFragment$PaymentStubView mPaymentStubView;

    /**
     * Views of the saved-card layout (card summary, security code, installments spinner); every
     * payment re-bind after the first one builds this holder.
     */
    CartFragment$PaymentStubViewFilled mPaymentStubViewFilled;

    /**
     * Assigned only when the registration step exists and is unfinished; it stays null otherwise,
     * which startCheckout and openAddressEditActivity check for.
     */
    CartFragment$ProfileStubView mProfileStubView;

    CreditCardBrandMarkUtil creditCardBrandMarkUtil = new CreditCardBrandMarkUtil();

    /**
     * Current cart state from the server; replaced on each successful task result, on each
     * RESULT_OK activity result and on restore, and read by every bind method.
     */
    CPAResponse mCpaResponse;

    Bundle mSavedInstanceState;

    /**
     * Headless fragment added under the tag "ARGS_RESULT_TASK" with this fragment as its target;
     * it runs the cart and checkout requests, and after recreation it is looked up by tag instead
     * of being created again.
     */
    private CPATaskFragment mTaskFragment;

    /**
     * Last request kind; onPositiveButton and retryRequestOcb call its execute with this fragment
     * to repeat that request, and it stays null until the first request is sent.
     */
    private CartFragment$CartActionRetryEnum mActionRetryEnum;
    /**
     * Kept only for shipping calculation, so a retry resends the same zip and offer built by
     * calculateShippping.
     */
    private CartRequest mCartRequest;

    /**
     * Address id that changeAddress wraps in an Address and sends.
     */
    String selectedAddress;

    private View rootView;

    /**
     * Non-selected addresses of the response; when null, bindAddressInfo makes the overflow button
     * invisible.
     */
    List<Address> mUnselectedAddresses;

    /**
     * Non-selected saved cards; null only when the response has no credit cards object, which
     * makes the overflow button invisible.
     */
    List<CreditCard> mUnselectedCardsList;

    /**
     * Security code returned by the card edit activity; when set, bindCreditCardInfo writes it
     * into the field and hides the field's container, and it is passed to updateActionButton after
     * activity results.
     */
    private String mCvv;

    /** Validates the profile fields. */
    ProfileValidator mProfileValidator = new ProfileValidator();

    /**
     * Selected address of the last bound response, refreshed by bindAddressInfo.
     */
    Address mSelectedAddress;

    /**
     * Token that changeCreditCard sends as a CreditCard.
     */
    String selectedCreditCardToken;

    /**
     * Root from the first payment stub inflate; re-binds clear its children and inflate into it,
     * since a ViewStub cannot inflate twice.
     */
    private View inflatedPaymentView;

    /**
     * Same role as inflatedPaymentView, for the delivery stub.
     */
    private View inflatedDeliverView;

    /**
     * One-based quantity (spinner position plus one) that setOfferRequest puts into the request
     * offer.
     */
    int selectedQuantity;
    /**
     * Created once by bindCreditCardInfo and kept across payment re-binds, so the rebuilt spinner
     * gets the same entries and listener back.
     */
    private ArrayAdapter<String> mInstallmentsAdapter;
    /**
     * Id of the chosen shipping option; stays empty until bindShippingStep finds options, and the
     * radio listener sends nothing while it is empty.
     */
    String mSelectedShipping;
    /**
     * Parcel count of the chosen installment, null until the installments spinner reports a
     * selection; changeQuantity sends it as is and changeInstallment unboxes it.
     */
    Integer mSelectedInstallment;

    /**
     * Spinner entries 1..stock rebuilt by bindOfferInfo.
     */
    List<Integer> mQuantityLabels = new ArrayList<>();

    /**
     * Maximum security-code length of the selected card type; startCheckout opens the CVV dialog
     * whenever the typed length differs from it, and it stays 0 if no card type has been bound.
     */
    private int secureCodeMaxLength;

    /**
     * Kept parallel to mInstallmentsAdapter: entry i of the adapter is the description of element
     * i here, which the spinner listener relies on to map a position to a quantity.
     */
    List<Installment> mInstallments = new ArrayList<>();

    /**
     * Lista dos campos de Cadastro para o método setFilledData() via GA.
     */
    private List<EditText> mProfileFieldsToGa = new ArrayList<>();

    /**
     * Profile input layouts checked by ProfileValidator in updateActionButton and startCheckout;
     * setProfileFields fills it in field order.
     */
    private List<TextInputLayout> mProfileFields = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated and bound even with no cart, but the sections are then left
        // unfilled.
        rootView = inflater.inflate(R.layout.fragment_cpa_cart, container, false);
        ButterKnife.bind(this, rootView);
        mSavedInstanceState = savedInstanceState;
        if (mCpaResponse != null && mCpaResponse.getCart() != null)
        {
            contentShippingForm.setVisibility(View.GONE);

            // bindProfileStep runs first because it clears and refills mProfileFieldsToGa; the
            // delivery and payment binds only append to that list, so binding them earlier would
            // lose their fields from the filled-data report.
            bindProfileStep();
            bindDeliverStep();
            bindPaymentStep();
            bindOfferInfo();
            bindShippingStep();
            bindTotal();
            bindFooter();
            // The zip mask is attached once here rather than in bindShippingStep, which runs again
            // after shipping and quantity results and would stack another mask watcher.
            etZipCodeShipping.addTextChangedListener(MaskUtil.insert(getString(R.string.mask_zipcode),
                    etZipCodeShipping));
            rgShippingOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // mSelectedShipping stays empty until a response with shipping options is
                    // bound, so changes before that send no request. The checked id is the list
                    // index; re-binding checks the option already selected, which sends nothing.
                    final String checked = mCpaResponse.getShippingStep().getShipping().get(checkedId).getId();
                    if (!TextUtils.isEmpty(mSelectedShipping) && !checked.equals(mSelectedShipping))
                    {
                        mSelectedShipping = checked;
                        changeShipping();
                    }
                }
            });
        }
        return rootView;
    }

    // BEGIN ------- Configure Cart Methods
    // ------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The response starts from the launching activity's intent; on recreation it is
        // overwritten below by the saved copy, which holds any later server updates.
        mCpaResponse = (CPAResponse) FlowUtil.getSearchResult(getActivity().getIntent());
        FragmentManager fm = getFragmentManager();
        // Only a fresh start creates the task fragment; a leftover one under the same tag is
        // removed in the same transaction so two task fragments never share the tag.
        if (null == savedInstanceState)
        {
            FragmentTransaction ft = fm.beginTransaction();

            final Fragment oldTransactionFragment = fm.findFragmentByTag("ARGS_RESULT_TASK");

            if (null != oldTransactionFragment)
            {
                ft.remove(oldTransactionFragment);
            }

            mTaskFragment = CPATaskFragment.newInstance();
            // Progress display is turned off in the task fragment; complete still calls
            // dismissProgressDialog when a task ends.
            mTaskFragment.setShowProgress(false);
            // Setting this fragment as target is how the task fragment's onSuccess, onError and
            // complete callbacks reach it.
            mTaskFragment.setTargetFragment(this, 0);
            ft.add(mTaskFragment, "ARGS_RESULT_TASK");
            ft.commit();
        }
        else
        {
            // Restores the newest response and the typed CVV, and reattaches to the task fragment
            // kept by the fragment manager.
            mCpaResponse = savedInstanceState.getParcelable("CPAResponse");
            mTaskFragment = (CPATaskFragment) fm.findFragmentByTag("ARGS_RESULT_TASK");
            mCvv = savedInstanceState.getString(CVV);
        }

        // Registration lets retryRequestOcb receive retry events; onDestroy unregisters it.
        BusUtil.register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Sends the filled-data tracking event whenever the screen pauses.
        setGAEventPauseDestroy("Pausar (Dados)");
    }

    @Override
    public void onDestroy()
    {
        // The tracking event is sent before unregistering and before the superclass teardown,
        // while the activity is still reachable.
        setGAEventPauseDestroy("Fechar (Dados)");
        BusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores the latest response so onCreate restores it in place of the intent copy.
        outState.putParcelable("CPAResponse", mCpaResponse);
        outState.putString(CVV, mCvv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled; cancelled activities leave the response and views unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            // Both edit activities return the updated response under the same extra.
            mCpaResponse = data.getParcelableExtra("CPAResponse");

            // Request code 6687 is the one openCardEditActivity starts with: the new card and its
            // security code refresh payment and totals.
            if (requestCode == 6687)
            {
                mCvv = data.getStringExtra(CVV);
                bindPaymentStep();
                bindTotal();
            }
            else if (requestCode == 545)
            {
                // Request code 545 is the one openAddressEditActivity uses: a new address changes
                // delivery, shipping options and totals, and the card field is focused next.
                bindDeliverStep();
                bindShippingStep();
                focusOnCardField();
                bindTotal();
            }
            // The button is refreshed after either result, since a finished address or a returned
            // CVV can make the order ready to finish.
            updateActionButton(mCvv);
        }
    }

    private void setGAEventPauseDestroy(final String dimensionValueGA)
    {
        // Guarded on cart and offer because both events send the offer; two separate events are
        // sent with the same action, one carrying the filled-data text and one the offer.
        if (mCpaResponse != null && mCpaResponse.getCart() != null && mCpaResponse.getCart().getOffer() != null)
        {
            GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, dimensionValueGA, setFilledData());
            GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, dimensionValueGA,
                    mCpaResponse.getCart().getOffer());
        }
    }

    /**
     * Método para gerar a String com os dados que foram preenchidos.
     *
     * @return String - Contendo dados que o usuário preencheu durante o fluxo.
     */
    private String setFilledData()
    {
        // Example: registration unfinished, only the CPF and e-mail fields filled with
        // descriptions "CPF" and "E-mail", delivery finished, no card gives "CPF / E-mail /
        // Endereço".
        StringBuilder filledData = new StringBuilder();
        boolean mHasPayment, hasFinishedDeliver;

        // Payment counts as filled when the step is finished or when at least one saved card
        // option exists.
        mHasPayment = (mCpaResponse.getPaymentStep().isFinished()) ? true : (mCpaResponse.getPaymentStep()
                .getCreditCards() != null && mCpaResponse.getPaymentStep().getCreditCards().getOptions() != null
                && !mCpaResponse.getPaymentStep().getCreditCards().getOptions().isEmpty());
        hasFinishedDeliver = mCpaResponse.getDeliverStep().isFinished();

        if (mCpaResponse.getRegistrationStep().isFinished())
        {
            // A finished registration reports every profile field at once instead of reading the
            // inputs.
            filledData.append("CpfValidator / E-mail / Senha / Nome / Telefone");
        }
        else
        {
            for (int i = 0; i < mProfileFieldsToGa.size(); i++)
            {
                EditText mItem = mProfileFieldsToGa.get(i);
                // Fields with no content description are skipped even when filled, since the
                // description is the label written into the report.
                if (!TextUtils.isEmpty(mItem.getText()) && !TextUtils.isEmpty(mItem.getContentDescription()))
                {
                    // The separator is added only before the second and later labels, once
                    // something has been written.
                    if (i > 0 && !TextUtils.isEmpty(filledData))
                    {
                        filledData.append(" / ");
                    }
                    filledData.append(mItem.getContentDescription());
                }
            }
        }

        // One separator joins the profile part to the delivery or payment part that follows.
        if (hasFinishedDeliver || mHasPayment)
        {
            filledData.append(" / ");
        }

        if (hasFinishedDeliver)
        {
            filledData.append("Endereço");

            if (mHasPayment)
            {
                filledData.append(" / ");
            }
        }

        if (mHasPayment)
        {
            filledData.append("Cartão de Crédito");
        }

        // An empty result is reported as the fixed "Nada foi preenchido" text.
        return !TextUtils.isEmpty(filledData) ? filledData.toString() : "Nada foi preenchido";
    }

    final void executeShippingCalculate()
    {
        // The request id CPA_CART_REQUEST_ID matches no request-id branch in onSuccess, so a
        // success only replaces mCpaResponse.
        mTaskFragment.executeCart(mCartRequest, Const.CPA_CART_REQUEST_ID);
        mActionRetryEnum = CartFragment$CartActionRetryEnum.SHIPPING;
    }

    private void updateCartUser()
    {
        // Collects the typed profile data; the phone text is split by PhoneUtil into area code and
        // number.
        final Login login = new Login();
        login.setCpf(mProfileStubView.etCpf.getText().toString());
        login.setName(mProfileStubView.etName.getText().toString());
        login.setEmail(mProfileStubView.etEmail.getText().toString());
        login.setPhoneCodArea(PhoneUtil.getDDD(mProfileStubView.etPhone.getText().toString()));
        login.setPhone(PhoneUtil.getPhoneWithoutAreaCode(mProfileStubView.etPhone.getText().toString()));
        login.setOptin(cbOptIn.isChecked());

        // Only the non-logged-in cart flow sends a password, matching the password row that
        // bindProfileStep hides for the logged-in flow.
        if (FlowActivityDetectorEnum.CART.getType().equals(mCpaResponse.getType()))
        {
            login.setPassword(mProfileStubView.etPassword.getText().toString());
        }

        // Moves focus to an empty delivery zip, then to an empty card number; when both are empty
        // the card field ends up focused, as it is requested last.
        if (mDeliverStubView != null && mDeliverStubView.etZipCodeDeliver != null)
        {
            if (TextUtils.isEmpty(mDeliverStubView.etZipCodeDeliver.getText()))
            {
                mDeliverStubView.etZipCodeDeliver.requestFocus();
            }
        }

        if (mPaymentStubView != null && mPaymentStubView.etCardNumber != null)
        {
            if (TextUtils.isEmpty(mPaymentStubView.etCardNumber.getText()))
            {
                mPaymentStubView.etCardNumber.requestFocus();
            }
        }

        String cvv = "";

        // Sends the saved-card security code when that layout is shown, or an empty string
        // otherwise.
        if (mPaymentStubViewFilled != null && mPaymentStubViewFilled.etSecurityCode != null)
        {
            cvv = mPaymentStubViewFilled.etSecurityCode.getText().toString();
        }

        final CartRequest request = new CartRequest(mCpaResponse.getCart().getId(), login, cvv);
        // Request id 0 matches no request-id branch in onSuccess, so only the stored response
        // changes on success.
        mTaskFragment.executeCart(request, 0);
    }

    private void bindProfileStep()
    {
        // A finished or missing registration step leaves the profile stub uninflated and
        // mProfileStubView null.
        if (mCpaResponse.getRegistrationStep() != null && !mCpaResponse.getRegistrationStep().isFinished())
        {

            vsProfile.setLayoutResource(R.layout.row_cart_type_profile);
            mProfileStubView = new CartFragment$ProfileStubView(this, vsProfile.inflate());
            // Must follow the holder creation, since it reads the input layouts from
            // mProfileStubView.
            setProfileFields();

            mProfileStubView.etCpf.addTextChangedListener(MaskUtil.insert(getString(R.string.mask_cpf),
                    mProfileStubView.etCpf));
            mProfileStubView.etPhone.addTextChangedListener(MaskUtil.insert(getString(R.string.mask_mobile_phone),
                    mProfileStubView.etPhone));

            // The password row is hidden in the logged-in flow, where setProfileFields also leaves
            // the password out of validation.
            final boolean isCartLoggedIn = FlowActivityDetectorEnum.CART_LOGGED_IN.getType().equals(
                    mCpaResponse.getType());
            mProfileStubView.rowPassword.setVisibility(isCartLoggedIn ? View.GONE : View.VISIBLE);

            final Login user = mCpaResponse.getRegistrationStep().getUser();
            if (user != null)
            {

                // A CPF or e-mail already on the user is shown locked so it cannot be edited.
                if (!TextUtils.isEmpty(user.getCpf()))
                {
                    mProfileStubView.etCpf.setEnabled(false);
                    mProfileStubView.etCpf.setText(user.getCpf());
                }
                if (!TextUtils.isEmpty(user.getEmail()))
                {
                    mProfileStubView.etEmail.setEnabled(false);
                    mProfileStubView.etEmail.setText(user.getEmail());
                }
                else
                {
                    // Only an editable e-mail gets this listener; leaving the field refreshes the
                    // button and, when the address is well formed, asks CartManager whether it is
                    // already registered.
                    mProfileStubView.etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener()
                    {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus)
                        {
                            if (!hasFocus)
                            {
                                updateActionButton(mCvv);
                                // A valid e-mail already registered offers the sign-in instead.
                                if (mProfileValidator.validateEmail(mProfileStubView.tilEmail, getActivity(), false))
                                {
                                    CartManager.verifyIfEmailExists(CartFragment.this, mProfileStubView.etEmail);
                                }
                            }
                        }
                    });
                }
                // Name and phone are always prefilled from the user, even if empty, and stay
                // editable.
                mProfileStubView.etName.setText(user.getName());
                mProfileStubView.etPhone.setText(user.getMobilePhoneAndCodeArea());
            }

            /** ProfileStubView - Campos para o método setFilledData (GA) */
            if (!mProfileFieldsToGa.isEmpty())
            {
                // Cleared so a repeated bind does not leave stale profile inputs in the report
                // list; the delivery and payment binds append after this.
                mProfileFieldsToGa.clear();
            }
            mProfileFieldsToGa.add(mProfileStubView.etCpf);
            mProfileFieldsToGa.add(mProfileStubView.etEmail);
            mProfileFieldsToGa.add(mProfileStubView.etPassword);
            mProfileFieldsToGa.add(mProfileStubView.etName);
            mProfileFieldsToGa.add(mProfileStubView.etPhone);

            // The toggle shows the password in plain text when checked (a null transformation) and
            // masks it again when unchecked.
            mProfileStubView.tbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    mProfileStubView.etPassword.setTransformationMethod((isChecked) ? null : new PasswordTransformationMethod());
                }
            });
        }
    }

    private void bindTotal()
    {
        // The financing total prefers the selected card's installment total; with no selected card
        // or no total there, it falls back to the payment step total.
        if (mCpaResponse.getCart() != null)
        {
            final CreditCards creditCards = mCpaResponse.getPaymentStep() != null
                    ? mCpaResponse.getPaymentStep().getCreditCards() : null;
            boolean creditCardIsSelected = (creditCards != null && creditCards.getSelected() != null ? true : false);
            String totalValue = "";

            if (creditCardIsSelected && creditCards.getSelected().getSelectedInstallment().getTotalPrice() != null)
            {
                totalValue = creditCards.getSelected().getSelectedInstallment().getTotalPrice().getFormattedValue();
            }
            else if (mCpaResponse.getPaymentStep() != null)
            {
                totalValue = mCpaResponse.getPaymentStep().getTotal().getFormattedValue();
            }

            // The label string is prepended directly; totalValue stays empty when there is no
            // payment step.
            tvFinancingPrice.setText(String.format("%s%s", getActivityContext().getString(R.string.total_a_prazo_label),
                    totalValue));

            if (mCpaResponse.getPaymentStep() != null && mCpaResponse.getPaymentStep().getTotal() != null)
            {
                // The upfront price always comes from the payment step total, independent of the
                // installment chosen.
                tvPromptPrice.setText(mCpaResponse.getPaymentStep().getTotal().getFormattedValue());
            }

            if (mCpaResponse.getCart() != null && mCpaResponse.getCart().getInstallment() != null)
            {
                tvInstallments.setText(mCpaResponse.getCart().getInstallment().getFormattedDescription());
            }
        }
    }

    private void bindOfferInfo()
    {
        // Without an offer, the whole product block is hidden instead.
        if (mCpaResponse.getCart().getOffer() != null)
        {
            tvProductName.setText(mCpaResponse.getCart().getOffer().getName());

            if (mCpaResponse.getCart().getOffer().getVariations() != null)
            {
                tvLabelVariations.setText(mCpaResponse.getCart().getOffer().getLabelSelectedVariation());
            }
            else
            {
                tvLabelVariations.setVisibility(View.GONE);
            }

            // Store name and unit price are drawn with a bold label, and the price in the accent
            // color.
            TextViewUtil.setLabelBoldAndValue(getActivityContext(), tvStoreName, R.string.label_loja, mCpaResponse
                    .getCart().getOffer().getSeller().getName());
            TextViewUtil.setLabelBoldAndValueWithDifferentColor(getActivityContext(), tvUnitPrice,
                    R.string.preco_unitario_label, mCpaResponse.getCart().getOffer().getPrice().getFormattedValue(),
                    R.color.accent);

            if (!mQuantityLabels.isEmpty())
            {
                mQuantityLabels.clear();
            }

            // Example: 3 in stock gives entries 1, 2, 3; a cart quantity of 2 selects position 1
            // below.
            for (int i = 0; i < mCpaResponse.getCart().getOffer().getQuantityInStock(); i++)
            {
                mQuantityLabels.add((i + 1));
            }

            final ArrayAdapter<Integer> adapter = new ArrayAdapter<>(getActivity(),
                    R.layout.template_spinner_row, mQuantityLabels);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spQuantity.setAdapter(adapter);
            // The selection is set without animation before the listener is attached.
            spQuantity.setSelection(mCpaResponse.getCart().getOffer().getQuantityInCart() - 1, false);

            // Focusability in touch mode serves as a flag: while it is off, a callback only turns
            // it on; once on, each selection sends changeQuantity, so the selection callback that
            // comes from binding sends no request.
            spQuantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                {
                    // The position is turned back into a quantity, e.g. position 2 gives 3.
                    selectedQuantity = adapterView.getSelectedItemPosition() + 1;
                    if (spQuantity.isFocusableInTouchMode())
                    {
                        changeQuantity();
                    }
                    else
                    {
                        spQuantity.setFocusableInTouchMode(true);
                        spQuantity.setFocusable(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });
        }
        else
        {
            containerProductDetails.setVisibility(View.GONE);
        }
    }

    final void changeQuantity()
    {
        mActionRetryEnum = CartFragment$CartActionRetryEnum.CHANGE_QUANTITY;
        // The offer carries only id, sku, seller and the new quantity; the current installment
        // goes along, possibly null.
        mTaskFragment.executeCart(new CartRequest(mCpaResponse.getCart().getId(), setOfferRequest(), mSelectedInstallment),
                Const.CPA_CART_CHANGE_QUANTITY);
    }

    private void bindPaymentStep()
    {

        // No payment step means no payment section at all.
        if (mCpaResponse.getPaymentStep() == null)
        {
            vsPayment.setVisibility(View.GONE);
        }
        else
        {

            // Any saved card option picks the filled layout at first inflate; otherwise the
            // card-number form is used.
            final boolean hasCards = mCpaResponse.getPaymentStep().getCreditCards() != null
                    && mCpaResponse.getPaymentStep().getCreditCards().getOptions() != null
                    && !mCpaResponse.getPaymentStep().getCreditCards().getOptions().isEmpty();

            if (inflatedPaymentView == null)
            {
                vsPayment.setLayoutResource(hasCards ? R.layout.row_cart_type_payment_filled
                        : R.layout.row_cart_type_payment);
                // Inflated only once; later calls take the re-bind branch below.
                inflatedPaymentView = vsPayment.inflate();
                if (hasCards)
                {
                    mPaymentStubViewFilled = new CartFragment$PaymentStubViewFilled(this, inflatedPaymentView);
                }
                else
                {
                    mPaymentStubView = new CartFragment$PaymentStubView(this, inflatedPaymentView);
                }
            }
            else
            {
                //Para atualizar o conteúdo do cartão.
                final AdapterView.OnItemSelectedListener installmentsListener = mPaymentStubViewFilled != null
                        ? mPaymentStubViewFilled.spInstallments.getOnItemSelectedListener() : null;
                ((ViewGroup)inflatedPaymentView).removeAllViews();
                // Re-binding always uses the filled layout. The existing installments adapter and
                // its selection listener are re-attached so the new spinner keeps its entries.
                mPaymentStubViewFilled = new CartFragment$PaymentStubViewFilled(this,
                    View.inflate(getActivityContext(), R.layout.row_cart_type_payment_filled, ((ViewGroup)inflatedPaymentView)));

                // Reattached only when an adapter already exists, i.e. after a card with
                // installments was bound before.
                if (mInstallmentsAdapter != null)
                {
                    mPaymentStubViewFilled.spInstallments.setAdapter(mInstallmentsAdapter);
                    mPaymentStubViewFilled.spInstallments.setOnItemSelectedListener(installmentsListener);
                }
            }

            if (hasCards)
            {
                // bindCreditCardInfo reads the filled holder, which the first inflate or the
                // re-bind has just assigned.
                bindCreditCardInfo();
            }
            else
            {
                /** PaymentStubView - Campos para o método setFilledData (GA) */
                mProfileFieldsToGa.add(mPaymentStubView.etCardNumber);

                if (mPaymentStubView.etCardNumber != null && mPaymentStubView.btnCompletePaymentMethod != null)
                {
                    // Formats the typed card number with the card mask; the exception callback
                    // deliberately does nothing.
                    mPaymentStubView.etCardNumber.addTextChangedListener(new CreditCardTextWatcher(getActivity()
                            .getResources().getString(R.string.mask_card), mPaymentStubView.etCardNumber,
                            new CreditCardTextWatcher.OnExceptionCallback()
                            {
                                @Override
                                public void onException()
                                {
                                }
                            }));
                }
            }
        }
    }

    private void bindCreditCardInfo()
    {
        final CreditCard selected = mCpaResponse.getPaymentStep().getCreditCards().getSelected();
        // Computed before the views are filled so the overflow button visibility below can use it.
        mUnselectedCardsList = getUnselectedOptions();

        /** PaymentStubViewFilled - Campos para o método setFilledData (GA) */
        mProfileFieldsToGa.add(mPaymentStubViewFilled.etSecurityCode);

        if (selected != null)
        {
            // Shows the last four digits after the label, e.g. "************1234" gives the label
            // plus "1234"; an empty number shows nothing.
            mPaymentStubViewFilled.tvCardNumber.setText(
                !TextUtils.isEmpty(selected.getNumber()) ? getString(R.string.final_cartao) + selected.getNumber().substring
                        (selected.getNumber().length() - 4) : "");

            if (selected.getType() != null)
            {
                mPaymentStubViewFilled.tvCardNumber.setCompoundDrawablePadding(10);
                mPaymentStubViewFilled.tvCardNumber.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getActivity(), selected.getType().getImageRes()), null, null, null);
                // Example: a card type allowing 4 digits limits the field to 4 characters, and the
                // same value becomes secureCodeMaxLength for the check in startCheckout.
                mPaymentStubViewFilled.etSecurityCode.setFilters(
                    new InputFilter[] {
                        new InputFilter.LengthFilter(selected.getType().getMaximumCVV())
                    });
                secureCodeMaxLength = selected.getType().getMaximumCVV();
            }


            if (selected.getInstallment() != null && !selected.getInstallment().isEmpty())
            {
                // Adapter and listener are created once; later binds only refresh the entries
                // through updateInstallments.
                if (mInstallmentsAdapter == null)
                {
                    mInstallmentsAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.template_spinner_row, new ArrayList<String>());
                    mInstallmentsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mPaymentStubViewFilled.spInstallments.setAdapter(mInstallmentsAdapter);

                    mPaymentStubViewFilled.spInstallments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id)
                        {
                            // The position indexes mInstallments, which updateInstallments keeps
                            // parallel to the adapter.
                            mSelectedInstallment = mInstallments.get(adapterView.getSelectedItemPosition()).getQuantity();

                            // Same focusability flag as the quantity spinner: the first callback
                            // only enables focus, later ones send changeInstallment.
                            if (mPaymentStubViewFilled.spInstallments.isFocusableInTouchMode())
                            {
                                changeInstallment();
                            }
                            else
                            {
                                mPaymentStubViewFilled.spInstallments.setFocusableInTouchMode(true);
                                mPaymentStubViewFilled.spInstallments.setFocusable(true);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView)
                        {

                        }
                    });
                }
                // Must run after the adapter exists, since updateInstallments does nothing without
                // it.
                updateInstallments(selected.getInstallment());

                // Example: with installments 1x, 2x, 3x where 2x is marked selected, position 1 is
                // selected; with none marked, the spinner keeps its current position.
                int position = getPositionOfSelectedInstallment(mInstallments);
                if (position != View.NO_ID)
                {
                    mPaymentStubViewFilled.spInstallments.setSelection(position);
                }
            }
        }

        // An empty list is still non-null, so the button shows whenever a credit cards object
        // exists.
        mPaymentStubViewFilled.btnOverflow.setVisibility(mUnselectedCardsList != null ? View.VISIBLE : View.INVISIBLE);

        // Each keystroke in the security code re-evaluates whether the order can be finished.
        mPaymentStubViewFilled.etSecurityCode.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                updateActionButton(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        // A code returned by card entry is written into the field, which also runs the watcher
        // above, and the input container is hidden since it need not be typed again.
        if (!TextUtils.isEmpty(mCvv))
        {
            mPaymentStubViewFilled.etSecurityCode.setText(mCvv);
            mPaymentStubViewFilled.containerSecurityCode.setVisibility(View.GONE);
        }
    }

    private List<CreditCard> getUnselectedOptions()
    {
        // Returns null when there is no credit cards object, and otherwise a list that may be
        // empty.
        List<CreditCard> creditCards = null;
        if (mCpaResponse.getPaymentStep().getCreditCards() != null)
        {
            creditCards = new ArrayList<>();

            for (final CreditCard creditCard : mCpaResponse.getPaymentStep().getCreditCards().getOptions())
            {
                if (!creditCard.isSelected())
                {
                    creditCards.add(creditCard);
                }
            }
        }

        return creditCards;
    }

    final void updateActionButton(String str)
    {
        // Snapshot of the profile layouts gathered by setProfileFields; it is empty when no
        // profile section was inflated.
        final TextInputLayout[] layouts = getProfileFields().toArray(new TextInputLayout[getProfileFields().size()]);

        boolean isProfileFilled = true;

        // Profile inputs are validated only while the registration step is neither finished nor
        // ready.
        if (!mCpaResponse.getRegistrationStep().isFinished() && !mCpaResponse.getRegistrationStep().isReady())
        {
            isProfileFilled = mProfileValidator.validateAll(getActivity(), false, layouts);
        }

        // str is the security code text. Example: "12" keeps the continue look; "123" with a
        // finished delivery step, no forced form and valid profile switches to finish-order.
        boolean canFinishOrder = !TextUtils.isEmpty(str) && str.length() >= 3
                && mCpaResponse.getDeliverStep() != null && !mCpaResponse.getDeliverStep().isShowForm()
                && mCpaResponse.getDeliverStep().isFinished() && isProfileFilled;

        final int text = canFinishOrder ? R.string.finalizar_pedido : R.string.continuar;
        final int background = canFinishOrder ? R.drawable.btn_buy : R.drawable.btn_raised;
        btnFinishOrder.setBackgroundResource(background);
        btnFinishOrder.setText(getActivity().getString(text));
    }

    final void changeCreditCard()
    {
        mActionRetryEnum = CartFragment$CartActionRetryEnum.CHANGE_CREDIT_CARD;
        // Sends only the chosen card token; onSuccess re-binds the card info and focuses the
        // security code.
        mTaskFragment.executeCart(new CartRequest(mCpaResponse.getCart().getId(), new CreditCard(
                selectedCreditCardToken)), Const.CPA_CART_CHANGE_CREDIT_CARD);
    }

    final void changeInstallment()
    {
        mActionRetryEnum = CartFragment$CartActionRetryEnum.CHANGE_INSTALLMENT;
        // mSelectedInstallment must already be set by the installments spinner, since it is
        // unboxed here.
        mTaskFragment.executeCart(
            new CartRequest(mCpaResponse.getCart().getId(), mSelectedInstallment.intValue()),
            Const.CPA_CART_INSTALLMENT_REQUEST_ID);
    }

    private void updateInstallments(final List<Installment> installments)
    {
        // Does nothing until bindCreditCardInfo has created the adapter.
        if (installments != null && mInstallments != null && mInstallmentsAdapter != null)
        {
            // Both lists are cleared together to keep index i of the adapter matching index i of
            // mInstallments.
            if (!mInstallments.isEmpty())
            {
                mInstallments.clear();
                mInstallmentsAdapter.clear();
            }
            mInstallments.addAll(installments);

            // An empty installment list hides the spinner and its label.
            final int visibility = !installments.isEmpty() ? View.VISIBLE : View.GONE;
            mPaymentStubViewFilled.spInstallments.setVisibility(visibility);
            mPaymentStubViewFilled.tvLabelInstallments.setVisibility(visibility);

            for (final Installment installment : installments)
            {
                mInstallmentsAdapter.add(installment.getFormattedDescription());
            }
        }
    }

    private int getPositionOfSelectedInstallment(final List<Installment> installments)
    {

        // Returns the index of the first installment marked selected, or View.NO_ID when none is
        // or the list is null or empty.
        if (installments != null && !installments.isEmpty())
        {
            for (int i = 0; i < installments.size(); i++)
            {
                if (installments.get(i).isSelected())
                {
                    return i;
                }
            }
        }
        return View.NO_ID;
    }

    private void bindFooter()
    {
        // The logged-in flow hides the terms block and the opt-in checkbox.
        if (FlowActivityDetectorEnum.CART_LOGGED_IN.getType().equals(mCpaResponse.getType()))
        {
            containerAcceptTerms.setVisibility(View.GONE);
            cbOptIn.setVisibility(View.GONE);
        }

        // Sets the terms message and left-aligns the terms block within its parent.
        if (containerAcceptTerms != null)
        {
            tvMsgAcceptTerms.setText(getResources().getString(R.string.msg_concordar_com));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            containerAcceptTerms.setLayoutParams(layoutParams);
        }

        if (tvSellerTerms != null)
        {
            // The seller terms line names the seller and is hidden when the name is empty.
            if (!TextUtils.isEmpty(mCpaResponse.getCart().getOffer().getSeller().getName()))
            {
                tvSellerTerms.setVisibility(View.VISIBLE);
                tvSellerTerms.setText(getString(R.string.msg_usuario_esta_comprando_lojista, mCpaResponse
                        .getCart().getOffer().getSeller().getName()));
            }
            else
            {
                tvSellerTerms.setVisibility(View.GONE);
            }
        }
    }

    private void bindDeliverStep()
    {

        // A missing delivery step leaves the stub uninflated and both delivery holders unassigned.
        if (mCpaResponse.getDeliverStep() != null)
        {
            final Addresses addresses = mCpaResponse.getDeliverStep().getAddresses();
            final boolean hasAddresses = (addresses != null && addresses.getOptions() != null && addresses
                    .getOptions().size() > 0);
            final boolean forceForm = mCpaResponse.getDeliverStep().isShowForm();

            if (inflatedDeliverView == null)
            {
                // Saved addresses show the filled layout unless the response forces the form, in
                // which case the zip form is shown even with addresses.
                vsDeliver.setLayoutResource(hasAddresses && !forceForm ? R.layout.row_cart_type_address_filled
                        : R.layout.row_cart_type_address);
                inflatedDeliverView = vsDeliver.inflate();
                if (hasAddresses && !forceForm)
                {
                    mDeliverStubViewFilled = new CartFragment$DeliverStubViewFilled(this, inflatedDeliverView);
                }
                else
                {
                    mDeliverStubView = new CartFragment$DeliverStubView(this, inflatedDeliverView);
                }
            }
            else
            {
                //Para atualizar o conteúdo do endereço.
                ((ViewGroup)inflatedDeliverView).removeAllViews();
                // Re-binding inflates the layout matching the new response into the kept view.
                if (hasAddresses && !forceForm)
                {
                    mDeliverStubViewFilled = new CartFragment$DeliverStubViewFilled(this,
                        View.inflate(getActivityContext(), R.layout.row_cart_type_address_filled, ((ViewGroup)inflatedDeliverView)));
                }
                else
                {
                    mDeliverStubView = new CartFragment$DeliverStubView(this,
                        View.inflate(getActivityContext(), R.layout.row_cart_type_address, ((ViewGroup)inflatedDeliverView)));
                }
            }

            // The filled layout shows address info; the form layout instead gets zip listeners.
            if (hasAddresses && !forceForm)
            {
                bindAddressInfo();
            }
            else
            {
                bindListenersDeliverField();
            }
        }
    }

    private void bindAddressInfo()
    {
        mSelectedAddress = mCpaResponse.getDeliverStep().getAddresses().getSelected();
        // A null unselected list makes the overflow button invisible; an empty non-null one still
        // shows it.
        mUnselectedAddresses = mCpaResponse.getDeliverStep().getAddresses().getUnselectedOptions();
        if (mSelectedAddress != null)
        {
            mDeliverStubViewFilled.tvAddress.setText(mSelectedAddress.getCompleteAddress(getActivityContext()));
        }

        mDeliverStubViewFilled.btnOverflow.setVisibility(mUnselectedAddresses != null ? View.VISIBLE : View.INVISIBLE);
    }

    final void changeAddress()
    {
        mActionRetryEnum = CartFragment$CartActionRetryEnum.CHANGE_ADDRESS;
        final Address address = new Address();
        address.setId(selectedAddress);
        // Only the address id is sent; onSuccess re-binds the address text for this request id.
        mTaskFragment.executeCart(new CartRequest(mCpaResponse.getCart().getId(), address),
                Const.CPA_CART_CHANGE_ADDRESS);
    }

    public void bindListenersDeliverField()
    {
        /** DeliverStubView - Campos para o método setFilledData (GA) */
        mProfileFieldsToGa.add(mDeliverStubView.etZipCodeDeliver);

        // The mask watcher is attached before the prefill below, so the prefilled text also goes
        // through it.
        mDeliverStubView.etZipCodeDeliver.addTextChangedListener(MaskUtil.insert(getString(R.string.mask_zipcode), mDeliverStubView.etZipCodeDeliver));
        if (mCpaResponse.getShippingStep() != null)
        {
            // Prefills the zip from the postal code of the selected shipping option.
            mDeliverStubView.etZipCodeDeliver.setText(
                    ShippingUtil.getPostalCodeSelectedShipping(mCpaResponse.getShippingStep()
                            .getShipping()));

            if (!TextUtils.isEmpty(mDeliverStubView.etZipCodeDeliver.getText()))
            {
                mDeliverStubView.btnFillAddress.setVisibility(View.VISIBLE);
            }
        }
        mDeliverStubView.etZipCodeDeliver.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The fill-address button is shown exactly while the zip field has text.
                mDeliverStubView.btnFillAddress.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    final void openAddressEditActivity(final String zipcode)
    {
        // Opens the address editor with no address to edit.
        openAddressEditActivity(zipcode, null);
    }

    final void openAddressEditActivity(final String zipcode, final Address selectedAddress)
    {
        Intent intent = new Intent(getActivity(), AddressEditActivity.class);
        intent.putExtra("screen", getString(R.string.endereco_entrega));
        intent.putExtra("CPA_CONTEXT", BwsContextEnum.CPA);
        intent.putExtra("new_address", true);
        intent.putExtra("CPAResponse", mCpaResponse);
        if (selectedAddress != null)
        {
            intent.putExtra("address", selectedAddress);
        }
        if (zipcode != null)
        {
            // The zip is sent without mask characters or blanks.
            intent.putExtra("com.dallevio.manager.CartManager.zipCode",
                    ZipCodeUtil.removeSpecialCharactersAndBlanks(zipcode));
        }
        // The typed name is sent first; a registered user's name written under the same key below
        // replaces it.
        if (mProfileStubView != null && mProfileStubView.etName != null
                && !TextUtils.isEmpty(mProfileStubView.etName.getText()))
        {
            intent.putExtra("com.dallevio.cpa.CartFragment.userName", mProfileStubView.etName.getText().toString());
        }
        if (mCpaResponse.getRegistrationStep() != null && mCpaResponse.getRegistrationStep().getUser() != null
                && !TextUtils.isEmpty(mCpaResponse.getRegistrationStep().getUser().getName()))
        {
            intent.putExtra("com.dallevio.cpa.CartFragment.userName", mCpaResponse
                    .getRegistrationStep().getUser().getName());
        }
        // Request code 545 is matched in onActivityResult to refresh delivery, shipping and
        // totals.
        startActivityForResult(intent, 545);
    }

    final void openCardEditActivity(final String cardNumber)
    {
        final Intent intent = new Intent(getActivity(), CardEditActivity.class);

        intent.putExtra("screen", getResources().getString(R.string.cadastrar_novo_cartao));
        // The editor gets cart id, seller id and the payment total as a double.
        intent.putExtra("com.dallevio.manager.CartManager.cartId", mCpaResponse.getCart().getId());
        intent.putExtra("com.dallevio.manager.CartManager.sellerId",
                mCpaResponse.getCart().getOffer().getSeller().getId());
        intent.putExtra("com.dallevio.manager.CartManager.productITotal",
                mCpaResponse.getPaymentStep().getTotal().getDoubleValue());
        intent.putExtra("CPA_CONTEXT", BwsContextEnum.CPA);

        // A typed card number is passed on so the editor can start from it.
        if (!TextUtils.isEmpty(cardNumber))
        {
            intent.putExtra("cardNumber", cardNumber);
        }

        intent.putExtra("CPAResponse", mCpaResponse);
        // Request code 6687 is matched in onActivityResult, which also reads the returned security
        // code.
        startActivityForResult(intent, 6687);
    }

    public void bindShippingStep()
    {
        if (mCpaResponse.getShippingStep() != null)
        {
            // Setting mSelectedShipping here arms the radio group listener; with no options it
            // keeps its previous value.
            if (mCpaResponse.getShippingStep().getShipping() != null
                    && !mCpaResponse.getShippingStep().getShipping().isEmpty())
            {
                mSelectedShipping = mCpaResponse.getShippingStep().getSelectedShipping().getId();
            }

            // Fills the radio group with the response's options; a later check change maps the
            // checked id back to an option.
            ShippingUtil.loadShippingOptions(getActivity(), mCpaResponse.getShippingStep().getShipping(),
                    contentShippingOptions, tvHeaderShipping, etZipCodeShipping, rgShippingOptions, true);

            // Sets only the header icon visibility at bind time; the expand listener below also
            // swaps the arrow image.
            handleShippingExpandableIcon(elShipping.getHeaderLayout());
            elShipping.setOnExpandListener(new ExpandableLayout.OnExpandListener()
            {

                @Override
                public void onExpand(View view, boolean hasExpanded)
                {

                    handleShippingExpandableIcon(view, hasExpanded ? R.drawable.ic_expand_less_grey600_24dp
                            : R.drawable.ic_expand_more_gray_24dp);
                }
            });
        }
    }

    private void handleShippingExpandableIcon(View elShipping)
    {
        // A drawable id of 0 updates visibility only and keeps the current image.
        handleShippingExpandableIcon(elShipping, 0);
    }

    final void handleShippingExpandableIcon(View elShipping, int drawableId)
    {
        final ImageView icExpandable = (ImageView) elShipping.findViewById(R.id.ico_handle);
        if (icExpandable != null)
        {
            // The handle is hidden when there are no shipping options, so there is nothing to
            // expand to.
            if (mCpaResponse.getShippingStep().getShipping() == null
                    || mCpaResponse.getShippingStep().getShipping().isEmpty())
            {
                icExpandable.setVisibility(View.INVISIBLE);
            }
            else
            {
                icExpandable.setVisibility(View.VISIBLE);
                if (drawableId > 0)
                {
                    icExpandable.setImageResource(drawableId);
                }
            }
        }
    }

    final void changeShipping()
    {
        mActionRetryEnum = CartFragment$CartActionRetryEnum.CHANGE_SHIPPING;
        // Sends the option id chosen in the radio group; onSuccess re-binds shipping, totals and
        // installments.
        mTaskFragment.executeCart(new CartRequest(mCpaResponse.getCart().getId(), mSelectedShipping),
                Const.CPA_CART_SHIPPING_REQUEST_ID);
    }

    // END -------- Configure Cart Methods
    // ------------------------------------------------------------------------

    // BEGIN ------- Listener Custom Methods
    // ------------------------------------------------------------------------

    @Override
    public void cpaOnNegativeClick(CartFragment$FieldController fieldController)
    {
        // Clears and refocuses the e-mail or CPF field named by the dialog; other controllers are
        // ignored.
        if (CartFragment$FieldController.EMAIL.equals(fieldController))
        {
            mProfileStubView.etEmail.setText("");
            mProfileStubView.etEmail.requestFocus();
        }
        else if (CartFragment$FieldController.CPF.equals(fieldController))
        {
            mProfileStubView.etCpf.setText("");
            mProfileStubView.etCpf.requestFocus();
        }
    }

    @Override
    public void cpaOnPositiveClick(String value, final CartFragment$FieldController fieldController)
    {
        // The CVV dialog writes its value into the field and retries checkout, which now passes
        // the length check when the value has the maximum length.
        if (CartFragment$FieldController.CVV.equals(fieldController))
        {
            mPaymentStubViewFilled.etSecurityCode.setText(value);
            startCheckout();
        }
        else if (CartFragment$FieldController.CREDIT_CARD.equals(fieldController))
        {
            // Card and address choices open their editor with the text typed so far.
            openCardEditActivity(mPaymentStubView.etCardNumber.getText().toString());
        }
        else if (CartFragment$FieldController.ADDRESS.equals(fieldController))
        {
            openAddressEditActivity(mDeliverStubView.etZipCodeDeliver.getText().toString());
        }
        else
        {
            // Any other controller posts a pager event for page 1, carrying the value only for the
            // e-mail controller and an empty string otherwise.
            BusUtil.post(new CartFragment$CartViewPagerController(this, 1,
                    CartFragment$FieldController.EMAIL.equals(fieldController) ? value : ""));
        }
    }

    // END -------- Listener Custom Methods
    // ------------------------------------------------------------------------

    // BEGIN ------- Listener and Callback
    // ------------------------------------------------------------------------
    @Override
    public void onSuccess(Context context, BwsDetailedBase result)
    {
        if (result != null && result instanceof CPAResponse)
        {
            // The response is stored before branching, so every bind below reads the new data.
            mCpaResponse = (CPAResponse) result;

            if (FlowActivityDetectorEnum.CHECKOUT.getType().equals(result.getType()))
            {
                // A guest checkout that returns a session token starts a session with the returned
                // user and posts LoginResponse.
                if (!LoginManager.isLogged() && mCpaResponse.getRegistrationStep() != null
                        && !TextUtils.isEmpty(mCpaResponse.getRegistrationStep().getSessionToken()))
                {
                    LoginManager.newSession(getActivity().getApplicationContext(), mCpaResponse
                            .getRegistrationStep().getSessionToken(), mCpaResponse.getRegistrationStep().getUser(),
                            false);
                    BusUtil.post(new LoginResponse());
                }

                GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                        "Finalizar Pedido", mCpaResponse.getOrderStep().getOrder().getOffer());
                // A completed checkout leaves this screen through FlowUtil.next with the full
                // result.
                FlowUtil.next(getActivityContext(), result);
            }
            else if (result.getRequestId() == Const.CPA_CART_SHIPPING_REQUEST_ID)
            {
                // Shipping results refresh options, totals and the installments of the selected
                // card.
                bindShippingStep();
                bindTotal();
                updateInstallmentsIfNotNull();

            }
            else if (result.getRequestId() == Const.CPA_CART_INSTALLMENT_REQUEST_ID)
            {
                bindTotal();
                updateInstallmentsIfNotNull();

            }
            else if (result.getRequestId() == Const.CPA_CART_CHANGE_ADDRESS)
            {
                // An address change re-binds only the address text, not totals or shipping.
                bindAddressInfo();
            }
            else if (result.getRequestId() == Const.CPA_CART_CHANGE_CREDIT_CARD)
            {
                // A card change refreshes card info, then focuses the security code for the new
                // card.
                bindCreditCardInfo();
                mPaymentStubViewFilled.etSecurityCode.requestFocus();
            }
            else if (result.getRequestId() == Const.CPA_CART_CHANGE_QUANTITY)
            {
                // Requested every time the user changes the quantity of the product.
                bindShippingStep();
                bindTotal();
                updateInstallmentsIfNotNull();
            }
        }
    }

    /**
     * Método que verifica se não é nula as parcelas do cartão de crédito para atualizá-la.
     */
    private void updateInstallmentsIfNotNull()
    {
        CPAStep paymentStep = mCpaResponse.getPaymentStep();
        // Installments are refreshed only when a selected card exists in the new response.
        if (paymentStep != null && paymentStep.getCreditCards() != null
                && paymentStep.getCreditCards().getSelected() != null)
        {
            updateInstallments(paymentStep.getCreditCards().getSelected().getInstallment());
        }
    }

    @Override
    public void onError(Context applicationContext, BwsDetailedBase result)
    {
        if (result != null)
        {
            // Any error result with details shows the error dialog; a null result is ignored.
            OCBDialogErrorManager.showOCBDialogError(getActivity(), result.getDetails());
        }
    }

    @Override
    public void complete(Context context, BwsDetailedBase result)
    {
        // Dismisses the progress dialog whenever the task fragment reports completion.
        dismissProgressDialog();
    }

    /**
     * Retries the last action, if one is set.
     */
    @Override
    public void onPositiveButton()
    {
        if (mActionRetryEnum != null)
        {
            mActionRetryEnum.execute(this);
        }
    }

    @Override
    public void onNegativeButton()
    {

    }

    // END -------- Listener and Callback
    // ------------------------------------------------------------------------

    // BEGIN ------- Flow Helper Methods
    // ------------------------------------------------------------------------

    private void focusOnCardField()
    {
        // Called after an address result so the card number form gets focus when there is no
        // credit cards object or no options list.
        final boolean hasCards = mCpaResponse.getPaymentStep().getCreditCards() != null
                && mCpaResponse.getPaymentStep().getCreditCards().getOptions() != null;
        if (!hasCards && mPaymentStubView.etCardNumber != null)
        {
            mPaymentStubView.etCardNumber.requestFocus();
        }
    }

    private Offer setOfferRequest()
    {
        // Builds a minimal offer with id, sku, seller and the spinner quantity, used by quantity
        // changes and shipping calculation.
        final Offer offer = new Offer();
        offer.setId(mCpaResponse.getCart().getOffer().getId());
        offer.setSku(mCpaResponse.getCart().getOffer().getSku());
        offer.setQuantityInCart(selectedQuantity);
        offer.setSeller(new Seller(mCpaResponse.getCart().getOffer().getSellerId()));
        return offer;
    }

    /**
     * Bus subscriber registered in onCreate; it replays the last request the same way the dialog's
     * positive button does.
     */
    @Subscribe
    public void retryRequestOcb(CartFragment$RetryRequestOcbEvent event)
    {
        if (mActionRetryEnum != null)
        {
            mActionRetryEnum.execute(this);
        }
    }

    @OnClick(R.id.tv_termos_uso)
    void onClickUsageTerms()
    {
        // Opens the terms page in a web view and logs the view with the offer.
        BindUtil.startWebView(getActivityContext(), getString(R.string.url_termos_uso),
                R.string.termos_de_uso);
        GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Ver Termos de Uso",
                mCpaResponse.getCart().getOffer());
    }

    @OnClick(R.id.tv_politica_privacidade)
    void onClickPrivacyPolicy()
    {
        BindUtil.startWebView(getActivityContext(), getString(R.string.url_politica_privacidade),
                R.string.politica_privacidade);
        GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                "Ver Política de Privacidade", mCpaResponse.getCart().getOffer());
    }

    /**
     * Validates the zip layout first; an invalid zip sends nothing and stores no request.
     */
    @OnClick(R.id.btn_calculate_shipping)
    void calculateShippping()
    {
        final AddressValidator validator = new AddressValidator();
        if (validator.validateCEP(tilZipCodeShipping, getActivity(), false))
        {
            // The request is stored in mCartRequest so a retry resends the same zip and offer.
            mCartRequest = new CartRequest(mCpaResponse.getCart().getId(), setOfferRequest(),
                    etZipCodeShipping.getText().toString());
            executeShippingCalculate();
        }
    }

    @OnClick(R.id.btn_finish_order)
    void startCheckout()
    {
        // Marks checkout as the request to repeat if the retry is triggered.
        mActionRetryEnum = CartFragment$CartActionRetryEnum.DEFAULT;

        if (mCpaResponse != null)
        {

            // A finished and ready registration skips profile validation entirely.
            if (mCpaResponse.getRegistrationStep().isFinished()
                    && mCpaResponse.getRegistrationStep().isReady())
            {
                // do nothing here...
            }
            else
            {
                final TextInputLayout[] layouts = getProfileFields().toArray(
                        new TextInputLayout[getProfileFields().size()]);

                // Unlike updateActionButton, this validation call passes true; on failure the
                // attempt is logged and checkout stops.
                if (!mProfileValidator.validateAll(getActivity(), true, layouts))
                {
                    // GA EVENT - Validação de campos (profile)
                    GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                            "Continuar - Mostrar Erro Validação", mCpaResponse.getCart().getOffer());
                    return;
                }

                // Valid profile data is sent first, and the checks below continue in the same
                // call.
                updateCartUser();
            }

            // The delivery form being shown means no saved address was bound, so delivery must be
            // finished and not forced back to the form.
            if (mDeliverStubView != null && mDeliverStubView.etZipCodeDeliver != null)
            {
                if (mCpaResponse.getDeliverStep() == null || !mCpaResponse.getDeliverStep().isFinished()
                        || mCpaResponse.getDeliverStep().isShowForm())
                {
                    mDeliverStubView.tilZipCodeDeliver.setError(getActivity().getString(
                            R.string.dialog_message_endereco_nao_cadastrado));
                    mDeliverStubView.etZipCodeDeliver.requestFocus();

                    // GA EVENT - Validação de campos (delivery)
                    GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                            "Continuar - Mostrar Erro Validação", mCpaResponse.getCart().getOffer());
                    return;
                }
                else if (!mProfileValidator.isNotNullAndNotEmpty(
                        mDeliverStubView.tilZipCodeDeliver, true, getActivity(), false, R.string.cep))
                {
                    // GA EVENT - Validação de campos (delivery)
                    GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                            "Continuar - Mostrar Erro Validação", mCpaResponse.getCart().getOffer());
                    return;
                }
            }

            // The card form being shown means no saved card was bound; an empty number or an
            // unfinished payment step stops checkout.
            if (mPaymentStubView != null && mPaymentStubView.etCardNumber != null)
            {
                final CreditCardValidator validator = new CreditCardValidator();
                if (!validator.isNotNullAndNotEmpty(mPaymentStubView.tilCardNumber, true, getActivity(), false,
                        R.string.cartao_de_credito))
                {
                    // GA EVENT - Validação de campos (cartao crédito)
                    GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                            "Continuar - Mostrar Erro Validação", mCpaResponse.getCart().getOffer());
                    return;
                }
                else if (mCpaResponse.getPaymentStep() != null && !mCpaResponse.getPaymentStep().isFinished())
                {
                    mPaymentStubView.tilCardNumber.setError(getActivity().getString(
                            R.string.dialog_message_cartao_nao_cadastrado));
                    mPaymentStubView.etCardNumber.requestFocus();

                    // GA EVENT - Validação de campos (cartao crédito)
                    GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                            "Continuar - Mostrar Erro Validação", mCpaResponse.getCart().getOffer());
                    return;
                }
            }

            // Example: with a maximum of 3, a typed "12" opens the CVV dialog, whose positive
            // click calls startCheckout again; "123" passes to checkout.
            if (mPaymentStubViewFilled != null && mPaymentStubViewFilled.containerSecurityCode != null
                    && mPaymentStubViewFilled.etSecurityCode.getText().length() != secureCodeMaxLength)
            {
                // GA EVENT - Exibe Dialog CVV
                GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                        "Continuar - Exibir Dialog CVV", mCpaResponse.getCart().getOffer());

                final CVVDialog dialog = CVVDialog.newInstance(this, secureCodeMaxLength);
                dialog.show(getActivity().getSupportFragmentManager(), "CVVDialog");
            }
            else if (rgShippingOptions != null)
            {
                // The checkout request carries only the cart id and the security code typed in the
                // saved-card layout.
                final CheckoutRequest request = new CheckoutRequest(mCpaResponse.getCart().getId(),
                        mPaymentStubViewFilled.etSecurityCode.getText().toString());
                mTaskFragment.startCheckout(request);
            }
        }
    }

    /**
     * Collects the profile fields that are validated.
     */
    private void setProfileFields()
    {
        // Order is CPF, e-mail, password (only in the non-logged-in cart flow), name, phone,
        // matching the password row shown by bindProfileStep.
        if (mProfileStubView != null)
        {
            mProfileFields.add(mProfileStubView.tilCpf);
            mProfileFields.add(mProfileStubView.tilEmail);

            if (FlowActivityDetectorEnum.CART.getType().equals(mCpaResponse.getType()))
            {
                mProfileFields.add(mProfileStubView.tilPassword);
            }

            mProfileFields.add(mProfileStubView.tilName);
            mProfileFields.add(mProfileStubView.tilPhone);
        }
    }

    public List<TextInputLayout> getProfileFields()
    {
        return mProfileFields;
    }
    // END -------- Flow Helper Methods
    // ------------------------------------------------------------------------
}
