/*
 * Wraps a token that is set only through the constructor and has no getter.
 */
package com.dallevio.model.response;

import com.dallevio.model.BwsDetailedBase;

public class LogoutResponse extends BwsDetailedBase {

	private String token;

	public LogoutResponse(final String token){
		this.token = token;
	}

}
