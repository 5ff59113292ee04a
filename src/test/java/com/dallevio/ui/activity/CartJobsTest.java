package com.dallevio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dallevio.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import br.com.buscape.MainPack.R;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends AppTestBase {

    static Activity offer(long id) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("buscape://com.dallevio/search?offerId=" + id));
        intent.setClass(RuntimeEnvironment.getApplication(), SearchUrlActivity.class);
        return next(launch(SearchUrlActivity.class, intent));
    }

    static void click(Activity activity, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        idle(1500);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Hands the result of a finished screen back to the screen that asked for it. */
    static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(500);
    }

    @Test
    public void explore() throws Exception {
        System.out.println("T" + System.currentTimeMillis());
        signIn("joao@exemplo.com.br", "joao2016");
        System.out.println("T" + System.currentTimeMillis());
        Activity offer = offer(1011);
        System.out.println("T" + System.currentTimeMillis());
        click(offer, R.id.btn_buy);
        Activity cart = next(offer);
        System.out.println("T" + System.currentTimeMillis() + "== " + cart.getClass() + "\n" + shown(cart));
        type(cart, R.id.et_zipCode, "99999-999");
        click(cart, R.id.btn_fill_address);
        Activity address = next(cart);
        System.out.println("T" + System.currentTimeMillis() + "== " + address.getClass() + "\n" + shown(address));
        System.out.println("dialog " + shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        ShadowDialog.getLatestDialog().dismiss();
        type(address, R.id.et_zipCode, "04538-133");
        address.findViewById(R.id.et_address_number).requestFocus();
        idle(1500);
        type(address, R.id.et_address_number, "3477");
        System.out.println("T" + System.currentTimeMillis() + "== " + address.getClass() + "\n" + shown(address));
        click(address, R.id.btn_save);
        back(address, cart);
        System.out.println("T" + System.currentTimeMillis() + "== " + address.isFinishing() + shown(cart));
        type(cart, R.id.et_card_number, "4111 1111 1111 1112");
        click(cart, R.id.btn_complete_payment_method);
        Activity card = next(cart);
        System.out.println("T" + System.currentTimeMillis() + "== " + card.getClass() + "\n" + shown(card));
        type(card, R.id.et_name_on_card, "JOAO PEREIRA");
        type(card, R.id.et_expires_date, "12/30");
        type(card, R.id.et_security_code, "123");
        click(card, R.id.btn_save);
        System.out.println("after first save " + card.isFinishing() + shown(card));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) System.out.println("dialog " + d.isShowing() + texts(d.getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();
        type(card, R.id.et_card_number, "4111 1111 1111 1111");
        click(card, R.id.btn_save);
        back(card, cart);
        System.out.println("T" + System.currentTimeMillis() + "== " + card.isFinishing() + shown(cart));
        ((android.widget.Spinner) cart.findViewById(R.id.sp_installments)).setSelection(2);
        idle(1500);
        android.widget.RadioGroup shipping = cart.findViewById(R.id.rg_shipping);
        System.out.println("shipping " + texts(shipping));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        shipping.getChildAt(1).performClick();
        idle(1500);
        System.out.println("T" + System.currentTimeMillis() + "== " + shown(cart));
        click(cart, R.id.btn_finish_order);
        Activity done = next(cart);
        System.out.println("T" + System.currentTimeMillis() + "== " + done.getClass() + "\n" + shown(done));
        click(done, R.id.btn_my_orders);
        Activity main = next(done);
        idle(1000);
        System.out.println("T" + System.currentTimeMillis() + "== " + main.getClass() + "\n" + shown(main));
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.recycler_view);
        list.measure(0, 0); list.layout(0, 0, 1000, 2000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_details).performClick();
        idle(1000);
        Activity detail = next(main);
        System.out.println("T" + System.currentTimeMillis() + "== " + detail.getClass() + "\n" + shown(detail));
        System.out.println("T " + System.currentTimeMillis());
    }
}
