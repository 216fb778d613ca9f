/*
 * Base product record extended by ImplementacaoOBJPRODUTOXMLSAT and
 * ImplementacaoOBJPRODUTOXMLNFCE. It has eleven private string fields, each starting empty,
 * exposed through Get/Set pairs that store and return the value as given, with no parsing or
 * checks. Because the fields are private, subclasses reach them only through these methods, and a
 * subclass that overrides both methods of a pair also replaces the field that pair uses.
 */
package com.altania.e1.Impressora.XML;

public class ImplementacaoOBJXMLPRODUTO implements InterfaceOBJXMLPRODUTO {
    private String nitem = "";
    private String codProduto = "";
    private String descricao = "";
    private String qtd = "";
    private String unidadeMed = "";
    private String valorUnitario = "";
    private String valorBrutoProduto = "";
    private String valorDescProd = "";
    private String valorOutrosProd = "";
    private String valorOutros = "";
    private String valorDesc = "";

    public ImplementacaoOBJXMLPRODUTO() {

    }

    @Override
    public String GetNItem() {
        return nitem;
    }

    @Override
    public String GetCodProduto() {
        return codProduto;
    }

    @Override
    public String GetDescricao() {
        return descricao;
    }

    @Override
    public String GetQTD() {
        return qtd;
    }

    @Override
    public String GetUnidadeMed() {
        return unidadeMed;
    }

    @Override
    public String GetValorUnit() {
        return valorUnitario;
    }

    @Override
    public String GetValorBrutoProduto() {
        return valorBrutoProduto;
    }

    /**
     * ImplementacaoOBJPRODUTOXMLSAT overrides this getter and SetVDescProd, so on its instances
     * valorDescProd is never read or written through this pair.
     */
    @Override
    public String GetVDescProd() {
        return valorDescProd;
    }

    @Override
    public String GetVOutrosProd() {
        return valorOutrosProd;
    }

    @Override
    public String GetVOutros() {
        return valorOutros;
    }

    @Override
    public String GetVDesc() {
        return valorDesc;
    }

    /**
     * Setters accept null; the matching getter then returns null instead of the empty default, so
     * callers that concatenate or compare these values must allow for it.
     */
    @Override
    public void SetNItem(String value) {
        nitem = value;
    }

    @Override
    public void SetCodProduto(String value) {
        codProduto = value;
    }

    @Override
    public void SetDescricao(String value) {
        descricao = value;
    }

    @Override
    public void SetQTD(String value) {
        qtd = value;
    }

    @Override
    public void SetUnidadeMed(String value) {
        unidadeMed = value;
    }

    @Override
    public void SetValorUnit(String value) {
        valorUnitario = value;
    }

    @Override
    public void SetValorBrutoProduto(String value) {
        valorBrutoProduto = value;
    }

    @Override
    public void SetVDescProd(String values) {
        valorDescProd = values;
    }

    @Override
    public void SetVOutrosProd(String value) {
        valorOutrosProd = value;
    }

    @Override
    public void SetVOutros(String value) {
        valorOutros = value;
    }

    @Override
    public void SetVDesc(String value) {
        valorDesc = value;
    }
}
