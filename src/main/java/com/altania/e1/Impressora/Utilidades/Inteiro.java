package com.altania.e1.Impressora.Utilidades;

/**
 * Inteiro mutavel, usado como parametro de saida.
 */
public class Inteiro {
    /**
     * Starts at 0 until a call fills it; read it only after that call.
     */
    private int valor;

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }
}
