/*
 * Defines the numeric result codes and a few status texts shared across the printer library as
 * compile-time constants, with no methods or mutable state. Zero means success. Every other int
 * constant except the six STATEPRINTER values is negative, and the codes are grouped into numeric
 * blocks that mostly follow the name prefix, for example -221 to -227 for TEXTO and -1201 to -1254
 * for BR_. Because each field is a static final primitive or String set from a literal, javac
 * copies its value into any class that reads it, so changing a number here only reaches callers
 * once they are recompiled.
 */
package com.altania.e1.Impressora.Utilidades;

/**
 * Holds only public static final fields and declares no constructor, so the default public
 * constructor exists, but an instance would add nothing: every value is read through the class
 * name.
 */
public class CodigoErro {
    /**
     * Failure codes are compared by exact value, not by sign bands, so a caller that only needs to
     * know whether a call failed can test for a result below zero; SUCESSO is the lone zero in
     * this negative family.
     */
    public static final int TIPO_INVALIDO = -2;
    public static final int MODELO_INVALIDO = -3;
    public static final int PORTA_FECHADA = -4;
    /**
     * STATEPRINTER_SUCESSO holds the same value, 0, so a result of zero compares equal to both
     * constants whichever family the caller expects.
     */
    public static final int SUCESSO = 0;
    public static final int CONEXAO_NEGADA = -5;
    public static final int CONEXAO_ATIVA = -6;
    /**
     * -51 to -53 form one small block named for QR data, and -61 to -66 below form another with
     * the CB_ prefix; each block counts down from its tens value.
     */
    public static final int TAMANHO_QR_INVALIDO = -51;
    public static final int NIVEL_DE_CORRECAO_INVALIDO = -52;
    public static final int DADOS_QR_INVALIDOS = -53;
    public static final int CB_ALTURA_INVALIDA = -61;
    public static final int CB_LARGURA_INVALIDA = -62;
    public static final int CB_HRI_INVALIDO = -63;
    public static final int CB_TIPO_INVALIDO = -64;
    public static final int CB_DADOS_INVALIDOS = -65;
    public static final int CB_AREA_DE_IMPRESSAO_EXCEDIDA = -66;
    /**
     * Sits alone at -91, with no neighbouring codes in the -90 block.
     */
    public static final int ASSINATURA_QRCODE_INVALIDA = -91;
    /**
     * Declared before ERRO_XSD even though its value, -72, comes after -71; declaration order has
     * no effect on the values, so lookups must go by number, not position.
     */
    public static final int XSD_NAO_ENCONTRADO = -72;
    public static final int ERRO_XSD = -71;
    public static final int NENHUM_DADO_RETORNADO = -81;
    /**
     * -101 to -104 run without gaps, two of them named for an XMLNFCE version.
     */
    public static final int VERSAO_XMLNFCE_NAO_SUPORTADA = -101;
    public static final int VERSAO_XMLNFCE_INDEFINIDA = -102;
    public static final int TIPO_EMISSAO_INDEFINIDA = -103;
    public static final int PARAMETRO_CONF_INVALIDO = -104;
    /**
     * Codes in this stretch come in pairs or short runs (-111/-112, -121/-122, -126/-127,
     * -131/-132) rather than full blocks of ten.
     */
    public static final int QUANTIDADE_FORA_INTERVALO = -111;
    public static final int TEMPO_FORA_LIMITE = -112;
    public static final int PINO_INVALIDO = -121;
    public static final int TEMPO_INVALIDO = -122;
    public static final int STATUS_NAO_SUPORTADO = -126;
    public static final int PARAMETRO_TIPO_STATUS_INVALIDO = -127;
    public static final int KEY_INVALIDO = -131;
    public static final int SCALA_INVALIDA = -132;
    /**
     * -31 is the only code in the -30s.
     */
    public static final int PORTA_TCP_INVALIDA = -31;
    /**
     * -11 to -14 form a contiguous block, with ERRO_SERIAL_DESCONHECIDO as the last value in it.
     */
    public static final int BAUDRATE_INVALIDO = -11;
    public static final int DISPOSITIVO_NAO_EXISTE = -12;
    public static final int PERMISSAO_NEGADA = -13;
    public static final int ERRO_SERIAL_DESCONHECIDO = -14;
    /**
     * -150 to -156 run without gaps, although the names in this run share no common prefix.
     */
    public static final int NAO_FOI_POSSIVEL_INICIAR_O_SERVICO = -150;
    public static final int ERRO_AO_CARREGAR_BIBLIOTECA_DA_IMPRESSORA = -151;
    public static final int ERRO_AO_CARREGAR_BIBLIOTECA_DO_SAT = -152;
    public static final int ERRO_AO_CARREGAR_BIBLIOTECA_DO_E1SAT = -153;
    public static final int OPERACAO_INVALIDA = -154;
    public static final int SERVICO_OCUPADO = -155;
    public static final int ERRO_AO_CARREGAR_BIBLIOTECA_DA_ETIQUETA = -156;
    /**
     * Unlike the rest of the class these values are zero or positive and act as bit flags: 1 and 2
     * are single bits, 4 is a third bit, and the combined constants below are sums of those bits.
     */
    public static final int STATEPRINTER_SUCESSO = 0;
    public static final int STATEPRINTER_SEMPAPEL = 1;
    public static final int STATEPRINTER_TAMPAABERTA = 2;
    public static final int STATEPRINTER_QSESEMPAPEL = 4;
    /**
     * 5 is 1 plus 4, with the SEMPAPEL and QSESEMPAPEL bits both set, and 6 is 2 plus 4, with the
     * TAMPAABERTA and QSESEMPAPEL bits both set. No constant equals 3 or 7, so a reading of 3
     * (bits 1 and 2) matches none of these by equality; testing each bit with a bitwise AND covers
     * every combination.
     */
    public static final int STATEPRINTER_TAMPAEPAPEL = 5;
    public static final int STATEPRINTER_QSESEMPAPELETAMPA = 6;
    /**
     * -21, -23 and -22 are declared out of order but fill the -21 to -23 range.
     */
    public static final int DISPOSITIVO_NAO_ENCONTRADO = -21;
    public static final int ERRO_CLAIM_UL = -23;
    public static final int ERRO_DE_ABERTURA_PORTA_USB = -22;
    /**
     * Together with STILO_INVALIDO (-42) and TAMANHO_INVALIDO (-43) further down, these fill -41
     * to -44.
     */
    public static final int POSICAO_INVALIDA = -41;
    public static final int ERRO_ESCRITA = -44;
    /**
     * -136, -137 and -145 stand alone; the class defines no other code from -133 to -135 or from
     * -138 to -149.
     */
    public static final int DIRECAO_INVALIDA = -136;
    public static final int POS_IMP_HORIZONTAL_INVALIDA = -137;
    public static final int PRINTTEXT_ATRIBUTO_INVALIDO = -145;
    /**
     * With the lines that follow, these cover -160 to -166 without gaps, declared in mixed order.
     */
    public static final int QUANTIDADE_INVALIDA = -164;
    public static final int PARAMETRO_NAO_ENCONTRADO = -165;
    public static final int MODULO_FUNCAO_NAO_ENCONTRADO = -166;
    public static final int COMANDO_INVALIDO = -160;
    public static final int ARQUIVO_NAO_EXISTE = -161;
    public static final int TIPO_PARAMETRO_INVALIDO = -163;
    public static final int ESTE_JSON_NAO_E_UM_OBJETO = -162;
    /**
     * -194 to -196 continue the -191 to -193 run declared further down, and -197 is skipped before
     * -198.
     */
    public static final int ERRO_SENSOR = -194;
    public static final int ERRO_MODO_CONTINUO = -195;
    public static final int ERRO_LENGTH = -196;
    /**
     * These two values sit inside the -41 to -44 block declared above, not next to the codes
     * around them here.
     */
    public static final int TAMANHO_INVALIDO = -43;
    public static final int STILO_INVALIDO = -42;
    /**
     * -171 to -177 run in sequence; -178 to -180 appear a few lines below under THREAD_ and
     * ERRO_NOT_ACTIVITY names.
     */
    public static final int RECONEXOES_ESGOTADAS = -171;
    public static final int CONEXAO_ATIVA_OUTRO = -172;
    public static final int ERRO_ABERTURA_PORTA = -173;
    public static final int ERRO_FECHAMENTO_PORTA = -174;
    public static final int ERRO_ESCRITA_PORTA = -175;
    public static final int ERRO_NENHUM_BYTE_ENVIADO = -176;
    public static final int ERRO_LEITURA_PORTA = -177;
    /**
     * -181 to -187 are declared with -184 and -186 placed after the -178 to -180 group, so this
     * range is spread over non-adjacent lines.
     */
    public static final int ERRO_ALTURA_GAP = -181;
    public static final int ERRO_TIPO_TRANSFERENCIA = -182;
    public static final int ERRO_BAUDRATE_BAUDRATE = -183;
    public static final int ERRO_BAUDRATE_PARITY = -185;
    public static final int THREAD_EXECUTION_EXCEPTION = -178;
    public static final int THREAD_INTERRUPTED_EXCEPTION = -179;
    public static final int ERRO_NOT_ACTIVITY = -180;
    public static final int ERRO_BAUDRATE_DATA_LENGTH = -184;
    public static final int ERRO_BAUDRATE_STOP_BIT = -186;
    public static final int ERRO_SYMBOL = -187;
    /**
     * -191 to -193 here and -198 to -207 below form the last run before the -211 block;
     * ERRO_ENVIA_IMAGEM covers -200 to -204 and ERRO_EXCLUI_IMAGEM covers -205 to -207.
     */
    public static final int ERRO_MEDIDA = -191;
    public static final int ERRO_BACKFEED = -192;
    public static final int ERRO_PRINT_ST_POS = -193;
    public static final int ERRO_MEMORY_STATUS_TIPO_DADOS = -198;
    public static final int ERRO_LIMPA_MODULO_MODULO = -199;
    public static final int ERRO_ENVIA_IMAGEM_MODULO = -200;
    public static final int ERRO_ENVIA_IMAGEM_FORMATO = -201;
    public static final int ERRO_ENVIA_IMAGEM_NOME_TAMANHO = -202;
    public static final int ERRO_ENVIA_IMAGEM_NOME_CARACTERE = -203;
    public static final int ERRO_ENVIA_IMAGEM_ARQUIVO = -204;
    public static final int ERRO_EXCLUI_IMAGEM_MODULO = -205;
    public static final int ERRO_EXCLUI_IMAGEM_NOME_TAMANHO = -206;
    public static final int ERRO_EXCLUI_IMAGEM_NOME_CARACTERE = -207;
    /**
     * The -211 to -220 block has no -218; -211 and -212 are declared after -219 and -220.
     */
    public static final int ERRO_VEL_IMPRESSAO = -213;
    public static final int ERRO_TAM_PIXEL = -214;
    public static final int ERRO_CALOR = -215;
    public static final int ERRO_QTDE = -216;
    public static final int ERRO_CORTAR_ZERO = -217;
    public static final int ERRO_LOGIC_IMG_MODE = -219;
    public static final int ERRO_MIRROR = -220;
    public static final int ERRO_OFFSET_LINHA = -211;
    public static final int ERRO_OFFSET_COLUNA = -212;
    /**
     * From here each drawing element gets its own block of ten: rotation takes the first value,
     * the Y coordinate comes just before the X coordinate, and the code or text check comes last.
     * Example: TEXTO uses -221 for rotation, -225 for Y, -226 for X and -227 for text.
     */
    public static final int TEXTO_ROTACAO_INVALIDA = -221;
    public static final int TEXTO_FONTE_INVALIDA = -222;
    public static final int TEXTO_MULTIPLICADOR_HORIZONTAL_INVALIDO = -223;
    public static final int TEXTO_MULTIPLICADOR_VERTICAL_INVALIDO = -224;
    public static final int TEXTO_COORDENADA_Y_INVALIDA = -225;
    public static final int TEXTO_COORDENADA_X_INVALIDA = -226;
    public static final int TEXTO_TEXTO_INVALIDO = -227;
    /**
     * TEXTOASD mirrors the TEXTO layout shifted by ten, -231 to -237, with a size code at -234
     * where TEXTO has a font code.
     */
    public static final int TEXTOASD_ROTACAO_INVALIDA = -231;
    public static final int TEXTOASD_MULTIPLICADOR_HORIZONTAL_INVALIDO = -232;
    public static final int TEXTOASD_MULTIPLICADOR_VERTICAL_INVALIDO = -233;
    public static final int TEXTOASD_TAMANHO_INVALIDO = -234;
    public static final int TEXTOASD_COORDENADA_Y_INVALIDA = -235;
    public static final int TEXTOASD_COORDENADA_X_INVALIDA = -236;
    public static final int TEXTOASD_TEXTO_INVALIDO = -237;
    /**
     * TEXTOCOURIER repeats the layout at -241 to -247, with a symbol code in the fourth position.
     */
    public static final int TEXTOCOURIER_ROTACAO_INVALIDA = -241;
    public static final int TEXTOCOURIER_MULTIPLICADOR_HORIZONTAL_INVALIDO = -242;
    public static final int TEXTOCOURIER_MULTIPLICADOR_VERTICAL_INVALIDO = -243;
    public static final int TEXTOCOURIER_SYMBOL_INVALIDO = -244;
    public static final int TEXTOCOURIER_COORDENADA_Y_INVALIDA = -245;
    public static final int TEXTOCOURIER_COORDENADA_X_INVALIDA = -246;
    public static final int TEXTOCOURIER_TEXTO_INVALIDO = -247;
    /**
     * LINHA uses only -251 to -254 and BOX uses -261 to -266, with Y and X first and the dimension
     * codes after.
     */
    public static final int LINHA_COORDENADA_Y_INVALIDA = -251;
    public static final int LINHA_COORDENADA_X_INVALIDA = -252;
    public static final int LINHA_COMPRIMENTO_INVALIDO = -253;
    public static final int LINHA_ALTURA_INVALIDA = -254;
    public static final int BOX_COORDENADA_Y_INVALIDA = -261;
    public static final int BOX_COORDENADA_X_INVALIDA = -262;
    public static final int BOX_COMPRIMENTO_INVALIDO = -263;
    public static final int BOX_ALTURA_INVALIDA = -264;
    public static final int BOX_GROSSURA_BORDAS_HORIZONTAIS_INVALIDA = -265;
    public static final int BOX_GROSSURA_BORDAS_VERTICAIS_INVALIDA = -266;
    /**
     * BARCODE1D fills its whole block, -271 to -280, ending with separate size and character
     * checks.
     */
    public static final int BARCODE1D_ROTACAO_INVALIDA = -271;
    public static final int BARCODE1D_TIPO_INVALIDO = -272;
    public static final int BARCODE1D_LARGURA_BARRAS_LARGAS_INVALIDA = -273;
    public static final int BARCODE1D_LARGURA_BARRAS_ESTREITAS_INVALIDA = -274;
    public static final int BARCODE1D_ALTURA_INVALIDA = -275;
    public static final int BARCODE1D_COORDENADA_Y_INVALIDA = -276;
    public static final int BARCODE1D_COORDENADA_X_INVALIDA = -277;
    public static final int BARCODE1D_CODIGO_INVALIDO = -278;
    public static final int BARCODE1D_TAMANHO_INVALIDO = -279;
    public static final int BARCODE1D_CARACTERE_INVALIDO = -280;
    /**
     * QRCODEAUTO stops at -285, but QRCODEMANUAL below runs from -291 to -301 and so crosses into
     * the -300 range.
     */
    public static final int QRCODEAUTO_ROTACAO_INVALIDA = -281;
    public static final int QRCODEAUTO_MULTIPLICADOR_INVALIDO = -282;
    public static final int QRCODEAUTO_COORDENADA_Y_INVALIDA = -283;
    public static final int QRCODEAUTO_COORDENADA_X_INVALIDA = -284;
    public static final int QRCODEAUTO_CODIGO_INVALIDO = -285;
    public static final int QRCODEMANUAL_ROTACAO_INVALIDA = -291;
    public static final int QRCODEMANUAL_MULTIPLICADOR_INVALIDO = -292;
    public static final int QRCODEMANUAL_COORDENADA_Y_INVALIDA = -293;
    public static final int QRCODEMANUAL_COORDENADA_X_INVALIDA = -294;
    public static final int QRCODEMANUAL_NUM_MODELO_INVALIDO = -295;
    public static final int QRCODEMANUAL_NVL_COR_ERRO_INVALIDO = -296;
    public static final int QRCODEMANUAL_NUM_MASCARA_INVALIDO = -297;
    public static final int QRCODEMANUAL_INPUT_INVALIDO = -298;
    public static final int QRCODEMANUAL_INPUT_CONFIG_INVALIDO = -299;
    public static final int QRCODEMANUAL_NUM_CHARS_8BIT_INVALIDO = -300;
    public static final int QRCODEMANUAL_CODIGO_INVALIDO = -301;
    /**
     * MAXICODE keeps Y at -312 and X at -313 even though X is declared first.
     */
    public static final int MAXICODE_ROTACAO_INVALIDA = -311;
    public static final int MAXICODE_COORDENADA_X_INVALIDA = -313;
    public static final int MAXICODE_COORDENADA_Y_INVALIDA = -312;
    public static final int MAXICODE_PRIMARY_ZIP_INVALIDO = -314;
    public static final int MAXICODE_SECONDARY_ZIP_INVALIDO = -315;
    public static final int MAXICODE_COUNTRY_INVALIDO = -316;
    public static final int MAXICODE_CLASS_OF_SERVICE_INVALIDA = -317;
    public static final int MAXICODE_CODIGO_INVALIDO = -318;
    /**
     * DATAMATRIX covers -321 to -327, with row and column codes just before the final code check.
     */
    public static final int DATAMATRIX_ROTACAO_INVALIDA = -321;
    public static final int DATAMATRIX_MULTIPLICADOR_INVALIDO = -322;
    public static final int DATAMATRIX_COORDENADA_Y_INVALIDA = -323;
    public static final int DATAMATRIX_COORDENADA_X_INVALIDA = -324;
    public static final int DATAMATRIX_ROWS_INVALIDAS = -325;
    public static final int DATAMATRIX_COLUMNS_INVALIDAS = -326;
    public static final int DATAMATRIX_CODIGO_INVALIDO = -327;
    /**
     * DATABAR fills -331 to -340 and DATABAREXPANDED fills -341 to -350; both put the length and
     * character checks just before the code check.
     */
    public static final int DATABAR_ROTACAO_INVALIDA = -331;
    public static final int DATABAR_BAR_RATIO_INVALIDO = -332;
    public static final int DATABAR_ALTURA_INVALIDA = -333;
    public static final int DATABAR_COORDENADA_Y_INVALIDA = -334;
    public static final int DATABAR_COORDENADA_X_INVALIDA = -335;
    public static final int DATABAR_TIPO_INVALIDO = -336;
    public static final int DATABAR_PIXEL_MULTIPLIER_INVALIDO = -337;
    public static final int DATABAR_NUMERIC_LINEAR_DATA_TAMANHO_INVALIDO = -338;
    public static final int DATABAR_NUMERIC_LINEAR_DATA_CARACTERE_INVALIDO = -339;
    public static final int DATABAR_CODIGO_INVALIDO = -340;
    public static final int DATABAREXPANDED_ROTACAO_INVALIDA = -341;
    public static final int DATABAREXPANDED_BAR_RATIO_INVALIDO = -342;
    public static final int DATABAREXPANDED_ALTURA_INVALIDA = -343;
    public static final int DATABAREXPANDED_COORDENADA_Y_INVALIDA = -344;
    public static final int DATABAREXPANDED_COORDENADA_X_INVALIDA = -345;
    public static final int DATABAREXPANDED_PIXEL_MULTIPLIER_INVALIDO = -346;
    public static final int DATABAREXPANDED_SEGMENTS_PER_ROW_INVALIDO = -347;
    public static final int DATABAREXPANDED_ALPHANUMERIC_TAMANHO_INVALIDO = -348;
    public static final int DATABAREXPANDED_ALPHANUMERIC_CARACTERE_INVALIDO = -349;
    public static final int DATABAREXPANDED_CODIGO_INVALIDO = -350;
    /**
     * PDF417 runs from -351 to -361, so it uses eleven values. The -358 name is spelled PDF_417
     * and does not share the PDF417 prefix, which matters for any search by prefix.
     */
    public static final int PDF417_ROTACAO_INVALIDA = -351;
    public static final int PDF417_MULTIPLICADOR_HORIZONTAL_INVALIDO = -352;
    public static final int PDF417_MULTIPLICADOR_VERTICAL_INVALIDO = -353;
    public static final int PDF417_COORDENADA_Y_INVALIDA = -354;
    public static final int PDF417_COORDENADA_X_INVALIDA = -355;
    public static final int PDF417_TIPO_INVALIDO = -356;
    public static final int PDF417_SECURITY_LEVEL_INVALIDO = -357;
    public static final int PDF_417_ASPECT_RATIO_INVALIDO = -358;
    public static final int PDF417_ROW_NUMBER_INVALIDO = -359;
    public static final int PDF417_COLUMN_NUMBER_INVALIDO = -360;
    public static final int PDF417_CODIGO_INVALIDO = -361;
    /**
     * IMAGEM keeps Y at -371 and X at -372 even though X is declared first.
     */
    public static final int IMAGEM_COORDENADA_X_INVALIDA = -372;
    public static final int IMAGEM_COORDENADA_Y_INVALIDA = -371;
    public static final int IMAGEM_NOME_TAMANHO_INVALIDO = -373;
    public static final int IMAGEM_NOME_CARACTERE_INVALIDO = -374;
    /**
     * -381 and -382 are the only values in the -380s.
     */
    public static final int ERRO_CAMPOS_OVERFLOW = -381;
    public static final int ERRO_LIMPAR = -382;
    /**
     * MAC_ADDRESS_INVALIDO through NOME_DESTINARIO_INVALIDO take -391 to -397 in order.
     */
    public static final int MAC_ADDRESS_INVALIDO = -391;
    public static final int CNPJ_INVALIDO = -392;
    public static final int CPF_INVALIDO = -393;
    public static final int SIGNAC_INVALIDA = -394;
    public static final int NUMERO_CAIXA_INVALIDO = -395;
    public static final int ARQUIVO_NAO_ENCONTRADO = -396;
    public static final int NOME_DESTINARIO_INVALIDO = -397;
    /**
     * These five constants reuse -391 to -395, one each, matching MAC_ADDRESS_INVALIDO,
     * CNPJ_INVALIDO, CPF_INVALIDO, SIGNAC_INVALIDA and NUMERO_CAIXA_INVALIDO. A returned int alone
     * therefore cannot show which name was meant, and a Java switch cannot carry both names of a
     * pair as case labels, because duplicate case constants do not compile.
     */
    public static final int ARQUIVO_NAO_PODE_SER_ABERTO = -391;
    public static final int DISPOSITIVO_NAO_SUPORTA_BT = -392;
    public static final int BLUETOOTH_DESATIVADO = -393;
    public static final int DISPOSITIVO_NAO_PAREADO = -394;
    public static final int ERRO_CONEXAO_BLUETOOTH = -395;
    /**
     * At -9999 this lies far below every other code, so it can be told apart from all of them by
     * value.
     */
    public static final int ERRO_DESCONHECIDO = -9999;
    /**
     * -401 to -408 run in order; ERRO_FUNCAO_NAO_SUPORTADA at -401 is also the value of
     * CHAVE_CANCELAMENTO_INVALIDA below.
     */
    public static final int ERRO_FUNCAO_NAO_SUPORTADA = -401;
    public static final int ERRO_ID_INVALIDO = -402;
    public static final int ERRO_SERVICO_NAO_INICIADO = -403;
    public static final int ERRO_ABERTURA_NAO_AUTORIZADA = -404;
    public static final int ERRO_FECHAMENTO_NAO_AUTORIZADO = -405;
    public static final int ERRO_FUNCAO_NAO_CHAMADA_PELO_SERVICO = -406;
    public static final int ERRO_FUNCAO_NAO_DISPONIVEL_VIA_SERVICO = -407;
    public static final int ERRO_ACTIVITY_NAO_DEFINIDA = -408;
    /**
     * Shares -401 with ERRO_FUNCAO_NAO_SUPORTADA, so both names compare equal to the same result.
     */
    public static final int CHAVE_CANCELAMENTO_INVALIDA = -401;
    /**
     * -411 to -415 are each defined twice. Here -411 is NUMBER_COLUMNS_INVALIDO and
     * VERSAO_DADOS_ENT_INVALIDO, -412 is IE_INVALIDO and NUMBER_ROWS_INVALIDO, -413 is
     * WIDTH_INVALIDO and IM_INVALIDO, and -415 is CREGTRIBISSQN_INVALIDO and
     * ERROR_CORRECTION_LEVEL_INVALIDO. -414 pairs HEIGHT_INVALIDO with INDRATISSQN_INVALIDO
     * further down.
     */
    public static final int NUMBER_COLUMNS_INVALIDO = -411;
    public static final int VERSAO_DADOS_ENT_INVALIDO = -411;
    public static final int IE_INVALIDO = -412;
    public static final int NUMBER_ROWS_INVALIDO = -412;
    public static final int WIDTH_INVALIDO = -413;
    public static final int IM_INVALIDO = -413;
    public static final int HEIGHT_INVALIDO = -414;
    public static final int CREGTRIBISSQN_INVALIDO = -415;
    public static final int ERROR_CORRECTION_LEVEL_INVALIDO = -415;
    /**
     * -416 to -418 are single-use and close this block.
     */
    public static final int OPTIONS_INVALIDO = -416;
    public static final int DADOS_PDF_INVALIDOS = -417;
    public static final int ERRO_PDF_DESCONHECIDO = -418;
    /**
     * -421 to -426 are declared in an order different from their values, starting with
     * BAIRRO_INVALIDO at -424.
     */
    public static final int BAIRRO_INVALIDO = -424;
    public static final int COMPLEMENTO_INVALIDO = -423;
    public static final int NUMERO_INVALIDO = -422;
    public static final int LOGRADOURO_INVALIDO = -421;
    public static final int UF_INVALIDO = -426;
    public static final int MUNICIPIO_INVALIDO = -425;
    /**
     * -431 to -443 run without gaps; CEST_INVALIDO (-435) is declared after CFOP_INVALIDO (-436).
     */
    public static final int CODIGO_PRODUTO_INVALIDO = -431;
    public static final int GTIN_INVALIDO = -432;
    public static final int DESCRICAO_PRODUTO_INVALIDA = -433;
    public static final int NCM_INVALIDO = -434;
    public static final int CFOP_INVALIDO = -436;
    public static final int CEST_INVALIDO = -435;
    public static final int UNIDADE_COMERCIAL_INVALIDA = -437;
    public static final int QUANTIDADE_COMERCIAL_INVALIDA = -438;
    public static final int VALOR_UNITARIO_INVALIDO = -439;
    public static final int REGRA_CALCULO_INVALIDA = -440;
    public static final int VALOR_DESCONTO_INVALIDO = -441;
    public static final int VALOR_ACRESCIMO_INVALIDO = -442;
    public static final int NUMERO_ITEM_INVALIDO = -443;
    /**
     * At -521 this is separate from the -451 to -454 block that follows, and from every other code
     * in the -500s.
     */
    public static final int TAMANHO_INFORMACOES_COMPLEMENTARES_INVALIDO = -521;
    /**
     * Only -451, -452 and -454 are defined here; no constant takes -453.
     */
    public static final int QUANTIDADE_ELEMENTO_EXCEDIDA = -454;
    public static final int CONTEUDO_CAMPO_INVALIDO = -452;
    public static final int IDENTIFICADOR_CAMPO_INVALIDO = -451;
    /**
     * -501 to -503 are declared with -502 before -501.
     */
    public static final int VALOR_ACRESCIMO_SUBTOTAL_INVALIDO = -502;
    public static final int VALOR_DESCONTO_SUBTOTAL_INVALIDO = -501;
    public static final int VALOR_VCFELEI12741_INVALIDO = -503;
    /**
     * -511 to -514 run in order.
     */
    public static final int CODIGO_MEIO_PAGAMENTO_INVALIDO = -511;
    public static final int VALOR_MEIO_PAGAMENTO_INVALIDO = -512;
    public static final int CREDENCIADORA_CARTAO_INVALIDO = -513;
    public static final int QUANTIDADE_MEIO_PAGAMENTO_EXCEDIDA = -514;
    /**
     * Lines from here to the end of this group fill -461 to -480 in scattered order, plus -491
     * above. Searching by value, not by position, is the way to find a given code here.
     */
    public static final int ORIGEM_MERCADORIA_INVALIDA = -462;
    public static final int CSOSN_INVALIDO = -465;
    public static final int CST_INVALIDO = -463;
    public static final int ALIQUOTA_IMPOSTO_INVALIDA = -464;
    public static final int VITEM12741_INVALIDO = -461;
    public static final int BASE_CALCULO_INVALIDA = -466;
    public static final int GRUPO_INVALIDO = -470;
    public static final int ALIQUOTA_ISSQN_INVALIDA = -475;
    public static final int INFORMACOES_ADICIONAIS_PRODUTO_INVALIDA = -491;
    public static final int ITEM_LISTA_SERVICO_INVALIDO = -477;
    public static final int CODIGO_MUNICIPIO_FATO_GERADOR_INVALIDO = -476;
    public static final int PERCENTUAL_ALIQUOTA_PIS_INVALIDA = -467;
    public static final int QUANTIDADE_VENDIDA_PIS_INVALIDA = -468;
    public static final int VALOR_ALIQUOTA_PIS_INVALIDA = -469;
    public static final int PERCENTUAL_ALIQUOTA_COFINS_INVALIDA = -471;
    public static final int QUANTIDADE_VENDIDA_COFINS_INVALIDA = -472;
    public static final int VALOR_ALIQUOTA_COFINS_INVALIDA = -473;
    public static final int VALOR_DEDUCOES_ISSQN_INVALIDA = -474;
    public static final int NATUREZA_OPERACAO_INVALIDA = -479;
    /**
     * Uses -414, the same value as HEIGHT_INVALIDO, outside the -461 to -480 run around it.
     */
    public static final int INDRATISSQN_INVALIDO = -414;
    public static final int INDICADOR_INCETIVO_FISCAL_ISSQN_INVALIDO = -480;
    public static final int CODIGO_TRIBUTACAO_ISSQN_INVALIDO = -478;
    /**
     * BR_ codes take -1201 to -1254 in groups of up to ten. -1210, -1235 to -1240 and -1248 to
     * -1250 are unused, so a value in those gaps matches no constant here.
     */
    public static final int BR_IP_TERMINAL_INVALIDO = -1201;
    public static final int BR_PORTA_TRANSACAO_INVALIDA = -1202;
    public static final int BR_PORTA_STATUS_INVALIDA = -1203;
    public static final int BR_PORTAS_IGUAIS = -1204;
    public static final int BR_TIMEOUT_INVALIDO = -1205;
    public static final int BR_IP_TERMINAL_NAO_INFORMADO = -1206;
    public static final int BR_SENHA_NULL = -1207;
    public static final int BR_SENHA_NAO_INFORMADA = -1208;
    public static final int BR_MESMA_CONFIG_SENHA = -1209;
    public static final int BR_VALOR_TOTAL_NULL = -1211;
    public static final int BR_VALOR_TOTAL_NAN = -1212;
    public static final int BR_VALOR_TOTAL_INVALIDO = -1213;
    public static final int BR_TIPO_CARTAO_INVALIDO = -1214;
    public static final int BR_TIPO_FINANCIAMENTO_INVALIDO = -1215;
    public static final int BR_NUM_PARCELAS_INVALIDO = -1216;
    public static final int BR_NSU_NULL = -1217;
    public static final int BR_NSU_INVALIDO = -1218;
    public static final int BR_DATA_HORA_NULL = -1219;
    public static final int BR_DATA_HORA_INVALIDA = -1220;
    public static final int BR_OPERACAO_INVALIDA = -1221;
    public static final int BR_ERRO_ABERTURA_ARQUIVO = -1222;
    public static final int BR_ERRO_ESCREVER_ARQUIVO = -1223;
    public static final int BR_OUTPUT_NULL = -1224;
    public static final int BR_ID_TRANSACAO_INVALIDO = -1225;
    public static final int BR_PDV_NULL = -1226;
    public static final int BR_PDV_INVALIDO = -1227;
    public static final int BR_TIPO_CUPOM_INVALIDO = -1228;
    public static final int BR_XML_NULL = -1229;
    public static final int BR_XML_INVALIDO = -1230;
    public static final int BR_STATUS_EM_ANDAMENTO = -1231;
    public static final int BR_ERRO_CONECTAR_STATUS = -1232;
    public static final int BR_ERRO_LEITURA_STATUS = -1233;
    public static final int BR_STATUS_NAO_RETORNADO = -1234;
    /**
     * -1243 is declared before -1241 and -1242, but the block -1241 to -1247 has no gaps.
     */
    public static final int BR_ERRO_ENVIO_TRANSACAO = -1243;
    public static final int BR_TRANSACAO_EM_ANDAMENTO = -1241;
    public static final int BR_ERRO_CONECTAR_TRANSACAO = -1242;
    public static final int BR_ERRO_CONFIRMAR_TRANSACAO = -1244;
    public static final int BR_ERRO_LEITURA_TRANSACAO = -1245;
    public static final int BR_TRANSACAO_NAO_RETORNADA = -1246;
    public static final int BR_TELA_BLOQUEADA = -1247;
    /**
     * -1251 to -1254 pair a null check with an invalid check for each of two inputs.
     */
    public static final int BR_ASS_QRCODE_NULL = -1251;
    public static final int BR_ASS_QRCODE_INVALIDO = -1252;
    public static final int BR_CSC_NULL = -1253;
    public static final int BR_CSC_INVALIDO = -1254;
    /**
     * BAL_ codes take -791 to -794, -801 to -805 and -811 to -826, declared out of order; -806 to
     * -810 are unused.
     */
    public static final int BAL_BAUDRATE_NAO_SUPORTADO = -811;
    public static final int BAL_PROTOCOLO_NAO_SUPORTADO_PELAS_CONFIGS_SERIAIS = -804;
    public static final int BAL_CONFIGS_SERIAIS_NAO_SUPORTADAS_PELO_PROTOCOLO = -820;
    public static final int BAL_BALANCA_EM_USO = -792;
    public static final int BAL_CONEXAO_ATIVA = -791;
    public static final int BAL_BALANCA_INVALIDA = -793;
    public static final int BAL_NENHUMA_BALANCA_EM_USO = -794;
    public static final int BAL_PROTOCOLO_EM_USO = -802;
    public static final int BAL_PROTOCOLO_INVALIDO = -801;
    public static final int BAL_PROTOCOLO_NAO_SUPORTADO = -803;
    public static final int BAL_NENHUM_PROTOCOLO_EM_USO = -805;
    public static final int BAL_PARITY_NAO_SUPORTADO = -813;
    public static final int BAL_STOPBITS_NAO_SUPORTADO = -814;
    public static final int BAL_LENGTH_NAO_SUPORTADO = -812;
    public static final int BAL_BAUDRATE_INVALIDO = -815;
    public static final int BAL_LENGTH_INVALIDO = -816;
    public static final int BAL_PARITY_INVALIDO = -817;
    public static final int BAL_STOPBITS_INVALIDO = -818;
    public static final int BAL_COMBINACAO_DE_PARAMETROS_INVALIDA = -819;
    public static final int BAL_COMANDO_NAO_SUPORTADO_PELA_BALANCA = -822;
    public static final int BAL_COMANDO_NAO_SUPORTADO_PELO_PROTOCOLO = -823;
    public static final int BAL_QTD_LEITURAS_INVALIDA = -821;
    public static final int BAL_PRECO_INVALIDO = -824;
    public static final int BAL_FALHA_NA_LEITURA_DO_PESO = -825;
    public static final int BAL_FALHA_AO_ENVIAR_PRECO = -826;
    /**
     * -827 continues straight after BAL_FALHA_AO_ENVIAR_PRECO at -826, although it has no BAL_
     * prefix.
     */
    public static final int CHAMADA_NAO_PERMITIDA = -827;
    /**
     * The String constants are separate from the int codes: no code here maps a number to one of
     * these texts, so a caller must pick the text itself. Each is a compile-time constant, so Java
     * interns it, and the same literal in other classes refers to the same String instance.
     */
    public static final String __SUCESSO = "SUCESSO";
    public static final String __ERRO_AO_CARREGAR_DLL_IMPRESSORA = "ERRO AO CARREGAR DLL IMPRESSORA";
    public static final String __ERRO_AO_CARREGAR_DLL_SAT = "ERRO AO CARREGAR DLL SAT";
    /**
     * The text of this constant is what callers receive when they read __ERRO_AO_VALIDAR_DLL_SAL;
     * the field name and the text are independent and can differ.
     */
    public static final String __ERRO_AO_VALIDAR_DLL_SAL = "DLL SAT INVALIDA.";
    /**
     * As a literal, this value is fixed and contains no placeholders, so any detail about a
     * specific XML must be added by the caller.
     */
    public static final String __ERRO_CANCELAR_VENDA_SAT = "XML RECEBIDO NAO CONTEM CHAVE, CNPJSH E/OU SIGN_AC";
}
