/*
 * Holds fixed tables that describe, for each callable function name, the types of its parameters
 * in call order. There is one table each for the SAT, label (Etiqueta) and thermal printer
 * (Termica) families. Each parameter type is stored as a small int code. The lists are built as
 * static fields, the static block files each list under its name string, and the three getters
 * hand out the same map objects to every caller. All state is static and is filled once, when the
 * class is initialized; nothing here clears it or rebuilds it later.
 */
package com.altania.e1.Servico;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Registry of parameter type lists for the functions of three device families, with one map per
 * family. Each list holds one type code per parameter, in call order, so its size is the parameter
 * count and position i describes argument i. The class is package-private, so only code in
 * com.altania.e1.Servico can reach these tables.
 */
class Assinaturas {

    // Tipos dos parâmetros de cada função, indexados pelo nome da função
    private static HashMap<String, ArrayList<Integer>> assinaturasSAT = new HashMap<>();
    /**
     * Label-printer table, filled with 47 entries by the static block; it follows the same
     * name-to-list layout as the SAT table.
     */
    private static HashMap<String, ArrayList<Integer>> assinaturasEtiqueta = new HashMap<>();
    /**
     * Thermal-printer table, filled with 29 entries by the static block; its keys overlap with the
     * other tables only at "GetVersaoDLL".
     */
    private static HashMap<String, ArrayList<Integer>> assinaturasTermica = new HashMap<>();
    /**
     * Type codes stored inside the signature lists, running from 0 to 9 with no gaps or repeats.
     * The lists hold boxed Integer values, so compare an entry with equals or after unboxing, for
     * example list.get(i) == INT, which unboxes the left side. Every list in this class is built
     * only from INT and STRING.
     */
    static final int NULL     = 0;
    static final int BYTE     = 1;
    static final int SHORT    = 2;
    static final int INT      = 3;
    static final int LONG     = 4;
    static final int FLOAT    = 5;
    static final int DOUBLE   = 6;
    static final int CHAR     = 7;
    static final int BOOLEAN  = 8;
    static final int STRING   = 9;

    //SAT
    private static ArrayList<Integer> VendaImpressaSAT =
            new ArrayList<>(Arrays.asList(INT,STRING,STRING,INT,INT, STRING, STRING));
    private static ArrayList<Integer> CancelaVendaImpressaSAT =
            new ArrayList<>(Arrays.asList(INT,STRING,STRING,INT,STRING, STRING));
    private static ArrayList<Integer> ConsultarStatusEspecifico =
            new ArrayList<>(Arrays.asList(INT,INT,STRING));
    private static ArrayList<Integer> CriaXMLCancelamentoSAT =
            new ArrayList<>(Arrays.asList(STRING,STRING,STRING));
    private static ArrayList<Integer> DecodificaBase64 =
            new ArrayList<>(Arrays.asList(STRING));

