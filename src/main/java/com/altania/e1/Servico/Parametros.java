/*
 * Holds three static tables, one per module (SAT, label printer, thermal printer), each mapping a
 * function name to its ordered list of parameter names. The tables are filled once in the static
 * initializer, which the JVM runs a single time when the class is first used, and are then reached
 * through the package-private getters. Lists are positional: the index of a name is the index of
 * the matching argument, and an empty list marks a function with no arguments. Each table is
 * looked up separately, so the same function name, such as GetVersaoDLL, can appear in all three.
 */
package com.altania.e1.Servico;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Twin of Assinaturas: for each function of the three modules, the parameter names getJSON uses
 * as keys, in the same order and count as the function's type list in Assinaturas.
 */
class Parametros {

    // Nomes dos parâmetros de cada função, indexados pelo nome da função
    private static HashMap<String, ArrayList<String>> parametrosSAT = new HashMap<>();
    /**
     * Label printer table; several of its entries begin with the four connection names tipo,
     * modelo, conexao and parametro.
     */
    private static HashMap<String, ArrayList<String>> parametrosEtiqueta = new HashMap<>();
    /**
     * Thermal printer table; only AbreConexaoImpressora carries the four connection names here,
     * the other functions list just their own arguments.
     */
    private static HashMap<String, ArrayList<String>> parametrosTermica = new HashMap<>();

