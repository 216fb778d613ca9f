/*
 * Product record that inherits the common product strings from ImplementacaoOBJXMLPRODUTO and adds
 * seven more: valorAproxTrib, vDescProd, vOutraProd, vRatDesc, vRatAcr, vDeducISSQN and vBC. Each
 * is a plain string that starts empty, and each Get/Set pair shares one private field, so a setter
 * stores its value without parsing or checks and the getter returns it unchanged.
 */
package com.altania.e1.Impressora.XML;

public class ImplementacaoOBJPRODUTOXMLSAT extends ImplementacaoOBJXMLPRODUTO
        implements InterfaceOBJPRODUTOXMLSAT
{

    private String nitem = "";
    private String valorAproxTrib = "";
    private String vDescProd = "";
    private String vOutraProd = "";
    private String vRatDesc = "";
    private String vRatAcr = "";
    private String vDeducISSQN = "";
    private String vBC = "";

    public ImplementacaoOBJPRODUTOXMLSAT()
    {
        super();
    }

    @Override
    public String GetValorAproxTributos()
    {
        return valorAproxTrib;
    }

    /**
     * This overrides the inherited GetVDescProd, so on this class it reads vDescProd and not the
     * parent's private field; SetVDescProd below is overridden the same way, which keeps the pair
     * reading and writing one field.
     */
    @Override
    public String GetVDescProd()
    {
        return vDescProd;
    }

    /**
     * GetVOutrasProd has a different name from the inherited GetVOutrosProd, so this class has
     * both and they read separate fields; a value set through SetVOutrosProd is not returned here.
     */
    @Override
    public String GetVOutrasProd()
    {
        return vOutraProd;
    }

    @Override
    public String GetVRatDesc()
    {
        return vRatDesc;
    }

    @Override
    public String GetVRatAcr()
    {
        return vRatAcr;
    }

    @Override
    public String GetVDeducISSQN()
    {
        return vDeducISSQN;
    }

    @Override
    public String GetVBC()
    {
        return vBC;
    }

    @Override
    public void SetValorAproxTributos(String value)
    {
        valorAproxTrib = value;
    }

    @Override
    public void SetVDescProd(String value)
    {
        vDescProd = value;
    }

    @Override
    public void SetVOutrasProd(String value)
    {
        vOutraProd = value;
    }

    @Override
    public void SetVRatDesc(String value)
    {
        vRatDesc = value;
    }

    @Override
    public void SetVRatAcr(String value)
    {
        vRatAcr = value;
    }

    @Override
    public void SetVDeducISSQN(String value)
    {
        vDeducISSQN = value;
    }

    @Override
    public void SetVBC(String value)
    {
        vBC = value;
    }
}
