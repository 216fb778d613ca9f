package com.altania.e1.Impressora.Config;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class dsSAT {
    /**
     * Chaves procuradas no log do SAT para os status 24 a 29 de ConsultarStatusEspecifico. A linha
     * mais recente do log que contem a chave e a resposta.
     */
    public dsSAT() {
        // Field initializers run before this body, so the six constants are already built here.
        // The order of the adds sets each list position: position p holds index p + 24. So
        // getChaves(0) is VENDA with 24, and getChaves(5) is DESBLOQUEIO with 29.
        chaves = new ArrayList<>();
        chaves.add( VENDA );
        chaves.add( CANCELAMENTO );
        chaves.add( ATIVACAO );
        chaves.add( ASSOCIACAO );
        chaves.add( BLOQUEIO );
        chaves.add( DESBLOQUEIO );
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0..size-1.
     */
    public infoChave getChaves(int index) {
        return chaves.get( index );
    }
    public int getChavesSize() {
        return chaves.size();
    }

    @SuppressWarnings("CanBeFinal")
    public class infoChave {
        public final int index;
        /**
         * [0] para o log com linhas "(boot)" ou "nvl 2 info", [1] para o outro formato de log.
         */
        public final String[] chave;

        private infoChave( int index, String chaveNvl, String chaveOutro ) {
            this.index = index;
            this.chave = new String[]{ chaveNvl, chaveOutro };
        }
    }

    /**
     * Declaration order here does not set the list order; the constructor does.
     */
    private infoChave
        VENDA        = new infoChave( 24, "cfe-sat emitido"      , "VENDA EMITIDA" ),
        CANCELAMENTO = new infoChave( 25, "cfe-sat cancelado"    , "CANCELAMENTO EMITIDO" ),
        ATIVACAO     = new infoChave( 26, "sat ativado"          , "ATIVACAO" ),
        ASSOCIACAO   = new infoChave( 27, "assinatura associada" , "ASSOCIACAO AC" ),
        BLOQUEIO     = new infoChave( 28, "sat bloqueado"        , "SAT BLOQUEADO" ),
        DESBLOQUEIO  = new infoChave( 29, "sat desbloqueado"     , "SAT DESBLOQUEADO" );

    private ArrayList<infoChave> chaves;
}
