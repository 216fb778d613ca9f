/*
 * Starts sale, cancellation and administrative transactions by building an EntradaTransacao for
 * the InterfaceAutomacao library and handing it to a new AltaniaPayController, which is started at
 * once. Callers first set the optional state kept on the instance (transaction id, pdv, print
 * type, the fiscal-receipt flag and the Personalizacao), then call one of the inicia methods, and
 * iniciarTransacao copies that state onto the controller. Amounts arrive as strings and pass
 * through Utils.retiraPontoVirgula and trim before being sent. The deprecated iniciar methods
 * build the controller directly and pass only the Personalizacao, and most of them ignore the
 * stored id.
 */
package com.altania.e1.Pagamento;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import br.com.talrezo.interfaceautomacao.Cartoes;
import br.com.talrezo.interfaceautomacao.EntradaTransacao;
import br.com.talrezo.interfaceautomacao.Financiamentos;
import br.com.talrezo.interfaceautomacao.Operacoes;
import br.com.talrezo.interfaceautomacao.Personalizacao;

import com.altania.e1.Pagamento.Controller.AltaniaPayController;
import com.altania.e1.Pagamento.Controller.TipoImpressao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Facade para simples entendimento do que pode ser usado na biblioteca.
 * <p>
 * Utiliza um Controller próprio para iniciar as transações.
 *
 * @see AltaniaPayController
 */

public class AltaniaPay {

    /**
     * Handed unchanged to every controller; it stays null until setPersonalizacao is called.
     */
    private Personalizacao personalizacao;

    /**
     * Shared by getIdTransacao for fallback ids; nextInt(999999) yields 0 to 999998, and the id is
     * not zero-padded, so 42 becomes "42".
     */
    private Random r = new Random();
    /**
     * The empty string means no id was set, which makes getIdTransacao draw a new one on each
     * call.
     */
    private String idTransacao = "";
    private String pdv = "";
    private boolean coletarInfoCupomFiscal = false;
    private TipoImpressao tipoImpressao = TipoImpressao.IMPRESSAO_PADRAO;

    private final String TAG = "AltaniaPay";

    /**
     * Each call builds a fresh controller. The id is read back from the EntradaTransacao instead
     * of calling getIdTransacao again: with no stored id every call draws a new random number, so
     * the controller would get an id different from the one inside the transaction.
     */
    private void iniciarTransacao(EntradaTransacao entradaTransacao, Handler handler, Context context){
        AltaniaPayController altaniaPayController = new AltaniaPayController(entradaTransacao, personalizacao, handler, context);
        altaniaPayController.setColetarInfoCupomFiscal(isColetarInfoCupomFiscal());
        altaniaPayController.setTipoImpressao(getTipoImpressao());
        altaniaPayController.setIdTransacao(entradaTransacao.obtemIdTransacaoAutomacao());
        altaniaPayController.setPdv(getPdv());
        altaniaPayController.start();
    }

    /**
     * The generated id is not stored, so two calls in a row return different values until
     * setIdTransacao sets one.
     */
    public String getIdTransacao() {
        // Sem id informado, gera um aleatório
        return "".equals(idTransacao) ? String.valueOf(r.nextInt(999999)) : idTransacao;
    }

    /**
     * The value is kept for every later transaction; setting the empty string brings back the
     * random fallback.
     */
    public void setIdTransacao(String idTransacao) {
        Log.i(TAG, "setIdTransacao: " + idTransacao);
        this.idTransacao = idTransacao;
    }

    public String getPdv() {
        return pdv;
    }

    /**
     * The pdv reaches the controller only through iniciarTransacao, so the deprecated methods
     * never send it.
     */
    public void setPdv(String pdv) {
        Log.i(TAG, "setPdv: Entrada Função");
        Log.i(TAG, "setPdv: " + pdv);
        this.pdv = pdv;
    }

    public TipoImpressao getTipoImpressao() {
        return tipoImpressao;
    }

    public void setTipoImpressao(TipoImpressao tipoImpressao) {
        Log.i(TAG, "setTipoImpressao: Entrada da função");
        Log.i(TAG, "setTipoImpressao: "+tipoImpressao);
        this.tipoImpressao = tipoImpressao;
    }

