package com.altania.e1.Impressora.Utilidades;

/**
 * String mutavel, usada como parametro de saida.
 */
public class StringRef {
    /**
     * Starts as null until a call sets it, so check it before use.
     */
    private String valor;

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
