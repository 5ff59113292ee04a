package com.dallevio.service;

import android.net.Uri;

import com.dallevio.util.URICompatUtil;

/**
 * Transforma um link (deep link ou url) na Uri de busca do BWS, "buscape://com.dallevio/search",
 * com os mesmos parametros; Bws.search(Uri) usa apenas esses parametros.
 */
public class BwsUriBuilder {

    public static Uri build(Uri link) {
        Uri.Builder builder = new Uri.Builder().scheme("buscape").authority("com.dallevio").path("/" + Bws.SEARCH);
        if (link != null && link.isHierarchical()) {
            for (String name : URICompatUtil.getQueryParameterNames(link)) {
                for (String value : link.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build();
    }
}
