package com.dallevio.ui.fragment;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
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

import com.dallevio.model.cpa.CreditCard;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.PopupMenuUtil;
import com.dallevio.util.tracker.GAUtil;

/**
 * Views of the filled payment stub, reached from CartFragment through `fragment`. All of them are
 * bound in the constructor.
 */
public class CartFragment$PaymentStubViewFilled {
    @BindView(R.id.btn_more_options_payment) ImageButton btnOverflow;
    @BindView(R.id.container_security_code) ViewGroup containerSecurityCode;
    @BindView(R.id.et_security_code) EditText etSecurityCode;
    @BindView(R.id.sp_installments) Spinner spInstallments;
    @BindView(R.id.tv_card_number) TextView tvCardNumber;
    @BindView(R.id.tv_label_installments) TextView tvLabelInstallments;
    final CartFragment fragment;

    @OnClick({R.id.btn_more_options_payment})
    void showPopUpMenuOptions() {
        // The menu is anchored on the overflow button and lists mUnselectedCardsList. Item choices
        // are handled by CardMenuItemClickListener.
        PopupMenuUtil.showCreditCardStaticMenu(this.fragment.getActivity(), this.fragment.mPaymentStubViewFilled.btnOverflow, this.fragment.mUnselectedCardsList, this.fragment.mPaymentStubViewFilled.btnOverflow.getId(), new  CardMenuItemClickListener(this));
    }

    /**
     * `fragment` is set before binding, so the click handler can reach it once the fields
     * are bound.
     */
    public CartFragment$PaymentStubViewFilled(CartFragment fragment, View view) {
        this.fragment = fragment;
        ButterKnife.bind(this, view);
    }

    /**
     * Item ids are indexes into mUnselectedCardsList. An id equal to the list size is the extra
     * "register new card" entry.
     */
    static class CardMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        final CartFragment$PaymentStubViewFilled stubView;

        CardMenuItemClickListener( CartFragment$PaymentStubViewFilled stubView) {
            this.stubView = stubView;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The keyboard is closed on every click, even when the click is then reported as
            // unhandled.
            KeyboardUtil.close(this.stubView.fragment.getActivityContext(), this.stubView.fragment.mPaymentStubViewFilled.etSecurityCode);
            // With no card list no item can be mapped to a card, so the click returns false and no
            // event is sent.
            if (this.stubView.fragment.mUnselectedCardsList == null) {
                return false;
            }
            // For example, item 1 with 3 unselected cards gives "Selecionar1 de 3".
            String labelCategory = "Selecionar" + item.getItemId() + " de " + this.stubView.fragment.mUnselectedCardsList.size();
            // The last menu item (index == list size) registers a new card
            if (item.getItemId() == this.stubView.fragment.mUnselectedCardsList.size()) {
                labelCategory = "Cadastrar Novo";
                this.stubView.fragment.openCardEditActivity(null);
            } else {
                // The chosen card's token is stored before changeCreditCard runs.
                this.stubView.fragment.selectedCreditCardToken = ((CreditCard) this.stubView.fragment.mUnselectedCardsList.get(item.getItemId())).getToken();
                this.stubView.fragment.changeCreditCard();
            }
            // The item id is also sent as the event value.
            GAUtil.with(this.stubView.fragment.getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Abrir Menu Opções Cartão", labelCategory, item.getItemId());
            return true;
        }
    }
}
