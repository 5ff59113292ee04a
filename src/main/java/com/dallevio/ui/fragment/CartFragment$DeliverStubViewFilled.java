/*
 * Holds the widgets of the cart's delivery step once an address is chosen and turns overflow-menu
 * picks into address actions on the owning CartFragment. The constructor binds the fields and the
 * click handler from the given view. A click shows a menu built from the fragment's unselected
 * addresses. The listener maps the chosen item id to an edit, add or select action, then logs an
 * analytics event with a label and the id.
 */
package com.dallevio.ui.fragment;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallevio.model.Address;
import com.dallevio.util.PopupMenuUtil;
import com.dallevio.util.tracker.GAUtil;

public class CartFragment$DeliverStubViewFilled {
    @BindView(R.id.btn_more_options_deliver)
    ImageButton btnOverflow;
    @BindView(R.id.container_step_deliver_filled)
    LinearLayout containerStepDeliverFilled;
    final CartFragment fragment;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public CartFragment$DeliverStubViewFilled(CartFragment abstractFragment, View view) {
        this.fragment = abstractFragment;
        ButterKnife.bind(this, view);
    }

    @OnClick({2131755733})
    void showPopUpMenuOptions(View view) {
        PopupMenuUtil.showAddressStaticMenu(this.fragment.getActivityContext(), view, this.fragment.mUnselectedAddresses, view.getId(), new AddressMenuItemClickListener(this));
    }

    static class AddressMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        final CartFragment$DeliverStubViewFilled filled;

        AddressMenuItemClickListener(CartFragment$DeliverStubViewFilled filled) {
            this.filled = filled;
        }

        /**
         * Item id 0 edits the selected address, id size+1 adds a new one, and ids 1 to size pick
         * the unselected address at index id-1. For example, with 3 unselected addresses, id 2
         * selects index 1 under the label "Selecionar 2 de 3", and id 4 opens a blank editor.
         */
        public boolean onMenuItemClick(MenuItem item) {
            String label;
            if (item.getItemId() == 0) {
                label = "Editar";
                this.filled.fragment.openAddressEditActivity(null, this.filled.fragment.mSelectedAddress);
            } else if (item.getItemId() == this.filled.fragment.mUnselectedAddresses.size() + 1) {
                label = "Cadastrar Novo";
                this.filled.fragment.openAddressEditActivity(null);
            } else {
                label = "Selecionar " + item.getItemId() + " de " + this.filled.fragment.mUnselectedAddresses.size();
                this.filled.fragment.selectedAddress = ((Address) this.filled.fragment.mUnselectedAddresses.get(item.getItemId() - 1)).getId();
                this.filled.fragment.changeAddress();
            }
            GAUtil.with(this.filled.fragment.getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Abrir Menu Opções Endereço", label, item.getItemId());
            // Returning true marks the menu click as handled.
            return true;
        }
    }
}
