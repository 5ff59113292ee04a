/*
 * Checks the favorites DAO against a content provider that Robolectric registers for each test,
 * and the NPS answers DAO against its own store. Favorite lookups and listings depend on the
 * country set through LocaleUtil, so setUp fixes it before any row is written. The boolean passed
 * to findByProductId widens the lookup to rows flagged TO_DELETE: with false such a row is not
 * found, with true it is. Deleting a favorite removes an unsynced row at once but only flags a
 * synchronized one.
 */
package com.dallevio.storage;

import android.app.Application;
import android.content.ContentResolver;

import com.dallevio.model.Favorite;
import com.dallevio.model.Favorite.SyncFlag;
import com.dallevio.model.Inquiry;
import com.dallevio.util.LocaleUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The favorites table behind the favorites provider, and the NPS answers table, on SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageDaoTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final FavoriteDao dao = new FavoriteDao();
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Without this registration the resolver obtained next has no provider for the contract's
        // authority, so no query through it would reach the favorites table.
        Robolectric.setupContentProvider(FavoriteProvider.class, FavoriteContract.CONTENT_AUTHORITY);
        resolver = context.getContentResolver();
        LocaleUtil.setCountry("BR");
    }

    /**
     * The price is fixed and no sync flag is set, so rows inserted from here start as TO_SYNC, as
     * the first test checks.
     */
    private Favorite favorite(long productId, String label) {
        Favorite favorite = new Favorite();
        favorite.setProdId(productId);
        favorite.setLabel(label);
        favorite.setPriceOf("199");
        return favorite;
    }

    @Test
    public void favoritesOfTheCountryAreFoundAndUnsyncedOnesDeletedAtOnce() {
        int id = dao.insert(context, favorite(10L, "TV 40"));
        Favorite stored = dao.findByProductId(resolver, 10L, false);
        assertEquals(id, stored.getId());
        assertEquals("TV 40", stored.getLabel());
        assertEquals(SyncFlag.TO_SYNC, stored.getSyncFlag());

        // Under another country the same product is not found, even counting flagged rows; the
        // country is set back before the deletion, which looks the row up under BR.
        LocaleUtil.setCountry("AR");
        assertNull(dao.findByProductId(resolver, 10L, true));
        LocaleUtil.setCountry("BR");

        dao.markAsDeleted(resolver, stored);
        // The unsynced row is gone, not flagged: even the wider lookup finds nothing.
        assertNull(dao.findByProductId(resolver, 10L, true));
    }

    @Test
    public void syncedFavoritesWaitForTheSyncToBeDeleted() {
        Favorite synced = favorite(20L, "Geladeira");
        synced.setSyncFlag(SyncFlag.SYNCHRONIZED);
        dao.insert(context, synced);
        dao.insert(context, favorite(21L, "Fogão"));

        Favorite stored = dao.findByProductId(resolver, 20L, false);
        dao.markAsDeleted(resolver, stored);

        assertNull(dao.findByProductId(resolver, 20L, false));
        assertEquals(SyncFlag.TO_DELETE, dao.findByProductId(resolver, 20L, true).getSyncFlag());
        // The flagged row is left out of the listing, so of the two inserted products only 21
        // remains.
        assertEquals(1, dao.getAllProductsIdsAndPriceOf(context).size());
        assertEquals(Long.valueOf(21L), dao.getAllProductsIdsAndPriceOf(context).get(0).getProdId());
    }

    @Test
    public void serverCopyUpdatesTheLocalRowOrIsAdded() {
        dao.insert(context, favorite(30L, "Notebook"));

        Favorite fromServer = favorite(30L, "Notebook");
        fromServer.setAlertStatus(Favorite.AlertStatus.INACTIVE);
        fromServer.setPriceTarget(150);
        // The server copy, which carries no sync flag of its own, is stored as SYNCHRONIZED, and
        // its price target of 150 replaces the local row's.
        assertEquals(1, dao.updateOrInsert(context, fromServer));
        Favorite stored = dao.findByProductId(resolver, 30L, false);
        assertEquals(SyncFlag.SYNCHRONIZED, stored.getSyncFlag());
        assertEquals(150, stored.getPriceTarget());

        Favorite onlyOnServer = favorite(31L, "Tablet");
        onlyOnServer.setAlertStatus(Favorite.AlertStatus.ACTIVE);
        onlyOnServer.setSyncFlag(SyncFlag.SYNCHRONIZED);
        // No local row exists for product 31, so the copy is inserted with the flag it carries.
        dao.updateOrInsert(context, onlyOnServer);
        assertEquals(SyncFlag.SYNCHRONIZED, dao.findByProductId(resolver, 31L, false).getSyncFlag());
    }

    @Test
    public void npsAnswersByAppVersion() {
        NpsDao nps = new NpsDao(context);
        nps.insert(new Inquiry(0, 3, 1, 1000L, 44L));

        // The row is found by the version given last to the constructor, and reads back the 3
        // given second as goalPu.
        Inquiry inquiry = nps.findInquiryByVersion(44L);
        assertEquals(3, inquiry.getGoalPu());
        assertNull(nps.findInquiryByVersion(45L));

        inquiry.setGoalPu(4);
        nps.update(inquiry);
        assertEquals(4, nps.findInquiryByVersion(44L).getGoalPu());

        nps.delete(inquiry);
        assertNull(nps.findInquiryByVersion(44L));
        assertNotNull(nps.getList());
        // The DAO's connection is closed here, after its last use in the test.
        nps.closeConnection();
    }
}
