package com.dallevio.service;

import android.content.Context;
import android.util.Log;

/**
 * BwsListener com todos os metodos vazios: cada tela sobrescreve apenas o que usa.
 */
public abstract class BwsDefaultListener<T> implements BwsListener<T> {

    @Override
    public void init(Context context) {
    }

    @Override
    public void success(Context context, T response) {
    }

    @Override
    public void error(Context context, T response) {
        Log.d("BwsDefaultListener", "error: " + response);
    }

    @Override
    public void complete(Context context, T response) {
    }

    @Override
    public void notFound(Context context, T response) {
    }
}