    /**
     * Copied to the controller only by the non-deprecated methods.
     */
    public void setColetarInfoCupomFiscal(boolean coletarInfoCupomFiscal) {
        Log.i(TAG, "setColetarInfoCupomFiscal: Entrada da função");
        Log.i(TAG, "setColetarInfoCupomFiscal: "+coletarInfoCupomFiscal);
        this.coletarInfoCupomFiscal = coletarInfoCupomFiscal;
    }

    public boolean isColetarInfoCupomFiscal() {
        return coletarInfoCupomFiscal;
    }

    /**
     * Read when each transaction starts, so a change affects only transactions started afterwards.
     */
    public void setPersonalizacao(Personalizacao p){
        this.personalizacao = p;
    }

    /*
     * Inicia uma venda com o valor informado, sem tipo de cartão definido
     */
    public void iniciaVenda(String valor, Context context, Handler handler){
        Log.i(TAG, "iniciaVenda: "+valor);
        String valorFormatado = Utils.retiraPontoVirgula(valor);

        // No informaTipoCartao call is made here, unlike the debit and credit variants.
        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.VENDA, getIdTransacao());
        entradaTransacao.informaValorTotal(valorFormatado.trim());

        iniciarTransacao(entradaTransacao, handler, context);
    }

    public void iniciaVendaDebito(String valor, Context context, Handler handler){
        Log.i(TAG, "iniciaVendaDebito: "+valor);
        String valorFormatado = Utils.retiraPontoVirgula(valor);

        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.VENDA, getIdTransacao());
        entradaTransacao.informaValorTotal(valorFormatado.trim());
        //Se tiver o tipoCartao informado caso o cliente ja queira informar por vez
        entradaTransacao.informaTipoCartao(Cartoes.CARTAO_DEBITO);

        iniciarTransacao(entradaTransacao, handler, context);
    }

    /**
     * financiamento selects the credit type: 1 is A_VISTA, 2 PARCELADO_EMISSOR and 3
     * PARCELADO_ESTABELECIMENTO; parcelas is used only for 2 and 3.
     */
    public void iniciaVendaCredito(String valor, int financiamento, int parcelas,Context context, Handler handler){
        Log.i(TAG, "iniciaVendaCredito: "+valor+", "+financiamento+", "+parcelas);
        String valorFormatado = Utils.retiraPontoVirgula(valor);

        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.VENDA, getIdTransacao());
        entradaTransacao.informaValorTotal(valorFormatado.trim());
        entradaTransacao.informaTipoCartao(Cartoes.CARTAO_CREDITO);

        // For example financiamento 2 with parcelas 3 sends PARCELADO_EMISSOR with 3 installments,
        // while financiamento 1 ignores parcelas.
        if (financiamento == 1)
            entradaTransacao.informaTipoFinanciamento(Financiamentos.A_VISTA);
        else if (financiamento == 2){
            entradaTransacao.informaTipoFinanciamento(Financiamentos.PARCELADO_EMISSOR);
            entradaTransacao.informaNumeroParcelas(parcelas);
        }else if (financiamento == 3){
            entradaTransacao.informaTipoFinanciamento(Financiamentos.PARCELADO_ESTABELECIMENTO);
            entradaTransacao.informaNumeroParcelas(parcelas);
        }else{
            // Any other code stops here: no controller is created, so the handler is never used
            // and the user sees only the toast.
            Log.e(TAG, "iniciaVendaCredito: Tipo financiamento indefinido ou não suportado, refaça a operação");
            Toast.makeText(context, "Tipo financiamento indefinido, refaça a operação", Toast.LENGTH_LONG).show();
            return;
        }

        iniciarTransacao(entradaTransacao, handler, context);
    }

    /**
     * data is the original transaction's date, either with time ("dd/MM/yyyy HH:mm:ss") or date
     * only ("dd/MM/yyyy").
     */
    public void iniciaCancelamentoVenda(String valor, String refLocal, String data,Context context, Handler handler){
        Log.i(TAG, "iniciaCancelamentoVenda: "+valor+", "+refLocal+", "+data);
        String valorFormatado = Utils.retiraPontoVirgula(valor);
        Date date;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            // The full date-time pattern is tried first; a date without time fails it and is
            // parsed by the date-only pattern in the catch.
            date = sdf.parse(data);
        }catch (ParseException e){
            sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date = sdf.parse(data);
            }catch (ParseException ex){
                // When neither pattern matches, the cancellation still goes ahead and a null
                // original date is passed on.
                date = null;
                Log.e(TAG, "iniciaCancelamentoVenda: Erro no parser da data");
                Log.e(TAG, "iniciaCancelamentoVenda: "+ ex.getMessage());
                e.printStackTrace();
            }
        }

        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.CANCELAMENTO, getIdTransacao());
        entradaTransacao.informaValorTotal(valorFormatado.trim());
        entradaTransacao.informaDataHoraTransacaoOriginal(date);
        // NoSuchMethodError is raised when the linked InterfaceAutomacao library lacks
        // informaRefLocal; catching it lets the cancellation start without the local reference.
        try {
            entradaTransacao.informaRefLocal(refLocal);
        }catch (NoSuchMethodError error){
            Log.e(TAG, "iniciaCancelamentoVenda: Erro para informar ref", error );
            Log.i(TAG, "iniciaCancelamentoVenda: Atualize a biblioteca InterfaceAutomacao para v2.0.0.9");
        }

        iniciarTransacao(entradaTransacao, handler, context);
    }

    public void iniciaOperacaoAdministrativa(Context context, Handler handler){
        Log.i(TAG, "iniciaOperacaoAdministrativa: Entrada da função.");
        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.ADMINISTRATIVA, getIdTransacao());
        iniciarTransacao(entradaTransacao, handler, context);
    }

    /**
     * The operation is used exactly as given, and no value or card type is set.
     */
    public void iniciaOperacaoAdministrativa(Operacoes operacoes, Context context, Handler handler){

        Log.i(TAG, "iniciaOperacao: Entrada da função.");
        Log.i(TAG, "Operação informada:"+operacoes);
        EntradaTransacao entradaTransacao = new EntradaTransacao(operacoes, getIdTransacao());
        iniciarTransacao(entradaTransacao, handler, context);
    }

    // Métodos Antigos Depreciados:
    @Deprecated
    public void iniciarPagamentoDebito(String valor, Context context, Handler handler){
        String valorFormatado = Utils.retiraPontoVirgula(valor);

        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.VENDA, getIdTransacao());
        entradaTransacao.informaValorTotal(valorFormatado.trim());
        entradaTransacao.informaTipoCartao(Cartoes.CARTAO_DEBITO);

        // Only this deprecated method uses getIdTransacao; the pdv, print type and fiscal flag are
        // not passed to the controller.
        new AltaniaPayController(entradaTransacao, personalizacao, handler, context).start();
    }


    /**
     * The codes here are shifted by one compared with iniciaVendaCredito: 0 is A_VISTA, 1
     * PARCELADO_EMISSOR and 2 PARCELADO_ESTABELECIMENTO, and no installment count is ever set.
     */
    @Deprecated
    public void inciarPagamentoCredito(String valor, int financiamento, Context context, Handler handler){
        String valorFormatado = Utils.retiraPontoVirgula(valor);
        // This local Random shadows the field, and any id set through setIdTransacao is ignored.
        Random r = new Random();

        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.VENDA, String.valueOf(r.nextInt(999999)));
        entradaTransacao.informaValorTotal(valorFormatado.trim());
        entradaTransacao.informaTipoCartao(Cartoes.CARTAO_CREDITO);

        if (financiamento == 0)
            entradaTransacao.informaTipoFinanciamento(Financiamentos.A_VISTA); 
        else if (financiamento == 1)
            entradaTransacao.informaTipoFinanciamento(Financiamentos.PARCELADO_EMISSOR);
        else if (financiamento == 2)
            entradaTransacao.informaTipoFinanciamento(Financiamentos.PARCELADO_ESTABELECIMENTO);
        else {
            Toast.makeText(context, "Tipo financiamento indefinido, refaça a operação", Toast.LENGTH_LONG).show();
            return;
        }

        new AltaniaPayController(entradaTransacao, personalizacao, handler, context).start();
    }

    /**
     * Uses the same 1, 2 and 3 codes as iniciaVendaCredito, but with a random id and none of the
     * controller settings.
     */
    @Deprecated
    public void iniciarPagamentoCredito(String valor, int financiamento, int parcelas,Context context, Handler handler){
        String valorFormatado = Utils.retiraPontoVirgula(valor);
        Random r = new Random();

        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.VENDA, String.valueOf(r.nextInt(999999)));
        entradaTransacao.informaValorTotal(valorFormatado.trim());
        entradaTransacao.informaTipoCartao(Cartoes.CARTAO_CREDITO);

        if (financiamento == 1)
            entradaTransacao.informaTipoFinanciamento(Financiamentos.A_VISTA);
        else if (financiamento == 2){
            entradaTransacao.informaTipoFinanciamento(Financiamentos.PARCELADO_EMISSOR);
            entradaTransacao.informaNumeroParcelas(parcelas);
        }else if (financiamento == 3){
            entradaTransacao.informaTipoFinanciamento(Financiamentos.PARCELADO_ESTABELECIMENTO);
            entradaTransacao.informaNumeroParcelas(parcelas);
        }else{
            Toast.makeText(context, "Tipo financiamento indefinido, refaça a operação", Toast.LENGTH_LONG).show();
            return;
        }

        new AltaniaPayController(entradaTransacao, personalizacao, handler, context).start();
    }

    /**
     * Cancels with only a value and a random id: no original date and no local reference.
     */
    @Deprecated
    public void iniciarCancelamentoVenda(String valor,Context context, Handler handler){
        String valorFormatado = Utils.retiraPontoVirgula(valor);
        Random r = new Random();
        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.CANCELAMENTO, String.valueOf(r.nextInt(999999)));
        entradaTransacao.informaValorTotal(valorFormatado.trim());
        new AltaniaPayController(entradaTransacao, personalizacao, handler, context).start();
    }

    /**
     * Parses the date the same way as iniciaCancelamentoVenda, but informs the reference before
     * the date and uses a random id.
     */
    @Deprecated
    public void iniciarCancelamentoVenda(String valor, String refLocal, String data,Context context, Handler handler){
        String valorFormatado = Utils.retiraPontoVirgula(valor);
        Date date;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            date = sdf.parse(data);
        }catch (ParseException e){
            sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date = sdf.parse(data);
            }catch (ParseException ex){
                date = null;
                Log.e(TAG, "iniciaCancelamentoVenda: Erro no parser da data");
                Log.e(TAG, "iniciaCancelamentoVenda: "+ ex.getMessage());
                ex.printStackTrace();
            }
        }
        Random r = new Random();
        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.CANCELAMENTO, String.valueOf(r.nextInt(999999)));
        entradaTransacao.informaValorTotal(valorFormatado.trim());
        try {
            entradaTransacao.informaRefLocal(refLocal);
        }catch (NoSuchMethodError error){
            Log.e(TAG, "iniciaCancelamentoVenda: Erro para informar ref", error );
            Log.i(TAG, "iniciaCancelamentoVenda: Atualize a biblioteca InterfaceAutomacao para v2.0.0.9");
        }
        entradaTransacao.informaDataHoraTransacaoOriginal(date);
        new AltaniaPayController(entradaTransacao, personalizacao, handler, context).start();
    }

    /**
     * Starts an ADMINISTRATIVA operation with a random id, ignoring any id set through
     * setIdTransacao.
     */
    @Deprecated
    public void iniciarOperacaoAdministrativa(Context context, Handler handler){
        Random r = new Random();
        EntradaTransacao entradaTransacao = new EntradaTransacao(Operacoes.ADMINISTRATIVA, String.valueOf(r.nextInt(999999)));
        new AltaniaPayController(entradaTransacao, personalizacao, handler, context).start();
    }
}
