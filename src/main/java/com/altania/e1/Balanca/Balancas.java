package com.altania.e1.Balanca;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import com.altania.e1.Balanca.Balanca.ConfigAltValues;
import com.altania.e1.Balanca.Balanca.ModeloBalanca;
import com.altania.e1.Balanca.Balanca.ProtocoloComunicacao;

/**
 * Tabela dos modelos de balança: o que cada modelo aceita na porta serial e quais protocolos
 * suporta. Nenhum modelo lista combinações (getConfigs vazio): vale qualquer combinação dos valores
 * aceitos.
 */
final class Balancas {
    /**
     * Keys are the four real models only. getBalanca(SemBalanca) and any missing model return
     * null, so callers must check.
     */
    private final HashMap<ModeloBalanca, Balanca> balancas = new HashMap<>();

    Balancas() {
        // O DP3005 não aceita os comandos do Protocolo7; tara (Protocolo1) e total (Protocolos 4 e 5)
        // são recusados pela ImplementacaoBalanca.
        balancas.put(ModeloBalanca.DP3005, nova(ProtocoloComunicacao.Protocolo0, ProtocoloComunicacao.Protocolo1,
                ProtocoloComunicacao.Protocolo2, ProtocoloComunicacao.Protocolo3, ProtocoloComunicacao.Protocolo4,
                ProtocoloComunicacao.Protocolo5));
        // These three models share one table that adds Protocolo7.
        for (ModeloBalanca modelo : new ModeloBalanca[]{ModeloBalanca.SA110, ModeloBalanca.DPSC, ModeloBalanca.DP30CK}) {
            balancas.put(modelo, nova(ProtocoloComunicacao.Protocolo0, ProtocoloComunicacao.Protocolo1,
                    ProtocoloComunicacao.Protocolo2, ProtocoloComunicacao.Protocolo3, ProtocoloComunicacao.Protocolo4,
                    ProtocoloComunicacao.Protocolo5, ProtocoloComunicacao.Protocolo7));
        }
    }

    /**
     * Each call builds fresh lists, so models never share a list. Every model accepts 3 baudrates
     * × 2 lengths × 3 parities × 2 stop bits = 36 combinations.
     */
    private static Balanca nova(ProtocoloComunicacao... protocolos) {
        return new Balanca(new ArrayList<>(Arrays.asList(2400, 4800, 9600)),
                new ArrayList<>(Arrays.asList(7, 8)),
                new ArrayList<>(Arrays.asList(ConfigAltValues.NoParity.valor, ConfigAltValues.EvenParity.valor, ConfigAltValues.OddParity.valor)),
                new ArrayList<>(Arrays.asList(1, 2)),
                new ArrayList<>(Arrays.asList(protocolos)),
                new ArrayList<Balanca.Config>());
    }

    Balanca getBalanca(ModeloBalanca modelo) {
        return balancas.get(modelo);
    }
}
