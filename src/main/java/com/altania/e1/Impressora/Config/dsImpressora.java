/*
 * Describes a fixed set of printer models and a list of supported version strings. Each infoHW
 * record is created by a field initializer, and Java runs those before the constructor body. The
 * constructor can therefore add the records to IDHardwareImpressora in id order, so each record's
 * list index equals its id (I9 at 0 through I8 at 13). Callers walk the list with
 * getIDHardwareImpressoraSize and getIDHardwareImpressora.
 */
package com.altania.e1.Impressora.Config;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class dsImpressora {
    public dsImpressora() {
        // The order of these adds sets each model's index, so it must keep matching the id given
        // to each record; otherwise a lookup by index returns a different model.
        IDHardwareImpressora = new ArrayList<>();
        IDHardwareImpressora.add( I9 );
        IDHardwareImpressora.add( I7 );
        IDHardwareImpressora.add( I10 );
        IDHardwareImpressora.add( BKT );
        IDHardwareImpressora.add( FIT );
        IDHardwareImpressora.add( L42 );
        IDHardwareImpressora.add( L42_PRO );
        IDHardwareImpressora.add( MP4200 );
        IDHardwareImpressora.add( MP2800 );
        IDHardwareImpressora.add( DR800 );
        IDHardwareImpressora.add( SMART );
        IDHardwareImpressora.add( TT042 );
        IDHardwareImpressora.add( M8 );
        IDHardwareImpressora.add( I8 );

        versoesNFCSuportada = new ArrayList<>();
        // Only "4.00" is listed, so getVersoesNFCSuportadaSize returns 1.
        versoesNFCSuportada.add( "4.00" );
    }
    /**
     * ArrayList.get throws IndexOutOfBoundsException for an index below 0 or at or above the size,
     * and getVersoesNFCSuportada behaves the same way.
     */
    public infoHW getIDHardwareImpressora(int index) {
        return IDHardwareImpressora.get( index );
    }
    public int getIDHardwareImpressoraSize() {
        return IDHardwareImpressora.size();
    }
    public String getVersoesNFCSuportada(int index) {
        return versoesNFCSuportada.get( index );
    }
    public  int getVersoesNFCSuportadaSize() {
        return versoesNFCSuportada.size();
    }

    /**
     * This is an instance field, not a static one, so it is read through a dsImpressora object.
     */
    public final int timeoutLeitura = 1500;

    @SuppressWarnings("CanBeFinal")
    public class infoHW {
        public final int id, VID, PID, codPage, numColunaA, numColunaB,
                      alinhamentoQRCodeModoPaginaL, alinhamentoQRCodeModoPaginaH;
        public final String modelo;

        private infoHW(
            int id,
            String modelo,
            int VID,
            int PID,
            int codPage,
            int alinhamentoQRCodeModoPaginaL,
            int alinhamentoQRCodeModoPaginaH,
            int numColunaA,
            int numColunaB
        ) {
            this.id       = id;
            this.modelo   = modelo;
            this.VID      = VID;
            this.PID      = PID;
            this.codPage  = codPage;
            this.alinhamentoQRCodeModoPaginaL = alinhamentoQRCodeModoPaginaL;
            this.alinhamentoQRCodeModoPaginaH = alinhamentoQRCodeModoPaginaH;
            this.numColunaA = numColunaA;
            this.numColunaB = numColunaB;
        }
    }
    /**
     * L42, L42_PRO and TT042 store -1 for both column counts. BKT and L42 share the same VID and
     * PID pair, so that pair alone does not tell them apart. The codPage literal 02 given to
     * MP4200 is octal in Java and has the value 2.
     */
    private infoHW
        I9         = new infoHW( 0, "I9"        , 0x20D1, 0x7008, 16, 15, 0, 48, 64 ),
        I7         = new infoHW( 1, "I7"        , 0x20D1, 0x7007, 16, 15, 0, 48, 64 ),
        I10        = new infoHW( 2, "IX"        , 0x154F, 0x0517, 16, 180,1, 48, 64 ),
        BKT        = new infoHW( 3, "BK-T681"   , 0x154F, 0x1300, 16, 150,1, 42, 56 ),
        FIT        = new infoHW( 4, "FITPOS"    , 0x6778, 0x0112, 16, 15, 0, 48, 64 ),
        L42        = new infoHW( 5, "L42"       , 0x154F, 0x1300, 16, 15, 0, -1, -1 ),
        L42_PRO    = new infoHW( 6, "L42PRO"    , 0x20D1, 0x0700, 16, 15, 0, -1, -1 ),
        MP4200     = new infoHW( 7, "MP-4200"   , 0x0B1B, 0x0003, 02, 15, 0, 42, 65 ),
        MP2800     = new infoHW( 8, "MP-2800"   , 0x0B1B, 0x0007, 16, 15, 0, 48, 64 ),
        DR800      = new infoHW( 9, "DR800"     , 0x23B8, 0x0005, 16, 15, 0, 48, 64 ),
        SMART      = new infoHW(10, "SMARTPOS"  , 0x05C6, 0x9025, 16, 15, 0, 32, 42 ),
        TT042      = new infoHW(11, "TT042-50"  , 0x1203, 0x0170, 16, 15, 0, -1, -1 ),
        M8         = new infoHW(12, "M8"        , 0x0000, 0x0000, 16, 15, 0, 32, 42 ),
        I8         = new infoHW(13, "I8"        , 0x1FC9, 0x2016, 16, 15, 0, 48, 64 );

    private ArrayList<infoHW>  IDHardwareImpressora;
    private ArrayList<String>  versoesNFCSuportada;
}
