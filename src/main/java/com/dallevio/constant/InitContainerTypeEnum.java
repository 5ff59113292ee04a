/*
 * Maps home container type names to the layout resources that render them, and layouts back to
 * types, through two static lookup tables filled once when the enum class loads.
 */
package com.dallevio.constant;

import android.util.SparseArray;

import br.com.buscape.MainPack.R;

import java.util.HashMap;

public enum InitContainerTypeEnum {

	HORIZONTAL_LIST("horizontal_list", R.layout.init_hlist_container),
	GRID("grid", R.layout.init_grid_container),
	BANNER("banner", R.layout.init_banner_container),
	PROMOTIONAL("promotional", R.layout.init_promotional_grid_container),
	PROTEGE_INACTIVE("protege", R.layout.card_protege_inactive),
	PROTEGE_ACTIVE("protege_active", R.layout.card_protege_active),
	NO_FAVORITE("no_favorite", R.layout.card_favorite_home),
	NO_FAVORITES("no_favorites", R.layout.card_favorite_home);

	private String	name;
	private int		resourceID;

	private static HashMap<String, Integer>				IDMap		= new HashMap<String, Integer>();
	/**
	 * NO_FAVORITE and NO_FAVORITES share one layout, so the later put wins and getFromResourceID
	 * returns NO_FAVORITES for that layout.
	 */
	private static SparseArray<InitContainerTypeEnum>	constants	= new SparseArray<InitContainerTypeEnum>();

	static {
		// The static block comes after the two table declarations, so their initializers have
		// already run before it fills them.
		InitContainerTypeEnum[] items = InitContainerTypeEnum.values();
		for (InitContainerTypeEnum item : items) {
			IDMap.put(item.name, item.resourceID);
			constants.put(item.resourceID, item);
		}
	}

	/*
	 * Binds a container type name to the layout
	 * resource used to render it
	 */
	private InitContainerTypeEnum(final String name, final int resourceID) {
		this.name = name;
		this.resourceID = resourceID;
	}

	public final String getName() {
		return this.name;
	}

	public final int getResourceID() {
		return this.resourceID;
	}

	/**
	 * A null name throws NullPointerException and an unknown name returns null, so a caller must
	 * handle a null result before unboxing it.
	 */
	public static Integer getIDFromName(final String name) {
		// "last_products" uses the horizontal list layout
		if (name.equals("last_products")) {
			return HORIZONTAL_LIST.resourceID;
		}
		return IDMap.get(name);
	}

	public static InitContainerTypeEnum getFromResourceID(final int resourceID) {
		return constants.get(resourceID);
	}
}
