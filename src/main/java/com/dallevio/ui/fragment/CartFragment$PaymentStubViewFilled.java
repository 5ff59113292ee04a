package com.dallevio.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallevio.util.PopupMenuUtil;

/**
 * Views of the filled payment stub, reached from CartFragment through this$0. All of them are
 * bound in the constructor.
 */
public class CartFragment$PaymentStubViewFilled {
    @BindView(R.id.btn_more_options_payment) ImageButton btnOverflow;
    @BindView(R.id.container_security_code) ViewGroup containerSecurityCode;
    @BindView(R.id.et_security_code) EditText etSecurityCode;
    @BindView(R.id.sp_installments) Spinner spInstallments;
    @BindView(R.id.tv_card_number) TextView tvCardNumber;
    @BindView(R.id.tv_label_installments) TextView tvLabelInstallments;
    final CartFragment this$0;

    @OnClick({R.id.btn_more_options_payment})
    void showPopUpMenuOptions() {
        // The menu is anchored on the overflow button and lists mUnselectedCardsList. Item choices
        // are handled by CartFragment$PaymentStubViewFilled$1.
        PopupMenuUtil.showCreditCardStaticMenu(this.this$0.getActivity(), this.this$0.mPaymentStubViewFilled.btnOverflow, this.this$0.mUnselectedCardsList, this.this$0.mPaymentStubViewFilled.btnOverflow.getId(), new  CartFragment$PaymentStubViewFilled$1(this));
    }

    /**
     * this$0 is set before binding, so the click handler can reach the fragment once the fields
     * are bound.
     */
    public CartFragment$PaymentStubViewFilled(CartFragment this$0, View view) {
        this.this$0 = this$0;
        ButterKnife.bind(this, view);
    }
}
