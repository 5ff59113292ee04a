/*
 * Holds one page of search or detail results: product, offer, category and review lists, sorts,
 * filters, paging links, totals, and single items such as a product, offer, review or cart. Most
 * list getters swap a null field for a new empty list, but getBestOffers and getRelatedCategories
 * return the field as is. Three constructors wrap a single product, offer or category as a
 * one-result response and set its type, and getUrl adds that type to the base URL as a query
 * parameter. The Parcel constructor reads back every field writeToParcel writes, in the same
 * order.
 */
package com.dallevio.model.response;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Category;
import com.dallevio.model.ExpertReview;
import com.dallevio.model.Filters;
import com.dallevio.model.NearBy;
import com.dallevio.model.Offer;
import com.dallevio.model.Product;
import com.dallevio.model.ProductReviewData;
import com.dallevio.model.Review;
import com.dallevio.model.SearchResponseItem;
import com.dallevio.model.Sorts;
import com.dallevio.model.SpecDetails;
import com.dallevio.model.Store;
import com.dallevio.model.cpa.Cart;

import java.util.ArrayList;
import java.util.List;

public class SearchResponse extends BwsDetailedBase {

	public static final String WEBVIEW = "webview";
	public String      searchedWord      = "";
	public String      nextPage;
	public String      nextPageOffers;
	public String      nextPageReviews;
	public int         totalResults;
	public String      totalResultsFormatted;
	public int         categoryId;
	public String      categoryName;
	private List<SpecDetails>     puDetails;
	private List<Product>     products;
	private List<Offer>       offers;
	private List<Category>    categories;
	private List<Review>      reviews;
	private ArrayList<Sorts> sorts;
	/**
	 * Starts as true for objects built by the constructors here. The Parcel constructor overwrites
	 * it with the stored byte.
	 */
	private boolean gpsShippingAllowed = true;
	private boolean showCalculateShipping;
	private String                      titleActionbar;
	private Filters                     filters;
	private Offer                       offer;
	private boolean openBrowserMenu;
	private String                      genericAction;
	private Product                     pu;
	private List<Category>              relatedCategories;
	private Review                      review;
	private ExpertReview                expertReview;
	private String                      warningMessage;
	private List<SearchResponseItem>    searchResultItems;
	private NearBy                      nearBy;
	private List<Offer>                 bestOffers;
	private List<ProtegeTicketResponse> tickets;
	private Cart cart;
	private ProductReviewData productReviewV2;

	public SearchResponse() {
	}

	public String getWebViewGenericAction() {
		return genericAction;
	}

	public void setWebViewGenericAction(final String url) {
		this.genericAction = url;
	}

	public ProductReviewData getProductReviewData() {
		return productReviewV2;
	}

	public SearchResponse(final String term) {
		this.searchedWord = term;
	}

	@Override
	public String getUrl(){
		// Returns null instead of passing a missing base URL to Uri.parse.
		if(super.getUrl() == null) {
			return null;
		}
		int numberOfQueryParametersInUrl = Uri.parse(super.getUrl()).getQueryParameterNames().size();

		// Picks the separator from the number of query parameters already present. A base URL
		// ending in /s?q=tv has one, so the result ends in /s?q=tv&type=offer. A URL ending in /s
		// has none and gets /s?type=offer.
		return super.getUrl() + (numberOfQueryParametersInUrl>0 ? "&" : "?") + "type=" + getType();
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}

	public Filters getFilters() {
		return filters;
	}

	public void setFilters(final Filters filters) {
		this.filters = filters;
	}

	/**
	 * Wraps one product as a one-result response. The list holds only that product, both totals
	 * read 1, and the type is set to "pu", the value getUrl later appends.
	 */
	public SearchResponse(final String term, final Product product) {
		this(term);
		this.products = new ArrayList<Product>();
		this.products.add(product);
		this.totalResults = 1;
		this.totalResultsFormatted = "1";
		this.setType("pu");
	}

	/**
	 * The offer and category constructors do the same for one offer or one category, with the
	 * types "offer" and "category".
	 */
	public SearchResponse(final String term, final Offer offer) {
		this(term);
		this.offers = new ArrayList<Offer>();
		this.offers.add(offer);
		this.totalResults = 1;
		this.totalResultsFormatted = "1";
		this.setType("offer");
	}

	public SearchResponse(final String term, final Category category) {
		this(term);
		this.categories = new ArrayList<Category>();
		this.categories.add(category);
		this.totalResults = 1;
		this.totalResultsFormatted = "1";
		this.setType("category");
	}

	public String getSearchedWord() {
		return this.searchedWord;
	}

	public String getNextPage() {
		// Falls back to nextPageOffers when nextPage is null, so a response that fills only
		// nextPageOffers still yields a paging link. If both are null, the result is null.
		return this.nextPage != null ? this.nextPage : this.nextPageOffers;
	}

