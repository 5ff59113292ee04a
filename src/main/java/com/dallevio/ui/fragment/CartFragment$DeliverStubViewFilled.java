package com.dallevio.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallevio.util.PopupMenuUtil;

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

    /**
     * The click listener reads item ids against mUnselectedAddresses (0, 1..size, size+1), so the
     * menu must be built from the same list.
     */
    @OnClick({2131755733})
    void showPopUpMenuOptions(View view) {
        PopupMenuUtil.showAddressStaticMenu(this.fragment.getActivityContext(), view, this.fragment.mUnselectedAddresses, view.getId(), new CartFragment$DeliverStubViewFilled$1(this));
    }
}
