/*
 * Shows a help-ticket form and prefills the user's details from the login session. It runs a
 * validator on each field's focus change, and on send turns the inputs into a ProtegeTicketRequest
 * that is passed in a Bundle to the host activity. The host must implement
 * ProtegeOnFormFilledListener, and the fragment's arguments carry a delivery-estimate Calendar
 * used when checking the purchase date. onCreateView binds the views, then installs masks, then
 * prefills, then wires click listeners. Focus validators are attached in onStart and onResume and
 * removed in onPause, while small static listener classes hold the fragment and read its fields
 * and the shared validator when events arrive.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallevio.manager.LoginManager;
import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.Login;
import com.dallevio.model.request.ProtegeTicketRequest;
import com.dallevio.ui.activity.ProtegeActivity$ProtegeFragmentEnum;
import com.dallevio.ui.adapter.SpinnerAdapterWithPlaceholder;
import com.dallevio.ui.callback.ProtegeOnFormFilledListener;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.validator.ProtegeTicketValidator;
import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.Util;
import com.dallevio.util.tracker.GAUtil;

import java.util.Calendar;

public class ProtegeOpenTicketFragment extends BaseFragment {

    /**
     * Shared by all instances and by every focus listener; the send handler builds its own
     * validator instead.
     */
    static final ProtegeTicketValidator validator = new ProtegeTicketValidator();
    /**
     * Screen name reported to analytics each time the fragment starts.
     */
    public static final String GA_SCREEN_NAME = "Protege - Tela de Abertura de Pedido";

    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_cpf) EditText etCPF;
    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_store_name) EditText etStoreName;
    @BindView(R.id.et_order_id) EditText etOrderId;
    @BindView(R.id.sp_payment_method) Spinner spPaymentOptions;
    @BindView(R.id.et_purchase_date) EditText etPurchaseDate;
    @BindView(R.id.et_product_name) EditText etProductName;
    @BindView(R.id.et_order_value) EditText etOrderValue;
    @BindView(R.id.rg_store_contacted) RadioGroup rgStoreContacted;
    @BindView(R.id.container_store_reply) LinearLayout containerStoreReply;
    @BindView(R.id.et_store_protocol_number) EditText etStoreProtocolNumber;
    @BindView(R.id.et_store_reply) EditText etStoreReply;
    @BindView(R.id.btn_send) Button btnSend;

    @BindView(R.id.til_cpf) TextInputLayout tilCpf;
    @BindView(R.id.til_email) TextInputLayout tilEmail;
    @BindView(R.id.til_name) TextInputLayout tilName;
    @BindView(R.id.til_store_name) TextInputLayout tilStoreName;
    @BindView(R.id.til_order_id) TextInputLayout tilOrderId;
    @BindView(R.id.til_purchase_date) TextInputLayout tilPurchaseDate;
    @BindView(R.id.til_product_name) TextInputLayout tilProductName;
    @BindView(R.id.til_order_value) TextInputLayout tilOrderValue;
    @BindView(R.id.til_store_protocol_number) TextInputLayout tilStoreProtocolNumber;
    @BindView(R.id.til_store_reply) TextInputLayout tilStoreReply;
    @BindView(R.id.til_phone) TextInputLayout tilPhone;

    /**
     * Starts at the current time and is the calendar handed to the date picker; on send its
     * milliseconds become the purchase date, not the field's text.
     */
    Calendar mCalendar = Calendar.getInstance();
    /**
     * Kept so the send handler can find the scroll view it passes to the full-form validator.
     */
    View mRootView;
    /**
     * Delivery estimate from the arguments, passed to both purchase-date checks.
     */
    Calendar mDeliveryEstimate;
    ProtegeOnFormFilledListener protegeOnFormFilledListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, because a null getArguments()
        // throws here. A missing "date" entry leaves the estimate null.
        mDeliveryEstimate = (Calendar) getArguments().getSerializable("date");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity receives the finished form, so attaching to a context that does not
        // implement the listener fails here with a message naming that context.
        try {
            protegeOnFormFilledListener = (ProtegeOnFormFilledListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement protegeOnFormFilledListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no parent layout params are applied at inflation; the
        // fragment machinery attaches the returned root later.
        mRootView = inflater.inflate(R.layout.fragment_protege_open_ticket, null);
        ButterKnife.bind(this, mRootView);
        // Masks go on before bindValues so that the prefilled phone and CPF pass through the mask
        // watchers and appear formatted.
        setMasks();
        bindValues();
        defineListeners();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onResume both install the focus validators; each call sets fresh listener
        // instances, so the second call simply replaces the first set.
        addFieldValidation();
        GAUtil.with(getContext()).setScreenName(GA_SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        addFieldValidation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the focus validators while paused, so focus changes then run no validation;
        // onResume puts them back.
        removeFieldValidation();
    }

    private void setMasks() {
        // CPF and phone use pattern masks taken from string resources, while the order value uses
        // a price mask whose output the send handler parses back into a number.
        etCPF.addTextChangedListener(MaskUtil.insert(getResources().getString(R.string.mask_cpf), etCPF));
        etPhone.addTextChangedListener(MaskUtil.insert(getResources().getString(R.string.mask_mobile_phone), etPhone));
        etOrderValue.addTextChangedListener(MaskUtil.insertPriceMask(etOrderValue));
    }

    /**
     * Removes only focus listeners; the send button, purchase-date click and radio-group listeners
     * set in defineListeners stay in place.
     */
    private void removeFieldValidation(){
        etName.setOnFocusChangeListener(null);
        etPhone.setOnFocusChangeListener(null);
        etCPF.setOnFocusChangeListener(null);
        etEmail.setOnFocusChangeListener(null);
        etStoreName.setOnFocusChangeListener(null);
        etOrderId.setOnFocusChangeListener(null);
        etPurchaseDate.setOnFocusChangeListener(null);
        etProductName.setOnFocusChangeListener(null);
        etOrderValue.setOnFocusChangeListener(null);
        etStoreProtocolNumber.setOnFocusChangeListener(null);
        etStoreReply.setOnFocusChangeListener(null);
    }

    /**
     * Each listener is a new instance bound to this fragment; the spinner, radio group and send
     * button get no focus validation.
     */
    private void addFieldValidation(){
        etName.setOnFocusChangeListener(new NameFocusListener(this));
        etPhone.setOnFocusChangeListener(new PhoneFocusListener(this));
        etCPF.setOnFocusChangeListener(new CpfFocusListener(this));
        etEmail.setOnFocusChangeListener(new EmailFocusListener(this));
        etStoreName.setOnFocusChangeListener(new StoreNameFocusListener(this));
        etOrderId.setOnFocusChangeListener(new OrderIdFocusListener(this));
        etPurchaseDate.setOnFocusChangeListener(new PurchaseDateFocusListener(this));
        etProductName.setOnFocusChangeListener(new ProductNameFocusListener(this));
        etOrderValue.setOnFocusChangeListener(new OrderValueFocusListener(this));
        etStoreProtocolNumber.setOnFocusChangeListener(new StoreProtocolNumberFocusListener(this));
        etStoreReply.setOnFocusChangeListener(new StoreReplyFocusListener(this));
    }

    private void bindValues() {
        // The spinner shows the label array while submission reads the value array at the selected
        // position, so the two arrays must line up position for position.
        spPaymentOptions.setAdapter(SpinnerAdapterWithPlaceholder.createFromResource(getActivity(), R.array.opcoes_pgto_label, R.layout.template_spinner_row));
        // Detaches the store protocol and reply layouts so they appear only after the user picks
        // yes in the store-contacted group.
        containerStoreReply.removeAllViews();
        Login login;
        // Without a session profile the contact fields are left empty for manual entry.
        if ((login = LoginManager.getSession().getProfile()) != null) {
            etName.setText(login.getName());
            // Area code and number are joined with no separator, and the phone watcher receives
            // the joined digits. A missing part is left out.
            etPhone.setText((login.getMobilePhoneCodArea() != null ? login.getMobilePhoneCodArea() : "")
                    + (login.getMobilePhone() != null ? login.getMobilePhone() : ""));
            etCPF.setText(login.getCpf());
            etEmail.setText(login.getEmail());
        }
    }

    private void defineListeners() {
        btnSend.setOnClickListener(new SendClickListener(this));
        etPurchaseDate.setOnClickListener(new PurchaseDateClickListener(this));
        rgStoreContacted.setOnCheckedChangeListener(new StoreContactedChangeListener(this));
    }

    /**
     * Each focus listener below forwards the change to the shared validator with the field's
     * TextInputLayout, the activity and the focus flag; the required-text checks also pass a label
     * string resource.
     */
    static class NameFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        NameFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ProtegeOpenTicketFragment.validator.validateName(this.fragment.tilName, this.fragment.getActivity(), hasFocus);
        }
    }

    static class PhoneFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        PhoneFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The phone check also takes the phone label resource, unlike the name, CPF and email
            // checks.
            ProtegeOpenTicketFragment.validator.validatePhone(this.fragment.tilPhone, this.fragment.getActivity(), hasFocus, R.string.telefone);
        }
    }

    static class CpfFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        CpfFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ProtegeOpenTicketFragment.validator.validateCPF(this.fragment.tilCpf, this.fragment.getActivity(), hasFocus);
        }
    }

    static class EmailFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        EmailFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ProtegeOpenTicketFragment.validator.validateEmail(this.fragment.tilEmail, this.fragment.getActivity(), hasFocus);
        }
    }

    static class StoreNameFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        StoreNameFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilStoreName, this.fragment.getActivity(), hasFocus, R.string.nome_loja);
        }
    }

    static class OrderIdFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        OrderIdFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilOrderId, this.fragment.getActivity(), hasFocus, R.string.numero_pedido);
        }
    }

    static class PurchaseDateFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        PurchaseDateFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus opens the date picker tied to mCalendar, and losing focus validates
            // the date against the delivery estimate, passing fixed flags rather than hasFocus.
            if(hasFocus) {
                DateFormatUtil.setupDatePicker(this.fragment.etPurchaseDate, this.fragment.getActivity().getFragmentManager(), this.fragment.mCalendar);
            } else {
                ProtegeOpenTicketFragment.validator.validatePurchaseDate(this.fragment.tilPurchaseDate, true, this.fragment.getActivity(), this.fragment.mDeliveryEstimate, false);
            }

        }
    }

    static class ProductNameFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        ProductNameFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilProductName, this.fragment.getActivity(), hasFocus, R.string.nome_produto);
        }
    }

    static class OrderValueFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        OrderValueFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ProtegeOpenTicketFragment.validator.validatePrice(this.fragment.tilOrderValue, this.fragment.getActivity(), hasFocus);
        }
    }

    static class StoreProtocolNumberFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        StoreProtocolNumberFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilStoreProtocolNumber, this.fragment.getActivity(), hasFocus, R.string.numero_protocolo);
        }
    }

    static class StoreReplyFocusListener implements View.OnFocusChangeListener {
        final ProtegeOpenTicketFragment fragment;

        StoreReplyFocusListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilStoreReply, this.fragment.getActivity(), hasFocus, R.string.resposta_loja);
        }
    }

    /**
     * Validates the whole form and logs an analytics event either way; only on success does it
     * assemble the request and hand it to the host.
     */
    static class SendClickListener extends ViewOnClickListener {
        final ProtegeOpenTicketFragment fragment;

        SendClickListener(ProtegeOpenTicketFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick() {
            Bundle bundle = new Bundle();
            // Tells the host that the success screen comes next; the key is set before validation,
            // but the bundle is delivered only on success.
            bundle.putSerializable("nextFragment", ProtegeActivity$ProtegeFragmentEnum.SUCCESS);
            // Uses a new validator rather than the shared one, and passes it the scroll view,
            // spinner, radio group, delivery estimate and every input wrapper.
            if(!new ProtegeTicketValidator().validateAllFields(this.fragment.getActivity(), (ScrollView)this.fragment.mRootView.findViewById(R.id.scrollView), this.fragment.spPaymentOptions, this.fragment.rgStoreContacted, this.fragment.mDeliveryEstimate, this.fragment.tilName, this.fragment.tilPhone, this.fragment.tilCpf, this.fragment.tilEmail, this.fragment.tilStoreName, this.fragment.tilOrderId, this.fragment.tilPurchaseDate, this.fragment.tilProductName, this.fragment.tilOrderValue, this.fragment.tilStoreProtocolNumber, this.fragment.tilStoreReply)) {
                GAUtil.with(this.fragment.getContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Exibir Erros de Validação");
            } else {
                GAUtil.with(this.fragment.getContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Enviar Pedido de Ajuda");
                ProtegeTicketRequest request = new ProtegeTicketRequest();
                request.setName(this.fragment.etName.getText().toString());
                // Phone and CPF are stored without mask characters, while name, email and the
                // other text fields go in as typed.
                request.setPhone(MaskUtil.unmask(this.fragment.etPhone.getText().toString()));
                request.setCpf(MaskUtil.unmask(this.fragment.etCPF.getText().toString()));
                request.setEmail(this.fragment.etEmail.getText().toString());
                request.setStoreName(this.fragment.etStoreName.getText().toString());
                request.setOrderId(this.fragment.etOrderId.getText().toString());
                int selectedItemPosition = this.fragment.spPaymentOptions.getSelectedItemPosition();
                // The position indexes the value array directly, so a position beyond that array's
                // length throws ArrayIndexOutOfBoundsException.
                request.setPaymentMethod(this.fragment.getResources().getStringArray(R.array.opcoes_pgto_value)[selectedItemPosition]);
                // The purchase date comes from mCalendar in milliseconds since the epoch; the text
                // in etPurchaseDate is not read.
                request.setPurchaseDate(this.fragment.mCalendar.getTimeInMillis());
                request.setProductName(this.fragment.etProductName.getText().toString());
                // Turns the masked price ("R$ 1.234,56") into a plain decimal ("1234.56")
                request.setOrderValue(Double.parseDouble(this.fragment.etOrderValue.getText().toString().replace(".", "").replace(",", ".").replace("R$ ", "")));
                // Anything other than the no button counts as contacted. getCheckedRadioButtonId()
                // returns -1 when nothing is checked, and -1 differs from rb_no, so an empty
                // choice yields true.
                request.setHasContactedStore(this.fragment.rgStoreContacted.getCheckedRadioButtonId() != R.id.rb_no);
                // The protocol number and store reply are copied only when the store was
                // contacted; otherwise they are not set here.
                if(request.isHasContactedStore()) {
                    request.setStoreProtocolNumber(this.fragment.etStoreProtocolNumber.getText().toString());
                    request.setStoreReply(this.fragment.etStoreReply.getText().toString());
                }

                bundle.putParcelable("ticket", request);
                // The email also goes in separately as a Serializable String, alongside the full
                // request stored under "ticket".
                bundle.putSerializable("email", this.fragment.etEmail.getText().toString());
                // The keyboard is hidden before control passes to the host listener.
                Util.dismissKeyboard(this.fragment.getActivity());
                this.fragment.protegeOnFormFilledListener.onFormFilled(bundle);
            }
        }
    }

    static class PurchaseDateClickListener extends ViewOnClickListener {
        final ProtegeOpenTicketFragment fragment;

        PurchaseDateClickListener(ProtegeOpenTicketFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick() {
            // A tap on an already focused field fires no focus change, so the click also opens the
            // picker.
            DateFormatUtil.setupDatePicker(this.fragment.etPurchaseDate, this.fragment.getActivity().getFragmentManager(), this.fragment.mCalendar);
        }
    }

    static class StoreContactedChangeListener implements RadioGroup.OnCheckedChangeListener {
        final ProtegeOpenTicketFragment fragment;

        StoreContactedChangeListener(ProtegeOpenTicketFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Yes adds the protocol layout and then the reply layout into the container emptied at
            // startup; any other choice, including a cleared group (checkedId -1), empties it
            // again.
            if(checkedId == R.id.rb_yes) {
                this.fragment.containerStoreReply.addView(this.fragment.tilStoreProtocolNumber);
                this.fragment.containerStoreReply.addView(this.fragment.tilStoreReply);
            } else {
                this.fragment.containerStoreReply.removeAllViews();
            }
        }
    }

}
