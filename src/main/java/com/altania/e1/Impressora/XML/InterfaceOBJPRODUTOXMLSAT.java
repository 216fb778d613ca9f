/*
 * Extends the shared item contract with six string fields, each with a getter and setter; the SAT
 * receipt parser sets values of these names from each det element's prod and imposto children.
 */
package com.altania.e1.Impressora.XML;

/**
 * Item do CF-e SAT.
 */
public interface InterfaceOBJPRODUTOXMLSAT extends InterfaceOBJXMLPRODUTO {
    String GetValorAproxTributos();
    String GetVOutrasProd();
    String GetVRatDesc();
    String GetVRatAcr();
    String GetVDeducISSQN();
    String GetVBC();

    void SetValorAproxTributos(String value);
    void SetVOutrasProd(String value);
    void SetVRatDesc(String value);
    void SetVRatAcr(String value);
    void SetVDeducISSQN(String value);
    void SetVBC(String value);
}
