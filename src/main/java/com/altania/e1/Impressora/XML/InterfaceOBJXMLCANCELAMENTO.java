/*
 * Contract for the SAT cancellation receipt object, with fifteen string fields each exposed as a
 * getter and setter pair, covering the emitter, the new document, and the key and date of the
 * receipt being cancelled. It has the same two-step build shape as the sale receipt, a builder
 * plus a per-step filler.
 */
package com.altania.e1.Impressora.XML;

/**
 * Cupom de cancelamento do SAT.
 */
public interface InterfaceOBJXMLCANCELAMENTO extends InterfaceOBJXML {
    String GetNomeFantasia();
    String GetRazaoSocial();
    String GetEndereco();
    String GetCNPJ();
    String GetIE();
    String GetIM();
    String GetNumSerieSAT();
    String GetDtHrEmissao();
    String GetChaveAcesso();
    String GetNCfe();
    String GetCPF_CNPJ();
    String GetVCfe();
    String GetDtHrCupomACancelar();
    String GetChaveAcessoACancelar();
    String GetAssQRCode();

    void SetNomeFantasia(String nF);
    void SetRazaoSocial(String rS);
    void SetEndereco(String e);
    void SetCNPJ(String cnpj);
    void SetIE(String ie);
    void SetIM(String im);
    void SetNumSeriaSAT(String nSSAT);
    void SetDtHrEmissao(String dtHrE);
    void SetChaveAcesso(String cA);
    void SetNCfe(String nC);
    void SetCPF_CNPJ(String p);
    void SetVCfe(String vC);
    void SetDtHrCupomACancelar(String dtHrCUpAC);
    void SetChaveAcessoACancelar(String cAAC);
    void SetAssQRCode(String aQR);

    /**
     * PreencheOBJ takes an int step index, as in the sale receipt, while the builder here is named
     * ConstroiObj.
     */
    boolean ConstroiObj();
    boolean PreencheOBJ(int s);
}
