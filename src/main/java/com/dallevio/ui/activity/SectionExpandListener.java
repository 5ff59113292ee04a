/*
 * Makes the expandable sections of the offer screen act as an accordion. Expanding one section
 * hides every other ExpandableLayout among the first childCount children of viewGroup. Each expand
 * or collapse swaps the header's toggle icon, changes the focus state of the section's text fields
 * through CartManager, and sends tracking events named after the panel's content description.
 */
package com.dallevio.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.CartManager;
import com.dallevio.ui.widget.ExpandableLayout;
import com.dallevio.util.tracker.GAUtil;

class SectionExpandListener implements ExpandableLayout.OnExpandListener {

    final OfferActivity activity;
    /**
     * The child count taken in configureExpandableLayouts. Children added to viewGroup later are
     * not closed by onExpand.
     */
    final int childCount;
    final LinearLayout viewGroup;

    SectionExpandListener(OfferActivity activity, int childCount, LinearLayout viewGroup){
        this.activity = activity;
        this.childCount = childCount;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onCollapse(ExpandableLayout panel, View headerView,
                           View content) {

        // A collapse is tracked only for a panel that has a description and still reports itself
        // as open.
        if(!TextUtils.isEmpty(panel.getContentDescription()) && panel.isOpened()){
            /* Send GA event tracking */
            GAUtil.with(activity).setEvent(
                    GAUtil.GA_EVENT_CATEGORY_OFFER, "Recolher Informações", panel.getContentDescription().toString());
        }

        ImageView imgHandle = (ImageView) headerView.findViewById(R.id.ico_handle);
        // Headers without the toggle icon are skipped.
        if(imgHandle != null) imgHandle.setImageResource(R.drawable.ic_toggle_more);
        CartManager.findEditTextAndChangeFocusRecursively(activity, panel.getContentLayout(), activity.mScrollView, false);
    }

    @Override
    public void onExpand(ExpandableLayout panel, View headerView,
                         View content) {

        if(!TextUtils.isEmpty(panel.getContentDescription())){
            /* Send GA event tracking */
            GAUtil.with(activity).setEvent(
                    GAUtil.GA_EVENT_CATEGORY_OFFER, "Expandir Informações", panel.getContentDescription().toString());}

        // This line is skipped when the panel has no content description, like the check above.
        if(panel.getContentDescription() != null && panel.getContentDescription().toString().contains("Oferta")) {
            /* Send GA event tracking */
            GAUtil.with(activity).setEvent(
                    GAUtil.GA_EVENT_CATEGORY_OFFER, "Exibir Detalhes de Oferta", activity.mOffer, true);
        }

        ImageView imgHandle = (ImageView) headerView.findViewById(R.id.ico_handle);
        if(imgHandle != null) imgHandle.setImageResource(R.drawable.ic_toggle_less);
        CartManager.findEditTextAndChangeFocusRecursively(activity, panel.getContentLayout(), activity.mScrollView, true);

        // Close all open ExpandableLayout
        for (int i = 0; i < childCount; i++) {
            final View v = viewGroup.getChildAt(i);
            if (v instanceof ExpandableLayout && v != panel) {
                ((ExpandableLayout) v).hide();
            }
        }
    }
}
