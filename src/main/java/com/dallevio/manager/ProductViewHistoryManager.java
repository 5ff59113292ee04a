package com.dallevio.manager;

import android.content.Context;

import com.dallevio.model.Product;
import com.dallevio.model.ProductView;
import com.dallevio.storage.ProductViewDbHelper;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Resource responsible for handling product view history:
 * stores viewed products with their price and sync state.
 */
public class ProductViewHistoryManager {
	
	/**
	 * Shared by all methods and null until init, so calls before init throw. After terminate it is
	 * closed but still referenced.
	 */
	private static ProductViewDbHelper dbHelper;
	
	/** Must be called before any other method */
	public static void init(Context context) {
		dbHelper = new ProductViewDbHelper(context);
	}
	
	public static void terminate() {
		dbHelper.close();
	}
	
	/** 
	 * @return comma separated productId:price pairs of the last 5 views,
	 *         or null when there are none
	 */ 
	public static String getInitParams() {
		// At most 5 views; their order is whatever selectProductViews returns.
		List<ProductView> pvList = dbHelper.selectProductViews(5);
		if (pvList == null || pvList.size() == 0) 
			return null;
		
		StringBuilder params = null;
		for (ProductView pv : pvList) {
			if (params == null) 
				params = new StringBuilder();
			else
				params.append(",");
			// Two views give "id1:price1,id2:price2", with a comma only between pairs.
			params.append(pv.getProductId()).append(":").append(pv.getPrice());
		}
		return params != null ? params.toString() : "";
	}
	
	/** requires that init has been called*/
	public static void view(Product product) {
		if (product == null)
			return;
		
		ProductView view = dbHelper.selectSingleProductView(product.getId());
		if (view == null) {
			view = new ProductView();
			view.setProductId(product.getId());
		}
		
		view.setDate(new Date());
		
		// A missing price keeps any price already stored; an unparsable price stores 0.
		if ((product.getPriceOf() != null) && (product.getPriceOf().getValue() != null))
			try {
				view.setPrice(Double.parseDouble(product.getPriceOf().getValue()));
			} catch (Exception e) {
				view.setPrice(0);
			}
		
		dbHelper.save(view);
	}

	/** @return true if any of the last 5 views has not been synchronized yet */
	public static boolean shouldRetryRequest() {
		List<ProductView> pvList = dbHelper.selectProductViews(5);
		if (pvList != null) {
			Iterator<ProductView> iterator = pvList.iterator();
			while (iterator.hasNext())
				if (iterator.next().getSyncDate() == 0)
					return true;
		}
		
		return false;
	}
	
	/**
	 * Stamps every unsynced row with the current time, saving them one by one.
	 */
	public static void synchronizeAllItems() {
		for (ProductView pv : dbHelper.selectNotSynched()) {
			pv.setSyncDate(System.currentTimeMillis());
			dbHelper.save(pv);
		}
	}

}
