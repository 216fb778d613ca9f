package com.fenvotec.sammi_gov2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.altania.e1.Pagamento.Controller.TipoImpressao;
import com.altania.e1.Pagamento.AltaniaPay;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class AltaniaPayService {
    private Context context;
    AltaniaPay pagamento = new AltaniaPay();
    MethodChannel methodChannel;

    public AltaniaPayService(Context context) {
        this.context = context;
    }

    // Forwards the AltaniaPay result to Flutter through the method channel.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The AltaniaPay result is expected as a String in msg.obj; any other type makes this
            // cast throw.
            String response = (String) msg.obj;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("saida", response);
            // methodChannel is handed on at creation (MainActivity) and replaced by each debit or
            // credit start.
            methodChannel.invokeMethod("elginpayConcluido", params);
        }
    };

    public void IniciarPagamentoDebito(String valor,MethodChannel methodChannel) {
        // Stored per call so the shared handler answers on the channel of the latest payment; a
        // newer call replaces the older one.
        this.methodChannel = methodChannel;
        Toast.makeText(context,"Débito",Toast.LENGTH_LONG).show();
        pagamento.iniciaVendaDebito(valor, context, handler);


    }
    public void IniciarPagamentoCredito(String valor,int Parcelas,MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
        Toast.makeText(context,"Crédito",Toast.LENGTH_LONG).show();
        // The third argument is passed as a fixed 0 on every credit sale.
        pagamento.iniciaVendaCredito(valor,Parcelas,0, context, handler);


    }
    /**
     * The channel is not set here, so the result goes to whichever channel the last debit or
     * credit call stored, or the one handed on at creation.
     */
    public void IniciarCancelamentoVenda(String tid,String autorizacao,String nsu) {
        Toast.makeText(context,"Cancelamento",Toast.LENGTH_LONG).show();
        pagamento.iniciaCancelamentoVenda(tid,autorizacao,nsu, context, handler);

    }
    public void IniciarOperacaoAdministrativa() {
        Toast.makeText(context,"Administrativa",Toast.LENGTH_LONG).show();
        pagamento.iniciaOperacaoAdministrativa(context, handler);

    }
    public void DesativaImp() {
        Toast.makeText(context,"ImpDesativa",Toast.LENGTH_LONG).show();
        pagamento.setTipoImpressao(TipoImpressao.IMPRESSAO_DESABILITADA);

    }
    @SuppressLint("HandlerLeak")
    private class CustomHandler extends Handler {
        AltaniaPayService service;

        public CustomHandler(final Looper looper, final AltaniaPayService service) {

            super(looper);
            this.service = service;
        }


        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;
            Toast.makeText(service.context, response, Toast.LENGTH_LONG).show();

            Log.d("Retorno", response);


        }

    }

}
