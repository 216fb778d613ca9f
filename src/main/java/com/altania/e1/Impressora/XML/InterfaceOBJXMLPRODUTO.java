/*
 * Declares one product line of a fiscal document as paired string setters and getters: item
 * number, description, code, unit, unit price, quantity and gross value. Discount and other
 * charges each come in a plain form and a Prod form.
 */
package com.altania.e1.Impressora.XML;

public interface InterfaceOBJXMLPRODUTO {
    void SetNItem(String nItem);
    void SetDescricao(String descricao);
    void SetCodProduto(String codProduto);
    void SetUnidadeMed(String unidadeMed);
    void SetValorUnit(String valorUnit);
    void SetQTD(String QTD);
    void SetVDesc(String VDesc);
    void SetVOutros(String VOutros);
    void SetValorBrutoProduto(String valorBrutoProduto);
    void SetVOutrosProd(String VOutrosProd);
    void SetVDescProd(String VDescProd);

    String GetNItem();
    String GetDescricao();
    String GetCodProduto();
    String GetUnidadeMed();
    String GetValorUnit();
    String GetQTD();
    String GetVDesc();
    String GetVOutros();
    String GetValorBrutoProduto();
    String GetVOutrosProd();
    String GetVDescProd();
}
