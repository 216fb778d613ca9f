/*
 * Declares device-information getters and the calls that print SAT XML, SAT cancellation XML and
 * an ImplementacaoOBJXMLNFCE object, each of which returns an int code.
 */
package com.altania.e1.Impressora.Impressoras;

import com.altania.e1.Impressora.XML.ImplementacaoOBJXMLNFCE;

public interface InterfaceAndroid {

    // Diversos
    String GetClasseDispositivo();
    String GetModeloDispositivo();
    String GetDeviceInfo(int Info);
    String GetNumeroSerie();
    String GetVersaoFirmware();

    // Comando
    int IImprimeXMLSAT(String dados, int tipoImpressao);
    int IImprimeXMLCancelamentoSAT(String dados, String assQRCode, int tipoImpressao);
    int EnviaDadosNFCeImpressao(ImplementacaoOBJXMLNFCE pOBJXMLNFCE, int tipoPapel, String qrcode, int larguraQRCode, int QRCodeEmPx);
}
