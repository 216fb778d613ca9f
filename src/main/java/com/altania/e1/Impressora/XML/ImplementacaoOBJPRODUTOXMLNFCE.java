/*
 * Product record that keeps every product field inherited from ImplementacaoOBJXMLPRODUTO and adds
 * one ean13 string, empty until SetEAN13 stores a value as given.
 */
package com.altania.e1.Impressora.XML;

public class ImplementacaoOBJPRODUTOXMLNFCE extends ImplementacaoOBJXMLPRODUTO
        implements InterfaceOBJPRODUTOXMLNFCE
{
    private String ean13 = "";

    public ImplementacaoOBJPRODUTOXMLNFCE()
    {
        super();
    }

    @Override
    public String GetEAN13()
    {
        return ean13;
    }

    @Override
    public void SetEAN13(String value)
    {
        ean13 = value;
    }
}
