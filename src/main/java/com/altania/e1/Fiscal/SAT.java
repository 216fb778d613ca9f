/*
 * Gives static access to the SAT operations. Each of the 21 public methods forwards its arguments,
 * in order, to one shared ImplementacaoSAT and returns its String unchanged. Alongside them, a
 * single static int holds a result that package code sets through setServiceResult and any caller
 * reads through getServiceResult. A caller therefore reads that value after the operation it is
 * interested in.
 */
package com.altania.e1.Fiscal;

/**
 * Entrada publica do SAT, sobre uma unica ImplementacaoSAT. Com o servico E1 aberto cada funcao
 * devolve -406 e o resultado do servico fica em getServiceResult (lido por ServicoE1.SAT).
 */
public class SAT {
    /**
     * Built once when the class is initialized and shared by all callers. No locking is added
     * here, so concurrent calls meet in the same implementation object.
     */
    private static final ImplementacaoSAT sat = new ImplementacaoSAT();
    /**
     * One value for the whole process: every setServiceResult call overwrites it, and it reads 0
     * until the first one. A result read after two consecutive operations therefore belongs to the
     * later one.
     */
    private static int serviceResult;

    /**
     * Private and empty so no instance can be created; every member is static.
     */
    private SAT() {
    }

    /**
     * Returns whatever the last setServiceResult stored. Reading does not reset it, so reading
     * twice returns the same value.
     */
    public static int getServiceResult() { return serviceResult; }
    /**
     * Package-private, so only classes in com.altania.e1.Fiscal can change the stored result;
     * outside code can only read it.
     */
    static void setServiceResult(int result) { serviceResult = result; }

    public static String VendaImpressaSAT(int impressoraModelo, String impressoraConexao, String impressoraParametros, int parametro, int numeroSessao, String codigoAtivacao, String dadosVenda) { return sat.VendaImpressaSAT(impressoraModelo, impressoraConexao, impressoraParametros, parametro, numeroSessao, codigoAtivacao, dadosVenda); }
    public static String CancelaVendaImpressaSAT(int impressoraModelo, String impressoraConexao, String impressoraParametros, int parametro, String codigoAtivacao, String dadosCancelamento) { return sat.CancelaVendaImpressaSAT(impressoraModelo, impressoraConexao, impressoraParametros, parametro, codigoAtivacao, dadosCancelamento); }
    public static String ConsultarStatusEspecifico(int index, int numeroSessao, String codigoAtivacao) { return sat.ConsultarStatusEspecifico(index, numeroSessao, codigoAtivacao); }
    /**
     * This method and DecodificaBase64 take no session number or printer data, and their result is
     * the implementation's String as returned.
     */
    public static String CriaXMLCancelamentoSAT(String cnpj, String assinatura, String chave) { return sat.CriaXMLCancelamentoSAT(cnpj, assinatura, chave); }
    public static String DecodificaBase64(String dados) { return sat.DecodificaBase64(dados); }
    public static String AtivarSAT(int numeroSessao, int subComando, String cnpjContribuinte, String chave, int codigoUF) { return sat.AtivarSAT(numeroSessao, subComando, cnpjContribuinte, chave, codigoUF); }
    public static String EnviarDadosVenda(int numeroSessao, String chave, String dadosVenda) { return sat.EnviarDadosVenda(numeroSessao, chave, dadosVenda); }
    public static String CancelarUltimaVenda(int numeroSessao, String cancelamento, String chavePermanente, String arquivoCFeCanc) { return sat.CancelarUltimaVenda(numeroSessao, cancelamento, chavePermanente, arquivoCFeCanc); }
    public static String ConsultarSat(int numeroSessao) { return sat.ConsultarSat(numeroSessao); }
    public static String TesteFimAFim(int numeroSessao, String chave, String dadosVenda) { return sat.TesteFimAFim(numeroSessao, chave, dadosVenda); }
    public static String ConsultarStatusOperacional(int numeroSessao, String chave) { return sat.ConsultarStatusOperacional(numeroSessao, chave); }
    public static String ConsultarNumeroSessao(int numeroSessao, String chave, int sessaoSAT) { return sat.ConsultarNumeroSessao(numeroSessao, chave, sessaoSAT); }
    public static String ConsultarUltimaSessaoFiscal(int numeroSessao, String chave) { return sat.ConsultarUltimaSessaoFiscal(numeroSessao, chave); }
    public static String ConfigurarInterfaceDeRede(int numeroSessao, String chave, String configuracao) { return sat.ConfigurarInterfaceDeRede(numeroSessao, chave, configuracao); }
    public static String AssociarAssinatura(int numeroSessao, String chave, String cnpj, String assinatura) { return sat.AssociarAssinatura(numeroSessao, chave, cnpj, assinatura); }
    public static String AtualizarSoftwareSAT(int numeroSessao, String chave) { return sat.AtualizarSoftwareSAT(numeroSessao, chave); }
    public static String ExtrairLogs(int numeroSessao, String chave) { return sat.ExtrairLogs(numeroSessao, chave); }
    public static String BloquearSAT(int numeroSessao, String chave) { return sat.BloquearSAT(numeroSessao, chave); }
    public static String DesbloquearSAT(int numeroSessao, String chave) { return sat.DesbloquearSAT(numeroSessao, chave); }
    public static String TrocarCodigoDeAtivacao(int numeroSessao, String chave, int opcao, String chaveNova, String chaveConfirmacao) { return sat.TrocarCodigoDeAtivacao(numeroSessao, chave, opcao, chaveNova, chaveConfirmacao); }
    /**
     * Takes no arguments; the text it returns comes from the implementation and is not computed
     * here.
     */
    public static String GetVersaoDLL() { return sat.GetVersaoDLL(); }
}
