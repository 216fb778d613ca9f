/*
 * Extends the shared item contract with one more string field, EAN13, read and written as a pair.
 */
package com.altania.e1.Impressora.XML;

/**
 * Item da NFC-e.
 */
public interface InterfaceOBJPRODUTOXMLNFCE extends InterfaceOBJXMLPRODUTO {
    String GetEAN13();
    void SetEAN13(String value);
}
