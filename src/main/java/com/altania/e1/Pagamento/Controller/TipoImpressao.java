/*
 * Lists the receipt print modes, each with a numeric code and a display name, and maps a code back
 * to its mode.
 */
package com.altania.e1.Pagamento.Controller;

public enum TipoImpressao {

    IMPRESSAO_PADRAO(0, "Padrão"),
    IMPRESSAO_DIRETA_VIA_CLIENTE_VIA_ESTABELECIMENTO(1,"Ambas"),
    IMPRESSAO_DIRETA_VIA_CLIENTE(2,"Cliente"),
    IMPRESSAO_DIRETA_VIA_ESTABELECIMENTO(3,"Estabelecimento"),
    IMPRESSAO_DESABILITADA(4, "Nenhuma"),
    IMPRESSAO_INDEFINIDA(5, "Perguntar");

    private final int value;
    private final String name;

    TipoImpressao(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int obtemTipoImpressao() {
        return value;
    }

    public String obtemNome() {
        return  name;
    }

    /**
     * Searches the modes by code. An unknown code, such as 9, returns IMPRESSAO_PADRAO rather than
     * null.
     */
    public static TipoImpressao obtemTipoImpressao(int tipoImpressao) {

        for (TipoImpressao impressao : values()) {
            if (impressao.obtemTipoImpressao() == tipoImpressao) {
                return impressao;
            }
        }
        return IMPRESSAO_PADRAO;
    }

}
