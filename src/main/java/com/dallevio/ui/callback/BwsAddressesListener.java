/*
 * Listener for the address-list request that saves the postal code of the first returned address
 * in shared preferences. success and complete both run the same check, while init, error and
 * notFound do nothing.
 */
package com.dallevio.ui.callback;

import android.content.Context;

import com.dallevio.model.Address;
import com.dallevio.model.response.AddressListResponse;
import com.dallevio.service.BwsListener;
import com.dallevio.util.SharedPreferencesUtil;

import java.util.List;

public class BwsAddressesListener implements BwsListener<AddressListResponse> {

    @Override
    public void init(Context context) {
    }

    @Override
    public void error(Context context, AddressListResponse response) {
    }

    @Override
    public void notFound(Context context, AddressListResponse response) {
    }

    @Override
    public void success(Context context, AddressListResponse response) {
        processResult(context, response);
    }

    @Override
    public void complete(Context context, AddressListResponse response) {
        processResult(context, response);
    }

    /**
     * Returns without storing anything when the response is null or its list is null or empty, so
     * processAddresses always gets at least one address.
     */
    private void processResult(Context context, AddressListResponse response) {
        if (response == null) {
            return;
        }
        List<Address> addressList = response.getAddresses();
        if (addressList == null || addressList.size() == 0) {
            return;
        }
        processAddresses(context, addressList);
    }

    public void processAddresses(Context context, List<Address> addressList) {
        // Stores the postal code of the first address
        SharedPreferencesUtil.set("postalCode", addressList.get(0).getPostalCode());
    }
}
