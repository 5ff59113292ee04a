/*
 * Address lookup request holding a cep, a transaction id and a context on top of the
 * BwsDetailedBase fields, filled through setters.
 */
package com.dallevio.model.request;

import com.dallevio.constant.BwsContextEnum;
import com.dallevio.model.BwsDetailedBase;

public class SearchAddressRequest extends BwsDetailedBase {

    public void setCep(String cep) {
        this.cep = cep;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setContext(BwsContextEnum context) {
        this.context = context;
    }

    private String cep;
    private String transactionId;
    private BwsContextEnum context;

    {
        // This instance initializer runs on every construction, so context is DEFAULT until
        // setContext replaces it, possibly with null.
        this.context = BwsContextEnum.DEFAULT;
    }
}
