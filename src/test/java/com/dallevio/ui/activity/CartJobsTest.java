/*
 * Buys offers through the screens of the app under Robolectric, with the test server of
 * AppTestBase answering lookups, payments and orders. Each screen is reached with next from the
 * one that started it, and a screen that finishes with a result is answered by hand with back, so
 * steps must follow the order a user would take. The static helpers idle around each tap and focus
 * change so that lookups and server calls set off by a step have answered before the next
 * assertion. error reads and closes the last dialog, so each failing step is checked right after
 * it.
 */
package com.dallevio.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallevio.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import br.com.buscape.MainPack.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a buyable offer (cart, address, card, installments, shipping, checkout), following the
 * order, and the address list.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends AppTestBase {

    /** Opens a link the way the app opens one, and returns the screen it leads to. */
    static Activity link(String uri) throws Exception {
        // The class is set on the intent so the link goes straight to SearchUrlActivity, and the
        // screen that activity starts is returned.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setClass(RuntimeEnvironment.getApplication(), SearchUrlActivity.class);
        return next(launch(SearchUrlActivity.class, intent));
    }

    static void click(Activity activity, int id) {
        // Work due on the main looper within two seconds runs before the tap, and one second of
        // idling after it lets the tap's own work finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        idle(1000);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types a CEP and leaves the field, which looks the address up. */
    static void cep(Activity address, String cep) {
        // The lookup runs when the CEP field loses focus, so it is focused before typing and focus
        // then moves to the number field; the idle gives the lookup time to fill the address.
        address.findViewById(R.id.et_zipCode).requestFocus();
        type(address, R.id.et_zipCode, cep);
        address.findViewById(R.id.et_address_number).requestFocus();
        idle(1000);
    }

    /** Types the card number in the cart, fills the card screen it opens and saves: that screen. */
    static Activity card(Activity cart, String number, String holder) throws Exception {
        // Typing the number in the cart and tapping the payment button opens the card screen,
        // which is filled with a fixed expiry and security code.
        type(cart, R.id.et_card_number, number);
        click(cart, R.id.btn_complete_payment_method);
        Activity card = next(cart);
        type(card, R.id.et_name_on_card, holder);
        type(card, R.id.et_expires_date, "12/30");
        type(card, R.id.et_security_code, "123");
        click(card, R.id.btn_save);
        // The card screen is returned even when saving fails, so a caller can read the error and
        // retry on it.
        return card;
    }

    /** Hands the result of a finished screen back to the screen that asked for it. */
    static void back(Activity from, Activity to) {
        // The screen must have finished; its own starting intent stands for the request when the
        // result is delivered.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(500);
    }

    /** The message of the error dialog shown last, which is then closed. */
    static String error() {
        // The cast expects the last dialog to be an AlertDialog; String.valueOf turns a missing
        // message into the text "null" rather than throwing, and the dialog is closed so the
        // screen can be used again.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.dismiss();
        return message;
    }

    @Test
    public void buyLoggedInThenFollowTheOrder() throws Exception {
        signInAs("joao@exemplo.com.br", "joao2016");
        Activity offer = link("buscape://com.dallevio/search?offerId=1011");
        click(offer, R.id.btn_buy);
        Activity cart = next(offer);
        assertTrue(cart instanceof CartLoggedActivity);

        // address: a CEP the lookup doesn't know, then one it knows
        type(cart, R.id.et_zipCode, "99999-999");
        click(cart, R.id.btn_fill_address);
        // The address screen opens even though the lookup failed, and shows the error dialog
        // there.
        Activity address = next(cart);
        assertEquals("CEP não encontrado.", error());
        cep(address, "04538-133");
        assertEquals("Av. Brigadeiro Faria Lima", ((TextView) address.findViewById(R.id.et_address)).getText().toString());
        type(address, R.id.et_address_number, "3477");
        click(address, R.id.btn_save);
        back(address, cart);
        // The cart shows the saved street and number joined by a comma.
        assertTrue(shown(cart).contains("Av. Brigadeiro Faria Lima, 3477"));

        // card: a number that fails the check digit, then a good one
        Activity card = card(cart, "4111 1111 1111 1112", "JOAO PEREIRA");
        assertEquals("Número do cartão inválido.", error());
        type(card, R.id.et_card_number, "4111 1111 1111 1111");
        // The card screen stayed open after the refused save, so the number is corrected and saved
        // there.
        click(card, R.id.btn_save);
        back(card, cart);

        // three installments and the express shipping
        ((Spinner) cart.findViewById(R.id.sp_installments)).setSelection(2);
        idle(1000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((RadioGroup) cart.findViewById(R.id.rg_shipping)).getChildAt(1).performClick();
        idle(1000);
        assertTrue(shown(cart).contains("Total a prazo: R$ 2.418,20"));
        // Counting the dialogs shown so far lets the check below look only at those shown while
        // finishing the order.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(cart, R.id.btn_finish_order);
        // the order is sent behind a progress dialog
        List<Dialog> shownSince = ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(shownSince.stream().anyMatch(dialog -> dialog instanceof ProgressDialog));
        Activity done = next(cart);
        assertTrue(shown(done).contains("Pago em 3x de R$ 806,07 sem juros"));

        // the order in the list, and its detail with status and tracking
        click(done, R.id.btn_my_orders);
        Activity main = next(done);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Laid out on a 1000 by 2000 area, the list binds its first row; without a layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_details).performClick();
        Activity detail = next(main);
        String shown = shown(detail);
        assertTrue(shown.contains("Situação\nPagamento aprovado"));
        assertTrue(shown.contains("Rastrear entrega"));

        // the order link opens the same order
        String order = ((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString().replaceAll("[^0-9]", "");
        // The link leads to the same order's tracking, which lists a delivery event.
        assertTrue(shown(link("buscape://order?orderId=" + order)).contains("Objeto postado"));
    }

    @Test
    public void buyingLoggedOutAsksForLogin() throws Exception {
        Activity offer = link("buscape://com.dallevio/search?offerId=1011");
        click(offer, R.id.btn_buy);
        Activity cart = next(offer);
        assertTrue(cart instanceof CartUnLoggedActivity);
        // signInAs is given the cart so the sign-in starts from it; the cart then opens its
        // signed-in form.
        signInAs(cart, "maria@exemplo.com.br", "senha123");
        Activity logged = next(cart);
        assertTrue(logged instanceof CartLoggedActivity);
        // The signed-in cart starts with the account's saved card, shown by its last four digits.
        assertTrue(shown(logged).contains("Cartão final 1111"));
    }

    @Test
    public void aNewBuyerBuysSignedOutAndFindsTheOrder() throws Exception {
        // an offer without colours computes its shipping and goes to the cart
        Activity offer = link("buscape://com.dallevio/search?offerId=2011");
        // Shipping options are priced on the offer screen from the CEP before the offer goes to
        // the cart.
        type(offer, R.id.et_zip_code_shipping, "04538-133");
        click(offer, R.id.btn_calculate_shipping);
        assertTrue(shown(offer).contains("Expressa - R$ 84,80"));
        click(offer, R.id.btn_buy);
        Activity cart = next(offer);
        assertTrue(cart instanceof CartUnLoggedActivity);

        type(cart, R.id.et_cpf, "123.456.789-09");
        // a registered e-mail, once left, offers its sign-in; "Trocar e-mail" clears it
        cart.findViewById(R.id.et_email).requestFocus();
        type(cart, R.id.et_email, "joao@exemplo.com.br");
        cart.findViewById(R.id.et_password).requestFocus();
        String taken = cart.getString(R.string.dialog_title_email_ja_cadastrado);
        // The dialog appears only after the e-mail check has answered, so until polls for it by
        // title; the assertion after it fails if it never came.
        AccountJobsTest.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && taken.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        AlertDialog registered = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(taken, String.valueOf(shadowOf(registered).getTitle()));
        // The negative button clears the e-mail so another one can be typed.
        registered.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(300);
        type(cart, R.id.et_email, "ana@exemplo.com.br");
        type(cart, R.id.et_password, "ana2016");
        type(cart, R.id.et_name, "Ana Paula Souza");
        type(cart, R.id.et_phone, "(11) 98765-4321");
        type(cart, R.id.et_zipCode, "04538-133");
        click(cart, R.id.btn_fill_address);
        Activity address = next(cart);
        // The receiver on the address screen comes filled with the name typed in the cart.
        assertEquals("Ana Paula Souza", ((TextView) address.findViewById(R.id.et_receiver)).getText().toString());
        type(address, R.id.et_address_number, "3477");
        click(address, R.id.btn_save);
        back(address, cart);
        // The card screen's result goes straight back to the cart once it is saved.
        back(card(cart, "4111 1111 1111 1111", "ANA P SOUZA"), cart);

        // the first tap sends the buyer's profile, the second places the order
        click(cart, R.id.btn_finish_order);
        click(cart, R.id.btn_finish_order);
        Activity done = next(cart);
        assertTrue(shown(done).contains("Pedido realizado com sucesso!"));

        // signed in by the order, the buyer finds it in "Minhas compras"
        click(done, R.id.btn_my_orders);
        String orders = shown(next(done));
        // The list text is printed if the check fails.
        assertTrue(orders, orders.contains("Minhas compras") && orders.contains("Loja: Mega Eletro"));
    }

    @Test
    public void addressListTakesANewAddress() throws Exception {
        signInAs("maria@exemplo.com.br", "senha123");
        // The main screen is launched with an empty intent, and the drawer then opens its address
        // list.
        Activity main = launch(MyMainActivity.class, new Intent());
        drawerItem(main, R.id.navigation_sub_item_enderecos);
        assertTrue(shown(main).contains("Av. Paulista"));
        // The add action of the options menu is selected directly, without opening the menu.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_add));
        Activity address = next(main);
        cep(address, "01412-100");
        type(address, R.id.et_address_number, "2500");
        click(address, R.id.btn_save);
        back(address, main);
        assertTrue(shown(main).contains("Rua Augusta"));
    }

    @Test
    public void anAddressEditedToAnotherCepIsUpdatedNotAdded() throws Exception {
        signInAs("maria@exemplo.com.br", "senha123");
        Activity main = launch(MyMainActivity.class, new Intent());
        drawerItem(main, R.id.navigation_sub_item_enderecos);
        // The first address of the list opens for editing.
        shadowOf((ListView) main.findViewById(android.R.id.list)).performItemClick(0);
        Activity address = next(main);
        cep(address, "01412-100");
        click(address, R.id.btn_save);
        back(address, main);
        String shown = shown(main);
        // The edited address replaces the old one, so the old street is gone and the new one
        // shown.
        assertTrue(shown, shown.contains("Rua Augusta") && !shown.contains("Av. Paulista"));
    }

    @Test
    public void anAddressNumberWithLettersIsRefusedOnTheField() throws Exception {
        signInAs("maria@exemplo.com.br", "senha123");
        Activity main = launch(MyMainActivity.class, new Intent());
        drawerItem(main, R.id.navigation_sub_item_enderecos);
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_add));
        Activity address = next(main);
        cep(address, "01412-100");
        // A number with letters and a slash fails the field check.
        type(address, R.id.et_address_number, "S/N");
        click(address, R.id.btn_save);
        // The screen stays open, and the field's layout shows the invalid-field message formatted
        // with the field's name.
        assertFalse(address.isFinishing());
        assertEquals(address.getString(R.string.validacao_campo_invalido, address.getString(R.string.numero)),
                String.valueOf(((TextInputLayout) address.findViewById(R.id.til_address_number)).getError()));
    }
}
