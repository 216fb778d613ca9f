/*
 * Runs one payment operation through the automation interface and drives its later steps as a
 * chain of handler messages on the main thread. run() executes the transaction on this thread,
 * stores the output in saidaTransacao and posts either a pending-transaction code or an
 * end-of-operation code. Each handler case does one step and posts the code for the next:
 * automatic confirmation, receipt printing, the fiscal-coupon question, and finally
 * finalizaOperacao, which hands a JSON result to the caller's handler. The print type, coupon
 * flags, transaction id and PDV are read during that chain, after the transaction returns. Dialog
 * callbacks resume the chain, so the UI must stay alive until the final message.
 */
package com.altania.e1.Pagamento.Controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import br.com.talrezo.interfaceautomacao.AplicacaoNaoInstaladaExcecao;
import br.com.talrezo.interfaceautomacao.Confirmacoes;
import br.com.talrezo.interfaceautomacao.DadosAutomacao;
import br.com.talrezo.interfaceautomacao.EntradaTransacao;
import br.com.talrezo.interfaceautomacao.Operacoes;
import br.com.talrezo.interfaceautomacao.Personalizacao;
import br.com.talrezo.interfaceautomacao.SaidaTransacao;
import br.com.talrezo.interfaceautomacao.StatusTransacao;
import br.com.talrezo.interfaceautomacao.TerminalNaoConfiguradoExcecao;
import br.com.talrezo.interfaceautomacao.Transacoes;
import br.com.talrezo.interfaceautomacao.ViasImpressao;

import com.altania.e1.Impressora.Termica;
import com.altania.e1.Pagamento.Utils;
import com.google.gson.GsonBuilder;

import java.util.List;

public class AltaniaPayController extends Thread {

    private static final String TAG = "AltaniaPayController";
    /**
     * Codes for the main-thread handler: each one names the step that just finished, and the
     * handler starts the next step. Any other value, such as the -1 posted after errors and after
     * a pending transaction is resolved, goes to the default case and ends the operation.
     */
    private static final int FIM_OPERACAO = 0;
    private static final int FIM_IMPRESSAO = 1;
    private static final int FIM_CONFIRMACAO = 2;
    private static final int ERRO_IMPRESSAO = 3;
    private static final int TRANSACAO_PENDENTE = 4;
    private static final int FIM_CUPOM_FISCAL = 5;


    /**
     * When true, a successful sale or cancellation asks the user whether to issue a fiscal coupon.
     * The answer is stored in emitirCupomFiscal and written into the final JSON.
     */
    private boolean coletarInfoCupomFiscal = false;
    private boolean emitirCupomFiscal = false;
    /**
     * Decides which receipt copies imprimeComprovante prints directly, asks about, or skips. With
     * the default, a two-copy output prints the merchant copy directly and then asks about the
     * customer copy.
     */
    private TipoImpressao tipoImpressao = TipoImpressao.IMPRESSAO_PADRAO;
    /**
     * Supplied by the caller and used only when the output JSON is built.
     */
    private String idTransacao;
    private String pdv;

    public boolean isEmitirCupomFiscal() {
        return emitirCupomFiscal;
    }

    public void setEmitirCupomFiscal(boolean emitirCupomFiscal) {
        this.emitirCupomFiscal = emitirCupomFiscal;
    }

    public boolean isColetarInfoCupomFiscal() {
        return coletarInfoCupomFiscal;
    }

    public void setColetarInfoCupomFiscal(boolean coletarInfoCupomFiscal) {
        Log.d(TAG, String.format("setColetarInfoCupomFiscal: %b", coletarInfoCupomFiscal));
        this.coletarInfoCupomFiscal = coletarInfoCupomFiscal;
    }

    public TipoImpressao getTipoImpressao() {
        return tipoImpressao;
    }

    public void setTipoImpressao(TipoImpressao tipoImpressao) {
        // A null argument throws NullPointerException here, because the log line calls methods on
        // it before the field is assigned.
        Log.d(TAG, String.format("setTipoImpressao: [%d] %s", tipoImpressao.obtemTipoImpressao(), tipoImpressao.obtemNome()));
        this.tipoImpressao = tipoImpressao;
    }

    public String getIdTransacao() {
        Log.i(TAG, "getIdTransacao: " + idTransacao);
        return idTransacao;
    }

    public void setIdTransacao(String idTransacao) {
        Log.i(TAG, "setIdTransacao: " + idTransacao);
        this.idTransacao = idTransacao;
    }

