package com.dallevio.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.dallevio.CommonApplication;
import com.dallevio.manager.LoginManager;
import com.dallevio.model.Address;
import com.dallevio.model.LoginSession;
import com.dallevio.model.Offer;
import com.dallevio.model.Product;
import com.dallevio.model.SearchResponseItem;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.cpa.CheckoutRequest;
import com.dallevio.model.cpa.CreditCard;
import com.dallevio.model.cpa.ListOrdersResponse;
import com.dallevio.model.request.EmailVerifyRequest;
import com.dallevio.model.response.AddressListResponse;
import com.dallevio.model.response.AddressResponse;
import com.dallevio.model.response.EmailVerifyResponse;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ProgressDialogHandler;
import com.dallevio.ui.callback.ProgressDialogHandlerImpl;
import com.dallevio.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bws calls through BwsRestClient against the server stand-in, which runs in-process; the host
 * setting (AlternativeHost) points at it.
 */
@RunWith(RobolectricTestRunner.class)
public class BwsTest {

    /**
     * Replaced by a new server in the retry test; tearDown stops whichever one is current.
     */
    private StandInServer server;
    private Context context;

    /** Records what a call hands its listener. */
    static class Recorder<T> extends BwsDefaultListener<T> {
        /**
         * await stops on either flag; success only records the response, so a call counts as
         * answered once complete or error has run.
         */
        boolean completed, failed;
        /**
         * Both have the listener's type: error holds the body of a refused call (the
         * wrong-password test reads its details), and each stays null when that callback never
         * runs.
         */
        T success, error;

        @Override
        public void success(Context context, T response) {
            success = response;
        }

        @Override
        public void error(Context context, T response) {
            failed = true;
            error = response;
        }

