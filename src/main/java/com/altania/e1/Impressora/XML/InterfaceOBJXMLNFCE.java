package com.altania.e1.Impressora.XML;

import java.util.ArrayList;

/**
 * Contract for an NFC-e document object. Every field is read and written as a String, so values
 * come back exactly as they were set.
 */
public interface InterfaceOBJXMLNFCE extends InterfaceOBJXML{
    String GetNNF();
    String GetCNPJEmit();
    String GetRazaoSocial();
    String GetEndereco();
    String GetNomeDest();
    String GetDHEmi();
    String GetDHRecpto();
    String GetNProtocolo();
    String GetDigestValue();
    String GetChaveConsulta();
    String GetSerie();
    String GetTpAmb();
    String GetCNPJConsumidor();
    String GetCPFConsumidor();
    String GetIDEstrConsumidor();
    String GetTpEmis();
    String GetVNF();
    String GetVTotTrib();
    String GetIE();
    String GetEnderecoEntrega();
    String GetEnderecoDest();
    String GetVDesc();
    String GetVProd();
    String GetVTroco();
    String GetVFrete();
    String GetVSeg();
    String GetVOutros();
    String GetxMsg();
    String GetCUF();
    String GetInfAdFisco();
    String GetInfCpl();
    ArrayList<ImplementacaoOBJXML.infoPag> GetInfoPag();
    ArrayList<ImplementacaoOBJPRODUTOXMLNFCE> GetProdutos();
    /**
     * ConstroiOBJ and PreencheOBJ report success as a boolean, so callers must check the result
     * rather than expect an exception.
     */
    boolean ConstroiOBJ();
    /**
     * valor is the index of the field to fill; ConstroiOBJ passes 0, 1, 2 and so on until this
     * returns false.
     */
    boolean PreencheOBJ(int valor);

    void SetNNF(String nNF);
    void SetCNPJEmit(String CNPJEmit);
    void SetRazaoSocial(String razaoSocial);
    void SetEndereco(String endereco);
    void SetNomeDest(String nomeDest);
    void SetDHEmi(String dHEmi);
    void SetDHRecpto(String dHRecpto);
    void SetNProtocolo(String nProtocolo);
    void SetDigestValue(String digestValue);
    void SetChaveConsulta(String chaveConsulta);
    void SetSerie(String serie);
    void SetTpAmb(String tpAmb);
    void SetCNPJConsumidor(String CNPJConsumidor);
    void SetCPFConsumidor(String CPFConsumidor);
    void SetIDEstrConsumidor(String IDEstrConsumidor);
    void SetTpEmis(String tpEmis);
    void SetVNF(String VNF);
    void SetVTotTrib(String vTotTrib);
    void SetIE(String IE);
    void SetEnderecoEntrega(String enderecoEntrega);
    void SetEnderecoDest(String enderecoDest);
    void SetVDesc(String VDesc);
    void SetVProd(String VProd);
    void SetVTroco(String VTroco);
    void SetVFrete(String VFrete);
    void SetVSeg(String VSeg);
    void SetVOutros(String VOutros);
    void SetxMsg(String xMsg);
    void SetCUF(String CUF);
    void SetInfAdFisco(String infAdFisco);
    void SetInfCpl(String infCpl);


    /**
     * Builds the QR code content from idtoken and token and returns it as a String.
     */
    String ConstroiInfQRCode(int idtoken, String token);

    /**
     * Both selectors are plain ints: the UF code, and opt, which picks the consultation or the QR
     * Code address. Callers must pass codes the implementation accepts.
     */
    String ObtemURL(int uf, int opt);

    /**
     * The legend and every product line take the same cabecalho (the layout flags) and colunas,
     * so the columns line up only when callers pass matching values.
     */
    char [] PreencheLegendaProduto(int cabecalho, int colunas);
    char [] PreencheLinhaProduto(ImplementacaoOBJPRODUTOXMLNFCE nfceProd, int cabecalho, int colunas);
    char [] PreencheCabecalho(int cabecalho, boolean isERP);
}
