/*
 * Wires a "more options" button to a popup menu built from a list of Action objects. Two entry
 * overloads take a Product or an InitItem, pull out the product and actions, and hand off to the
 * main overload. The main overload hides the button when there are no actions. On click it logs an
 * analytics event and shows the action labels. On selection it shares text, opens a price history
 * dialog or follows a link, then logs the chosen action with the product's name and price.
 */
package com.dallevio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.model.Action;
import com.dallevio.model.InitItem;
import com.dallevio.model.Product;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.dialog.PriceHistoryDialog;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.List;

public class OverflowMenuUtil {

    public static void bindMoreOptionsMenu(final Context context, Product product, ImageButton imgbBtnMoreOptions, int pageIndex, String gaCategory) {
        // A null product leaves the button untouched, neither hidden nor bound.
        if (product == null) {
            return;
        }

        // No container title is passed, so analytics labels from this overload get no " Vitrine"
        // suffix.
        bindMoreOptionsMenu(context, imgbBtnMoreOptions, pageIndex, product, product.getActions(), gaCategory, null);
    }

    public static void bindMoreOptionsMenu(final Context context, InitItem initItem, String containerTitle, ImageButton imgbBtnMoreOptions, int pageIndex, String gaCategory) {
        // A null item leaves the button untouched, neither hidden nor bound.
        if (initItem == null) {
            return;
        }

        // Product comes from initItem.product, else from the offer's getPu(), and may stay null.
        // The click handler reads its prices and name only when it is set.
        Product product = null;
        if (initItem.product != null) {
            product = initItem.product;
        } else if (initItem.offer != null && initItem.offer.getPu() != null) {
            product = initItem.offer.getPu();
        }

        List<Action> actionList = null;
        if (initItem.actions != null) {
            actionList = initItem.actions;
        }

        bindMoreOptionsMenu(context, imgbBtnMoreOptions, pageIndex, product, actionList, gaCategory, containerTitle);
    }

    public static void bindMoreOptionsMenu(final Context context, ImageButton imgbBtnMoreOptions, int pageIndex, final Product product, final List<Action> actions, final String gaCategory, final String containerTitle) {
        if (actions == null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            imgbBtnMoreOptions.setVisibility(View.INVISIBLE);
        } else {
            imgbBtnMoreOptions.setVisibility(View.VISIBLE);

            imgbBtnMoreOptions.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                    // Example: containerTitle "Ofertas" gives the suffix " Vitrine Ofertas", which
                    // is added to both the open event and the chosen action. An empty title adds
                    // nothing.
                    final boolean hasContainerTitle = !TextUtils.isEmpty(containerTitle);
                    final String containerSuffix = hasContainerTitle ? " Vitrine " + containerTitle : "";

                    GAUtil.with(context).setEvent(gaCategory, "Abrir Menu Opções" + (containerSuffix));

                    // Labels keep the order of actions, which lets the selected item be mapped
                    // back by position.
                    List<String> actionsNameList = new ArrayList<String>();
                    for (Action action : actions) {
                        actionsNameList.add(action.getLabel());
                    }

                    PopupMenuUtil.showStaticMenu(context, imgbBtnMoreOptions, actionsNameList, pageIndex, new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The menu item id is used as the index into actions, so the ids the
                            // menu assigns must equal list positions.
                            Action action = actions.get(item.getItemId());

                            // An action counts as share or price history only when it also carries
                            // the text or link that branch needs. Otherwise it falls through to
                            // the link branch.
                            boolean isShare = (action.getType().equals("share") && !TextUtils.isEmpty(action.getText()));
                            boolean isHistory = (action.getType().equals("price_history") && !TextUtils.isEmpty(action.getLink()));

                            String gaAction = null;
                            // The analytics value is priceOf if set, else priceTo, else 0.0. It is
                            // also 0.0 when there is no product.
                            Double gaValue = product == null
                                    ? 0.0
                                    : product.getPriceOf() != null
                                    ? product.getPriceOf().getDoubleValue()
                                    : product.getPriceTo() != null
                                    ? product.getPriceTo().getDoubleValue()
                                    : 0.0;
                            String gaLabel = product != null ? product.getName() : null;

                            if (isShare) {
                                gaAction = "Compartilhar";
                                Intent intent = IntentUtil.createShareIntent(context, action.getText(), context.getResources().getString(R.string.compartilhar_oferta_por));
                                context.startActivity(intent);
                            } else if (isHistory) {
                                gaAction = "Ver Histórico de Preço";
                                PriceHistoryDialog dialog = PriceHistoryDialog.newInstance(product, action.getLink());

                                // This cast requires the context to be a FragmentActivity; any other Context
                                // throws ClassCastException before the null check.
                                FragmentActivity activity = (FragmentActivity) context;
                                if (activity != null) {
                                    dialog.show(activity.getFragmentManager(), "dialog_price_history");
                                }
                            } else {
                                // With an empty link nothing opens and gaAction stays null. The
                                // events below then carry a null action, and string concatenation
                                // renders it as the text "null".
                                if (!TextUtils.isEmpty(action.getLink())) {
                                    gaAction = "Ver Melhor Oferta";
                                    Intent activityIntent = new Intent();
                                    activityIntent.setData(Uri.parse(action.getLink()));
                                    ClickToOpenManager.next(activityIntent, context);
                                }
                            }

                            GAUtil.with(context).setEvent(gaCategory, hasContainerTitle ? gaAction + containerSuffix : gaAction, gaLabel, gaValue);
                            // Kept in a static field of GAUtil and overwritten by each selection.
                            GAUtil.gaCustomDimensionHomeOrigin = "Menu Opções " + gaAction;
                            // Returning false reports the click as not consumed.
                            return false;
                        }
                    });
                }
            });
        }
    }
}
