/*
 * Declares the accessors of a SAT document object as string fields for issuer, receipt, recipient
 * and totals, plus a product list, a payment list and a formatter for one printed product line.
 * Every value, amounts included, is carried as a String.
 */
package com.altania.e1.Impressora.XML;

import java.util.ArrayList;

/**
 * Contract for a SAT document object. PreencheOBJ fills the field with the index it is given,
 * and ConstruirObj builds the object, each reporting success as a boolean.
 */
public interface InterfaceOBJXMLSAT extends InterfaceOBJXML{

    boolean PreencheOBJ(int valor);
    boolean ConstruirObj();
    void SetCodigoBarras(String codigoBarras);
    void SetCNPJ(String cnpj);
    void SetCNPJSH(String cnpjsh);
    void SetDtHrEmissao(String dtHrEmissao);
    void SetEndereco(String endereco);
    void SetIE(String ie);
    void SetIM(String im);
    void SetInfCpl(String infCpl);
    void SetNomeDest(String nomeDest);
    void SetNomeFantasia(String nomeFantasia);
    void SetNumDoc(String numDoc);
    void SetNumSerieSAT(String numSerieSAT);
    void SetRazaoSocial(String razaoSocial);
    void SetCodQRCode(String codQRCode);
    void SetSignAC(String signAC);
    void SetValorCfe(String valorCfe);
    void SetVCFeLei12741(String vCFeLei12741);
    void SetVAcresSubtot(String vAcresSubtot);
    void SetVDescSubtot(String vDescSubtot);
    void SetVDesc(String vDesc);
    void SetVOutras(String vOutras);
    void SetVProd(String vProd);
    void SetVTroco(String vTroco);
    /**
     * Takes a single product, while GetProdutos returns a list, so the setter and getter do not
     * mirror each other.
     */
    void SetProdutos(ImplementacaoOBJPRODUTOXMLSAT produtos);
    void SetDocDest(String docDest);
    void SetEndDest(String endDest);
    void SetDocDestRaw(String docDestRaw);
    void SetXCampo(String xCampo);
    void SetXTexto(String xTexto);

    String GetNumSerieSAT();
    String GetNumDoc();
    String GetRazaoSocial();
    String GetCodigoBarras();
    String GetInfCpl();
    String GetCNPJSH();
    String GetValorCfe();

    String GetCNPJ();
    String GetIM();
    String GetIE();
    String GetCodQRCode();
    String GetNomeFantasia();
    String GetEndereco();
    String GetNomeDest();
    String GetDtHrEmissao();
    String GetXTexto();
    String GetXCampo();

    String GetSignAC();
    String GetVCFeLei12741();
    String GetVDescSubtot();
    String GetVAcresSubtot();
    String GetVProd();
    String GetVDesc();
    String GetVOutras();
    String GetDocDestRaw();
    String GetEndDest();
    String GetDocDest();
    String GetVTroco();

    ArrayList<ImplementacaoOBJPRODUTOXMLSAT> GetProdutos();
    /**
     * Payments use the infoPag type nested in ImplementacaoOBJXML, the same type the NFC-e
     * contract returns from GetInfoPag.
     */
    ArrayList<ImplementacaoOBJXML.infoPag> GetPagamentos();
    /**
     * largura and PosValor are plain ints with no range set by the contract, so callers must pass
     * values the implementation accepts; the NFC-e contract formats its lines from cabecalho and
     * colunas instead.
     */
    char [] PreencheLinhaProduto(ImplementacaoOBJPRODUTOXMLSAT objprodutoxmlsat, int largura, int PosValor);

}
