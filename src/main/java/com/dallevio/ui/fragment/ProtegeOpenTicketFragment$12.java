package com.dallevio.ui.fragment;

import android.os.Bundle;
import android.widget.ScrollView;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.request.ProtegeTicketRequest;
import com.dallevio.ui.activity.ProtegeActivity$ProtegeFragmentEnum;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.validator.ProtegeTicketValidator;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.Util;
import com.dallevio.util.tracker.GAUtil;

/**
 * Submit handler. It validates every field at once and builds the request only when all of them
 * pass.
 */
class ProtegeOpenTicketFragment$12 extends ViewOnClickListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$12(ProtegeOpenTicketFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("nextFragment", ProtegeActivity$ProtegeFragmentEnum.SUCCESS);
        // On failure nothing is sent, the bundle prepared above is discarded, and only a tracking
        // event is recorded.
        if(!new ProtegeTicketValidator().validateAllFields(this.fragment.getActivity(), (ScrollView)this.fragment.mRootView.findViewById(R.id.scrollView), this.fragment.spPaymentOptions, this.fragment.rgStoreContacted, this.fragment.mDeliveryEstimate, this.fragment.tilName, this.fragment.tilPhone, this.fragment.tilCpf, this.fragment.tilEmail, this.fragment.tilStoreName, this.fragment.tilOrderId, this.fragment.tilPurchaseDate, this.fragment.tilProductName, this.fragment.tilOrderValue, this.fragment.tilStoreProtocolNumber, this.fragment.tilStoreReply)) {
            GAUtil.with(this.fragment.getContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Exibir Erros de Validação");
        } else {
            GAUtil.with(this.fragment.getContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Enviar Pedido de Ajuda");
            ProtegeTicketRequest request = new ProtegeTicketRequest();
            request.setName(this.fragment.etName.getText().toString());
            // Phone and CPF are unmasked before sending, while name, e-mail and the other text
            // fields go as typed.
            request.setPhone(MaskUtil.unmask(this.fragment.etPhone.getText().toString()));
            request.setCpf(MaskUtil.unmask(this.fragment.etCPF.getText().toString()));
            request.setEmail(this.fragment.etEmail.getText().toString());
            request.setStoreName(this.fragment.etStoreName.getText().toString());
            request.setOrderId(this.fragment.etOrderId.getText().toString());
            int selectedItemPosition = this.fragment.spPaymentOptions.getSelectedItemPosition();
            // The spinner position indexes opcoes_pgto_value, so that array must line up by
            // position with the spinner's items.
            request.setPaymentMethod(this.fragment.getResources().getStringArray(R.array.opcoes_pgto_value)[selectedItemPosition]);
            request.setPurchaseDate(this.fragment.mCalendar.getTimeInMillis());
            request.setProductName(this.fragment.etProductName.getText().toString());
            // Turns the masked price ("R$ 1.234,56") into a plain decimal ("1234.56")
            request.setOrderValue(Double.parseDouble(this.fragment.etOrderValue.getText().toString().replace(".", "").replace(",", ".").replace("R$ ", "")));
            // Any checked id other than rb_no counts as contacted, including -1 when nothing is
            // checked.
            request.setHasContactedStore(this.fragment.rgStoreContacted.getCheckedRadioButtonId() != R.id.rb_no);
            // When not contacted, protocol number and reply stay unset in the request.
            if(request.isHasContactedStore()) {
                request.setStoreProtocolNumber(this.fragment.etStoreProtocolNumber.getText().toString());
                request.setStoreReply(this.fragment.etStoreReply.getText().toString());
            }

            bundle.putParcelable("ticket", request);
            bundle.putSerializable("email", this.fragment.etEmail.getText().toString());
            Util.dismissKeyboard(this.fragment.getActivity());
            // Called last, after the keyboard is dismissed. The host receives nextFragment
            // SUCCESS, the ticket and the e-mail.
            this.fragment.protegeOnFormFilledListener.onFormFilled(bundle);
        }
    }
}
