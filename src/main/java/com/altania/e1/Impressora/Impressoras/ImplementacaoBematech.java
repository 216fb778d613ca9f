/*
 * Sends printer commands and lays out product-table text. The barcode methods write a header and
 * then the payload through Conexao.Escrever. The layout methods unpack impCfgXML with
 * Utilidades.intToBits and test bits 1, 2 and 8 to choose columns and widths, and LinhaProduto
 * formats prices through FormatarMoeda. The fields info, len and result are overwritten by every
 * call, so calls on one instance share them.
 */
package com.altania.e1.Impressora.Impressoras;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.Utilidades.ESCPOS;
import com.altania.e1.Impressora.Utilidades.Utilidades;
import com.altania.e1.Impressora.XML.ImplementacaoOBJPRODUTOXMLNFCE;

import java.util.BitSet;

public class ImplementacaoBematech implements InterfaceBematech {
    private String info;
    private int len, result;
    private Conexao con;

    public ImplementacaoBematech(Conexao con) {
        this.con = con;
    }

    // Comando
    @Override
    @Deprecated
    public int imprimeQRCodeBema(String ptrByte, int Modulo, int ErrorLevel) {
        result = CodigoErro.ERRO_DESCONHECIDO;

        // The paper advance is sent before any validation, so a rejected call still feeds paper.
        con.Escrever( ESCPOS.AVANCA_PAPEL );

        // Calcula o tamanho da String e armazena em binario
        info = ptrByte;
        // An empty string is rejected here, and a null string throws NullPointerException.
        if( info.length() < 1 )
            return CodigoErro.DADOS_QR_INVALIDOS;

        byte[] dadosQR = info.getBytes();
        byte comprimentoL, comprimentoH;
        // The length field is the encoded payload's byte count plus 3, split into low and high
        // bytes. For example, 300 bytes gives 303, so L=47 and H=1.
        if( dadosQR.length > 252 ) {
            comprimentoL = (byte)((dadosQR.length+3) % 256);
            comprimentoH = (byte)((dadosQR.length+3) / 256);
        } else {
            comprimentoL = (byte)(dadosQR.length+3);
            comprimentoH = 0;
        }

        // ErrorLevel is shifted by 9 and then spread out: 1 gives 10, 2 gives 11 and then 14, 3
        // gives 12 and then 17, 4 gives 13 and then 20. ErrorLevel 0 gives 9, which is rejected
        // below.
        int Temp = ErrorLevel+9, nModulo, nErro;

        if( Temp == 0x0B )
            Temp += 3;
        else if( Temp == 0x0C )
            Temp += 5;
        else if( Temp == 0x0D )
            Temp += 7;

        // The module must come out between 2 and 12, so only Modulo 1 to 6 passes. For example,
        // Modulo 3 sends 6.
        nModulo = Modulo*2;

        if( nModulo > 12 || nModulo < 2 )
            return CodigoErro.TAMANHO_QR_INVALIDO;

        nErro = Temp;

        if( nErro < 10 )
            return CodigoErro.NIVEL_DE_CORRECAO_INVALIDO;

        con.Escrever( ESCPOS.IMPRIME_QRCODE_BEMA );
        con.Escrever( new byte[] {(byte) nModulo, (byte)nErro, 0x01, comprimentoL, comprimentoH } );

        result = con.Escrever( dadosQR );
        con.Escrever( ESCPOS.AVANCA_PAPEL );

        // A positive write result is reported as 0, while zero or a negative value is returned
        // unchanged.
        if( result > 0 )
            return 0;

        return result;
    }

    @Override
    public int imprimeCode128(String dados) {
        len = dados.length();
        // The count byte comes from the character count, but the bytes sent come from getBytes. A
        // count above 255 wraps modulo 256 in the cast, and only the result of the payload write
        // is returned.
        result = con.Escrever( new byte[] { 0x1D, 0x6B, 0x49, (byte)len } );
        return (result = con.Escrever( dados.getBytes() ));
    }

