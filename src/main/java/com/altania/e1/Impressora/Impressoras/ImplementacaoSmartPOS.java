/*
 * Prints on a SmartPOS device through two paths. Text and raw bytes go through the inherited
 * Conexao, while bitmaps, barcodes and status queries go to the printer object that
 * ConSmartPOS.getPrinterDevice returns for Conexao.getNextPrintDevice(). QR, PDF417 and some
 * Code128 data are first drawn as bitmaps by the ImplementacaoAndroid helpers and then printed
 * with a Format whose "align" value is one of the strings from IDefinePosicao. A DeviceException
 * is logged and becomes CodigoErro.ERRO_DESCONHECIDO, and success returns 0.
 */
package com.altania.e1.Impressora.Impressoras;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.cloudpos.DeviceException;
import com.cloudpos.printer.Format;
import com.altania.e1.Comunicacao.ConSmartPOS;
import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.Utilidades.ESCPOS;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ImplementacaoSmartPOS extends ImplementacaoAndroid implements InterfaceSmartPOS {
    public ImplementacaoSmartPOS(Conexao con, ImplementacaoTermica impTermica) {
        // The value 10 matches the id of the SMARTPOS record in dsImpressora.
        super( 10, con, impTermica );
        // Routes the parent's text printing back into this class's IImpressaoTexto, so inherited
        // code sends text along the same path.
        super.setImpTexto(new IIImpressaoTexto() { @Override public int IImpressaoTexto(String data) { return ImplementacaoSmartPOS.this.IImpressaoTexto(data); } });
        // This command is sent once, at construction, before any print call can run.
        this.con.Escrever( new byte[] { 29, 'E', 0x03 } );
    }

    // Comando
    @Override
    public int IImpressaoTexto(String Texto) {
        try {
            // This command goes out before every text print; if it fails, the error is only logged
            // and the text is still written.
            ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).sendESCCommand( new byte[] {27,'R','s'} );
        } catch (DeviceException e) {
            e.printStackTrace();
        }

        try {
            // Characters outside ISO-8859-15 cannot be encoded exactly. The write result is
            // returned as it is, whereas IDirectIO maps a positive result to 0.
            return con.Escrever( Texto.getBytes("ISO-8859-15") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when the charset is unavailable.
        return CodigoErro.ERRO_DESCONHECIDO;
    }

    @Override
    public int IImpressaoQRCode(String dados, int tamanho, int nivelCorrecao, String alinhamento) {
        Format format = new Format();
        format.setParameter( "align", alinhamento );

        Bitmap bmp = super.GetQRCodeBitmap(dados, tamanho, nivelCorrecao);
        // A failed render returns before the device is touched, so nothing is printed.
        if( bmp == null )
            return CodigoErro.ERRO_DESCONHECIDO;

        try {
            ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).printBitmap( format, bmp );
            // The paper advance follows the bitmap and is skipped if printBitmap throws.
            ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).sendESCCommand( ESCPOS.AVANCA_PAPEL );
            return 0;
        } catch (DeviceException e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    @Override
    public int IImpressaoPDF417(int largura, int altura, int linhasMax, int colunasMax,
                                int decodificador, int colunas, String dados, String alinhamento) {
        Format format = new Format();
        format.setParameter( "align", alinhamento );

        Bitmap bmp = super.GetPDF417Bitmap
                ( largura, altura, linhasMax, colunasMax, decodificador, colunas, dados );
        if( bmp == null )
            return CodigoErro.ERRO_DESCONHECIDO;

        try {
            ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).printBitmap( format, bmp );
            ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).sendESCCommand( ESCPOS.AVANCA_PAPEL );
            return 0;
        } catch (DeviceException e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    @Override
    public int IImpressaoCodigoBarras(int tipo, String dados, int largura,
                                      int altura, int exibirCaracteres, String alinhamento) {
        String localHRI;
        // Values 1 to 3 choose where the human-readable text goes; 0 and any other value give
        // "none".
        switch( exibirCaracteres ) {
            case 1: localHRI = "up"; break;
            case 2: localHRI = "down"; break;
            case 3: localHRI = "up-down"; break;
            case 0: default: localHRI = "none"; break;
        }

        Format format = new Format();
        format.setParameter( "HRI-location", localHRI );
        format.setParameter( "align", alinhamento );

        int codigoTipo = 3;
        // Types 1 to 7 pass through unchanged, 8 is handled below, and anything else becomes 0.
        // The starting value 3 is always replaced.
        switch( tipo ) {
            case 1:     codigoTipo = 1; break;
            case 2:     codigoTipo = 2; break;
            case 3:     codigoTipo = 3; break;
            case 4:     codigoTipo = 4; break;
            case 5:     codigoTipo = 5; break;
            case 6:     codigoTipo = 6; break;
            case 7:     codigoTipo = 7; break;
            case 8:
                // With exactly two characters the rest is empty, and type 8 goes to printBarcode.
                // Longer data is drawn as a Code128 bitmap with no text position in the format.
                // Data shorter than two characters makes substring throw
                // StringIndexOutOfBoundsException.
                if( dados.substring(2).equals("") )
                    codigoTipo = 8;
                else {
                    format.remove( "HRI-location" );
                    Bitmap bmp = super.GetCode128Bitmap(dados, largura, altura);
                    if( bmp == null )
                        return CodigoErro.ERRO_DESCONHECIDO;

                    try {
                        ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).printBitmap( format, bmp );
                        return 0;
                    } catch (DeviceException e) {
                        e.printStackTrace();
                        return CodigoErro.ERRO_DESCONHECIDO;
                    }
                }
                break;
            default:    codigoTipo = 0; break;
        }

        try {
            ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).printBarcode( format, codigoTipo, dados );
            return 0;
        } catch (DeviceException e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    @Override
    public int IStatusImpressora(int param) {
        // Only param 3 is supported. A device status of 1 is reported as 5 and 0 as 7, and any
        // other value passes through. A DeviceException falls through to ERRO_DESCONHECIDO.
        switch( param ) {
            case 3:
                try {
                    int status = ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).queryStatus();
                    switch( status ) {
                        case 1: return 5;
                        case 0: return 7;
                        default:
                            return status;
                    }
                } catch (DeviceException e) {
                    e.printStackTrace();
                }
                break;
            default:
                return CodigoErro.STATUS_NAO_SUPORTADO;
        }

        return CodigoErro.ERRO_DESCONHECIDO;
    }

    @Override
    public int IDirectIO(byte[] dados, int tamanho) {
        // Arrays.copyOf cuts dados to tamanho bytes or pads it with zeros, and a negative tamanho
        // throws NegativeArraySizeException.
        byte[] arrayDados = Arrays.copyOf( dados, tamanho );
        int ret = con.Escrever( arrayDados );
        return ret > 0? 0 : ret;
    }

    @Override
    public int IImprimeImagemMemoria(String nome, String alinhamento) {
        Format format = new Format();
        format.setParameter("align", alinhamento );

        // The name is resolved against the external storage root, and anything that is not an
        // existing regular file is rejected before decoding.
        File arq = new File( Environment.getExternalStorageDirectory(), nome );
        if( !arq.isFile() )
            return CodigoErro.ERRO_DESCONHECIDO;

        Bitmap bmp = BitmapFactory.decodeFile( arq.getPath() );

        try {
            ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).printBitmap( format, bmp );
            return 0;
        } catch (DeviceException e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    @Override
    public int IImprimeBitmap(Bitmap bitmap, String alinhamento) {
        Format format = new Format();
        format.setParameter( "align", alinhamento );

        try {
            ConSmartPOS.getPrinterDevice( Conexao.getNextPrintDevice() ).printBitmap( format, bitmap );
            return 0;
        } catch (DeviceException e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    // Específico
    @Override
    public String IDefinePosicao(int pos) {
        // Maps 1 to "center", 2 to "right" and any other value to "left", which are the strings
        // the print methods put under "align".
        switch( pos ) {
            case 1: return "center";
            case 2: return "right";
            case 0: default: return "left";
        }
    }
}