    public String getPdv() {
        return pdv;
    }

    public void setPdv(String pdv) {
        this.pdv = pdv;
    }

    private EntradaTransacao entradaTransacao;
    /**
     * Assigned by run() on the worker thread before the first handler message is posted, and read
     * afterwards only by handler steps, so the message queue orders the write before those reads.
     * Receipt printing also changes its copies field to drive the two-copy loop.
     */
    private SaidaTransacao saidaTransacao;
    private Transacoes transacoes;
    private ViasImpressao viasImpressao;
    private Confirmacoes confirmacoes;

    private Context context;
    /**
     * Each step replaces this with a new Message before posting. A dialog listener posts the
     * message its own step created, because no other step runs while that dialog is waiting.
     */
    private Message message;
    /**
     * handler runs the steps on the main looper; mHandler belongs to the caller and receives only
     * the final JSON.
     */
    private Handler handler;
    private Handler mHandler;
    private Personalizacao personalizacao;


    /**
     * context and personalizacao are assigned before obtemDadosAutomacao is called, because that
     * method reads both of them. A null personalizacao is replaced by a default one when the
     * automation data is built.
     */
    public AltaniaPayController(EntradaTransacao entradaTransacao, Personalizacao personalizacao, Handler mHandler, Context context) {
        this.mHandler = mHandler;
        this.entradaTransacao = entradaTransacao;
        this.context = context;

        if (personalizacao != null) {
            setPersonalizacao(personalizacao);
        }

        transacoes = Transacoes.obtemInstancia(obtemDadosAutomacao(), this.context);
        confirmacoes = new Confirmacoes();

        // Bound to the main looper, so the dialogs and toasts opened by each step run on the UI
        // thread even though run() posts from the worker thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {

                switch (message.what) {
                    case FIM_OPERACAO:
                        finalizaVenda();
                        break;

                    case FIM_IMPRESSAO:
                        solicitarCupomFiscal();
                        break;

                    case FIM_CONFIRMACAO:
                        imprimeComprovante();
                        break;

                    // Printing was abandoned. The operation ends without the fiscal-coupon step,
                    // so emitirCupomFiscal keeps whatever value it already had.
                    case ERRO_IMPRESSAO:
                        Toast.makeText(context, "PROBLEMA NA IMPRESSÃO\nO comprovante poderá ser reimpresso pelo menu administrativo!", Toast.LENGTH_LONG).show();
                        finalizaOperacao();
                        break;

                    case TRANSACAO_PENDENTE:
                        resolveTransacaoPendente();
                        break;

                    case FIM_CUPOM_FISCAL:
                        finalizaOperacao();
                        break;

                    default:
                        finalizaOperacao();
                        break;
                }
            }
        };
    }

    /**
     * Ends the print phase. The coupon flag can become true only for a sale or cancellation whose
     * result is 0, with collection enabled and the user answering SIM. Every path posts
     * FIM_CUPOM_FISCAL. When collection is off, the flag keeps the value set through
     * setEmitirCupomFiscal.
     */
    private void solicitarCupomFiscal() {
        message = new Message();
        if (entradaTransacao.obtemOperacao() == Operacoes.VENDA ||
                entradaTransacao.obtemOperacao() == Operacoes.CANCELAMENTO) {
            // Any nonzero result skips the question and forces the flag off.
            if (saidaTransacao.obtemResultadoTransacao() == 0) {

                if (isColetarInfoCupomFiscal()) {

                    AlertDialog.Builder builder;
                    AlertDialog alertDialog;
                    builder = new AlertDialog.Builder(context);
                    builder.setTitle("Cupom Fiscal");
                    builder.setMessage("Deseja emitir cupom fiscal");
                    builder.setPositiveButton("SIM",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setEmitirCupomFiscal(true);
                                    message.what = FIM_CUPOM_FISCAL;
                                    handler.sendMessage(message);
                                }
                            });

                    builder.setNegativeButton("NÃO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setEmitirCupomFiscal(false);
                            message.what = FIM_CUPOM_FISCAL;
                            handler.sendMessage(message);
                        }
                    });

                    alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    // Not cancelable, so the chain can only continue through one of the two
                    // buttons.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    message.what = FIM_CUPOM_FISCAL;
                    handler.sendMessage(message);
                }
            } else {
                setEmitirCupomFiscal(false);
                message.what = FIM_CUPOM_FISCAL;
                handler.sendMessage(message);
            }
        } else {
            setEmitirCupomFiscal(false);
            message.what = FIM_CUPOM_FISCAL;
            handler.sendMessage(message);
        }
    }


    /**
     * Calls the transaction synchronously and catches only the two listed interface exceptions.
     * The instance must be started with start(), or this call runs on the caller's thread.
     */
    @Override
    public void run() {
        message = new Message();
        try {
            saidaTransacao = transacoes.realizaTransacao(entradaTransacao);
            // A pending earlier transaction has to be confirmed or undone by the user, and that
            // skips confirmation and printing. Otherwise the normal confirmation and printing path
            // follows.
            if (saidaTransacao.existeTransacaoPendente()) {
                message.what = TRANSACAO_PENDENTE;
            } else {
                message.what = FIM_OPERACAO;
            }
            handler.sendMessage(message);
        } catch (TerminalNaoConfiguradoExcecao | AplicacaoNaoInstaladaExcecao e) {
            e.printStackTrace();
            // -1 falls into the default branch and ends the operation. finalizaOperacao returns an
            // output with no result and the error text as its message.
            message.what = -1;
            message.obj = e.toString();
            saidaTransacao = new SaidaTransacao().informaMensagemResultado(e.toString());
            handler.sendMessage(message);
        }
    }

    /**
     * Identifies this app to the payment interface by its label and package name, both cut to
     * their last 50 characters, and attaches the customization. It is public, but it reads
     * context, so it depends on the constructor having set that field.
     */
    public DadosAutomacao obtemDadosAutomacao() {

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is a literal string rather than a resource, so
        // nonLocalizedLabel is used instead.
        String nomeAplicacao = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        String packageName = context.getPackageName() == null ? applicationInfo.packageName : context.getPackageName();

        // mantém apenas os últimos 50 caracteres
        packageName = (packageName.length() > 50) ? packageName.substring(packageName.length() - 50, packageName.length()) : packageName;
        // For example, a 62-character name becomes substring(12, 62), which is its last 50
        // characters.
        nomeAplicacao = (nomeAplicacao.length() > 50) ? nomeAplicacao.substring(nomeAplicacao.length() - 50, nomeAplicacao.length()) : nomeAplicacao;

        return new DadosAutomacao(packageName, nomeAplicacao, "E1 v2.0.4", true, true, true, false, obtemPersonalizacaoCliente());
    }

    private Personalizacao obtemPersonalizacaoCliente() {

        // Built lazily so that DadosAutomacao never receives a null customization.
        if (personalizacao == null) {
            personalizacao = new Personalizacao.Builder().build();
        }
        return personalizacao;
    }

    private void setPersonalizacao(Personalizacao personalizacao) {
        this.personalizacao = personalizacao;
    }

    /**
     * Prints the copies that saidaTransacao lists and posts FIM_IMPRESSAO when it is done. A
     * two-copy output takes two passes: the merchant copy is printed or skipped, the output's
     * copies field is set to VIA_CLIENTE, and the method calls itself to handle the customer copy.
     * The second pass reopens the printer and checks its status again.
     */
    private void imprimeComprovante() {

        message = new Message();

        viasImpressao = saidaTransacao.obtemViasImprimir();

        // Disabled printing, or an output with no copies, goes straight to the coupon step without
        // touching the printer.
        if (getTipoImpressao() == TipoImpressao.IMPRESSAO_DESABILITADA || viasImpressao == ViasImpressao.VIA_NENHUMA) {
            message.what = FIM_IMPRESSAO;
            handler.sendMessage(message);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        Termica.setContext(context);

        String nomePorta = "SMARTPOS";
        // The connection is opened on every pass, and the printing branches close it before the
        // next pass or the next step.
        Termica.AbreConexaoImpressora(5, nomePorta, "", 0);
        int status = Termica.StatusImpressora(3);

        // Any status other than 5 shows a retry dialog. For example, 6 or 7 shows the paper
        // message, while 2 shows "COD: 2". Reimprimir repeats the whole pass, and Sair posts
        // ERRO_IMPRESSAO.
        if (status != 5) {

            builder.setTitle("Erro na impressão.");

            if(status == 6 || status == 7) {
                builder.setMessage("Impressora sem papel\nTroque a bobina");
            } else {
                builder.setMessage("Problemas na impressão\n COD: " + status);
            }

            builder.setPositiveButton("Reimprimir",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Termica.FechaConexaoImpressora();
                            imprimeComprovante();
                        }
                    });

            builder.setNegativeButton("Sair", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Termica.FechaConexaoImpressora();
                    message.what = ERRO_IMPRESSAO;
                    handler.sendMessage(message);
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();

        } else if (viasImpressao == ViasImpressao.VIA_CLIENTE_E_ESTABELECIMENTO) {

            // Two copies in a direct-merchant, both-copies or default mode: the merchant copy
            // prints now, then the method runs again for the customer copy.
            if (getTipoImpressao() == TipoImpressao.IMPRESSAO_DIRETA_VIA_ESTABELECIMENTO
                    || getTipoImpressao() == TipoImpressao.IMPRESSAO_DIRETA_VIA_CLIENTE_VIA_ESTABELECIMENTO
                    || getTipoImpressao() == TipoImpressao.IMPRESSAO_PADRAO) {
                imprimeViaEstabelecimento();
                Termica.AvancaPapel(4);
                Termica.FechaConexaoImpressora();
                saidaTransacao.informaViasImprimir(ViasImpressao.VIA_CLIENTE);
                imprimeComprovante();
            } else if (getTipoImpressao() == TipoImpressao.IMPRESSAO_INDEFINIDA) {

                // Ask mode: the answer decides only whether the merchant copy prints, and both
                // answers move on to the customer copy.
                builder.setTitle("Comprovante estabelecimento");
                builder.setMessage("Deseja imprimir a via do estabelecimento");
                builder.setPositiveButton("SIM",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                imprimeViaEstabelecimento();
                                Termica.AvancaPapel(4);
                                Termica.FechaConexaoImpressora();
                                saidaTransacao.informaViasImprimir(ViasImpressao.VIA_CLIENTE);
                                imprimeComprovante();
                            }
                        });

                builder.setNegativeButton("NÃO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Termica.FechaConexaoImpressora();
                        saidaTransacao.informaViasImprimir(ViasImpressao.VIA_CLIENTE);
                        imprimeComprovante();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else {
                // Only IMPRESSAO_DIRETA_VIA_CLIENTE reaches this branch, because disabled printing
                // returned earlier, so the merchant copy is skipped.
                Termica.FechaConexaoImpressora();
                saidaTransacao.informaViasImprimir(ViasImpressao.VIA_CLIENTE);
                imprimeComprovante();
            }

        } else if (viasImpressao == ViasImpressao.VIA_CLIENTE) {

            // The customer copy prints directly in the two direct modes that include it, is asked
            // about in default and ask modes, and is skipped for the merchant-only mode.
            if (getTipoImpressao() == TipoImpressao.IMPRESSAO_DIRETA_VIA_CLIENTE
                    || getTipoImpressao() == TipoImpressao.IMPRESSAO_DIRETA_VIA_CLIENTE_VIA_ESTABELECIMENTO) {
                imprimeViaCliente();
                Termica.AvancaPapel(4);
                Termica.FechaConexaoImpressora();
                message.what = FIM_IMPRESSAO;
                handler.sendMessage(message);
            } else if (getTipoImpressao() == TipoImpressao.IMPRESSAO_PADRAO || getTipoImpressao() == TipoImpressao.IMPRESSAO_INDEFINIDA) {
                builder.setTitle("Comprovante Cliente");
                builder.setMessage("Deseja imprimir via do Cliente?");
                builder.setPositiveButton("Sim",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                imprimeViaCliente();
                                Termica.AvancaPapel(4);
                                Termica.FechaConexaoImpressora();
                                message.what = FIM_IMPRESSAO;
                                handler.sendMessage(message);
                            }

                        });

                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Termica.FechaConexaoImpressora();
                        message.what = FIM_IMPRESSAO;
                        handler.sendMessage(message);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            } else {
                Termica.FechaConexaoImpressora();
                message.what = FIM_IMPRESSAO;
                handler.sendMessage(message);
            }
        } else if (viasImpressao == ViasImpressao.VIA_ESTABELECIMENTO) {
            imprimeViaEstabelecimento();
            Termica.AvancaPapel(4);
            Termica.FechaConexaoImpressora();
            message.what = FIM_IMPRESSAO;
            handler.sendMessage(message);
        } else {
            message.what = FIM_IMPRESSAO;
            handler.sendMessage(message);
        }
    }

    /**
     * Confirms automatically only when the output requests confirmation and the result is 0.
     * Printing follows in both cases.
     */
    private void finalizaVenda() {
        if (saidaTransacao.obtemInformacaoConfirmacao()
                && saidaTransacao.obtemResultadoTransacao() == 0) {
            confirmacoes.informaIdentificadorConfirmacaoTransacao(saidaTransacao.obtemIdentificadorConfirmacaoTransacao());
            confirmacoes.informaStatusTransacao(StatusTransacao.CONFIRMADO_AUTOMATICO);
            transacoes.confirmaTransacao(confirmacoes);
        }
        message = new Message();
        message.what = FIM_CONFIRMACAO;
        handler.sendMessage(message);
    }

    /**
     * Lets the user confirm or undo the pending transaction the output reports. Either answer
     * resolves it and posts -1, which ends the operation without printing or the coupon step.
     */
    private void resolveTransacaoPendente() {
        message = new Message();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Erro na Venda!");
        builder.setMessage(saidaTransacao.obtemMensagemResultado() + "\n\nDeseja confirmar a transação?");
        builder.setPositiveButton("Sim",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        confirmacoes.informaStatusTransacao(StatusTransacao.CONFIRMADO_MANUAL);
                        transacoes.resolvePendencia(saidaTransacao.obtemDadosTransacaoPendente(), confirmacoes);
                        message.what = -1;
                        handler.sendMessage(message);

                    }
                });

        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                confirmacoes.informaStatusTransacao(StatusTransacao.DESFEITO_MANUAL);
                transacoes.resolvePendencia(saidaTransacao.obtemDadosTransacaoPendente(), confirmacoes);
                message.what = -1;
                handler.sendMessage(message);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Serializes the whole output with Gson, writing dates as dd/MM/yyyy HH:mm:ss, then has Utils
     * add the transaction id, PDV and coupon flag to the JSON text. The caller's handler receives
     * the result in obj, with what left at 0, the default for a new Message.
     */
    private void finalizaOperacao() {
        message = new Message();

        String json = new GsonBuilder().setDateFormat(
                "dd/MM/yyyy HH:mm:ss")
                .create().toJson(saidaTransacao);

        json = Utils.informarIdentificadorSaidaTransacao(json, getIdTransacao());
        json = Utils.informarPdvSaidaTransacao(json, getPdv());
        json = Utils.informarCupomFiscal(json, isEmitirCupomFiscal());
        message.obj = json;

        Log.i(TAG, "JSON retornado: " + json);

        mHandler.sendMessage(message);
    }

    /**
     * Uses the merchant's graphic receipt when one is available. Otherwise it prints the
     * merchant-specific text, and falls back to the full receipt when that list is null or has at
     * most one line.
     */
    private void imprimeViaEstabelecimento() {

        List<String>  imp;
        if(saidaTransacao.comprovanteGraficoDisponivel()) {
            imprimeImagem(saidaTransacao.obtemComprovanteGraficoLojista());
        } else {
            imp = saidaTransacao.obtemComprovanteDiferenciadoLoja();
            if(imp == null || imp.size() <= 1) {
                imp = saidaTransacao.obtemComprovanteCompleto();
            }
            imprimeLista(imp);
        }

    }

    /**
     * Same selection as the merchant copy, but using the cardholder's graphic and text receipts.
     */
    private void imprimeViaCliente() {

        List<String>  imp;

        if(saidaTransacao.comprovanteGraficoDisponivel()) {
            imprimeImagem(saidaTransacao.obtemComprovanteGraficoPortador());
        } else {
            imp = saidaTransacao.obtemComprovanteDiferenciadoPortador();
            if(imp == null || imp.size() <= 1) {
                imp = saidaTransacao.obtemComprovanteCompleto();
            }

            imprimeLista(imp);
        }
    }

    /**
     * Sends each line as its own text print call with fixed formatting arguments, so an empty list
     * prints nothing.
     */
    private void imprimeLista (List<String> lista) {
        for (int i=0; i<lista.size();i++) {
            Termica.ImpressaoTexto(lista.get(i), 0, 1, 0);
        }
    }


    /**
     * The receipt arrives as Base64 image data. Any exception while decoding or printing is caught
     * and dropped, and the flow continues as if the receipt had printed.
     */
    private void imprimeImagem(String Comprovante) {

        try {
            byte[] bit = Base64.decode(Comprovante, Base64.DEFAULT);
            Bitmap imagem = BitmapFactory.decodeByteArray(bit, 0, bit.length);
            Termica.ImprimeBitmap(imagem);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


}