	public String getNextPageOffers() {
		return nextPageOffers;
	}

	public String getNextPageReviews() {
		return nextPageReviews;
	}

	public int getTotalResults() {
		return this.totalResults;
	}

	public String getTotalResultsFormatted() {
		return totalResultsFormatted;
	}

	public List<SpecDetails> getPuDetails() {
		// Like most list getters below, this returns a new empty list for a null field. That list
		// is not stored, so adding to it changes nothing here.
		return puDetails != null ? puDetails : new ArrayList<SpecDetails>();
	}

	public List<Product> getProducts() {
		return this.products != null ? this.products : new ArrayList<Product>();
	}

	public Review getReview() {
		return review;
	}

	public List<Offer> getOffers() {
		return this.offers != null ? this.offers : new ArrayList<Offer>();
	}

	public List<Category> getCategories() {
		return this.categories != null ? this.categories : new ArrayList<Category>();
	}

	public boolean hasFilters() {
		// Checks in order and stops at the first match: a non-empty filter list, or a price range,
		// query, reputation or store filter that exists and reports isAllow. Null filters, or no
		// match, give false.
		boolean bRet = false;

		if (filters != null) {
			if (filters.getList() != null && filters.getList().size() > 0) {
				bRet = true;
			} else if (filters.getPriceRange() != null && filters.getPriceRange().isAllow()) {
				bRet = true;
			} else if (filters.getQuery() != null && filters.getQuery().isAllow()) {
				bRet = true;
			} else if (filters.getReputation() != null && filters.getReputation().isAllow()) {
				bRet = true;
			} else if (filters.getStore() != null && filters.getStore().isAllow()) {
				bRet = true;
			}
		}

		return bRet;
	}

	public Offer getOffer() {
		return offer;
	}

	public void setOffer(final Offer offer) {
		this.offer = offer;
	}

	@Override
	public boolean isNotFound() {
		// Overrides the base check. The response counts as not found only when offers, products,
		// categories and reviews are all null or empty and pu is null. searchResultItems, offer
		// and review are not checked, so a response holding only those still counts as not found.
		boolean offersEmpty = offers == null || offers.size() == 0;
		boolean productsEmpty = products == null || products.size() == 0;
		boolean categoriesEmpty = categories == null || categories.size() == 0;
		boolean reviewsEmpty = reviews == null || reviews.size() == 0;

		return categoriesEmpty && productsEmpty && offersEmpty && reviewsEmpty && pu == null;
	}

	public boolean isGpsShippingAllowed() {
		return gpsShippingAllowed;
	}

	public boolean isShowCalculateShipping() {
		return showCalculateShipping;
	}

	public Product getProduct() {
		return this.pu;
	}

	public boolean hasReviews() {
		// Looks only at the first review category: the result is true when productReviewV2 has a
		// category and that first category has at least one item. If the first category is empty,
		// the result is false even when the second has items.
		return productReviewV2 != null && productReviewV2.categories != null
				&& productReviewV2.categories.size() > 0
				&& productReviewV2.categories.get(0).items != null
				&& productReviewV2.categories.get(0).items.size() > 0;
	}

	public List<Review> getReviews() {
		return reviews != null ? reviews : new ArrayList<Review>();
	}

	public ArrayList<Sorts> getSorts() {
		return sorts != null ? sorts : new ArrayList<Sorts>();
	}

	public void setTitleActionbar(String title) {
		this.titleActionbar = title;
	}

	public String getTitleActionbar() {
		return this.titleActionbar;
	}

	public void setOpenBrowserMenu(final boolean openBrowserMenu) {
		this.openBrowserMenu = openBrowserMenu;
	}

