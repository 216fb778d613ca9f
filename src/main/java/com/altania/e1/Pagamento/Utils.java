package com.altania.e1.Pagamento;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Ajustes do valor de entrada e do JSON de resultado das transações.
 */
public class Utils {

    /**
     * Retira os separadores do valor: "10,50" ou "10.50" dá "1050" (centavos).
     */
    public static String retiraPontoVirgula(String valor) {
        // Assumes two decimal places: "10,5" gives "105", read as 1.05, and "1.000,00" gives
        // "100000".
        return valor.replace(".", "").replace(",", "");
    }

    public static String informarIdentificadorSaidaTransacao(String json, String idTransacao) {
        // addProperty adds the key or overwrites an existing one; the result is new JSON text.
        JsonObject saida = obtemObjeto(json);
        saida.addProperty("idTransacao", idTransacao);
        return saida.toString();
    }

    public static String informarPdvSaidaTransacao(String json, String pdv) {
        JsonObject saida = obtemObjeto(json);
        saida.addProperty("pdv", pdv);
        return saida.toString();
    }

    public static String informarCupomFiscal(String json, boolean emitirCupomFiscal) {
        JsonObject saida = obtemObjeto(json);
        saida.addProperty("emitirCupomFiscal", emitirCupomFiscal);
        return saida.toString();
    }

    /**
     * Sem transação (JSON "null") começa um objeto vazio.
     */
    private static JsonObject obtemObjeto(String json) {
        JsonElement elemento = JsonParser.parseString(json);
        // Any JSON that is not an object, an array included, is dropped in favor of an empty
        // object.
        return elemento.isJsonObject() ? elemento.getAsJsonObject() : new JsonObject();
    }
}
