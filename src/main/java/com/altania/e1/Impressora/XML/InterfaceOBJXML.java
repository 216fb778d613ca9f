/*
 * Operations shared by the fiscal XML objects: path reads, formatters for dates, money and text, a
 * status string, the UF lookup and logo printing over a thermal connection.
 */
package com.altania.e1.Impressora.XML;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Impressoras.ImplementacaoTermica;

import org.w3c.dom.NodeList;

/**
 * Caracteristicas comuns a todos os XMLs (NFC-e, SAT, cancelamento).
 */
public interface InterfaceOBJXML {
    void imprimirLogo(String valor, int empil, Conexao c, ImplementacaoTermica impT);
    char[] ConverterQString(String p);
    char[] FormatarData(String p);
    char[] FormatarDataSAT(String p);
    String FormatarMoeda(String p);
    void SetStatusXML(String p);
    String GetStatusXML();
    /**
     * Paths are element names joined by "|", as in "CFe|infCFe|ide|nCFe" used by the SAT receipt.
     */
    String getValue(String path);
    NodeList getList(String path);
    String getProp(String path);
    String ObtemUF(int uf);
}
