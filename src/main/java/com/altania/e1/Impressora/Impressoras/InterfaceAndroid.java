package com.altania.e1.Impressora.Impressoras;

import com.altania.e1.Impressora.XML.ImplementacaoOBJXMLNFCE;

public interface InterfaceAndroid {

    // Diversos
    String GetClasseDispositivo();
    /**
     * Device identification queries. GetDeviceInfo takes a selector for which info to return.
     */
    String GetModeloDispositivo();
    String GetDeviceInfo(int Info);
    String GetNumeroSerie();
    String GetVersaoFirmware();

    // Comando
    int IImprimeXMLSAT(String path, int tipoImpressao);
    int IImprimeXMLCancelamentoSAT(String path, String xmlCancelamento, int tipoImpressao);
    /**
     * Prints an NFC-e from parsed XML data with the given paper type and QR code options.
     */
    int EnviaDadosNFCeImpressao(ImplementacaoOBJXMLNFCE pOBJXMLNFCE, int tipoPapel, String caminhoImagemQRCode, int larguraQRCode, int QRCodeEmPx);
}
