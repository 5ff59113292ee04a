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
import android.widget.Spinner;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallevio.manager.LoginManager;
import com.dallevio.model.Login;
import com.dallevio.ui.adapter.SpinnerAdapterWithPlaceholder;
import com.dallevio.ui.callback.ProtegeOnFormFilledListener;
import com.dallevio.ui.validator.ProtegeTicketValidator;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.Calendar;

/**
 * Form for opening a Protege ticket. The host activity must implement ProtegeOnFormFilledListener.
 * On a valid submit the host gets a Bundle holding the ticket, the e-mail and the next screen.
 */
public class ProtegeOpenTicketFragment extends BaseFragment {

    /**
     * One validator is shared by every instance. The focus listeners reach it through this static
     * field.
     */
    static final ProtegeTicketValidator validator = new ProtegeTicketValidator();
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
     * Holds the purchase date chosen in the picker. The request sends its millis, not the field
     * text. Until a date is picked it holds the time the fragment was created.
     */
    Calendar mCalendar = Calendar.getInstance();
    View mRootView;
    /**
     * Read from the "date" argument in onCreate and handed to the purchase date validators.
     */
    Calendar mDeliveryEstimate;
    ProtegeOnFormFilledListener protegeOnFormFilledListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeliveryEstimate = (Calendar) getArguments().getSerializable("date");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast runs at attach time, so a host without the listener fails at once with a
        // message naming it, not later on submit.
        try {
            protegeOnFormFilledListener = (ProtegeOnFormFilledListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement protegeOnFormFilledListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_protege_open_ticket, null);
        // Binding must come first because the three steps below all use the bound fields.
        ButterKnife.bind(this, mRootView);
        // Masks go in before bindValues so the prefilled phone and CPF pass through the mask
        // watchers as they are set.
        setMasks();
        bindValues();
        defineListeners();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A view holds a single focus listener, so attaching again on every start replaces the old
        // listeners instead of stacking them.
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
        // Clears every focus listener so no validation runs on focus changes while the fragment is
        // paused.
        removeFieldValidation();
    }

    private void setMasks() {
        etCPF.addTextChangedListener(MaskUtil.insert(getResources().getString(R.string.mask_cpf), etCPF));
        etPhone.addTextChangedListener(MaskUtil.insert(getResources().getString(R.string.mask_mobile_phone), etPhone));
        etOrderValue.addTextChangedListener(MaskUtil.insertPriceMask(etOrderValue));
    }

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

    private void addFieldValidation(){
        etName.setOnFocusChangeListener(new ProtegeOpenTicketFragment$1(this));
        etPhone.setOnFocusChangeListener(new ProtegeOpenTicketFragment$2(this));
        etCPF.setOnFocusChangeListener(new ProtegeOpenTicketFragment$3(this));
        etEmail.setOnFocusChangeListener(new ProtegeOpenTicketFragment$4(this));
        etStoreName.setOnFocusChangeListener(new ProtegeOpenTicketFragment$5(this));
        etOrderId.setOnFocusChangeListener(new ProtegeOpenTicketFragment$6(this));
        etPurchaseDate.setOnFocusChangeListener(new ProtegeOpenTicketFragment$7(this));
        etProductName.setOnFocusChangeListener(new ProtegeOpenTicketFragment$8(this));
        etOrderValue.setOnFocusChangeListener(new ProtegeOpenTicketFragment$9(this));
        etStoreProtocolNumber.setOnFocusChangeListener(new ProtegeOpenTicketFragment$10(this));
        etStoreReply.setOnFocusChangeListener(new ProtegeOpenTicketFragment$11(this));
    }

    private void bindValues() {
        spPaymentOptions.setAdapter(SpinnerAdapterWithPlaceholder.createFromResource(getActivity(), R.array.opcoes_pgto_label, R.layout.template_spinner_row));
        // The protocol and reply fields start detached. The radio listener adds them back only
        // when rb_yes is checked.
        containerStoreReply.removeAllViews();
        Login login;
        // With no profile the contact fields stay empty for the user to fill in.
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
        btnSend.setOnClickListener(new ProtegeOpenTicketFragment$12(this));
        etPurchaseDate.setOnClickListener(new ProtegeOpenTicketFragment$13(this));
        rgStoreContacted.setOnCheckedChangeListener(new ProtegeOpenTicketFragment$14(this));
    }

}
