/*
 * Adds, updates, restores or soft-removes a product favorite in the local FavoriteDao when the
 * user taps a favorite control, then reports the outcome. onClickFavoriteButton picks the branch
 * and sets sync flags for later syncing. It then shows a toast, sends GA, BpTracker and other
 * tracker events, and posts a FavoriteEvent on the bus. The setButtonStatus and isFavorite helpers
 * read the same DAO to show the current state. GA_ACTION_CUSTOMIZABLE is shared static state used
 * by the next click.
 */
package com.dallevio.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Favorite;
import com.dallevio.storage.FavoriteDao;
import com.dallevio.util.BusUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.Util;
import com.dallevio.util.builder.FavoriteUrlBuilder;
import com.dallevio.util.tracker.AdwordsUtil;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;

public class FavoritesManager {

	/**
	 * Suffix appended to the GA action of the next onClickFavoriteButton call. It is reset to ""
	 * at the end of that call, so it applies to one click only.
	 */
	public static String GA_ACTION_CUSTOMIZABLE = "";

	public static String getInitParams(Context ctx) {
		// Builds the parameter string from every stored product id and its price.
		return FavoriteUrlBuilder.build(new FavoriteDao().getAllProductsIdsAndPriceOf(ctx));
	}

	public static void onClickFavoriteButton(Context ctx, Favorite fav, int targetPrice, String gaCategory) {
		onClickFavoriteButton(ctx, fav, targetPrice, null, gaCategory, false);
	}

	public static void onClickFavoriteButton(Context ctx, Favorite fav, int targetPrice, Bundle bundle, String gaCategory) {
		onClickFavoriteButton(ctx, fav, targetPrice, bundle, gaCategory, false);
	}

	/**
	 * No stored record means insert. A stored record with targetPrice > 0 gets an active price
	 * alert and is kept. A stored record flagged TO_DELETE is restored. Any other stored record is
	 * marked deleted. Only that last branch is a removal, so favoritesActionSuccess ends up
	 * meaning "now a favorite".
	 */
	public static void onClickFavoriteButton(Context ctx, Favorite fav, int targetPrice, Bundle bundle, String gaCategory, boolean reversible) {
		FavoriteDao favoriteDao = new FavoriteDao();
		Favorite favToUpdate = favoriteDao.findByProductId(ctx.getContentResolver(), fav.getProdId(), true);
		String action = "";
		boolean favoritesActionSuccess = true;
		int resourceToast;
		if (favToUpdate == null) {
			if (targetPrice > 0) {
				fav.setPriceTarget(targetPrice);
			}

			FacebookEventsUtil.setWishlistEvent(ctx, fav);

			SharedPreferencesUtil.setCustomDimensionFeatures(1);

			favoriteDao.insert(ctx, fav);
			AdwordsUtil.remarketing("favorite", ctx, fav);
			action = "Adicionar Favorito";
			resourceToast = R.string.favorito_adicionado;
		} else {
			if (targetPrice > 0) {
				FacebookEventsUtil.setWishlistEvent(ctx, favToUpdate);
				favToUpdate.setPriceTarget(targetPrice);
				favToUpdate.setAlertStatus(Favorite.AlertStatus.ACTIVE);
				favToUpdate.setSyncFlag(Favorite.SyncFlag.TO_UPDATE);
				favoriteDao.update(ctx.getContentResolver(), favToUpdate);
				AdwordsUtil.remarketing("favorite", ctx, fav);
				action = "Adicionar Favorito";
				resourceToast = R.string.favorito_adicionado;
			} else {
				if (Favorite.SyncFlag.TO_DELETE.equals(favToUpdate.getSyncFlag())) {
					// A restored record with sync date 0 goes back to TO_SYNC; one with a nonzero
					// sync date becomes TO_UPDATE.
					if (favToUpdate.getSyncDate() == 0) {
						favToUpdate.setSyncFlag(Favorite.SyncFlag.TO_SYNC);
					} else {
						favToUpdate.setSyncFlag(Favorite.SyncFlag.TO_UPDATE);
					}
					FacebookEventsUtil.setWishlistEvent(ctx, favToUpdate);
					favoriteDao.update(ctx.getContentResolver(), favToUpdate);
					AdwordsUtil.remarketing("favorite", ctx, fav);
					action = "Adicionar Favorito";
					resourceToast = R.string.favorito_adicionado;
				} else {
					favoriteDao.markAsDeleted(ctx.getContentResolver(), favToUpdate);
					action = "Remover Favorito";
					resourceToast = R.string.favorito_removido;
					favoritesActionSuccess = false;
				}
			}
		}
		// A positive target replaces the toast chosen above with the alert-saved message and logs
		// the target as the event value, e.g. targetPrice 150 sends value 150. A target of 0 or
		// below keeps the add/remove toast.
		if (targetPrice > 0) {
			resourceToast = R.string.msg_favoritos_alerta_salvo;
			GAUtil.with(ctx).setEvent(GAUtil.GA_EVENT_FEATURES, "Configurar Alerta de Preço", fav.getLabel(), (long) targetPrice);
		}

		// A null or empty category skips this event. The event value is the product's price parsed
		// as a double.
		if (!TextUtils.isEmpty(gaCategory)) {
			GAUtil.with(ctx).setEvent(gaCategory, action + GA_ACTION_CUSTOMIZABLE, fav.getLabel(), Util.safeParseDouble(fav.getPriceOf()));
		}

		Toast.makeText(ctx, resourceToast, Toast.LENGTH_LONG).show();

		BusUtil.post(new FavoritesManager.FavoriteEvent(reversible, favoritesActionSuccess, fav));
		GA_ACTION_CUSTOMIZABLE = "";

		// A caller's Bundle is reused and gains "elpu" (product id) and "elpg" (ADD_FAVORITE or
		// DEL_FAVORITE) before it is sent to BpTracker.
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putLong("elpu", fav.getProdId());
		bundle.putString("elpg", favoritesActionSuccess ? "ADD_FAVORITE" : "DEL_FAVORITE");

		String currentEvent = favoritesActionSuccess ? "ADD_FAVORITE" : "DEL_FAVORITE";

		BpTrackerUtil.with(ctx).sendEvent(currentEvent, bundle);

	}