    /**
     * The lists from here down to SATGetVersaoDLL start with an INT, then mostly STRING values.
     * Some lists also contain later INTs, such as ConsultarNumeroSessao, whose last INT is at
     * index 2, and TrocarCodigoDeAtivacao, whose INT is at index 2 of 5.
     */
    private static ArrayList<Integer> AtivarSAT =
            new ArrayList<>(Arrays.asList(INT, INT, STRING, STRING, INT));
    private static ArrayList<Integer> EnviarDadosVenda =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING));
    private static ArrayList<Integer> CancelarUltimaVenda =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, STRING));
    private static ArrayList<Integer> ConsultarSat =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> TesteFimAFim =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING));
    private static ArrayList<Integer> ConsultarStatusOperacional =
            new ArrayList<>(Arrays.asList(INT, STRING));
    private static ArrayList<Integer> ConsultarNumeroSessao =
            new ArrayList<>(Arrays.asList(INT, STRING, INT));
    private static ArrayList<Integer> ConsultarUltimaSessaoFiscal =
            new ArrayList<>(Arrays.asList(INT, STRING));
    private static ArrayList<Integer> ConfigurarInterfaceDeRede =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING));
    private static ArrayList<Integer> AssociarAssinatura =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, STRING));
    private static ArrayList<Integer> AtualizarSoftwareSAT =
            new ArrayList<>(Arrays.asList(INT, STRING));
    private static ArrayList<Integer> ExtrairLogs =
            new ArrayList<>(Arrays.asList(INT, STRING));
    private static ArrayList<Integer> BloquearSAT =
            new ArrayList<>(Arrays.asList(INT, STRING));
    private static ArrayList<Integer> DesbloquearSAT =
            new ArrayList<>(Arrays.asList(INT, STRING));
    private static ArrayList<Integer> TrocarCodigoDeAtivacao =
            new ArrayList<>(Arrays.asList(INT, STRING, INT, STRING, STRING));
    /**
     * Empty list, meaning zero parameters and a size of 0. It is filed under the key
     * "GetVersaoDLL", not under its field name, so the SAT prefix exists only to tell it apart
     * from the label and thermal versions.
     */
    private static ArrayList<Integer> SATGetVersaoDLL =
            new ArrayList<>();

    //Etiqueta
    private static ArrayList<Integer> SetAlturaGap =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT, INT));
    private static ArrayList<Integer> SetTipoTransferencia =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT, INT));
    private static ArrayList<Integer> SetBaudrate =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT, INT, INT, INT, INT));
    private static ArrayList<Integer> SetSymbolASD =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT, INT));
    /**
     * From SetMedidas to SetMirror, each setter takes a single INT, except SetTamPixel, which
     * takes two.
     */
    private static ArrayList<Integer> SetMedidas =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetBackfeed =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetPrintStPos =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetSensor =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetModoContinuo =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetLength =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetOffsetLinha =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetOffsetColuna =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetVelImpressao =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetTamPixel =
            new ArrayList<>(Arrays.asList(INT, INT));
    private static ArrayList<Integer> SetCalor =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetQtde =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetCortarZero =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetLogicImgMode =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SetMirror =
            new ArrayList<>(Arrays.asList(INT));

    /**
     * GerarTexto, GerarTextoASD and GerarTextoCourier have identical contents: six INTs followed
     * by a STRING at index 6. They are still three separate ArrayList objects, so changing one
     * leaves the other two as they are.
     */
    private static ArrayList<Integer> GerarTexto =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, STRING));
    private static ArrayList<Integer> GerarTextoASD =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, STRING));
    private static ArrayList<Integer> GerarTextoCourier =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, STRING));
    private static ArrayList<Integer> GerarLinha =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT));
    private static ArrayList<Integer> GerarBox =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT));
    /**
     * The STRING is not last here: index 7 is STRING and index 8 is a trailing INT, so the list
     * has nine entries in total. Code that treats the final argument as the text would pick the
     * wrong slot for this function.
     */
    private static ArrayList<Integer> GerarBarCode1D =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, INT, STRING, INT));
    private static ArrayList<Integer> GerarQRCodeAuto =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, STRING));
    /**
     * Eleven entries: ten INTs at indexes 0 to 9 and a STRING at index 10. GerarPDF417 has exactly
     * the same shape.
     */
    private static ArrayList<Integer> GerarQRCodeManual =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, STRING));
    private static ArrayList<Integer> GerarMaxiCode =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, INT, STRING));
    private static ArrayList<Integer> GerarDataMatrix =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, STRING));
    /**
     * GerarDataBar and GerarDataBarExpanded end with two STRINGs, at indexes 7 and 8, after seven
     * INTs.
     */
    private static ArrayList<Integer> GerarDataBar =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, INT, STRING, STRING));
    private static ArrayList<Integer> GerarDataBarExpanded =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, INT, STRING, STRING));
    private static ArrayList<Integer> GerarPDF417 =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, STRING));
    private static ArrayList<Integer> GerarImagem =
            new ArrayList<>(Arrays.asList(INT, INT, STRING));
    private static ArrayList<Integer> Limpa =
            new ArrayList<>(Arrays.asList(INT));
    /**
     * Imprime, Reset, Status, StatusEPL, Feed, Teste and LimpaMemoria all have the four-entry
     * shape INT, STRING, STRING, INT. MemoryStatus and LimpaModulo add a fifth INT to that shape.
     */
    private static ArrayList<Integer> Imprime =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT));
    private static ArrayList<Integer> Reset =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT));
    private static ArrayList<Integer> Status =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT));
    private static ArrayList<Integer> StatusEPL =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT));
    private static ArrayList<Integer> Feed =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT));
    private static ArrayList<Integer> Teste =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT));
    private static ArrayList<Integer> MemoryStatus =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT, INT));
    private static ArrayList<Integer> LimpaMemoria =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT));
    private static ArrayList<Integer> LimpaModulo =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT, INT));
    /**
     * Eight entries: INT, STRING, STRING, then INTs at indexes 3 to 5, then STRINGs at indexes 6
     * and 7.
     */
    private static ArrayList<Integer> EnviaImagem =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT, INT, INT, STRING, STRING));
    private static ArrayList<Integer> ExcluiImagem =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT, INT, STRING));
    /**
     * Empty list filed under "GetVersaoDLL" in the label table; it is a separate object from the
     * SAT and thermal empty lists.
     */
    private static ArrayList<Integer> EtGetVersaoDLL =
            new ArrayList<>();
    private static ArrayList<Integer> DespejarArquivo =
            new ArrayList<>(Arrays.asList(INT, STRING, STRING, INT, STRING));

    //Impressora Térmica
    private static ArrayList<Integer> AbreConexaoImpressora =
            new ArrayList<>(Arrays.asList(INT,STRING, STRING, INT));
    /**
     * Empty list, so the function takes no arguments. AbreGavetaAltania, InicializaImpressora,
     * ModoPagina, ImprimeModoPagina, LimpaBufferModoPagina, ImprimeMPeRetornaPadrao, ModoPadrao
     * and ImpGetVersaoDLL are also empty.
     */
    private static ArrayList<Integer> FechaConexaoImpressora =
            new ArrayList<>();
    /**
     * Unlike most lists in this class, this one begins with STRING at index 0 and follows it with
     * three INTs. ImpressaoQRCode, ImprimeImagemMemoria and the ImprimeXML lists also open with a
     * STRING.
     */
    private static ArrayList<Integer> ImpressaoTexto =
            new ArrayList<>(Arrays.asList(STRING, INT, INT, INT));
    private static ArrayList<Integer> Corte =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> ImpressaoQRCode =
            new ArrayList<>(Arrays.asList(STRING, INT, INT));
    private static ArrayList<Integer> ImpressaoCodigoBarras =
            new ArrayList<>(Arrays.asList(INT, STRING, INT, INT, INT));
    private static ArrayList<Integer> AvancaPapel =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> StatusImpressora =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> AbreGavetaAltania =
            new ArrayList<>();
    private static ArrayList<Integer> AbreGaveta =
            new ArrayList<>(Arrays.asList(INT,INT,INT));
    private static ArrayList<Integer> InicializaImpressora =
            new ArrayList<>();
    private static ArrayList<Integer> DefinePosicao =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> SinalSonoro =
            new ArrayList<>(Arrays.asList(INT, INT, INT));
    private static ArrayList<Integer> ImprimeImagemMemoria =
            new ArrayList<>(Arrays.asList(STRING, INT));
    private static ArrayList<Integer> ImprimeXMLSAT =
            new ArrayList<>(Arrays.asList(STRING, INT));
    private static ArrayList<Integer> ImprimeXMLCancelamentoSAT =
            new ArrayList<>(Arrays.asList(STRING, STRING, INT));
    /**
     * Types alternate here: STRING, INT, STRING, INT. Index 2 is the second STRING.
     */
    private static ArrayList<Integer> ImprimeXMLNFCe =
            new ArrayList<>(Arrays.asList(STRING, INT, STRING, INT));
    private static ArrayList<Integer> ModoPagina =
            new ArrayList<>();
    private static ArrayList<Integer> DirecaoImpressao =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> DefineAreaImpressao =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT));
    private static ArrayList<Integer> PosicaoImpressaoHorizontal =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> PosicaoImpressaoVertical =
            new ArrayList<>(Arrays.asList(INT));
    private static ArrayList<Integer> ImprimeModoPagina =
            new ArrayList<>();
    private static ArrayList<Integer> LimpaBufferModoPagina =
            new ArrayList<>();
    private static ArrayList<Integer> ImprimeMPeRetornaPadrao =
            new ArrayList<>();
    private static ArrayList<Integer> ModoPadrao =
            new ArrayList<>();
    private static ArrayList<Integer> ImpGetVersaoDLL =
            new ArrayList<>();
    private static ArrayList<Integer> ImprimeImagem =
            new ArrayList<>(Arrays.asList(STRING));
    /**
     * Seven entries: six INTs and a STRING at index 6, the same shape as the label GerarTexto
     * lists.
     */
    private static ArrayList<Integer> ImpressaoPDF417 =
            new ArrayList<>(Arrays.asList(INT, INT, INT, INT, INT, INT, STRING));

    static {
        // Runs once, at class initialization, after every static field above has been assigned,
        // because static initializers execute in textual order. A list declared below this block
        // would still be null when its put ran. Keys are the exact, case-sensitive names used for
        // lookup. A repeated key in the same map would silently replace the earlier list, since
        // HashMap.put overwrites.
        assinaturasSAT.put("VendaImpressaSAT", VendaImpressaSAT);
        assinaturasSAT.put("CancelaVendaImpressaSAT", CancelaVendaImpressaSAT);
        assinaturasSAT.put("ConsultarStatusEspecifico", ConsultarStatusEspecifico);
        assinaturasSAT.put("CriaXMLCancelamentoSAT", CriaXMLCancelamentoSAT);
        assinaturasSAT.put("DecodificaBase64", DecodificaBase64);
        assinaturasSAT.put("AtivarSAT", AtivarSAT);
        assinaturasSAT.put("EnviarDadosVenda", EnviarDadosVenda);
        assinaturasSAT.put("CancelarUltimaVenda", CancelarUltimaVenda);
        assinaturasSAT.put("ConsultarSat", ConsultarSat);
        assinaturasSAT.put("TesteFimAFim", TesteFimAFim);
        assinaturasSAT.put("ConsultarStatusOperacional", ConsultarStatusOperacional);
        assinaturasSAT.put("ConsultarNumeroSessao", ConsultarNumeroSessao);
        assinaturasSAT.put("ConsultarUltimaSessaoFiscal", ConsultarUltimaSessaoFiscal);
        assinaturasSAT.put("ConfigurarInterfaceDeRede", ConfigurarInterfaceDeRede);
        assinaturasSAT.put("AssociarAssinatura", AssociarAssinatura);
        assinaturasSAT.put("AtualizarSoftwareSAT", AtualizarSoftwareSAT);
        assinaturasSAT.put("ExtrairLogs", ExtrairLogs);
        assinaturasSAT.put("BloquearSAT", BloquearSAT);
        assinaturasSAT.put("DesbloquearSAT", DesbloquearSAT);
        assinaturasSAT.put("TrocarCodigoDeAtivacao", TrocarCodigoDeAtivacao);
        // The SAT, label and thermal tables each use the same key "GetVersaoDLL", each pointing at
        // its own empty list. A lookup on that name therefore gives a different list object
        // depending on which map is queried.
        assinaturasSAT.put("GetVersaoDLL", SATGetVersaoDLL);
        // The label table is filled from here through DespejarArquivo, with each key matching its
        // field name.
        assinaturasEtiqueta.put("SetAlturaGap", SetAlturaGap);
        assinaturasEtiqueta.put("SetTipoTransferencia", SetTipoTransferencia);
        assinaturasEtiqueta.put("SetBaudrate", SetBaudrate);
        assinaturasEtiqueta.put("SetSymbolASD", SetSymbolASD);
        assinaturasEtiqueta.put("SetMedidas", SetMedidas);
        assinaturasEtiqueta.put("SetBackfeed", SetBackfeed);
        assinaturasEtiqueta.put("SetPrintStPos", SetPrintStPos);
        assinaturasEtiqueta.put("SetSensor", SetSensor);
        assinaturasEtiqueta.put("SetModoContinuo", SetModoContinuo);
        assinaturasEtiqueta.put("SetLength", SetLength);
        assinaturasEtiqueta.put("SetOffsetLinha", SetOffsetLinha);
        assinaturasEtiqueta.put("SetOffsetColuna", SetOffsetColuna);
        assinaturasEtiqueta.put("SetVelImpressao", SetVelImpressao);
        assinaturasEtiqueta.put("SetTamPixel", SetTamPixel);
        assinaturasEtiqueta.put("SetCalor", SetCalor);
        assinaturasEtiqueta.put("SetQtde", SetQtde);
        assinaturasEtiqueta.put("SetCortarZero", SetCortarZero);
        assinaturasEtiqueta.put("SetLogicImgMode", SetLogicImgMode);
        assinaturasEtiqueta.put("SetMirror", SetMirror);
        assinaturasEtiqueta.put("GerarTexto", GerarTexto);
        assinaturasEtiqueta.put("GerarTextoASD", GerarTextoASD);
        assinaturasEtiqueta.put("GerarTextoCourier", GerarTextoCourier);
        assinaturasEtiqueta.put("GerarLinha", GerarLinha);
        assinaturasEtiqueta.put("GerarBox", GerarBox);
        assinaturasEtiqueta.put("GerarBarCode1D", GerarBarCode1D);
        assinaturasEtiqueta.put("GerarQRCodeAuto", GerarQRCodeAuto);
        assinaturasEtiqueta.put("GerarQRCodeManual", GerarQRCodeManual);
        assinaturasEtiqueta.put("GerarMaxiCode", GerarMaxiCode);
        assinaturasEtiqueta.put("GerarDataMatrix", GerarDataMatrix);
        assinaturasEtiqueta.put("GerarDataBar", GerarDataBar);
        assinaturasEtiqueta.put("GerarDataBarExpanded", GerarDataBarExpanded);
        assinaturasEtiqueta.put("GerarPDF417", GerarPDF417);
        assinaturasEtiqueta.put("GerarImagem", GerarImagem);
        assinaturasEtiqueta.put("Limpa", Limpa);
        assinaturasEtiqueta.put("Imprime", Imprime);
        assinaturasEtiqueta.put("Reset", Reset);
        assinaturasEtiqueta.put("Status", Status);
        assinaturasEtiqueta.put("StatusEPL", StatusEPL);
        assinaturasEtiqueta.put("Feed", Feed);
        assinaturasEtiqueta.put("Teste", Teste);
        assinaturasEtiqueta.put("MemoryStatus", MemoryStatus);
        assinaturasEtiqueta.put("LimpaMemoria", LimpaMemoria);
        assinaturasEtiqueta.put("LimpaModulo", LimpaModulo);
        assinaturasEtiqueta.put("EnviaImagem", EnviaImagem);
        assinaturasEtiqueta.put("ExcluiImagem", ExcluiImagem);
        assinaturasEtiqueta.put("GetVersaoDLL", EtGetVersaoDLL);
        assinaturasEtiqueta.put("DespejarArquivo", DespejarArquivo);
        // The thermal table is filled from here on. Only the "GetVersaoDLL" key differs from its
        // field name ImpGetVersaoDLL.
        assinaturasTermica.put("AbreConexaoImpressora", AbreConexaoImpressora);
        assinaturasTermica.put("FechaConexaoImpressora", FechaConexaoImpressora);
        assinaturasTermica.put("ImpressaoTexto", ImpressaoTexto);
        assinaturasTermica.put("Corte", Corte);
        assinaturasTermica.put("ImpressaoQRCode", ImpressaoQRCode);
        assinaturasTermica.put("ImpressaoCodigoBarras", ImpressaoCodigoBarras);
        assinaturasTermica.put("AvancaPapel", AvancaPapel);
        assinaturasTermica.put("StatusImpressora", StatusImpressora);
        assinaturasTermica.put("AbreGavetaAltania", AbreGavetaAltania);
        assinaturasTermica.put("AbreGaveta", AbreGaveta);
        assinaturasTermica.put("InicializaImpressora", InicializaImpressora);
        assinaturasTermica.put("DefinePosicao", DefinePosicao);
        assinaturasTermica.put("SinalSonoro", SinalSonoro);
        assinaturasTermica.put("ImprimeImagemMemoria", ImprimeImagemMemoria);
        assinaturasTermica.put("ImprimeXMLSAT", ImprimeXMLSAT);
        assinaturasTermica.put("ImprimeXMLCancelamentoSAT", ImprimeXMLCancelamentoSAT);
        assinaturasTermica.put("ImprimeXMLNFCe", ImprimeXMLNFCe);
        assinaturasTermica.put("ModoPagina", ModoPagina);
        assinaturasTermica.put("DirecaoImpressao", DirecaoImpressao);
        assinaturasTermica.put("DefineAreaImpressao", DefineAreaImpressao);
        assinaturasTermica.put("PosicaoImpressaoHorizontal", PosicaoImpressaoHorizontal);
        assinaturasTermica.put("PosicaoImpressaoVertical", PosicaoImpressaoVertical);
        assinaturasTermica.put("ImprimeModoPagina", ImprimeModoPagina);
        assinaturasTermica.put("LimpaBufferModoPagina", LimpaBufferModoPagina);
        assinaturasTermica.put("ImprimeMPeRetornaPadrao", ImprimeMPeRetornaPadrao);
        assinaturasTermica.put("ModoPadrao", ModoPadrao);
        assinaturasTermica.put("GetVersaoDLL", ImpGetVersaoDLL);
        assinaturasTermica.put("ImprimeImagem", ImprimeImagem);
        assinaturasTermica.put("ImpressaoPDF417", ImpressaoPDF417);
    }

    /**
     * Returns the static map itself rather than a copy, so every caller shares one instance. A
     * put, remove or list edit made through the result is seen by all later callers. HashMap.get
     * on a name that is not registered returns null, not an empty list, so a null result and a
     * zero-parameter function stay distinguishable.
     */
    static HashMap<String, ArrayList<Integer>> getAssinaturasSAT() {
        return assinaturasSAT;
    }

    /**
     * Returns the shared label table. The same sharing and null-on-absent-key behaviour as the SAT
     * getter applies.
     */
    static HashMap<String, ArrayList<Integer>> getAssinaturasEtiqueta() {
        return assinaturasEtiqueta;
    }

    /**
     * Returns the shared thermal table. The same sharing and null-on-absent-key behaviour as the
     * SAT getter applies.
     */
    static HashMap<String, ArrayList<Integer>> getAssinaturasTermica() {
        return assinaturasTermica;
    }
}