	public boolean isOpenBrowserMenu() {
		return this.openBrowserMenu;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public ExpertReview getExpertReview() {
		return this.expertReview;
	}

	public String getWarningMessage() {
		return warningMessage;
	}

	public ArrayList<Store> getNearBy() {
		// Unwraps the stores inside nearBy, or gives a new empty list when nearBy or its stores
		// are null.
		return nearBy != null && nearBy.getStores() != null ? nearBy.getStores() : new ArrayList<Store>();
	}

	public List<Offer> getBestOffers() {
		// Unlike most getters here, this returns the field itself, which is null when no best
		// offers were set or parcelled.
		return this.bestOffers;
	}

	public List<SearchResponseItem> getSearchResultItems() {
		return this.searchResultItems != null ? this.searchResultItems : new ArrayList<SearchResponseItem>();
	}

	public int getOffersCount() {
		// Counts through getOffers, so a null offers field gives 0.
		return getOffers() == null ? 0 : getOffers().size();
	}

	public List<?> getItems() {
		// Returns the first non-empty list in the order offers, products, searchResultItems; the
		// last may be a new empty list. For example, no offers and three products returns the
		// products list.
		return getOffers() != null && getOffers().size() > 0 ? getOffers() : getProducts() != null && getProducts().size() > 0 ? getProducts() : getSearchResultItems();
	}

	public Cart getCart() {
		return this.cart;
	}

	public List<ProtegeTicketResponse> getTickets() {
		return tickets != null ? tickets : new ArrayList<ProtegeTicketResponse>();
	}

	public List<Category> getRelatedCategories() {
		return relatedCategories;
	}

	/*    Parcelable    */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// This write order is the Parcel format. The Parcel constructor reads the same fields in
		// the same sequence, so showCalculateShipping, cart and productReviewV2 sit at the end in
		// both. Moving or adding a field in one method without the other shifts every later read.
		super.writeToParcel(dest, flags);
		dest.writeString(this.searchedWord);
		dest.writeInt(this.categoryId);
		dest.writeInt(this.totalResults);
		dest.writeString(this.totalResultsFormatted);
		dest.writeString(this.nextPage);
		dest.writeString(this.nextPageOffers);
		dest.writeString(this.nextPageReviews);
		dest.writeString(this.categoryName);
		dest.writeParcelable(this.pu, flags);
		dest.writeTypedList(this.puDetails);
		dest.writeTypedList(this.products);
		dest.writeTypedList(this.offers);
		dest.writeTypedList(this.categories);
		dest.writeTypedList(this.reviews);
		dest.writeTypedList(this.sorts);
		dest.writeParcelable(this.filters, flags);
		dest.writeString(this.titleActionbar);
		dest.writeParcelable(this.offer, flags);
		dest.writeByte(this.gpsShippingAllowed ? (byte) 1 : (byte) 0);
		dest.writeByte(this.openBrowserMenu ? (byte) 1 : (byte) 0);
		dest.writeString(this.genericAction);
		dest.writeTypedList(this.relatedCategories);
		dest.writeParcelable(this.review, flags);
		dest.writeParcelable(this.expertReview, flags);
		dest.writeString(this.warningMessage);
		dest.writeTypedList(this.searchResultItems);
		dest.writeParcelable(this.nearBy, flags);
		dest.writeTypedList(this.bestOffers);
		dest.writeTypedList(this.tickets);
		dest.writeByte((byte) (this.showCalculateShipping ? 1 : 0));
		dest.writeParcelable(this.cart, flags);
		dest.writeParcelable(this.productReviewV2, flags);
	}

	protected SearchResponse(final Parcel in) {
		super(in);
		this.searchedWord = in.readString();
		this.categoryId = in.readInt();
		this.totalResults = in.readInt();
		this.totalResultsFormatted = in.readString();
		this.nextPage = in.readString();
		this.nextPageOffers = in.readString();
		this.nextPageReviews = in.readString();
		this.categoryName = in.readString();
		// Nested objects are rebuilt with their own class's loader and lists with each type's
		// CREATOR. A list written as null comes back null, which most getters above turn into an
		// empty list.
		this.pu = in.readParcelable(Product.class.getClassLoader());
		this.puDetails = in.createTypedArrayList(SpecDetails.CREATOR);
		this.products = in.createTypedArrayList(Product.CREATOR);
		this.offers = in.createTypedArrayList(Offer.CREATOR);
		this.categories = in.createTypedArrayList(Category.CREATOR);
		this.reviews = in.createTypedArrayList(Review.CREATOR);
		this.sorts = in.createTypedArrayList(Sorts.CREATOR);
		this.filters = in.readParcelable(Filters.class.getClassLoader());
		this.titleActionbar = in.readString();
		this.offer = in.readParcelable(Offer.class.getClassLoader());
		this.gpsShippingAllowed = in.readByte() != 0;
		this.openBrowserMenu = in.readByte() != 0;
		this.genericAction = in.readString();
		this.relatedCategories = in.createTypedArrayList(Category.CREATOR);
		this.review = in.readParcelable(Review.class.getClassLoader());
		this.expertReview = in.readParcelable(ExpertReview.class.getClassLoader());
		this.warningMessage = in.readString();
		this.searchResultItems = in.createTypedArrayList(SearchResponseItem.CREATOR);
		this.nearBy = in.readParcelable(NearBy.class.getClassLoader());
		this.bestOffers = in.createTypedArrayList(Offer.CREATOR);
		this.tickets = in.createTypedArrayList(ProtegeTicketResponse.CREATOR);
		this.showCalculateShipping = in.readByte() != 0;
		this.cart = in.readParcelable(Cart.class.getClassLoader());
		this.productReviewV2 = in.readParcelable(ProductReviewData.class.getClassLoader());
	}

	public static final Parcelable.Creator<SearchResponse> CREATOR = new Parcelable.Creator<SearchResponse>() {
		public SearchResponse createFromParcel(final Parcel source) {
			return new SearchResponse(source);
		}

		public SearchResponse[] newArray(final int size) {
			return new SearchResponse[size];
		}
	};
}
