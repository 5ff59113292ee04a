/*
 * Robolectric tests that drive the product page and the screens it leads to, each starting from a
 * search-result link that open turns into a VIEW intent for SearchUrlActivity, returning the
 * activity started after it. The offers list is measured and laid out by hand in offers so that
 * its view holders exist before rows are read or tapped, and offer builds on that to open a given
 * row. Dialog checks go through dialog and dialogTexts, which read whatever dialog was shown last,
 * so each must follow the tap that opens it. Effects on the server are checked through
 * server.received from the shared test base.
 */
package com.dallevio.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;
import com.dallevio.CompshopApplication;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page and what it leads to, reached as from a search result: the result's link
 * (buscape://com.dallevio/search?productId=...) opened through SearchUrlActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends AppTestBase {

    /** Opens a result's link the way the app does, and returns the screen it leads to. */
    static Activity open(String query) throws Exception {
        // The query is appended as given after "search?", so callers pass it already in key=value
        // form, for example productId=101 or expertReview=101.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("buscape://com.dallevio/search?" + query));
        // An explicit class name makes the intent resolve straight to SearchUrlActivity without
        // going through intent-filter matching.
        intent.setClassName("br.com.buscape.MainPack", SearchUrlActivity.class.getName());
        // The launched activity is only the entry point for the link, so the screen under test is
        // the one it starts next.
        return next(launch(SearchUrlActivity.class, intent));
    }

    /** The offers list with all its rows laid out. */
    static RecyclerView offers(Activity pu) {
        RecyclerView list = pu.findViewById(R.id.recycler_view);
        // A RecyclerView that has not been measured has no size and binds no rows; an exact 720 by
        // 4000 pixel measure gives it room for every row the tests read, while a row below that
        // height would get no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Layout after measure is the step that creates and binds the view holders that
        // findViewHolderForAdapterPosition later returns.
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** Opens the offer in row {@code row} of the product page (sorted by price). */
    static Activity offer(Activity pu, int row) throws Exception {
        // The row counts adapter positions; a position that offers did not lay out has no holder,
        // so the lookup returns null and the tap fails.
        tap(offers(pu).findViewHolderForAdapterPosition(row).itemView);
        return next(pu);
    }

    static Dialog dialog() {
        // Robolectric keeps only the latest dialog shown, so if the expected dialog never opened
        // this returns an older one, or null.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogTexts() {
        // Every text in the dialog's window is joined one per line, so a single contains check can
        // span a label and its value.
        return String.join("\n", texts(dialog().getWindow().getDecorView()));
    }

    @Test
    public void productShowsOffersSpecsAndReviews() throws Exception {
        Activity pu = open("productId=101");
        String offers = String.join("\n", texts(offers(pu)));
        // Newline joining means this check passes only if name, price, installments and store
        // appear consecutively and in this order.
        assertTrue(offers, offers.contains("Smartphone Galax S7 32GB\nR$ 2.399,00\n10x R$ 239,90\nLoja Alfa"));
        assertTrue(offers, offers.contains("R$ 2.599,00\n6x R$ 433,17\nPonto Certo"));
        assertTrue(shown(pu).contains("Memória interna\n32 GB"));

        ((ViewPager) pu.findViewById(R.id.pager)).setCurrentItem(2);
        // Changing the pager item is settled on the main looper; idling 500 ms lets the reviews
        // tab bind before its texts are read.
        idle(500);
        String reviews = shown(pu);
        assertTrue(reviews, reviews.contains("Baseado em 5 opiniões"));
        assertTrue(reviews, reviews.contains("Ana Paula\nAvaliado em 02/07/2016\nExcelente aparelho, a bateria dura o dia todo."));
    }

    @Test
    public void shareOffersAChooserWithNoListedAppInstalled() throws Exception {
        Activity pu = open("productId=101");
        // The handler is called directly with the toolbar's share item, so the overflow menu never
        // has to be opened.
        pu.onOptionsItemSelected(((Toolbar) pu.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share));
        // getNextStartedActivity returns the oldest intent started and not yet read, here the
        // chooser.
        Intent chooser = shadowOf(pu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, and the message text is an
        // extra of that inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Achei Smartphone Galax S7 32GB por R$ 2.399,00."));
    }

    @Test
    public void galleryOpens() throws Exception {
        Activity pu = open("productId=101");
        tap(pu.findViewById(R.id.container_image_pu));
        Activity gallery = next(pu);
        assertEquals(ProductGalleryActivity.class, gallery.getClass());
        // "1 de 2" is the gallery's position counter: first image of two.
        assertTrue(shown(gallery), shown(gallery).contains("1 de 2"));
    }

    @Test
    public void offerOpensWithDetailsAndItsBuyButtonHandsOnToTheCart() throws Exception {
        // Adapter row 1 leads to OfferActivity, while rows 2 and 3 lead elsewhere in the tests
        // below.
        Activity offer = offer(open("productId=101"), 1);
        assertEquals(OfferActivity.class, offer.getClass());
        String shown = shown(offer);
        assertTrue(shown, shown.contains("Smartphone Galax S7 32GB\nR$ 2.399,00"));
        assertTrue(shown, shown.contains("Cor\nPreto"));
        assertEquals("Smartphone Galax S7 32GB vendido e entregue por Loja Alfa.",
                ((TextView) offer.findViewById(R.id.tv_html_free_text)).getText().toString());
        // two units picked: the event counts two
        ((Spinner) offer.findViewById(R.id.sp_quantity)).setSelection(1);
        // The spinner's listener runs on the looper; idling lets it record the quantity event
        // before it is read.
        idle(500);
        assertEquals("2", eventValue("Selecionar Quantidade"));

        tap(offer.findViewById(R.id.btn_buy));
        // The cart is not actually opened here, only asked for; with nobody signed in the intent
        // must target the signed-out cart.
        Intent cart = shadowOf(offer).getNextStartedActivity();
        assertEquals(CartUnLoggedActivity.class.getName(), cart.getComponent().getClassName());
    }

    @Test
    public void priceHistoryShows() throws Exception {
        Activity pu = open("productId=101");
        tap(pu.findViewById(R.id.btn_price_history));
        WebView page = dialog().findViewById(R.id.wv_content);
        // The history dialog loads a web page from the test server whose path ends in the product
        // id, 101.
        assertEquals("http://" + server.getHost() + "/page/history/101", shadowOf(page).getLastLoadedUrl());
        assertTrue(dialogTexts().contains("Smartphone Galax S7 32GB"));
    }

    @Test
    public void sendByEmailValidatesTheAddressThenReachesTheServer() throws Exception {
        // The permission is granted up front, so the email flow in this test never stops at a
        // permission request.
        shadowOf(CompshopApplication.instance).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Row 2 opens OfferDetailsActivity, a different offer screen from the one row 1 opens.
        Activity offer = offer(open("productId=101"), 2);
        assertEquals(OfferDetailsActivity.class, offer.getClass());
        tap(offer.findViewById(R.id.btn_send_by_email));

        // The same positive button is tapped twice, so the dialog has to stay open after a failed
        // validation.
        View send = ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        tap(send);
        TextInputLayout email = dialog().findViewById(R.id.til_email);
        // With the address field empty, validation puts the error text on the input layout and
        // sends nothing.
        assertEquals(offer.getString(R.string.validacao_email_invalido), String.valueOf(email.getError()));
        assertTrue(server.received("email").isEmpty());

        ((EditText) dialog().findViewById(R.id.et_email)).setText("ana@exemplo.com.br");
        tap(send);
        List<Map<String, Object>> sent = server.received("email");
        // Exactly one request shows that the first, invalid tap sent nothing and the second sent
        // once.
        assertEquals(1, sent.size());
        assertEquals("ana@exemplo.com.br", sent.get(0).get("to"));
    }

    @Test
    public void sendByEmailSignedInToOnesOwnAddress() throws Exception {
        shadowOf(CompshopApplication.instance).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        signInAs("joao@exemplo.com.br", "joao2016");
        Activity offer = offer(open("productId=101"), 2);
        tap(offer.findViewById(R.id.btn_send_by_email));
        // Once signed in, the dialog already shows the account's address, so confirming needs no
        // typing.
        assertTrue(dialogTexts(), dialogTexts().contains("joao@exemplo.com.br"));
        tap(((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        List<Map<String, Object>> sent = server.received("email");
        assertEquals(1, sent.size());
        assertEquals("joao@exemplo.com.br", sent.get(0).get("to"));
    }

    @Test
    public void expertReviewOpensFromItsLink() throws Exception {
        Activity review = open("expertReview=101");
        // An expert-review link skips the product page and opens the review screen directly.
        assertEquals(ProductExpertReviewActivity.class, review.getClass());
        String shown = shown(review);
        assertTrue(shown, shown.contains("Galax S7: rápido e com ótima câmera"));
        // Each list is a heading followed by its items in order, one per line.
        assertTrue(shown, shown.contains("Prós\nCâmera excelente\nTela brilhante\nResistente à água"));
        assertTrue(shown, shown.contains("Contras\nPreço alto\nSem rádio FM"));
    }

    @Test
    public void shippingForACepShowsTheServersPrice() throws Exception {
        Activity pu = open("productId=101");
        // Before any CEP is given, the offers list shows the prompt row with its button.
        assertTrue(String.join("\n", texts(offers(pu))).contains("Insira o CEP para ver o frete\nINSERIR"));
        tap(pu.findViewById(R.id.btn_change_zip));
        dialog().findViewById(0).performClick(); // "Informar um CEP"
        ((EditText) dialog().findViewById(R.id.et_zipCode)).setText("01310100");
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String offers = String.join("\n", texts(offers(pu)));
        // The CEP is typed without formatting and shown back with the hyphen, 01310100 becoming
        // 01310-100.
        assertTrue(offers, offers.contains("Frete calculado para 01310-100"));
        // Casa Digital ships from Belo Horizonte: R$ 12,00 for the size plus R$ 4,00 per region
        assertTrue(offers, offers.contains("Frete: R$ 24,00\n5 dias úteis\nCasa Digital"));
    }

    @Test
    public void offlineStoresMapGetsAMarkerPerStore() throws Exception {
        // The cast is needed for getSupportFragmentManager, which the small map fragment lives in.
        ProductDetailsActivity pu = (ProductDetailsActivity) open("productId=101");
        Location here = new Location("gps");
        here.setLatitude(-23.55);
        here.setLongitude(-46.63);
        // The application's location listener gets a fix, giving the full map a user position to
        // mark as the seventh marker.
        CompshopApplication.instance.onLocationChanged(here);
        ((ViewPager) pu.findViewById(R.id.pager)).setCurrentItem(3);
        // The stores tab is bound on the looper after the pager moves, so idle before looking up
        // its map fragment.
        idle(500);
        // the small map on the stores tab opens the full one
        tap(pu.getSupportFragmentManager().findFragmentById(R.id.map).getView());
        Activity map = next(pu);
        // A one-element array lets the anonymous callback hand the map out, since captured locals
        // must be effectively final.
        final GoogleMap[] shown = new GoogleMap[1];
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.content_frame)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The assertion below reads shown[0] right after getMapAsync, so it relies on this
                // callback having already run by then.
                shown[0] = googleMap;
            }
        });
        // the product's six stores (Loja Alfa 2, Casa Digital 4), then the user's position
        assertEquals(7, shown[0].getMarkers().size());
    }

    @Test
    public void storePageOpensTheOffersLinkAndReportsAProblem() throws Exception {
        Activity store = offer(open("productId=101"), 3);
        assertEquals(WebViewActivity.class, store.getClass());
        // The store page is a WebView loaded from the test server's /page/store path, ending in
        // the offer's id, 1013.
        assertEquals("http://" + server.getHost() + "/page/store/1013", shadowOf((WebView) store.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // "report a problem" > "unavailable"
        store.onOptionsItemSelected(((Toolbar) store.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_report_issue).getSubMenu().getItem(1));
        // Submenu index 1 is the "unavailable" problem type, as the type field of the posted issue
        // confirms; idling lets the report dialog appear.
        idle(500);
        ((EditText) dialog().findViewById(R.id.et_email)).setText("ana@exemplo.com.br");
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        List<Map<String, Object>> issues = server.received("issue");
        assertEquals(1, issues.size());
        assertEquals("unavailable", issues.get(0).get("type"));
        // The address typed in the dialog travels with the issue as its email field.
        assertEquals("ana@exemplo.com.br", issues.get(0).get("email"));
    }
}
