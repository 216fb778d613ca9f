package br.com.talrezo.interfaceautomacao;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Pair;

import br.com.talrezo.interfaceautomacao.parser.InputParser;
import br.com.talrezo.interfaceautomacao.parser.OutputParser;
import br.com.talrezo.interfaceautomacao.parser.ParseException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Ligação com a aplicação de pagamento, outra aplicação do equipamento.
 * <p>
 * Cada pedido é uma Intent com a ação {@link #ACAO} e, em {@link #EXTRA_URIS}, uma URI por objeto
 * (montada pelo {@link InputParser}). A resposta de uma transação volta pelo {@link ResultReceiver}
 * em {@link #EXTRA_RESPOSTA}: {@link #RESPOSTA_SAIDA} com a URI "output" em {@link #EXTRA_SAIDA},
 * ou {@link #RESPOSTA_TERMINAL_NAO_CONFIGURADO}.
 */
public class Transacoes {

    /**
     * The payment application must use these exact strings and result codes. Changing any of them
     * breaks the link.
     */
    public static final String ACAO = "br.com.talrezo.interfaceautomacao.TRANSACAO";
    public static final String EXTRA_URIS = "br.com.talrezo.interfaceautomacao.URIS";
    public static final String EXTRA_RESPOSTA = "br.com.talrezo.interfaceautomacao.RESPOSTA";
    public static final String EXTRA_SAIDA = "br.com.talrezo.interfaceautomacao.SAIDA";
    public static final int RESPOSTA_SAIDA = 0;
    public static final int RESPOSTA_TERMINAL_NAO_CONFIGURADO = 1;
    /**
     * Chave da URI "output" com os dados da transação pendente, eles mesmos uma URI; os parsers
     * não tratam objetos aninhados.
     */
    public static final String DADOS_TRANSACAO_PENDENTE = "pendingTransactionData";

    private static final String ESQUEMA = "interfaceautomacao";
    private static final String AUTORIDADE = "transacao";

    private final DadosAutomacao dadosAutomacao;
    private final Context context;

    private Transacoes(DadosAutomacao dadosAutomacao, Context context) {
        this.dadosAutomacao = dadosAutomacao;
        this.context = context;
    }

    public static Transacoes obtemInstancia(DadosAutomacao dadosAutomacao, Context context) {
        return new Transacoes(dadosAutomacao, context);
    }

    /**
     * Envia a transação à aplicação de pagamento e bloqueia a thread até a resposta.
     */
    public SaidaTransacao realizaTransacao(EntradaTransacao entradaTransacao)
            throws TerminalNaoConfiguradoExcecao, AplicacaoNaoInstaladaExcecao {
        // Carries the reply from the ResultReceiver callback to the blocked caller. Being
        // unbounded, add never blocks the delivering thread.
        final BlockingQueue<Pair<Integer, Bundle>> respostas = new LinkedBlockingQueue<>();
        Intent intent = criaIntent(entradaTransacao, dadosAutomacao, dadosAutomacao.personalizacao);
        // With no Handler, onReceiveResult runs on whatever thread delivers the result instead of
        // the main looper. This lets take() wait without depending on that looper.
        intent.putExtra(EXTRA_RESPOSTA, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultado, Bundle dados) {
                respostas.add(Pair.create(resultado, dados));
            }
        });
        try {
            // startActivity returns at once. The reply arrives later through the receiver.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new AplicacaoNaoInstaladaExcecao("Aplicação de pagamento não instalada");
        }

        Pair<Integer, Bundle> resposta;
        try {
            // Waits with no time limit. Only an interrupt ends the wait without a reply, and it
            // surfaces as IllegalStateException.
            resposta = respostas.take();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Any result code other than RESPOSTA_TERMINAL_NAO_CONFIGURADO is read as an output URI.
        if (resposta.first == RESPOSTA_TERMINAL_NAO_CONFIGURADO) {
            throw new TerminalNaoConfiguradoExcecao("Terminal não configurado");
        }

        String uri = resposta.second.getString(EXTRA_SAIDA);
        try {
            SaidaTransacao saidaTransacao = new OutputParser(uri).getObject(SaidaTransacao.class);
            // Present only when the application reports a pending transaction. When absent, the
            // pending data on the output stays unset.
            String pendente = Uri.parse(uri).getQueryParameter(DADOS_TRANSACAO_PENDENTE);
            if (pendente != null) {
                saidaTransacao.informaDadosTransacaoPendente(new OutputParser(pendente).getObject(TransacaoPendenteDados.class));
            }
            return saidaTransacao;
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Entrega a confirmação sem esperar resposta.
     */
    public void confirmaTransacao(Confirmacoes confirmacoes) {
        // Fire and forget. ActivityNotFoundException is not caught here and reaches the caller.
        context.startActivity(criaIntent(confirmacoes));
    }

    /**
     * Entrega a resolução da transação pendente sem esperar resposta.
     */
    public void resolvePendencia(TransacaoPendenteDados dadosTransacaoPendente, Confirmacoes confirmacoes) {
        // The URIs go in argument order: pending data first, then the confirmation.
        context.startActivity(criaIntent(dadosTransacaoPendente, confirmacoes));
    }

    /**
     * One InputParser per object, so each object becomes its own URI. realizaTransacao therefore
     * sends [input, automation, customization].
     */
    private Intent criaIntent(Object... objetos) {
        String[] uris = new String[objetos.length];
        try {
            for (int i = 0; i < objetos.length; i++) {
                InputParser inputParser = new InputParser(ESQUEMA, AUTORIDADE);
                inputParser.addObject(objetos[i]);
                uris[i] = inputParser.toString();
            }
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // NEW_TASK is required because the context may be a non-Activity context, which cannot
        // start an activity without it.
        return new Intent(ACAO).putExtra(EXTRA_URIS, uris).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
