package com.dallevio.service;

import android.content.Context;

/**
 * Resultado de uma chamada ao BWS. complete() vem sempre antes de success() ou error();
 * notFound() quando nao ha proxima pagina.
 */
public interface BwsListener<T> {

    void init(Context context);

    void success(Context context, T response);

    void error(Context context, T response);

    void complete(Context context, T response);

    void notFound(Context context, T response);
}
