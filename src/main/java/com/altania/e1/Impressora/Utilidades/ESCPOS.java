package com.altania.e1.Impressora.Utilidades;

/**
 * Comandos ESC/POS usados pelas impressoras.
 */
public final class ESCPOS {
    /**
     * Holds constants only and cannot be instantiated. The arrays are shared, so callers must not
     * change their contents.
     */
    private ESCPOS() {
    }

    /** LF: imprime o buffer e avanca uma linha. */
    public static final byte[] AVANCA_PAPEL = {0x0A};
    /** ESC E 1 / ESC E 0. */
    public static final byte[] NEGRITO = {0x1B, 0x45, 0x01};
    /**
     * Bold stays on until this is sent, so it must follow the text printed after NEGRITO.
     */
    public static final byte[] CANC_NEGRITO = {0x1B, 0x45, 0x00};
    /** ESC L: seleciona o modo pagina. */
    public static final byte[] SEL_MODO_PAGINA = {0x1B, 0x4C};
    /** ESC S: volta ao modo padrao. */
    public static final byte[] MODO_PADRAO = {0x1B, 0x53};
    /** CAN: limpa o buffer do modo pagina. */
    public static final byte[] LIMPA_BUFFER_MODO_PAGINA = {0x18};
    /** ESC T 0: direcao esquerda-direita, partindo do canto superior esquerdo. */
    public static final byte[] SEL_DIRECAO_MODO_PAGINA_ED_SE = {0x1B, 0x54, 0x00};
    /** ESC $: posicao horizontal absoluta (seguido de nL nH). */
    public static final byte[] DEF_POS_HORIZONTAL_MODO_PAGINA = {0x1B, 0x24};
    /** ESC M 1: fonte B (pequena). */
    public static final byte[] MINIFONT = {0x1B, 0x4D, 0x01};
    /** ESC FF: imprime o buffer do modo pagina. */
    public static final byte[] IMPRIME_INFO_MODO_PAGINA = {0x1B, 0x0C};
    /** GS k Q 3: QR Code (seguido de modulo, correcao, 1, nL, nH e os dados). */
    public static final byte[] IMPRIME_QRCODE_BEMA = {0x1D, 0x6B, 0x51, 0x03};
}
