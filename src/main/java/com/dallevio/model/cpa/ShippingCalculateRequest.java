/*
 * Collects the inputs of a shipping calculation: amount, one offer id, a list of offer ids, postal
 * code and product URL, all filled only through setters.
 */
package com.dallevio.model.cpa;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Offer;

import java.util.ArrayList;
import java.util.List;

public class ShippingCalculateRequest extends BwsDetailedBase {

	private String amount;
	private String offerId;
	private List<String> offerIds;
	private String postalCode;
	private String productUrl;
	
	public void setPostalCode(String postalCode){
		this.postalCode = postalCode;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Stores the int as its decimal text, e.g. 3 becomes "3", so both overloads fill the same
	 * String field.
	 */
	public void setAmount(int amount) {
		this.amount = Integer.toString(amount);
	}
	
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setOfferIds(List<String> offerIds) {
		this.offerIds = offerIds;
	}

	/**
	 * Replaces offerIds with each offer's numeric id as text, keeping list order; e.g. offers with
	 * ids 10 and 25 give ["10", "25"].
	 */
	public void setOffers(List<Offer> offers){
		List<String> offerIds = new ArrayList<String>(offers.size());
		for(Offer offer : offers)
			offerIds.add(Long.toString(offer.getId()));
		this.offerIds = offerIds;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}	
}