    // Específico
    @Override
    public char[] PreencheLegendaProduto(int impCfgXML) {
        BitSet bsCfgImpXML = Utilidades.intToBits( impCfgXML );
        String Leg = "Codigo        Descricao                Qtde UN  Vl Unit  Vl Total";

        // With bit 8 set, bit 1 chooses between two headers that both have an item-number column.
        // With bit 8 clear, both inner branches reduce to one test: bit 1 clear gives the shorter
        // header, and bit 1 set keeps the default.
        if( bsCfgImpXML.get( 8 ) ) {
            if( bsCfgImpXML.get( 1 ) )
                Leg = "N   Codigo        Descricao            Qtde UN  Vl Unit  Vl Total";
            else
                Leg = "N   Codigo  Descricao                  Qtde UN  Vl Unit  Vl Total";
        } else {
            if( bsCfgImpXML.get( 2 ) ) {
                if( !bsCfgImpXML.get( 1 ) )
                    Leg = "Codigo  Descricao                      Qtde UN  Vl Unit  Vl Total";
            } else {
                if( !bsCfgImpXML.get(1) || bsCfgImpXML.get(2) )
                    Leg = "Codigo  Descricao                      Qtde UN  Vl Unit  Vl Total";
            }
        }

        return Leg.toCharArray();
    }

    @Override
    @Deprecated
    public char[] LinhaProduto(int impCfgXML, ImplementacaoOBJPRODUTOXMLNFCE prod) {
        boolean paraRedesenho = false;
        BitSet bsCfgImpXML = Utilidades.intToBits(impCfgXML);
        String LinW = "";

        // Bit 1 selects a 13-wide EAN13 column, with a 3-wide item number before it when bit 8 is
        // set. Without bit 1, bit 8 gives an item number plus an 8-wide product code; otherwise
        // the line starts with a 7-wide product code.
        if( bsCfgImpXML.get( 1 ) ) {
            LinW += (bsCfgImpXML.get(8)? Utilidades.leftJustified(prod.GetNItem(),3,' ',true) + " ":"") +
                     Utilidades.leftJustified(prod.GetEAN13(), 13, ' ', true) + " ";
        } else {
            if( bsCfgImpXML.get( 8 ) ) {
                if( bsCfgImpXML.get( 1 ) )
                    LinW += Utilidades.leftJustified(prod.GetNItem(), 3, ' ', true) + " " +
                            Utilidades.leftJustified(prod.GetEAN13(), 14, ' ', true);
                else
                    LinW += Utilidades.leftJustified(prod.GetNItem(), 3, ' ', true) + " " +
                            Utilidades.leftJustified(prod.GetCodProduto(), 8, ' ', true);
            } else
                LinW += Utilidades.leftJustified(prod.GetCodProduto(), 7, ' ', true) + " ";
        }

        String producao;
        // When bit 2 is set or the description is longer than 13 characters, the description goes
        // on its own line and the quantity is right-justified to 34 on the next line.
        if( bsCfgImpXML.get( 2 ) || prod.GetDescricao().length() > 13 ) {
            producao = prod.GetDescricao() + "\n";
            paraRedesenho = true;
        } else {
            producao = prod.GetDescricao();
            paraRedesenho = false;
        }

        // On the single-line path the width shrinks with what the line already holds. For example,
        // an 8-character code part plus "CAFE" is 12 characters, so the width is 30 - 12 + 4 = 22.
        if( paraRedesenho )
            producao += Utilidades.rightJustified(prod.GetQTD().replace(".",","), 34, ' ', true) + " ";
        else
            producao += Utilidades.rightJustified(prod.GetQTD().replace(".",","), 30 - (LinW + producao).length() + 4, ' ', true) + " ";

        String strUnd;
        producao += Utilidades.leftJustified(strUnd = prod.GetUnidadeMed(), strUnd.length()+1, ' ', true);

        // An unparseable unit price is logged and printed as zero instead of aborting the line.
        double vlUnit;
        try {
            vlUnit = Double.parseDouble(prod.GetValorUnit());
        } catch (NumberFormatException e) {
            vlUnit = 0.f;
            e.printStackTrace();
        }
        producao += Utilidades.rightJustified(FormatarMoeda(Utilidades.numFmt(vlUnit)),8,' ',true) + " ";
        producao += Utilidades.rightJustified(FormatarMoeda(prod.GetValorBrutoProduto()),9,' ',true);

        LinW += producao;

        return LinW.toCharArray();
    }

    @Override
    public String FormatarMoeda(String value) {
        if( value == null )
            return "";

        // The decimal point becomes a comma, and dots are then placed at length minus 6 and length
        // minus 10, which group the integer part in threes when there are two decimal digits. For
        // example, "1234567.89" becomes "1234.567,89" and then "1.234.567,89".
        String fmt = value.replace('.', ',');

        if( fmt.length() > 6 )
            fmt = Utilidades.insert( fmt, fmt.length()-6, "." );
        if( fmt.length() > 10 )
            fmt = Utilidades.insert( fmt, fmt.length()-10, "." );

        return fmt;
    }
}
