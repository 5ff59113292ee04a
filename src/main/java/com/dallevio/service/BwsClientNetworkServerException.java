package com.dallevio.service;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Falha de uma chamada ao BWS, levada no broadcast de erro: o codigo HTTP da resposta sem corpo,
 * ou 0 com a causa quando nao houve resposta.
 */
public class BwsClientNetworkServerException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public BwsClientNetworkServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public BwsClientNetworkServerException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * True quando o servidor nao foi alcancado (sem rede, host desconhecido, conexao recusada ou
     * tempo esgotado).
     */
    public boolean noInternetConnection() {
        Throwable cause = getCause();
        return code == 0 && (cause instanceof UnknownHostException || cause instanceof SocketException
                || cause instanceof SocketTimeoutException);
    }
}
