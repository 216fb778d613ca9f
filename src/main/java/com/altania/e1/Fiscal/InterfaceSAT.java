/*
 * Declares the 21 SAT operations that SAT forwards, each returning its outcome as a String. Being
 * package-private, only the com.altania.e1.Fiscal package can name it.
 */
package com.altania.e1.Fiscal;

/**
 * Interface implementada pela classe ImplementacaoSAT.
 */
interface InterfaceSAT {
    /**
     * The two printing variants take the printer model, connection and parameters ahead of the SAT
     * values. CancelaVendaImpressaSAT, unlike VendaImpressaSAT, takes no numeroSessao.
     */
    String VendaImpressaSAT(int impressoraModelo, String impressoraConexao, String impressoraParametros, int parametro, int numeroSessao, String codigoAtivacao, String dadosVenda);
    String CancelaVendaImpressaSAT(int impressoraModelo, String impressoraConexao, String impressoraParametros, int parametro, String codigoAtivacao, String dadosCancelamento);
    String ConsultarStatusEspecifico(int index, int numeroSessao, String codigoAtivacao);
    /**
     * CriaXMLCancelamentoSAT, DecodificaBase64 and GetVersaoDLL take no session number. Every
     * method from AtivarSAT down to TrocarCodigoDeAtivacao takes numeroSessao as its first
     * argument.
     */
    String CriaXMLCancelamentoSAT(String cnpj, String assinatura, String chave);
    String DecodificaBase64(String dados);
    String AtivarSAT(int numeroSessao, int subComando, String cnpjContribuinte, String chave, int codigoUF);
    String EnviarDadosVenda(int numeroSessao, String chave, String dadosVenda);
    String CancelarUltimaVenda(int numeroSessao, String cancelamento, String chavePermanente, String arquivoCFeCanc);
    String ConsultarSat(int numeroSessao);
    String TesteFimAFim(int numeroSessao, String chave, String dadosVenda);
    String ConsultarStatusOperacional(int numeroSessao, String chave);
    String ConsultarNumeroSessao(int numeroSessao, String chave, int sessaoSAT);
    String ConsultarUltimaSessaoFiscal(int numeroSessao, String chave);
    String ConfigurarInterfaceDeRede(int numeroSessao, String chave, String configuracao);
    String AssociarAssinatura(int numeroSessao, String chave, String cnpj, String assinatura);
    String AtualizarSoftwareSAT(int numeroSessao, String chave);
    String ExtrairLogs(int numeroSessao, String chave);
    String BloquearSAT(int numeroSessao, String chave);
    String DesbloquearSAT(int numeroSessao, String chave);
    String TrocarCodigoDeAtivacao(int numeroSessao, String chave, int opcao, String chaveNova, String chaveConfirmacao);
    String GetVersaoDLL();
}
