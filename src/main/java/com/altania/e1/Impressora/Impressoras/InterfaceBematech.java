/*
 * Declares the QR code and Code128 calls, the product-table header and line layout, and the money
 * formatting used for prices.
 */
package com.altania.e1.Impressora.Impressoras;

import com.altania.e1.Impressora.XML.ImplementacaoOBJPRODUTOXMLNFCE;

public interface InterfaceBematech {
    // Comando
    int imprimeQRCodeBema(String pData, int Modulo, int ErrorLevel);
    int imprimeCode128(String dados);

    // Específico
    char[] PreencheLegendaProduto(int impCfgXML);

    char[] LinhaProduto(int impCfgXML, ImplementacaoOBJPRODUTOXMLNFCE prod);

    String FormatarMoeda(String pcValor);
}