    static {
        //SAT: nomes dos parametros de ImplementacaoSAT, que monta os comandos SAT
        parametrosSAT.put("VendaImpressaSAT", new ArrayList<>(Arrays.asList("impressoraModelo", "impressoraConexao", "impressoraParametros", "parametro", "numeroSessao", "codigoAtivacao", "dadosVenda")));
        // Six names with the same four printer names first as VendaImpressaSAT, but no
        // numeroSessao, and the cancellation data last.
        parametrosSAT.put("CancelaVendaImpressaSAT", new ArrayList<>(Arrays.asList("impressoraModelo", "impressoraConexao", "impressoraParametros", "parametro", "codigoAtivacao", "dadosCancelamento")));
        // The only SAT entry where numeroSessao is not the first session-related name: index comes
        // before it.
        parametrosSAT.put("ConsultarStatusEspecifico", new ArrayList<>(Arrays.asList("index", "numeroSessao", "codigoAtivacao")));
        // Three names and no session number; swapping positions would pair each argument with the
        // wrong name.
        parametrosSAT.put("CriaXMLCancelamentoSAT", new ArrayList<>(Arrays.asList("cnpj", "assinatura", "chave")));
        parametrosSAT.put("DecodificaBase64", new ArrayList<>(Arrays.asList("dados")));
        parametrosSAT.put("AtivarSAT", new ArrayList<>(Arrays.asList("numeroSessao", "subComando", "cnpjContribuinte", "chave", "codigoUF")));
        parametrosSAT.put("EnviarDadosVenda", new ArrayList<>(Arrays.asList("numeroSessao", "chave", "dadosVenda")));
        // Four names; numeroSessao first, then the cancellation data and key in that order.
        parametrosSAT.put("CancelarUltimaVenda", new ArrayList<>(Arrays.asList("numeroSessao", "cancelamento", "chavePermanente", "arquivoCFeCanc")));
        // Single-name entry: only the session number.
        parametrosSAT.put("ConsultarSat", new ArrayList<>(Arrays.asList("numeroSessao")));
        parametrosSAT.put("TesteFimAFim", new ArrayList<>(Arrays.asList("numeroSessao", "chave", "dadosVenda")));
        parametrosSAT.put("ConsultarStatusOperacional", new ArrayList<>(Arrays.asList("numeroSessao", "chave")));
        // Carries two session-related names, numeroSessao first and sessaoSAT last, so their
        // positions must not be swapped.
        parametrosSAT.put("ConsultarNumeroSessao", new ArrayList<>(Arrays.asList("numeroSessao", "chave", "sessaoSAT")));
        parametrosSAT.put("ConsultarUltimaSessaoFiscal", new ArrayList<>(Arrays.asList("numeroSessao", "chave")));
        parametrosSAT.put("ConfigurarInterfaceDeRede", new ArrayList<>(Arrays.asList("numeroSessao", "chave", "configuracao")));
        parametrosSAT.put("AssociarAssinatura", new ArrayList<>(Arrays.asList("numeroSessao", "chave", "cnpj", "assinatura")));
        parametrosSAT.put("AtualizarSoftwareSAT", new ArrayList<>(Arrays.asList("numeroSessao", "chave")));
        parametrosSAT.put("ExtrairLogs", new ArrayList<>(Arrays.asList("numeroSessao", "chave")));
        parametrosSAT.put("BloquearSAT", new ArrayList<>(Arrays.asList("numeroSessao", "chave")));
        parametrosSAT.put("DesbloquearSAT", new ArrayList<>(Arrays.asList("numeroSessao", "chave")));
        // Five names, the longest list among the plain SAT commands after the printing ones;
        // chave, chaveNova and chaveConfirmacao are three separate positions.
        parametrosSAT.put("TrocarCodigoDeAtivacao", new ArrayList<>(Arrays.asList("numeroSessao", "chave", "opcao", "chaveNova", "chaveConfirmacao")));
        // Empty list: the function takes no arguments. The same name is also registered in the
        // label and thermal tables.
        parametrosSAT.put("GetVersaoDLL", new ArrayList<>());
        //Etiqueta
        parametrosEtiqueta.put("SetAlturaGap", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro", "filtro")));
        // Same five names in the same order as SetAlturaGap.
        parametrosEtiqueta.put("SetTipoTransferencia", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro", "filtro")));
        // Eight names: the four connection names followed by the four serial settings BRate, Data,
        // Stop and Parity, each capitalized exactly as written.
        parametrosEtiqueta.put("SetBaudrate", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro", "BRate", "Data", "Stop", "Parity")));
        parametrosEtiqueta.put("SetSymbolASD", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro", "symbol")));
        // From here the setters take only their own value, without the four connection names.
        parametrosEtiqueta.put("SetMedidas", new ArrayList<>(Arrays.asList("medidas")));
        parametrosEtiqueta.put("SetBackfeed", new ArrayList<>(Arrays.asList("b")));
        parametrosEtiqueta.put("SetPrintStPos", new ArrayList<>(Arrays.asList("printStartPos")));
        parametrosEtiqueta.put("SetSensor", new ArrayList<>(Arrays.asList("sensor")));
        parametrosEtiqueta.put("SetModoContinuo", new ArrayList<>(Arrays.asList("referenceAddr")));
        parametrosEtiqueta.put("SetLength", new ArrayList<>(Arrays.asList("l")));
        parametrosEtiqueta.put("SetOffsetLinha", new ArrayList<>(Arrays.asList("offset")));
        parametrosEtiqueta.put("SetOffsetColuna", new ArrayList<>(Arrays.asList("offset")));
        parametrosEtiqueta.put("SetVelImpressao", new ArrayList<>(Arrays.asList("speed")));
        // Two names, x before y.
        parametrosEtiqueta.put("SetTamPixel", new ArrayList<>(Arrays.asList("x", "y")));
        parametrosEtiqueta.put("SetCalor", new ArrayList<>(Arrays.asList("p")));
        parametrosEtiqueta.put("SetQtde", new ArrayList<>(Arrays.asList("q")));
        parametrosEtiqueta.put("SetCortarZero", new ArrayList<>(Arrays.asList("b")));
        parametrosEtiqueta.put("SetLogicImgMode", new ArrayList<>(Arrays.asList("imgMode")));
        parametrosEtiqueta.put("SetMirror", new ArrayList<>(Arrays.asList("b")));
        // GerarTexto, GerarTextoASD and GerarTextoCourier share the same seven names in the same
        // order, with the capitalized Texto last.
        parametrosEtiqueta.put("GerarTexto", new ArrayList<>(Arrays.asList("x", "y", "rotate", "font", "h", "v", "Texto")));
        parametrosEtiqueta.put("GerarTextoASD", new ArrayList<>(Arrays.asList("x", "y", "rotate", "font", "h", "v", "Texto")));
        parametrosEtiqueta.put("GerarTextoCourier", new ArrayList<>(Arrays.asList("x", "y", "rotate", "font", "h", "v", "Texto")));
        parametrosEtiqueta.put("GerarLinha", new ArrayList<>(Arrays.asList("x", "y", "len", "width")));
        // Six names; the box corners come first as x, y, xEnd, yEnd, then Wth and Radius.
        parametrosEtiqueta.put("GerarBox", new ArrayList<>(Arrays.asList("x", "y", "xEnd", "yEnd", "Wth", "Radius")));
        // Nine names; symbology comes before the position, unlike the text and line generators
        // that start with x and y.
        parametrosEtiqueta.put("GerarBarCode1D", new ArrayList<>(Arrays.asList("symbology", "x", "y", "rotate", "narrowWidth", "height", "hri", "data", "checkDigit")));
        parametrosEtiqueta.put("GerarQRCodeAuto", new ArrayList<>(Arrays.asList("x", "y", "rotate", "widthUnit", "Data")));
        // Eleven names, with Data last after all the QR settings.
        parametrosEtiqueta.put("GerarQRCodeManual", new ArrayList<>(Arrays.asList("x", "y", "rotate", "version", "model", "widthUnit", "scanGap", "mask", "eccLevel", "opMode", "Data")));
        // Position is named left and top here instead of x and y.
        parametrosEtiqueta.put("GerarMaxiCode", new ArrayList<>(Arrays.asList("left", "top", "rotate", "mode", "split", "L", "eccLevel", "sSourceData")));
        parametrosEtiqueta.put("GerarDataMatrix", new ArrayList<>(Arrays.asList("x", "y", "rotate", "elementWidth", "style", "widthUnit", "Data")));
        // Nine names; GerarDataBarExpanded below has the same shape with segment_width in place of
        // setWide.
        parametrosEtiqueta.put("GerarDataBar", new ArrayList<>(Arrays.asList("type", "x", "y", "rotate", "setWide", "narrowWidth", "height", "sApID", "sData")));
        parametrosEtiqueta.put("GerarDataBarExpanded", new ArrayList<>(Arrays.asList("type", "x", "y", "rotate", "segment_width", "narrowWidth", "height", "sApID", "sData")));
        // Eleven names, the longest label-printer list with GerarQRCodeManual; sData is last.
        parametrosEtiqueta.put("GerarPDF417", new ArrayList<>(Arrays.asList("x", "y", "rotate", "target_width", "target_height", "widthUnit", "mode", "security_level", "truncated_PDF417", "dataOptimisation", "sData")));
        parametrosEtiqueta.put("GerarImagem", new ArrayList<>(Arrays.asList("x", "y", "Nome")));
        parametrosEtiqueta.put("Limpa", new ArrayList<>(Arrays.asList("qt")));
        // Four names and no connection names, unlike the status and maintenance entries that
        // follow.
        parametrosEtiqueta.put("Imprime", new ArrayList<>(Arrays.asList("Copias", "init", "printerDpi", "printMode")));
        // Reset, Status, StatusEPL, Feed, Teste and LimpaMemoria all take exactly the four
        // connection names.
        parametrosEtiqueta.put("Reset", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro")));
        parametrosEtiqueta.put("Status", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro")));
        parametrosEtiqueta.put("StatusEPL", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro")));
        parametrosEtiqueta.put("Feed", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro")));
        parametrosEtiqueta.put("Teste", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro")));
        // The four connection names plus one more, b.
        parametrosEtiqueta.put("MemoryStatus", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro", "b")));
        parametrosEtiqueta.put("LimpaMemoria", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro")));
        parametrosEtiqueta.put("LimpaModulo", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro", "plfile")));
        // Eight names: the four connection names, then width, height, bmpName and etName.
        parametrosEtiqueta.put("EnviaImagem", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro", "width", "height", "bmpName", "etName")));
        parametrosEtiqueta.put("ExcluiImagem", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro", "type", "Name")));
        parametrosEtiqueta.put("GetVersaoDLL", new ArrayList<>());
        // Entry order inside a HashMap carries no meaning, so adding a function after GetVersaoDLL
        // changes nothing in lookups.
        parametrosEtiqueta.put("DespejarArquivo", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro", "Name")));
        //Impressora Térmica
        parametrosTermica.put("AbreConexaoImpressora", new ArrayList<>(Arrays.asList("tipo", "modelo", "conexao", "parametro")));
        // Empty list: closing takes no arguments, while opening above takes four.
        parametrosTermica.put("FechaConexaoImpressora", new ArrayList<>());
        // Four names with the text data first and its formatting after.
        parametrosTermica.put("ImpressaoTexto", new ArrayList<>(Arrays.asList("dados", "posicao", "estilo", "tamanho")));
        parametrosTermica.put("Corte", new ArrayList<>(Arrays.asList("avanco")));
        parametrosTermica.put("ImpressaoQRCode", new ArrayList<>(Arrays.asList("dados", "tamanho", "nivelCorrecao")));
        // Here tipo is the barcode's first argument; names only need to be distinct within one
        // function's list, not across functions.
        parametrosTermica.put("ImpressaoCodigoBarras", new ArrayList<>(Arrays.asList("tipo", "dados", "altura", "largura", "HRI")));
        parametrosTermica.put("AvancaPapel", new ArrayList<>(Arrays.asList("linhas")));
        // One name, Retorno.
        parametrosTermica.put("StatusImpressora", new ArrayList<>(Arrays.asList("Retorno")));
        // Empty list, while AbreGaveta below takes three names for pin and timings.
        parametrosTermica.put("AbreGavetaAltania", new ArrayList<>());
        parametrosTermica.put("AbreGaveta", new ArrayList<>(Arrays.asList("pino", "ti", "tf")));
        parametrosTermica.put("InicializaImpressora", new ArrayList<>());
        parametrosTermica.put("DefinePosicao", new ArrayList<>(Arrays.asList("p")));
        parametrosTermica.put("SinalSonoro", new ArrayList<>(Arrays.asList("qtd", "ti", "tf")));
        parametrosTermica.put("ImprimeImagemMemoria", new ArrayList<>(Arrays.asList("Indice", "modo")));
        // The three XML printing functions each end with or include modelo, but at different
        // positions: second here and in ImprimeXMLNFCe, third in ImprimeXMLCancelamentoSAT.
        parametrosTermica.put("ImprimeXMLSAT", new ArrayList<>(Arrays.asList("dados", "modelo")));
        parametrosTermica.put("ImprimeXMLCancelamentoSAT", new ArrayList<>(Arrays.asList("dadosCancelamento", "assQRCode", "modelo")));
        // Four names: the NFC-e data, modelo, urlQrCode and CSC.
        parametrosTermica.put("ImprimeXMLNFCe", new ArrayList<>(Arrays.asList("dadosNFCe", "modelo", "urlQrCode", "CSC")));
        // The page mode functions ModoPagina, ImprimeModoPagina, LimpaBufferModoPagina,
        // ImprimeMPeRetornaPadrao and ModoPadrao take no arguments.
        parametrosTermica.put("ModoPagina", new ArrayList<>());
        parametrosTermica.put("DirecaoImpressao", new ArrayList<>(Arrays.asList("direcao")));
        // Four names, the area origin x and y before its largura and altura.
        parametrosTermica.put("DefineAreaImpressao", new ArrayList<>(Arrays.asList("x", "y", "largura", "altura")));
        parametrosTermica.put("PosicaoImpressaoHorizontal", new ArrayList<>(Arrays.asList("x")));
        parametrosTermica.put("PosicaoImpressaoVertical", new ArrayList<>(Arrays.asList("y")));
        parametrosTermica.put("ImprimeModoPagina", new ArrayList<>());
        parametrosTermica.put("LimpaBufferModoPagina", new ArrayList<>());
        parametrosTermica.put("ImprimeMPeRetornaPadrao", new ArrayList<>());
        parametrosTermica.put("ModoPadrao", new ArrayList<>());
        parametrosTermica.put("GetVersaoDLL", new ArrayList<>());
        parametrosTermica.put("ImprimeImagem", new ArrayList<>(Arrays.asList("Arquivo")));
        // Seven names, with dados last after the six layout settings.
        parametrosTermica.put("ImpressaoPDF417", new ArrayList<>(Arrays.asList("nColunas", "nLinhas", "larguraModulo", "alturaLinha", "margemEsquerda", "nivelCorrecao", "dados")));
    }

    /**
     * Returns the map itself, not a copy, so a caller that adds or removes an entry changes it for
     * every later lookup.
     */
    static HashMap<String, ArrayList<String>> getParametrosSAT() {
        return parametrosSAT;
    }

    /**
     * Same as the SAT getter: the live label-printer map is returned.
     */
    static HashMap<String, ArrayList<String>> getParametrosEtiqueta() {
        return parametrosEtiqueta;
    }

    /**
     * Same as the SAT getter: the live thermal-printer map is returned.
     */
    static HashMap<String, ArrayList<String>> getParametrosTermica() {
        return parametrosTermica;
    }
}
