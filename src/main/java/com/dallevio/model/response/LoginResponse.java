/*
 * Holds the result of a login, such as the profile and session token, together with values set on
 * it through setters: username, email, password, a BwsContextEnum and social sign-in tokens.
 * Several fields have no getter in this class, such as the access tokens, transactionId, offerId
 * and cartId, so here they are only written to and read from the Parcel. writeToParcel and the
 * Parcel constructor handle the same fourteen fields in the same order after the base fields.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.constant.BwsContextEnum;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Login;
import com.dallevio.model.cpa.CPAResponse;

public class LoginResponse extends BwsDetailedBase {

	private Login            profile;
	private String           sessionToken;
	private String           username;
	private String           email;
	private String           password;
	private BwsContextEnum   context;
	private String 			 facebookAccessToken;
	private String 			 googleAccessToken;
	private String			 googleSignInAccessToken;
	private String 			 transactionId;
	private String 			 offerId;
	private String 			 link;
	private String			 cartId;
	private CPAResponse      cartResponse;

	public String getUsername() {
		return username;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public Login getProfile() {
		return profile;
	}

	public void setProfile(final Login profile) {
		this.profile = profile;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(final String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public boolean isLoginScreenType() {
		// type is inherited from BwsDetailedBase. Calling equals on the literal makes a null type
		// give false instead of throwing.
		return "login_list".equals(this.type);
	}

	public BwsContextEnum getContext() {
		return context;
	}

	public void setFacebookAccessToken(String facebookAccessToken) {
		this.facebookAccessToken = facebookAccessToken;
	}

	public void setGoogleAccessToken(String googleAccessToken) {
		this.googleAccessToken = googleAccessToken;
	}

	public void setGoogleSignInAccessToken(String googleSignInAccessToken) {
		this.googleSignInAccessToken = googleSignInAccessToken;
	}

	public void setContext(final BwsContextEnum context) {
		this.context = context;
	}

	public String getLink() {
		return link;
	}

	public void setCartId(final String cartId) {
		this.cartId = cartId;
	}

	public CPAResponse getCartResponse() {
		return cartResponse;
	}

	/*    Parcelable    */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.profile, flags);
		dest.writeString(this.sessionToken);
		dest.writeString(this.username);
		dest.writeString(this.email);
		dest.writeString(this.password);
		// The enum is stored as its ordinal, with -1 standing for null. The Parcel constructor
		// maps it back through values(), so a stored 2 becomes values()[2]. Reordering or
		// inserting constants in BwsContextEnum changes which constant a parcelled value maps to.
		dest.writeInt(this.context == null ? -1 : this.context.ordinal());
		dest.writeString(this.facebookAccessToken);
		dest.writeString(this.googleAccessToken);
		dest.writeString(this.googleSignInAccessToken);
		dest.writeString(this.transactionId);
		dest.writeString(this.offerId);
		dest.writeString(this.link);
		dest.writeString(this.cartId);
		dest.writeParcelable(this.cartResponse, flags);
	}

	public LoginResponse() {
	}

	protected LoginResponse(final Parcel in) {
		super(in);
		// The Login class loader is passed so the nested profile can be rebuilt from its parcelled
		// form.
		this.profile = in.readParcelable(Login.class.getClassLoader());
		this.sessionToken = in.readString();
		this.username = in.readString();
		this.email = in.readString();
		this.password = in.readString();
		int tmpContext = in.readInt();
		this.context = tmpContext == -1 ? null : BwsContextEnum.values()[tmpContext];
		this.facebookAccessToken = in.readString();
		this.googleAccessToken = in.readString();
		this.googleSignInAccessToken = in.readString();
		this.transactionId = in.readString();
		this.offerId = in.readString();
		this.link = in.readString();
		this.cartId = in.readString();
		// This field is read last because it is written last. Any new field must go at the same
		// point in both methods, or every later read shifts.
		this.cartResponse = in.readParcelable( CPAResponse.class.getClassLoader() );
	}

	public static final Parcelable.Creator<LoginResponse> CREATOR = new Parcelable.Creator<LoginResponse>() {
		public LoginResponse createFromParcel(final Parcel source) {
			return new LoginResponse(source);
		}

		public LoginResponse[] newArray(final int size) {
			return new LoginResponse[size];
		}
	};
}
