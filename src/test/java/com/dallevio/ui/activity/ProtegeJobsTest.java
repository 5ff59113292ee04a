/*
 * Robolectric tests of the buyer protection section: the program page shown to a user without
 * protection, and for a protected user the ticket list and the help request flow. sort answers the
 * first step of the request form, with the delivery date ten days back, and moves on; what follows
 * depends on whether protection was on at purchase. pickDate sets a date relative to today through
 * the platform date picker, and the same offset is recomputed afterwards to check the date the
 * server received.
 */
package com.dallevio.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import com.dallevio.AppTestBase;
import com.dallevio.ui.widget.ExpandableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import br.com.buscape.MainPack.R;

import static com.dallevio.ui.activity.CartJobsTest.click;
import static com.dallevio.ui.activity.CartJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buyer protection program: its page, the ticket history and a new ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtegeJobsTest extends AppTestBase {

    /** Picks a day, {@code days} from today, in the date picker the field opens. */
    static void pickDate(Activity activity, int field, int days) {
        activity.findViewById(field).performClick();
        // The field opens its date picker through the looper, so idle before fetching the latest
        // dialog.
        idle(300);
        Calendar day = Calendar.getInstance();
        // days may be negative: -10 means ten days ago, and add rolls the month and year back when
        // needed.
        day.add(Calendar.DAY_OF_YEAR, days);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero based, the same as updateDate expects, so the values pass
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The date is applied only when the picker's positive button is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /** Answers the sort step: protection on or not when buying, the buy button, a past delivery day. */
    static void sort(Activity help, boolean protectionWasOn) {
        // The first radio pair says whether protection was on at purchase, and only the yes branch
        // goes on to the full form.
        help.findViewById(protectionWasOn ? R.id.rb_yes : R.id.rb_no).performClick();
        help.findViewById(R.id.rb_buy).performClick();
        pickDate(help, R.id.et_max_delivery_date, -10);
        click(help, R.id.btn_next_step);
    }

    @Test
    public void programPageForUserWithoutProtection() throws Exception {
        Activity main = launch(MyMainActivity.class, new Intent());
        drawerItem(main, R.id.navigation_item_protege_off);
        WebView page = main.findViewById(R.id.wv_about_protege);
        // For a user without protection the drawer item loads the program page whose URL is a
        // string resource.
        assertEquals(main.getString(R.string.protege_url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void protectedUserOpensTicket() throws Exception {
        signInAs("maria@exemplo.com.br", "senha123");
        Activity main = launch(MyMainActivity.class, new Intent());
        drawerItem(main, R.id.navigation_sub_item_protege_on);
        // A ticket row shows its number, store and status, one per line.
        assertTrue(shown(main).contains("501\nPonto Certo\nResolvido"));
        // the ticket opened: the service's reply is the service's
        tap(((ExpandableLayout) ((ViewGroup) main.findViewById(R.id.expandable_view_group)).getChildAt(0)).getHeaderLayout());
        // The expanded ticket shows the service's reply with its timestamp.
        assertTrue(shown(main).contains("Atendimento\n11/06/2016 - 09:15"));

        // protection off when buying: the reject screen
        click(main, R.id.btn_ask_help);
        Activity help = next(main);
        // Answering that protection was off leads to the reject screen instead of the form.
        sort(help, false);
        assertTrue(shown(help).contains("A proteção vale apenas para compras feitas com ela ativada."));
        // Going back returns to the ticket list, so the second request starts from a fresh screen.
        help.onBackPressed();

        click(main, R.id.btn_ask_help);
        help = next(main);
        sort(help, true);
        pickDate(help, R.id.et_purchase_date, -20);
        ((Spinner) help.findViewById(R.id.sp_payment_method)).setSelection(1);
        type(help, R.id.et_store_name, "Loja Alfa");
        type(help, R.id.et_order_id, "1005");
        type(help, R.id.et_product_name, "Smartphone Galax S7 32GB");
        help.findViewById(R.id.rb_no).performClick();
        click(help, R.id.btn_send);
        // Sending with the order value still empty stops with a field error and, as the single
        // ticket below shows, sends nothing.
        assertEquals("Preencha o campo Valor total da compra",
                String.valueOf(((TextInputLayout) help.findViewById(R.id.til_order_value)).getError()));
        // The value is typed as digits only, and 239900 arrives as 2399.0, so the last two digits
        // are read as cents.
        type(help, R.id.et_order_value, "239900");
        click(help, R.id.btn_send);
        assertTrue(shown(help).contains("Pedido de ajuda aberto!"));

        List<Map<String, Object>> tickets = server.received("protege");
        assertEquals(1, tickets.size());
        assertEquals("1005", tickets.get(0).get("orderId"));
        // Numbers in the received request map come back as Double, hence 2399.0 rather than an
        // int.
        assertEquals(2399.0, tickets.get(0).get("orderValue"));
        Calendar bought = Calendar.getInstance();
        bought.add(Calendar.DAY_OF_YEAR, -20);
        // Midnight of the purchase day, twenty days back, the same day the picker was set to.
        bought.set(bought.get(Calendar.YEAR), bought.get(Calendar.MONTH), bought.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // set leaves the current milliseconds in place, so both sides are divided by 1000 to
        // compare whole seconds.
        assertEquals(bought.getTimeInMillis() / 1000, ((Double) tickets.get(0).get("purchaseDate")).longValue() / 1000);
    }
}