        @Override
        public void complete(Context context, T response) {
            completed = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; the tests build their expected URLs from getHost.
        server = new StandInServer(0).start();
        context = RuntimeEnvironment.getApplication();
        // The clients read this host setting, so it must be set before any Bws call in the test.
        SharedPreferencesUtil.set(SharedPreferencesUtil.ALTERNATE_HOST, server.getHost());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the call's callback has run. */
    private static <T> Recorder<T> await(Recorder<T> recorder) throws InterruptedException {
        // A ten-second ceiling: the loop runs queued main-looper tasks every 10 ms, since the
        // callbacks are posted there.
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.completed && !recorder.failed && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more pass runs anything posted after the flag was set, such as complete after error.
        shadowOf(getMainLooper()).idle();
        // Fails the test if neither complete nor error ran before the ceiling.
        assertTrue("no answer", recorder.completed || recorder.failed);
        return recorder;
    }

    /**
     * Authenticates, then copies the token and profile into a stored LoginSession and recovers it
     * through LoginManager, so later calls carry the session; a refused login leaves success null
     * and this throws on getSessionToken.
     */
    private void logIn(String email, String password) throws InterruptedException {
        LoginResponse login = new LoginResponse();
        login.setEmail(email);
        login.setPassword(password);
        LoginResponse response = await(call(login)).success;
        LoginSession session = new LoginSession();
        session.setSessionToken(response.getSessionToken());
        session.setProfile(response.getProfile());
        SharedPreferencesUtil.putSession(session);
        LoginManager.sessionRecovery(context);
    }

    private Recorder<LoginResponse> call(LoginResponse login) {
        Recorder<LoginResponse> recorder = new Recorder<>();
        // No extra headers are sent.
        Bws.authenticate(login, context, new HashMap<String, String>(), recorder);
        return recorder;
    }

    @Test
    public void searchFiltersSortsAndOpensTheProduct() throws Exception {
        Recorder<SearchResponse> list = new Recorder<>();
        // Category 2 with a spec filter and the lowest-price sort; the check below compares the
        // first two prices in ascending order.
        Bws.search(Uri.parse("buscape://com.dallevio/search?categoryId=2&specs=marca-sansong&sort=menor_preco"), context, list);
        SearchResponse result = await(list).success;

        // "pu_list" is the type of a result list; the single product page below answers "pu".
        assertEquals("pu_list", result.getType());
        assertTrue(result.getUrl().startsWith("http://" + server.getHost() + "/search/buscape/mobile/"));
        List<Product> products = new ArrayList<>();
        for (SearchResponseItem item : result.getSearchResultItems()) {
            products.add(item.getProduct());
        }
        assertEquals(2, products.size());
        assertTrue(products.get(0).getPriceOf().getDoubleValue() <= products.get(1).getPriceOf().getDoubleValue());

        Recorder<SearchResponse> page = new Recorder<>();
        // Opens the first listed product by its id, which the page must echo back.
        Bws.searchProductById(products.get(0).getId(), context, page);
        SearchResponse product = await(page).success;

        assertEquals("pu", product.getType());
        assertEquals(products.get(0).getId(), product.getProduct().getId());
        assertFalse(product.getOffers().isEmpty());
    }

    @Test
    public void logsInAndKeepsTheUsersAddresses() throws Exception {
        LoginResponse wrong = new LoginResponse();
        wrong.setEmail("maria@exemplo.com.br");
        wrong.setPassword("errada");
        Recorder<LoginResponse> refused = await(call(wrong));
        assertNull(refused.success);
        assertEquals("E-mail ou senha inválidos.", refused.error.getDetails().getMessage());

        logIn("maria@exemplo.com.br", "senha123");
        Address address = new Address();
        address.setRecipient("Maria Souza");
        address.setPostalCode("04538133");
        address.setStreetName("Av. Brigadeiro Faria Lima");
        address.setStreetNumber("3477");
        address.setNeighborhood("Itaim Bibi");
        address.setCity("São Paulo");
        address.setStateCode("SP");
        Recorder<AddressResponse> saved = new Recorder<>();
        Bws.saveAddress(address, context, saved);
        // A saved address comes back with an id assigned by the server.
        assertNotNull(await(saved).success.getAddress().getId());

        Recorder<AddressListResponse> list = new Recorder<>();
        Bws.listAddress(context, list);
        List<String> streets = new ArrayList<>();
        for (Address a : await(list).success.getAddresses()) {
            streets.add(a.getStreetName());
        }
        assertTrue(streets.contains("Av. Brigadeiro Faria Lima"));
    }

    @Test
    public void buysWithTheCartAndListsTheOrder() throws Exception {
        logIn("maria@exemplo.com.br", "senha123");
        Offer offer = new Offer();
        offer.setId(1011);
        offer.setQuantityInCart(1);
        Recorder<CPAResponse> created = new Recorder<>();
        Bws.cart(context, new CartRequest(null, offer, "01310100"), created);
        CPAResponse cart = await(created).success;
        // "cart_logged_in" because logIn ran before the cart was created.
        assertEquals("cart_logged_in", cart.getType());
        String cartId = cart.getCart().getId();

        Recorder<CPAResponse> delivery = new Recorder<>();
        Address home = new Address();
        home.setId("1");
        Bws.updateCart(context, new CartRequest(cartId, home), delivery);
        // Setting address id "1" as delivery brings the payment step, whose first stored card
        // token pays below.
        String card = await(delivery).success.getPaymentStep().getCreditCards().getOptions().get(0).getToken();

        Recorder<CPAResponse> payment = new Recorder<>();
        Bws.updateCart(context, new CartRequest(cartId, new CreditCard(card), null, 3), payment);
        assertTrue(await(payment).success.getPaymentStep().isFinished());

        Recorder<CPAResponse> checkout = new Recorder<>();
        Bws.checkout(context, new CheckoutRequest(cartId, "123"), checkout);
        CPAResponse order = await(checkout).success;
        assertEquals("checkout", order.getType());

        Recorder<ListOrdersResponse> orders = new Recorder<>();
        Bws.listUserOrders(context, orders);
        // The listed order id goes through String.valueOf so it can be compared with the
        // checkout's id.
        assertEquals(order.getId(), String.valueOf(await(orders).success.getUserOrders().get(0).getId()));
    }

    /** The screen that made the failed call: it shows the retry alert and repeats the call. */
    static class RetryScreen implements ProgressDialogHandler, NetworkAlertHandler {
        /**
         * Handed out by getActivityContext; isNotFinishing reads its state.
         */
        final Activity activity;
        /**
         * One recorder per search, so the size counts the searches, including the one repeated by
         * the alert.
         */
        final List<Recorder<SearchResponse>> calls = new ArrayList<>();

        RetryScreen(Activity activity) {
            this.activity = activity;
        }

        /**
         * A fresh recorder each time keeps the failed call and the retry apart.
         */
        void search() {
            Recorder<SearchResponse> recorder = new Recorder<>();
            calls.add(recorder);
            Bws.search(Uri.parse("buscape://com.dallevio/search?q=geladeira"), activity, recorder);
        }

        /**
         * The alert's positive button repeats the search.
         */
        @Override
        public void onPositiveButton() {
            search();
        }

        @Override
        public void onNegativeButton() {
        }

        /**
         * The test has no progress display, so this handler and the two below do nothing.
         */
        @Override
        public void showProgress(Call<?> call) {
        }

        @Override
        public void onDialogCancelled() {
        }

        @Override
        public void dismissProgressDialog() {
        }

        @Override
        public Activity getActivityContext() {
            return activity;
        }

        @Override
        public boolean isNotFinishing() {
            return !activity.isFinishing();
        }

        /**
         * The screen serves as its own progress and alert handler.
         */
        @Override
        public ProgressDialogHandler getProgressDialogHandler() {
            return this;
        }

        @Override
        public boolean canManipulateNetworkAlertHandler() {
            return true;
        }

        @Override
        public NetworkAlertHandler getNetworkAlertHandler() {
            return this;
        }
    }

    @Test
    public void failedCallReachesTheListenerAndTheRetryAlertUnlessDisabled() throws Exception {
        // Counts the connection-refused broadcasts, so the test can tell which failing call sent
        // one.
        final List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(".compshop.flowsearch.connectionRefused"));
        // A plain activity gives the screen a window for the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RetryScreen screen = new RetryScreen(activity);
        ((CommonApplication) context).setCallerScreenForDialog(RetryScreen.class.getCanonicalName());
        // The application is given RetryScreen's name as the caller screen, and the screen is
        // registered for the local error broadcasts that lead to the retry alert.
        ProgressDialogHandlerImpl alerts = new ProgressDialogHandlerImpl();
        alerts.registerLocalBroadCastErrorHandler(screen);
        // Kept so the server can come back at the address the host setting names.
        int port = server.getPort();
        // With no server listening, the following calls fail to connect.
        server.stop();

        // a call whose client keeps the alert: error, broadcast and the retry dialog
        screen.search();
        // The listener gets no error body; the failure shows as one broadcast carrying an
        // exception that reports no internet connection.
        Recorder<SearchResponse> failed = await(screen.calls.get(0));
        assertNull(failed.error);
        assertEquals(1, broadcasts.size());
        BwsClientNetworkServerException exception = (BwsClientNetworkServerException) broadcasts.get(0)
                .getSerializableExtra(".compshop.flowsearch.httpBwsException");
        assertTrue(exception.noInternetConnection());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);

        // a call whose client disabled the alert: error only
        Recorder<EmailVerifyResponse> quiet = new Recorder<>();
        // This call's failure reaches its listener, but the broadcast count stays at one.
        Bws.verifyIfEmailExists(new EmailVerifyRequest("maria@exemplo.com.br"), context, quiet);
        assertTrue(await(quiet).failed);
        assertEquals(1, broadcasts.size());

        // with the server back, "tentar novamente" repeats the search
        server = new StandInServer(port).start();
        // The click calls onPositiveButton, which adds the second recorder, hence two calls after
        // the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, screen.calls.size());
        assertEquals("pu_list", await(screen.calls.get(1)).success.getType());
        // Removes the error handler registered for the screen.
        alerts.unregisterLocalBroadCastErrorHandler(activity);
    }
}
