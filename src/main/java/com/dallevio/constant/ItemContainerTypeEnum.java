/*
 * Item types that can appear inside home containers, each deciding through validate whether it may
 * sit in a container with a given type name. The type name is compared against the names defined
 * by InitContainerTypeEnum. getItemContainerType turns an incoming string into a constant and
 * falls back to DEFAULT, so validate rejects anything it does not recognise.
 */
package com.dallevio.constant;

public enum ItemContainerTypeEnum {

    OFFER("offer") {

        @Override
        public boolean validate(final String initContainerType) {
            return InitContainerTypeEnum.HORIZONTAL_LIST.getName().equals(initContainerType);
        }
    },

    FAVORITE("favorite") {

        @Override
        public boolean validate(final String initContainerType) {
            return InitContainerTypeEnum.HORIZONTAL_LIST.getName().equals(initContainerType);
        }
    },

    SEE_MORE("see_more") {

        @Override
        public boolean validate(final String initContainerType) {
            // This is the only item type accepted by two containers: validate("horizontal_list")
            // and validate("grid") are both true, while validate("banner") is false.
            return InitContainerTypeEnum.HORIZONTAL_LIST.getName().equals(initContainerType) ||
                    InitContainerTypeEnum.GRID.getName().equals(initContainerType);
        }
    },
    FAVORITE_PLACE_HOLDER("favorite_placeholder") {
        @Override
        public boolean validate(final String initContainerType) {
            return InitContainerTypeEnum.HORIZONTAL_LIST.getName().equals(initContainerType);
        }
    },
    ADS("ad") {
        @Override
        public boolean validate(final String initContainerType) {
            return InitContainerTypeEnum.HORIZONTAL_LIST.getName().equals(initContainerType);
        }
    },
    CATEGORY("category") {
        @Override
        public boolean validate(final String initContainerType) {
            return InitContainerTypeEnum.GRID.getName().equals(initContainerType);
        }
    },
	PRODUCT("product") {
		@Override
		public boolean validate(final String initContainerType) {
			return InitContainerTypeEnum.HORIZONTAL_LIST.getName().equals(initContainerType);
		}
	},
    /**
     * Fallback with no type string, so getItemContainerType never matches it by string, and its
     * validate rejects every container.
     */
    DEFAULT(null) {
        @Override
        public boolean validate(final String initContainerType) {
            return false;
        }
    };

	private String type;


	ItemContainerTypeEnum(String type) {
		this.type = type;
	}

    public abstract boolean validate(final String initContainerType);

    /**
     * Skips the null-typed DEFAULT during the scan and returns DEFAULT for unknown or null input,
     * so the result is never null.
     */
    public static ItemContainerTypeEnum getItemContainerType(String type) {
        for (ItemContainerTypeEnum itemType : ItemContainerTypeEnum.values()) {
            if (itemType.getType() != null && itemType.getType().equals(type)) {
                return itemType;
            }
        }
        return DEFAULT;
    }

	public String getType() {
		return type;
	}
}
