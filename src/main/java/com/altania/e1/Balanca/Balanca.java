/*
 * Public front of the scale. Every static function forwards its arguments unchanged to the single
 * ImplementacaoBalanca held in bal, which is created when the class loads, so all callers reach
 * the same object. Instances play a separate role: Balancas builds one per model, listing accepted
 * baud rates, data lengths, parities, stop bits and protocols, which are read back through
 * package-private getters. The nested enums pair names with the integer codes used by the
 * configuration calls.
 */
package com.altania.e1.Balanca;

import java.util.ArrayList;

/**
 * Classe pública da balança: as funções estáticas repassam cada chamada a uma única
 * ImplementacaoBalanca. Cada instância descreve o que um modelo de balança aceita (tabela em
 * Balancas).
 */
public final class Balanca {
    /**
     * SemBalanca carries -1, outside the 0 to 3 range of the real models.
     */
    enum ModeloBalanca {
        SemBalanca(-1),
        DP3005(0),
        SA110(1),
        DPSC(2),
        DP30CK(3);

        int valor;

        ModeloBalanca(int valor) {
            this.valor = valor;
        }
    }

    /**
     * Codes differ from ordinals, and no value uses 6: Protocolo0.ordinal() is 1 while its valor
     * is 0, so comparisons must go through valor.
     */
    enum ProtocoloComunicacao {
        SemProtocolo(-1),
        Protocolo0(0),
        Protocolo1(1),
        Protocolo2(2),
        Protocolo3(3),
        Protocolo4(4),
        Protocolo5(5),
        Protocolo7(7);

        int valor;

        ProtocoloComunicacao(int valor) {
            this.valor = valor;
        }
    }

    /**
     * Nenhum: porta não configurada; Qualquer: aceita qualquer valor numa Config do modelo; os
     * demais são os códigos de paridade.
     */
    enum ConfigAltValues {
        Nenhum(-1),
        Qualquer(-2),
        /**
         * The parity codes are 0 none, 1 odd and 2 even. Declaration order differs from code
         * order, so ordinal() does not give the code.
         */
        EvenParity(2),
        NoParity(0),
        OddParity(1);

        int valor;

        ConfigAltValues(int valor) {
            this.valor = valor;
        }
    }

    /**
     * One accepted serial combination of baud rate, length, parity code and stop bits, stored as
     * plain ints.
     */
    static final class Config {
        int baudrate;
        int length;
        int parity;
        int stopbits;

        Config(int baudrate, int length, int parity, int stopbits) {
            this.baudrate = baudrate;
            this.length = length;
            this.parity = parity;
            this.stopbits = stopbits;
        }
    }

    /**
     * The lists are kept by reference, and the getters return the same lists, so a caller that
     * changes one alters the table for that model.
     */
    private final ArrayList<Integer> baudrates;
    private final ArrayList<Integer> lengths;
    private final ArrayList<Integer> parities;
    private final ArrayList<Integer> stopbits;
    private final ArrayList<ProtocoloComunicacao> protocolos;
    private final ArrayList<Config> configs;

    Balanca(ArrayList<Integer> baudrates, ArrayList<Integer> lengths, ArrayList<Integer> parities, ArrayList<Integer> stopbits,
            ArrayList<ProtocoloComunicacao> protocolos, ArrayList<Config> configs) {
        this.baudrates = baudrates;
        this.lengths = lengths;
        this.parities = parities;
        this.stopbits = stopbits;
        this.protocolos = protocolos;
        this.configs = configs;
    }

    ArrayList<Integer> getBaudrates() {
        return baudrates;
    }

    ArrayList<Integer> getLengths() {
        return lengths;
    }

    ArrayList<Integer> getParities() {
        return parities;
    }

    ArrayList<Integer> getStopbits() {
        return stopbits;
    }

    ArrayList<ProtocoloComunicacao> getProtocolos() {
        return protocolos;
    }

    /**
     * Combinações aceitas pelo modelo; lista vazia aceita qualquer combinação.
     */
    ArrayList<Config> getConfigs() {
        return configs;
    }

    // Funções da balança (ver ImplementacaoBalanca)
    private static final InterfaceBalanca bal = new ImplementacaoBalanca();

    public static int obterTipoConexao() {
        return bal.obterTipoConexao();
    }

    /**
     * Two ways to open: one by a description plus a connection type, the other by serial settings
     * with parity given as a char.
     */
    public static int abrir(String descricao, int tipoConexao) {
        return bal.abrir(descricao, tipoConexao);
    }

    public static int abrir(int baudrate, int length, char parity, int stopBits) {
        return bal.abrir(baudrate, length, parity, stopBits);
    }

    public static int configurarModeloBalanca(int modeloBalanca) {
        return bal.configurarModeloBalanca(modeloBalanca);
    }

    public static int obterModeloBalanca() {
        return bal.obterModeloBalanca();
    }

    public static int configurarProtocoloComunicacao(int protocolo) {
        return bal.configurarProtocoloComunicacao(protocolo);
    }

    public static int obterProtocoloComunicacao() {
        return bal.obterProtocoloComunicacao();
    }

    /**
     * Reads return Strings, while commands return int codes, both straight from the
     * implementation.
     */
    public static String lerPeso(int N_leitura) {
        return bal.lerPeso(N_leitura);
    }

    public static String lerTara() {
        return bal.lerTara();
    }

    public static int fechar() {
        return bal.fechar();
    }

    public static int getContinuousReadTime() {
        return bal.getContinuousReadTime();
    }

    /**
     * The interval is in milliseconds, and getContinuousReadTime reads back the same setting.
     */
    public static void setContinuousReadTime(int milis) {
        bal.setContinuousReadTime(milis);
    }

    /**
     * The output buffer and its length, the input buffer and its length, and closeConection all
     * reach the implementation untouched.
     */
    public static int directIO(byte[] os, int osl, byte[] is, int isl, boolean closeConection) {
        return bal.directIO(os, osl, is, isl, closeConection);
    }

    public static String lerPreco(int nPecas) {
        return bal.lerPreco(nPecas);
    }

    public static String lerTotal(double preco) {
        return bal.lerTotal(preco);
    }

    public static int tararBalanca() {
        return bal.tararBalanca();
    }

    public static int zerarBalanca() {
        return bal.zerarBalanca();
    }

    public static int ligarDesligarDisplay() {
        return bal.ligarDesligarDisplay();
    }
}
