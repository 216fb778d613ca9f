/*
 * Holds the fields of a cancellation record and fills them from the XML document parsed by
 * ImplementacaoOBJXML. The constructor passes the bytes to the parent, which builds the DOM
 * document or throws IllegalArgumentException on bad input. ConstroiObj then calls PreencheOBJ
 * with indexes 0, 1, 2 and so on, and each case reads values with getValue or getProp and stores
 * them through a setter. Callers read the results through the getters, which return empty strings
 * until ConstroiObj has run.
 */
package com.altania.e1.Impressora.XML;

import java.util.ArrayList;

public class ImplementacaoOBJXMLCANCELAMENTO extends ImplementacaoOBJXML
        implements InterfaceOBJXMLCANCELAMENTO {
    private ArrayList<String> Tags = new ArrayList<String>();
    private String nomeFantasia = "";
    private String razaoSocial = "";
    private String endereco = "";
    private String CNPJ = "";
    private String IE = "";
    private String IM = "";
    private String numSerieSAT = "";
    private String dtHrEmissao = "";
    private String chaveAcesso = "";
    private String nCfe = "";
    private String CPF_CNPJ = "";
    private String vCfe = "";
    private String dtHrCupomACancelar = "";
    private String chaveAcessoACancelar = "";
    private String assinaturaQRCODE = "";


    /**
     * construtor
     *
     * @param p bytes do XML
     */
    public ImplementacaoOBJXMLCANCELAMENTO(byte[] p) {
        // The parent parses the bytes before anything else here; if parsing fails, the exception
        // leaves the constructor and no object is created.
        super(p);
        // Tags receives 17 entries, indexed 0 to 16 as the trailing comments show, which is the
        // same range as the cases handled by PreencheOBJ.
        Tags.add(""); //0
        Tags.add(""); //1
        Tags.add(""); //2
        Tags.add(""); //3
        Tags.add(""); //4
        Tags.add(""); //5
        Tags.add(""); //6
        Tags.add(""); //7
        Tags.add(""); //8
        Tags.add(""); //9
        Tags.add(""); //10
        Tags.add(""); //11
        Tags.add(""); //12
        Tags.add(""); //13
        Tags.add(""); //14
        Tags.add(""); //15
        Tags.add(""); //16
    }


    @Override
    public String GetNomeFantasia() {
        return nomeFantasia;
    }

    @Override
    public String GetRazaoSocial() {
        return razaoSocial;
    }

    @Override
    public String GetEndereco() {
        return endereco;
    }

    @Override
    public String GetCNPJ() {
        return CNPJ;
    }

    @Override
    public String GetIE() {
        return IE;
    }

    @Override
    public String GetIM() {
        return IM;
    }

    @Override
    public String GetNumSerieSAT() {
        return numSerieSAT;
    }

    @Override
    public String GetDtHrEmissao() {
        return dtHrEmissao;
    }

    @Override
    public String GetChaveAcesso() {
        return chaveAcesso;
    }

    @Override
    public String GetNCfe() {
        return nCfe;
    }

    @Override
    public String GetCPF_CNPJ() {
        return CPF_CNPJ;
    }

    @Override
    public String GetVCfe() {
        return vCfe;
    }

    @Override
    public String GetDtHrCupomACancelar() {
        return dtHrCupomACancelar;
    }

    @Override
    public String GetChaveAcessoACancelar() {
        return chaveAcessoACancelar;
    }

    @Override
    public String GetAssQRCode() {
        return assinaturaQRCODE;
    }


    @Override
    public void SetNomeFantasia(String nF) {
        nomeFantasia = nF;
    }

    @Override
    public void SetRazaoSocial(String rS) {
        razaoSocial = rS;
    }

    @Override
    public void SetEndereco(String e) {
        endereco = e;
    }

    @Override
    public void SetCNPJ(String cnpj) {
        CNPJ = cnpj;
    }

    @Override
    public void SetIE(String ie) {
        IE = ie;
    }

    @Override
    public void SetIM(String im) {
        IM = im;
    }

    @Override
    public void SetNumSeriaSAT(String nSSAT) {
        numSerieSAT = nSSAT;
    }

    @Override
    public void SetDtHrEmissao(String dtHrE) {
        dtHrEmissao = dtHrE;
    }

    @Override
    public void SetChaveAcesso(String cA) {
        chaveAcesso = cA;
    }

    @Override
    public void SetNCfe(String nC) {
        nCfe = nC;
    }

    @Override
    public void SetCPF_CNPJ(String p) {
        CPF_CNPJ = p;
    }

    @Override
    public void SetVCfe(String vC) {
        vCfe = vC;
    }

    @Override
    public void SetDtHrCupomACancelar(String dtHrCUpAC) {
        dtHrCupomACancelar = dtHrCUpAC;
    }

    @Override
    public void SetChaveAcessoACancelar(String cAAC) {
        chaveAcessoACancelar = cAAC;
    }

    @Override
    public void SetAssQRCode(String aQR) {
        assinaturaQRCODE = aQR;
    }

    // Metodo que constroi o OBJ com base nos dados XML obtidos
    @Override
    public boolean ConstroiObj() {
        // Calls PreencheOBJ with s = 0, 1, 2 and so on until it returns false. With cases 0 to 16
        // this makes 17 filling calls and then one call with 17 that stops the loop. The result is
        // always true, so a value that is missing from the XML shows up only as an empty field,
        // because getValue and getProp return an empty string when the path is not found.
        boolean loop = true;
        int s = 0;
        while (loop) {
            loop = PreencheOBJ(s);
            s++;
        }
        return true;
    }

    // Preenche o campo da posicao s com os dados XML obtidos;
    // retorna false quando nao ha mais campos
    @Override
    public boolean PreencheOBJ(int s) {
        String value;
        boolean ok = true;
        switch (s) {
            case 0:
                SetNomeFantasia(getValue(""));
                break;
            case 1:
                SetRazaoSocial(getValue(""));
                break;
            case 2:
                // The five parts are joined with single spaces even when a part is empty. For
                // example, with parts "A", "B" and three empty ones, the result is "A B" followed
                // by four spaces.
                String add = getValue("") + " " + getValue("") + " " + getValue("") + " " +
                        getValue("") + " " + getValue("");
                String UF = "";
                // A value that is not an integer raises NumberFormatException. The exception is
                // printed and UF stays empty, so the address is still stored without the state.
                try {
                    UF = ObtemUF(Integer.parseInt(getValue("")));
                } catch (NumberFormatException eNFE) {
                    eNFE.printStackTrace();
                }
                add = add + " " + UF;
                // trim removes only the leading and trailing spaces left by empty parts: the
                // example above, with an empty UF, becomes "A B". Spaces left between non-empty
                // parts stay.
                SetEndereco(add.trim());
                break;
            case 3:
                SetCNPJ(getValue(""));
                break;
            case 4:
                SetIE(getValue(""));
                break;
            case 5:
                SetIM(getValue(""));
                break;
            case 6:
                SetNumSeriaSAT(getValue(""));
                break;
            case 7:
                SetDtHrEmissao(getValue(""));
                break;
            // This case appends to the value stored by case 7, so case 7 must run first. Run on
            // its own, it would add to whatever dtHrEmissao held before.
            case 8:
                SetDtHrEmissao(GetDtHrEmissao() + getValue(""));
                break;
            case 9:
                SetChaveAcesso(getProp("").replace("", ""));
                break;
            case 10:
                SetNCfe(getValue(""));
                break;
            case 11:
                SetAssQRCode(getValue(""));
                break;
            case 12:
                SetChaveAcessoACancelar(getProp("").replace("", ""));
                break;
            case 13:
                SetDtHrCupomACancelar(getValue(""));
                break;
            // This case appends to the value from case 13, with the same ordering rule as cases 7
            // and 8.
            case 14:
                SetDtHrCupomACancelar(GetDtHrCupomACancelar() + getValue(""));
                break;
            case 15:
                SetVCfe(getValue(""));
                break;
            case 16:
                value = getValue("");
                // If the first lookup finds nothing, this falls back to a second lookup, so only
                // one of the two values is kept.
                if (value.isEmpty())
                    value = getValue("");
                SetCPF_CNPJ(value);
                break;
            // Any index outside 0 to 16 returns false, and that is the only way the loop in
            // ConstroiObj ends.
            default:
                ok = false;
                break;
        }
        return ok;
    }
}