	/**
	 * Only an existing record is changed; an unknown product is ignored. The alert is set active
	 * and the record flagged TO_UPDATE whatever the target value.
	 */
	public static void updatePriceTarget(Context ctx, Favorite fav, int targetPrice) {
		FavoriteDao favoriteDao = new FavoriteDao();
		Favorite favToUpdate = favoriteDao.findByProductId(ctx.getContentResolver(), fav.getProdId(), true);
		if (favToUpdate != null) {
			favToUpdate.setPriceTarget(targetPrice);
			favToUpdate.setAlertStatus(Favorite.AlertStatus.ACTIVE);
			favToUpdate.setSyncFlag(Favorite.SyncFlag.TO_UPDATE);

			favoriteDao.update(ctx.getContentResolver(), favToUpdate);
		}
	}

	public static void setButtonStatus(Context ctx, long prodId, MenuItem menuItem) {
		setButtonStatus(isFavorite(ctx, prodId), null, menuItem);
	}

	public static void setButtonStatus(Context ctx, long prodId, ImageButton button) {
		setButtonStatus(isFavorite(ctx, prodId), button, null);
	}

	/**
	 * Either target may be null. A MenuItem gets the on/off icon, and an ImageButton gets its
	 * selected state.
	 */
	private static void setButtonStatus(boolean isFav, ImageButton button, MenuItem iconList) {
		if (iconList != null) {
			iconList.setIcon(isFav ? R.drawable.ab_ic_favorite_on : R.drawable.ab_ic_favorite_off);
		}
		if (button != null) {
			button.setSelected(isFav);
		}
	}

	/**
	 * A record flagged TO_DELETE still exists in the DAO but counts as not favorite here.
	 */
	public static boolean isFavorite(Context ctx, Long prodId) {
		Favorite fav = getFavoriteInDao(ctx, prodId);
		return fav != null && !Favorite.SyncFlag.TO_DELETE.equals(fav.getSyncFlag());
	}

	public static Favorite getFavoriteInDao(Context ctx, Long prodId) {
		// A null context yields null, which isFavorite reports as false.
		if (ctx == null) {
			return null;
		} else {
			return new FavoriteDao().findByProductId(ctx.getContentResolver(), prodId, false);
		}
	}

	/**
	 * Bus payload. added is true for every outcome except removal. reversible stays false unless
	 * the three-argument constructor sets it.
	 */
	public static class FavoriteEvent {
		private boolean added;
		private Favorite favorite;
		private boolean reversible;

		public FavoriteEvent(boolean reversible, boolean added, Favorite favorite) {
			this(added, favorite);
			this.reversible = reversible;
		}

		public FavoriteEvent(boolean added, Favorite favorite) {
			this.added = added;
			this.favorite = favorite;
		}

		public Favorite getFavorite() {
			return favorite;
		}

		public boolean isAdded() {
			return added;
		}

		public boolean isReversible() {
			return reversible;
		}
	}
}
