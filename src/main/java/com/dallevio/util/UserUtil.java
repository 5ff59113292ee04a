/*
 * Builds an avatar image URL from a user token, the site id in BuildConfig and an optional size
 * suffix such as AVATAR_SMALL.
 */
package com.dallevio.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.dallevio.BuildConfig;

import java.net.URLEncoder;

public class UserUtil
{
	public static String AVATAR_SMALL = "?dim=50x50";
	public static String AVATAR_LARGE = "?dim=200x200";
	public static String AVATAR_EXTRA_LARGE = "?dim=300x300";

	public static String buildAvatarURL( String userToken, String avatarSize )
	{
		String id = userToken + ";";
		int site = BuildConfig.EL2_SITE_ID;
		if ( TextUtils.isEmpty( avatarSize ) )
			avatarSize = "";

		// The token plus ';' is Base64 encoded with the DEFAULT flags, which append a line break.
		// URL encoding then escapes that break along with '+', '/' and '='. If encoding throws,
		// the unescaped Base64 text is used.
		String base64String = Base64.encodeToString( id.getBytes(), Base64.DEFAULT );
		try
		{
			base64String = URLEncoder.encode( base64String, "UTF-8" );
		}
		catch ( Exception e )
		{}

		String url = "http://image.avatars.example/site/" + site + "/user/avatar/" + base64String + avatarSize;
		Log.d( "UserUtil.getAvatar", url );
		return url;
	}

	public static String buildAvatarURL( String userToken )
	{
		return buildAvatarURL( userToken, null );

	}

}
