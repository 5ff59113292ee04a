package com.nornera.android.private_;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;

public class UbeeUrlBuilder
{

  public static String buildUbeeUrl( UbeeAction action, Map<String, Object> params )
      throws UnsupportedEncodingException, JSONException
  {
    String uri = "ubee://" + action;
    return UrlUtils.buildUrl( uri, params );
  }
}
