/*
 * Declares the 27 operations behind FactoryXMLSAT, with the same names, parameter lists and int
 * results as its static methods, so the facade can forward each call one to one. Being
 * package-private, this type can only be named by code in com.altania.e1.Fiscal; callers outside
 * reach these operations through FactoryXMLSAT.
 */
package com.altania.e1.Fiscal;

/**
 * Interface implementada pela classe ImplementacaoFactoryXMLSAT.
 */
interface InterfaceFactoryXMLSAT {
    /**
     * A signature changed here must also change in the implementing class for it to compile.
     * FactoryXMLSAT calls the implementation type directly, so its forwarding method has to be
     * updated separately.
     */
    int AbreCupomVenda(String arquivo, String dVersaoXML, String CNPJSH, String signAC, int numeroCaixa, String CNPJ, String IE, String IM, String CRegTribISSQN, String IndRatISSQN, String CNPJCPF, String CPF, String XNome);
    int InformaEntrega(String arquivo, String xLgr, String nro, String xCpl, String xBairro, String xMun, String UF);
    int InformaProduto(String arquivo, String cProd, String cEANProd, String XProd, String NCM, String CEST, String CFOP, String UCom, String qCom, String VUnCom, String IndRegra, String VDesc, String VOutro);
    /**
     * Most operations from here on carry nItem. InformaEntrega, InformaProduto, InformaTotal,
     * Informapgto, InformainfAdic and the two Abre methods take no item number. Amounts and rates
     * are typed String throughout, and the interface itself does no parsing.
     */
    int InformaObsFiscoDet(String arquivo, int nItem, String xCampoDet, String xTextoDet);
    int InformaImposto(String arquivo, int nItem, String vItem12741);
    int InformaICMS00(String arquivo, int nItem, int Orig, String CST, String pICMS);
    int InformaICMS40(String arquivo, int nItem, int Orig, String CST);
    int InformaICMSSN102(String arquivo, int nItem, int Orig, String CSOSN);
    int InformaICMSSN900(String arquivo, int nItem, int Orig, String CSOSN, String pICMS);
    int InformaPISAliq(String arquivo, int nItem, String CST, String VBC, String PPis);
    int InformaPISQtde(String arquivo, int nItem, String CST, String QBCProd, String VAliqProd);
    int InformaPISNT(String arquivo, int nItem, String CST);
    int InformaPISSN(String arquivo, int nItem, String CST);
    int InformaPISOutr(String arquivo, int nItem, int tipoCalculo, String CST, String VEQBC, String AQPPis);
    int InformaPISST(String arquivo, int nItem, int tipoCalculo, String VEQBC, String AQPPis);
    int InformaCOFINSAliq(String arquivo, int nItem, String CST, String VBC, String PCOFINS);
    int InformaCOFINSQtde(String arquivo, int nItem, String CST, String QBCProd, String VAliqProd);
    int InformaCOFINSNT(String arquivo, int nItem, String CST);
    int InformaCOFINSSN(String arquivo, int nItem, String CST);
    int InformaCOFINSOutr(String arquivo, int nItem, int tipoCalculo, String CST, String VEQBC, String AQPCofins);
    int InformaCOFINSST(String arquivo, int nItem, int tipoCalculo, String VEQBC, String AQPCofins);
    int InformaISSQN(String arquivo, int nItem, String vDeducISSQN, String vAliq, String cMunFG, String cListServ, String cServTribMun, String cNatOp, String indIncFisc);
    int InformainfAdProd(String arquivo, int nItem, String infAdProd);
    int InformaTotal(String arquivo, String vDescSubTot, String vAcresSubtot, String VCFeLei12741);
    int Informapgto(String arquivo, String cMP, String vMP, String cAdmC);
    int InformainfAdic(String arquivo, String infCpl);
    int AbreCupomCancelamento(String arquivo, String CFeCanc, String CNPJSH, String signAC, int numeroCaixa);
}
