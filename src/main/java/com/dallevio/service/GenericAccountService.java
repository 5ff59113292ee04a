/*
 * Binds the sync framework to an authenticator for the fixed favorites account. The service
 * creates one Authenticator in onCreate and hands out its binder on every bind. GetAccount builds
 * the matching Account from the two constants. The authenticator answers each account operation
 * with null or an UnsupportedOperationException.
 */
package com.dallevio.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Autenticador da conta local usada so para a sincronizacao dos favoritos. A conta nao tem senha
 * nem token: o usuario do servidor vem da sessao de login.
 */
public class GenericAccountService extends Service {

    public static final String ACCOUNT_TYPE = "com.dallevio.sync";
    public static final String ACCOUNT_NAME = "Favoritos";

    /**
     * Set in onCreate, which Android runs before onBind, so onBind never sees it unset.
     */
    private Authenticator mAuthenticator;

    /**
     * A conta usada pelo SyncAdapter; o tipo e o mesmo do xml do autenticador.
     */
    public static Account GetAccount() {
        // Builds a new Account on each call; Account compares by name and type, so instances from
        // separate calls are equal.
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the binder of the same authenticator instance.
        return mAuthenticator.getIBinder();
    }

    /**
     * Nenhuma operacao de conta e suportada: a conta e criada pelo SyncUtil.
     */
    public static class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Answers with no bundle instead of throwing, unlike the token, update and feature
            // methods.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
                throws NetworkErrorException {
            // Same as addAccount: no bundle and no exception.
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            // The account has no tokens, so token requests fail with this exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
                throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
