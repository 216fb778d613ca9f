/*
 * Gives static access to the CF-e XML building operations, so callers need no instance. Each of
 * the 27 public methods forwards its arguments unchanged, in the same order, to one shared
 * ImplementacaoFactoryXMLSAT and returns that call's int as is. The facade keeps no state besides
 * that instance, so whatever links one call to the next is kept by the implementation or by the
 * file named by arquivo, which every method takes first. Methods that work on a single item
 * receive it as the int nItem.
 */
package com.altania.e1.Fiscal;

/**
 * Entrada publica do montador do XML de venda e de cancelamento do CF-e (arquivo sob o
 * armazenamento externo), sobre uma unica ImplementacaoFactoryXMLSAT.
 */
public class FactoryXMLSAT {
    /**
     * Created once when the class is initialized and shared by every caller and thread. The facade
     * adds no locking around it, so concurrent calls reach the same implementation object
     * together. Being final, it cannot be replaced by another implementation at run time.
     */
    private static final ImplementacaoFactoryXMLSAT factory = new ImplementacaoFactoryXMLSAT();

    /**
     * Private and empty so the class cannot be instantiated; all access goes through the static
     * methods.
     */
    private FactoryXMLSAT() {
    }

    /**
     * Every argument is a positional String except numeroCaixa. Swapping two of them, for example
     * IE and IM, still compiles and is forwarded without any check here.
     */
    public static int AbreCupomVenda(String arquivo, String dVersaoXML, String CNPJSH, String signAC, int numeroCaixa, String CNPJ, String IE, String IM, String CRegTribISSQN, String IndRatISSQN, String CNPJCPF, String CPF, String XNome) { return factory.AbreCupomVenda(arquivo, dVersaoXML, CNPJSH, signAC, numeroCaixa, CNPJ, IE, IM, CRegTribISSQN, IndRatISSQN, CNPJCPF, CPF, XNome); }
    public static int InformaEntrega(String arquivo, String xLgr, String nro, String xCpl, String xBairro, String xMun, String UF) { return factory.InformaEntrega(arquivo, xLgr, nro, xCpl, xBairro, xMun, UF); }
    /**
     * Quantities and amounts such as qCom, VUnCom, VDesc and VOutro travel as text, not numbers;
     * this layer neither parses nor formats them.
     */
    public static int InformaProduto(String arquivo, String cProd, String cEANProd, String XProd, String NCM, String CEST, String CFOP, String UCom, String qCom, String VUnCom, String IndRegra, String VDesc, String VOutro) { return factory.InformaProduto(arquivo, cProd, cEANProd, XProd, NCM, CEST, CFOP, UCom, qCom, VUnCom, IndRegra, VDesc, VOutro); }
    public static int InformaObsFiscoDet(String arquivo, int nItem, String xCampoDet, String xTextoDet) { return factory.InformaObsFiscoDet(arquivo, nItem, xCampoDet, xTextoDet); }
    public static int InformaImposto(String arquivo, int nItem, String vItem12741) { return factory.InformaImposto(arquivo, nItem, vItem12741); }
    public static int InformaICMS00(String arquivo, int nItem, int Orig, String CST, String pICMS) { return factory.InformaICMS00(arquivo, nItem, Orig, CST, pICMS); }
    public static int InformaICMS40(String arquivo, int nItem, int Orig, String CST) { return factory.InformaICMS40(arquivo, nItem, Orig, CST); }
    public static int InformaICMSSN102(String arquivo, int nItem, int Orig, String CSOSN) { return factory.InformaICMSSN102(arquivo, nItem, Orig, CSOSN); }
    public static int InformaICMSSN900(String arquivo, int nItem, int Orig, String CSOSN, String pICMS) { return factory.InformaICMSSN900(arquivo, nItem, Orig, CSOSN, pICMS); }
    public static int InformaPISAliq(String arquivo, int nItem, String CST, String VBC, String PPis) { return factory.InformaPISAliq(arquivo, nItem, CST, VBC, PPis); }
    public static int InformaPISQtde(String arquivo, int nItem, String CST, String QBCProd, String VAliqProd) { return factory.InformaPISQtde(arquivo, nItem, CST, QBCProd, VAliqProd); }
    public static int InformaPISNT(String arquivo, int nItem, String CST) { return factory.InformaPISNT(arquivo, nItem, CST); }
    public static int InformaPISSN(String arquivo, int nItem, String CST) { return factory.InformaPISSN(arquivo, nItem, CST); }
    public static int InformaPISOutr(String arquivo, int nItem, int tipoCalculo, String CST, String VEQBC, String AQPPis) { return factory.InformaPISOutr(arquivo, nItem, tipoCalculo, CST, VEQBC, AQPPis); }
    /**
     * Unlike the other PIS methods, PISST takes no CST; only nItem, the int tipoCalculo and the
     * two strings are forwarded.
     */
    public static int InformaPISST(String arquivo, int nItem, int tipoCalculo, String VEQBC, String AQPPis) { return factory.InformaPISST(arquivo, nItem, tipoCalculo, VEQBC, AQPPis); }
    public static int InformaCOFINSAliq(String arquivo, int nItem, String CST, String VBC, String PCOFINS) { return factory.InformaCOFINSAliq(arquivo, nItem, CST, VBC, PCOFINS); }
    public static int InformaCOFINSQtde(String arquivo, int nItem, String CST, String QBCProd, String VAliqProd) { return factory.InformaCOFINSQtde(arquivo, nItem, CST, QBCProd, VAliqProd); }
    public static int InformaCOFINSNT(String arquivo, int nItem, String CST) { return factory.InformaCOFINSNT(arquivo, nItem, CST); }
    public static int InformaCOFINSSN(String arquivo, int nItem, String CST) { return factory.InformaCOFINSSN(arquivo, nItem, CST); }
    public static int InformaCOFINSOutr(String arquivo, int nItem, int tipoCalculo, String CST, String VEQBC, String AQPCofins) { return factory.InformaCOFINSOutr(arquivo, nItem, tipoCalculo, CST, VEQBC, AQPCofins); }
    public static int InformaCOFINSST(String arquivo, int nItem, int tipoCalculo, String VEQBC, String AQPCofins) { return factory.InformaCOFINSST(arquivo, nItem, tipoCalculo, VEQBC, AQPCofins); }
    public static int InformaISSQN(String arquivo, int nItem, String vDeducISSQN, String vAliq, String cMunFG, String cListServ, String cServTribMun, String cNatOp, String indIncFisc) { return factory.InformaISSQN(arquivo, nItem, vDeducISSQN, vAliq, cMunFG, cListServ, cServTribMun, cNatOp, indIncFisc); }
    public static int InformainfAdProd(String arquivo, int nItem, String infAdProd) { return factory.InformainfAdProd(arquivo, nItem, infAdProd); }
    public static int InformaTotal(String arquivo, String vDescSubTot, String vAcresSubtot, String VCFeLei12741) { return factory.InformaTotal(arquivo, vDescSubTot, vAcresSubtot, VCFeLei12741); }
    public static int Informapgto(String arquivo, String cMP, String vMP, String cAdmC) { return factory.Informapgto(arquivo, cMP, vMP, cAdmC); }
    public static int InformainfAdic(String arquivo, String infCpl) { return factory.InformainfAdic(arquivo, infCpl); }
    /**
     * The cancel path takes no nItem and no taxpayer data, only the CFeCanc text, CNPJSH, signAC
     * and numeroCaixa, forwarded as given.
     */
    public static int AbreCupomCancelamento(String arquivo, String CFeCanc, String CNPJSH, String signAC, int numeroCaixa) { return factory.AbreCupomCancelamento(arquivo, CFeCanc, CNPJSH, signAC, numeroCaixa); }
}
