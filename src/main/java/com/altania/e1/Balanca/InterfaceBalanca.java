/*
 * Declares the scale operations implemented by ImplementacaoBalanca, where a model must be
 * configured before connecting and the read methods return values joined by '|' or an error code
 * as text.
 */
package com.altania.e1.Balanca;

/**
 * Interface implementada pela classe ImplementacaoBalanca.
 */
interface InterfaceBalanca {

    int obterTipoConexao();

    int abrir(String descricao, int tipoConexao);

    int abrir(int baudrate, int length, char parity, int stopBits);
    /**
     * The model can only change while no connection is open, and changing it resets the protocol
     * to SemProtocolo.
     */
    int configurarModeloBalanca(int modeloBalanca);
    int obterModeloBalanca();
    int configurarProtocoloComunicacao(int protocolo);
    int obterProtocoloComunicacao();

    String lerPeso(int N_leitura);
    String lerTara();



    int fechar();

    int getContinuousReadTime();

    void setContinuousReadTime(int milis);

    int directIO(byte[] os, int osl, byte[] is, int isl, boolean  closeConection);

    String lerPreco(int nPecas);
    String lerTotal(double preco);


    int tararBalanca();
    int zerarBalanca();
    int ligarDesligarDisplay();


}
