package com.dallevio.model.request;

/**
 * Asks the server to check a CPF.
 */
public class CpfRequest {

    private String cpf;

    public CpfRequest(String cpf) {
        this.cpf = cpf;
    }
}
