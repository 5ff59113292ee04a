/*
 * Models one content block of a screen feed: a typed container with a title, a list of InitItem
 * entries and promotional category and sort lists, passed between Android components as a
 * Parcelable. validateAndDeleteInvalidItems prunes items whose type the container's type does not
 * accept. The two public index fields are kept across parceling together with the rest.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dallevio.constant.ItemContainerTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class InitContainer implements Parcelable {
    public static final Creator<InitContainer> CREATOR = new Creator<InitContainer>() {
        @Override
        public final InitContainer createFromParcel(Parcel in) {
            return new InitContainer(in);
        }

        @Override
        public final InitContainer[] newArray(int size) {
            return new InitContainer[size];
        }
    };
    private int id;
    private String type;
    private String title;
    private List<InitItem> items;
    private int step;
    private List<PromotionalCategory> promotionalCategories;
    private List<PromotionalSort> promotionalSorts;
    private String bannerUrl;
    private String shareText;
    private String shareUrl;
    public int currentCategoryIndex, currentSortIndex;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<InitItem> getItems() {
        return items;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Returns the list it just stored, the same reference that was passed in.
     */
    public List<InitItem> setItems(List<InitItem> items) {
        this.items = items;
        return this.items;
    }

    /**
     * Returns true only if items is non-null and at least one item is left after pruning. Example:
     * in [product, item failing validation, product] the middle item is removed and the call
     * returns true with two items left.
     */
    public boolean validateAndDeleteInvalidItems() {
        boolean isValid = false;
        if (items != null) {
            for (int iterator = 0; iterator < items.size(); iterator++) {
                final InitItem item = items.get(iterator);
                // Each item's type is mapped to an ItemContainerTypeEnum, which decides whether
                // that item may sit in a container of this container's type.
                final ItemContainerTypeEnum typeEnum = ItemContainerTypeEnum.getItemContainerType(item.type);

                if (!typeEnum.validate(type)) {
                    // an invalid banner invalidates the whole container
                    if ("banner".equals(item.type)) {
                        // Returns false at once; items removed before this point stay removed, and
                        // later items are not checked.
                        return isValid;
                    }
                    items.remove(iterator);
                    // Stepping back keeps the next item, which has shifted into this index, from
                    // being skipped.
                    iterator--;
                }
            }
            isValid = !items.isEmpty();
        }
        return isValid;
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    public int getStep() {
        return step;
    }

    public List<PromotionalCategory> getPromotionalCategories() {
        return promotionalCategories;
    }

    public List<PromotionalSort> getPromotionalSorts() {
        return promotionalSorts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        // Items go through the generic writeList and are read back with readList into a new
        // ArrayList in the constructor.
        dest.writeList(this.items);
        dest.writeInt(this.step);
        dest.writeTypedList(this.promotionalCategories);
        dest.writeTypedList(this.promotionalSorts);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.shareText);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.currentCategoryIndex);
        dest.writeInt(this.currentSortIndex);
    }

    public boolean isFavoritesContainer() {
        // Matches any title containing "avoritos", so both "Favoritos" and "Meus favoritos"
        // qualify.
        return !TextUtils.isEmpty(title) && title.contains("avoritos");
    }

    public InitContainer() {
    }

    protected InitContainer(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.title = in.readString();
        this.items = new ArrayList<>();
        in.readList(this.items, InitItem.class.getClassLoader());

        this.step = in.readInt();
        this.promotionalCategories = in.createTypedArrayList(PromotionalCategory.CREATOR);
        this.promotionalSorts = in.createTypedArrayList(PromotionalSort.CREATOR);
        this.bannerUrl = in.readString();
        this.shareText = in.readString();
        this.shareUrl = in.readString();
        this.currentCategoryIndex = in.readInt();
        this.currentSortIndex = in.readInt();
    }
}
