/*
 * Declares the Bridge operations (status, last transaction, password, server, timeout, sales,
 * cancellation, receipt printing and administrative operations) with no implementation here. Each
 * operation is declared in exactly three forms: a plain one returning a String, a Ref form
 * returning an int that takes an extra StringRef parameter, and an Arq form returning an int that
 * takes an extra String arquivoConfig. Apart from that last parameter, the three forms share their
 * arguments, except for acaoParceiro. Implementations must provide all the forms.
 */
package com.altania.e1.Pagamento.Brigde;

import com.altania.e1.Impressora.Utilidades.StringRef;

/**
 * Interface do sistema Bridge.
 */
interface InterfaceBridge {

    String ConsultarStatus();

    int ConsultarStatusRef(StringRef retorno);

    int ConsultarStatusArq(String arquivoConfig);

    String ConsultarUltimaTransacao(String identificador);

    int ConsultarUltimaTransacaoRef(String identificador, StringRef retorno);

    int ConsultarUltimaTransacaoArq(String identificador, String arquivoConfig);

    /**
     * Only the plain forms of SetSenha, SetServer and SetTimeout take acaoParceiro, so the Ref and
     * Arq forms have no way to receive that flag from the caller.
     */
    String SetSenha(String senha, boolean habilitada, boolean acaoParceiro);

    int SetSenhaRef(String senha, boolean habilitada, StringRef retorno);

    int SetSenhaArq(String senha, boolean habilitada, String arquivoConfig);

    /**
     * Unlike SetSenha, even the plain form here has no acaoParceiro parameter.
     */
    String SetSenhaServer(String senha, boolean habilitada);

    int SetSenhaServerRef(String senha, boolean habilitada, StringRef retorno);

    int SetSenhaServerArq(String senha, boolean habilitada, String arquivoConfig);

    String SetServer(String ip, int portaTransacao, int portaStatus, boolean acaoParceiro);

    int SetServerRef(String ip, int portaTransacao, int portaStatus, StringRef retorno);

    int SetServerArq(String ip, int portaTransacao, int portaStatus, String arquivoConfig);

    String GetServer();

    int GetServerRef(StringRef retorno);

    int GetServerArq(String arquivoConfig);

    /**
     * The only value passed is the int operacao, and GetTimeout takes no argument besides the
     * StringRef or file.
     */
    String SetTimeout(int operacao, boolean acaoParceiro);

    int SetTimeoutRef(int operacao, StringRef retorno);

    int SetTimeoutArq(int operacao, String arquivoConfig);

    String GetTimeout();

    int GetTimeoutRef(StringRef retorno);

    int GetTimeoutArq(String arquivoConfig);

    /**
     * dataHora and instituicao are plain Strings, so their format is left to the implementation.
     */
    String IniciaCancelamentoVenda(int tipoModalidade, String dadosEntrada, String dataHora, String instituicao, String cupomFiscal);

    int IniciaCancelamentoVendaRef(int tipoModalidade, String dadosEntrada, String dataHora, String instituicao, String cupomFiscal, StringRef retorno);

    int IniciaCancelamentoVendaArq(int tipoModalidade, String dadosEntrada, String dataHora, String instituicao, String cupomFiscal, String arquivoConfig);

    String IniciaVenda(int tipoModalidade, String dadosEntrada, String cupomFiscal);

    int IniciaVendaRef(int tipoModalidade, String dadosEntrada, String cupomFiscal, StringRef retorno);

    int IniciaVendaArq(int tipoModalidade, String dadosEntrada, String cupomFiscal, String arquivoConfig);

    /**
     * Same first three parameters as IniciaVenda plus two ints, parcelas and tipoParcelamento,
     * while IniciaVendaDebito keeps exactly IniciaVenda's parameters.
     */
    String IniciaVendaCredito(int tipoModalidade, String dadosEntrada, String cupomFiscal, int parcelas, int tipoParcelamento);

    int IniciaVendaCreditoRef(int tipoModalidade, String dadosEntrada, String cupomFiscal, int parcelas, int tipoParcelamento, StringRef retorno);

    int IniciaVendaCreditoArq(int tipoModalidade, String dadosEntrada, String cupomFiscal, int parcelas, int tipoParcelamento, String arquivoConfig);

    String IniciaVendaDebito(int tipoModalidade, String dadosEntrada, String cupomFiscal);

    int IniciaVendaDebitoRef(int tipoModalidade, String dadosEntrada, String cupomFiscal, StringRef retorno);

    int IniciaVendaDebitoArq(int tipoModalidade, String dadosEntrada, String cupomFiscal, String arquivoConfig);

    String ImprimirCupomNfce(String xml, int tiposRespPayGo, String localContigencia);

    int ImprimirCupomNfceRef(String xml, int tiposRespPayGo, String localContigencia, StringRef retorno);

    int ImprimirCupomNfceArq(String xml, int tiposRespPayGo, String localContigencia, String arquivoConfig);

    String ImprimirCupomSat(String xml);

    int ImprimirCupomSatRef(String xml, StringRef retorno);

    int ImprimirCupomSatArq(String xml, String arquivoConfig);

    String ImprimirCupomSatCancelamento(String numeroSessao, String numeroSat);

    int ImprimirCupomSatCancelamentoRef(String numeroSessao, String numeroSat, StringRef retorno);

    int ImprimirCupomSatCancelamentoArq(String numeroSessao, String numeroSat, String arquivoConfig);

    /**
     * The int named reservado is part of every form, so callers must always supply it.
     */
    String IniciaOperacaoAdministrativa(int operacaoAdm, String codigoFuncao, int reservado);

    int IniciaOperacaoAdministrativaRef(int operacaoAdm, String codigoFuncao, int reservado, StringRef retorno);

    int IniciaOperacaoAdministrativaArq(int operacaoAdm, String codigoFuncao, int reservado, String arquivoConfig);

}
