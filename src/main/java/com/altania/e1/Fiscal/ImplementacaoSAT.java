/*
 * Runs SAT fiscal operations in one of two ways. When ServicoE1 reports an open service, each
 * public method serializes its name and arguments as JSON or as a delimited command, writes the
 * bytes through Conexao, and hands the write result to process, which returns a fixed code.
 * Otherwise, if the connection type is 10, it returns the service-not-started error code. In every
 * other case it calls the AltaniaSAT instance directly and returns that pipe-separated reply. The
 * two printed-sale methods chain a SAT call with the Termica printer (open, status, print, close)
 * and append each step's code to the SAT reply. ConsultarStatusEspecifico returns one field from
 * the operational status, or one matching line from the SAT logs.
 */
package com.altania.e1.Fiscal;

import android.util.Base64;

import br.com.altania.sat.AltaniaSAT;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Config.dsSAT;
import com.altania.e1.Impressora.Termica;
import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.Utilidades.Utilidades;
import com.altania.e1.Impressora.XML.ImplementacaoOBJXMLSAT;
import com.altania.e1.Servico.ServicoE1;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Every public method starts with the same two guards: a forward to the service when it is open,
 * then a type-10 check. Only after both does it reach the local SAT or printer logic, so that
 * logic only runs when the service is closed.
 */
class ImplementacaoSAT implements InterfaceSAT{
    /**
     * Holds the result of the most recent Conexao.Escrever call. It is shared by all methods and
     * read only by process right after it is assigned, so concurrent calls on one instance would
     * overwrite each other's value.
     */
    private int result;
    /**
     * Returned by GetVersaoDLL on the local path. Nothing else reads it.
     */
    private final String VERSION = "v2.0.4";
    /**
     * Writes forwarded commands and reads the service's reply inside process.
     */
    private Conexao con;
    /**
     * Performs every local SAT operation. Each reply is a string whose fields are separated by
     * '|', and field 1 holds the status code the callers compare against.
     */
    private AltaniaSAT sat;
    /**
     * Supplies the table of (index, key pair) entries that ConsultarStatusEspecifico uses to find
     * a log line for indexes 24 to 29.
     */
    private dsSAT ds;
    /**
     * Encodes every forwarded command as ISO-8859-1, one byte per character. Characters outside
     * Latin-1 are replaced by String.getBytes, so such text in arguments does not reach the
     * service unchanged.
     */
    private Charset serviceCharset;

    /**
     * Builds its own Conexao, AltaniaSAT and dsSAT, so separate instances do not share these
     * objects through this class.
     */
    ImplementacaoSAT(){
        con = new Conexao();
        sat = new AltaniaSAT();
        ds = new dsSAT();
        serviceCharset = StandardCharsets.ISO_8859_1;
    }

    @Override
    public String VendaImpressaSAT(int impressoraModelo, String impressoraConexao, String impressoraParametros, int parametro, int numeroSessao, String codigoAtivacao, String dadosVenda) {
        if(ServicoE1.isAberto()){
            // If the command type is neither JSON nor delimited, no write happens and process
            // receives whatever result the previous call left.
            if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "VendaImpressaSAT",
                        Integer.toString(impressoraModelo),
                        impressoraConexao,
                        impressoraParametros,
                        Integer.toString(parametro),
                        Integer.toString(numeroSessao),
                        codigoAtivacao,
                        dadosVenda).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "VendaImpressaSAT",
                        Integer.toString(impressoraModelo),
                        impressoraConexao,
                        impressoraParametros,
                        Integer.toString(parametro),
                        Integer.toString(numeroSessao),
                        codigoAtivacao,
                        dadosVenda).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        // Reached only when the service is closed. Connection type 10 is refused here rather than
        // sent to the local SAT.
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        String retorno = sat.EnviarDadosVenda(numeroSessao, codigoAtivacao, dadosVenda);
        // The -1 limit keeps trailing empty fields, so the field positions used below stay fixed
        // even when the last fields are blank.
        String[] campos = retorno.split("\\|", -1);
        // A reply with no '|' at all is returned as is. This also keeps campos[1] from being read
        // out of range.
        if(campos.length == 1)
            return retorno;
        // Only status 06000 goes on to printing. Every other status returns the SAT reply
        // unchanged, with no printer codes appended.
        if(!campos[1].equals("06000"))
            return retorno;
        int codigoRetorno = CodigoErro.CONEXAO_ATIVA;
        // For model 6 no connection is opened. The step only checks the current Conexao type: type
        // 6 counts as success (0), type 0 as a closed port, and anything else as CONEXAO_ATIVA.
        if(impressoraModelo == 6) {
            // Modelo 6 usa a conexao ja aberta; apenas verifica o tipo
            if (Conexao.getTipo() == 6)
                codigoRetorno = 0;
            else if (Conexao.getTipo() == 0)
                codigoRetorno = CodigoErro.PORTA_FECHADA;
            else
                codigoRetorno = CodigoErro.CONEXAO_ATIVA;
        }else
            codigoRetorno = Termica.AbreConexaoImpressora(impressoraModelo, impressoraConexao, impressoraParametros, parametro); //ABRE CONEXAO COM A IMPRESSORA
        // The first appended field is the open result. Printing continues only when it is exactly
        // 0.
        retorno += "|";
        retorno += codigoRetorno;
        if(codigoRetorno != 0){
            // Pads the status, print and close fields with empty values, so a caller splitting on
            // '|' sees the same field count as on a full run. Example: a reply ending in "X" with
            // open code 5 becomes "X|5|||".
            retorno += "|||";//status
            return retorno;
        }
        // The status code is appended whatever its value. A value of 7 skips printing, but the
        // connection is still closed in the else branch.
        codigoRetorno = Termica.StatusImpressora(3);
        retorno += "|";
        retorno += codigoRetorno;
        if(codigoRetorno != 7){
            // Field 6 of a 06000 reply is Base64 and is decoded before printing. DecodificaBase64
            // repeats the service and type-10 checks, and returns the input unchanged if it is not
            // valid Base64.
            codigoRetorno = Termica.ImprimeXMLSAT(DecodificaBase64(campos[6]), 0); //IMPRIME XML
            retorno += "|";
            retorno += codigoRetorno;
            // A model-6 connection was not opened here, so it is left open and CONEXAO_ATIVA is
            // reported as the close field.
            if(impressoraModelo != 6)
                codigoRetorno = Termica.FechaConexaoImpressora(); //FECHA CONEXAO COM A IMPRESSORA
            else
                codigoRetorno = CodigoErro.CONEXAO_ATIVA;
            retorno += "|";
            retorno += codigoRetorno;
        }else{
            if(impressoraModelo != 6)
                codigoRetorno = Termica.FechaConexaoImpressora(); //FECHA CONEXAO COM A IMPRESSORA
            else
                codigoRetorno = CodigoErro.CONEXAO_ATIVA;
            // Leaves the print field empty, so the close code still lands in the last position,
            // just as it does after a print.
            retorno += "||";//impressao
            retorno += codigoRetorno;
        }
        return retorno;
    }

    @Override
    public String CancelaVendaImpressaSAT(int impressoraModelo, String impressoraConexao, String impressoraParametros, int parametro, String codigoAtivacao, String dadosCancelamento) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "CancelaVendaImpressaSAT",
                        Integer.toString(impressoraModelo),
                        impressoraConexao,
                        impressoraParametros,
                        Integer.toString(parametro),
                        codigoAtivacao,
                        dadosCancelamento).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "CancelaVendaImpressaSAT",
                        Integer.toString(impressoraModelo),
                        impressoraConexao,
                        impressoraParametros,
                        Integer.toString(parametro),
                        codigoAtivacao,
                        dadosCancelamento).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        ImplementacaoOBJXMLSAT xmlVenda;
        try {
            // Parses the sale XML that was passed in, as UTF-8. A parse failure returns a message
            // instead of a status code.
            xmlVenda = new ImplementacaoOBJXMLSAT(dadosCancelamento.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any exception from the parser ends the method with a fixed message instead of a
            // numeric code.
            e.printStackTrace();
            return "Erro ao instanciar OBJXMLSAT";
        }
        // A false return from ConstruirObj falls through to the "Erro ao obter dados do xml"
        // message at the end of the method.
        if(xmlVenda.ConstruirObj()) {
            // All three values must be non-null and non-empty, because each one is copied into the
            // cancellation XML below.
            if (xmlVenda.GetCodigoBarras() == null || xmlVenda.GetCodigoBarras().equals("") || xmlVenda.GetCNPJSH() == null || xmlVenda.GetCNPJSH().equals("") || xmlVenda.GetSignAC() == null || xmlVenda.GetSignAC().equals("")){
                return "XML RECEBIDO NAO CONTEM CHAVE, CNPJSH E/OU SIGN_AC";
            }
            // The key is always prefixed with "CFe" here, unlike CriaXMLCancelamentoSAT, which
            // adds the prefix only when it is absent. A key that already starts with "CFe" would
            // therefore end up with the prefix twice.
            dadosCancelamento = "<CFeCanc><infCFe chCanc=\"CFe" +xmlVenda.GetCodigoBarras() + "\"><ide>";
            dadosCancelamento += "<CNPJ>" + xmlVenda.GetCNPJSH() + "</CNPJ>";
            dadosCancelamento += "<signAC>" + xmlVenda.GetSignAC() + "</signAC>";
            // The cash register number is fixed at 001, and the emit, dest and total elements stay
            // empty.
            dadosCancelamento += "<numeroCaixa>001</numeroCaixa></ide><emit/><dest></dest><total/></infCFe></CFeCanc>";
            // nextInt(999999) yields a session number from 0 to 999998 inclusive, chosen fresh for
            // each call.
            int numeroSessao = new Random().nextInt(999999);
            // The same prefixed key goes both into chCanc and into the separate key argument of
            // CancelarUltimaVenda.
            String chave = "CFe" + xmlVenda.GetCodigoBarras();
            String retorno = sat.CancelarUltimaVenda(numeroSessao,
                    codigoAtivacao,
                    chave,
                    dadosCancelamento);
            // The -1 limit keeps empty trailing fields, so campos[6] keeps its position. A reply
            // without '|' is returned as is.
            String[] campos = retorno.split("\\|", -1);
            if(campos.length == 1)
                return retorno;
            // Only status 07000 leads to printing. Every other reply is returned unchanged.
            if(!campos[1].equals("07000"))
                return retorno;
            // Field 6 of the reply is decoded into the cancellation XML that is printed.
            // dadosCancelamento is reused to hold it.
            dadosCancelamento = DecodificaBase64(campos[6]);
            int codigoRetorno = CodigoErro.CONEXAO_ATIVA;
            // Same model-6 rule as in VendaImpressaSAT: only the existing connection type is
            // checked, and nothing is opened.
            if(impressoraModelo == 6) {
                // Modelo 6 usa a conexao ja aberta; apenas verifica o tipo
                if (Conexao.getTipo() == 6)
                    codigoRetorno = 0;
                else if (Conexao.getTipo() == 0)
                    codigoRetorno = CodigoErro.PORTA_FECHADA;
                else
                    codigoRetorno = CodigoErro.CONEXAO_ATIVA;
            }else
                codigoRetorno = Termica.AbreConexaoImpressora(impressoraModelo, impressoraConexao, impressoraParametros, parametro); //ABRE CONEXAO COM A IMPRESSORA
            retorno += "|";
            retorno += codigoRetorno;
            if(codigoRetorno != 0){
                // Empty status, print and close fields keep the field count the same as on a full
                // run.
                retorno += "|||";//status
                return retorno;
            }
            codigoRetorno = Termica.StatusImpressora(3);
            retorno += "|";
            retorno += codigoRetorno;
            // Status 7 skips printing but still closes the connection.
            if(codigoRetorno != 7){
                // The QR code comes from the original sale XML parsed above, not from the SAT
                // reply.
                codigoRetorno = Termica.ImprimeXMLCancelamentoSAT(dadosCancelamento, xmlVenda.GetCodQRCode(), 0); //IMPRIME XML
                retorno += "|";
                retorno += codigoRetorno;
                if(impressoraModelo != 6)
                    codigoRetorno = Termica.FechaConexaoImpressora(); //FECHA CONEXAO COM A IMPRESSORA
                else
                    codigoRetorno = CodigoErro.CONEXAO_ATIVA;
                retorno += "|";
                retorno += codigoRetorno;
            }else{
                if(impressoraModelo != 6)
                    codigoRetorno = Termica.FechaConexaoImpressora(); //FECHA CONEXAO COM A IMPRESSORA
                else
                    codigoRetorno = CodigoErro.CONEXAO_ATIVA;
                // An empty print field keeps the close code in the last position.
                retorno += "||";//impressao
                retorno += codigoRetorno;
            }

            return retorno;
        }
        return "Erro ao obter dados do xml";
    }

    @Override
    public String ConsultarStatusEspecifico(int index, int numeroSessao, String codigoAtivacao) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "ConsultarStatusEspecifico",
                        Integer.toString(index),
                        Integer.toString(numeroSessao),
                        codigoAtivacao).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "ConsultarStatusEspecifico",
                        Integer.toString(index),
                        Integer.toString(numeroSessao),
                        codigoAtivacao).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        // Out-of-range indexes return a message, without any SAT call.
        if(index > 29 || index < 1)
            return "Index de status invalido";
        if(index > 23){
            String retorno = sat.ExtrairLogs(numeroSessao, codigoAtivacao);
            // Separe returns field 1 of the reply, or the whole reply when it has fewer than two
            // fields. Either way, anything other than 15000 returns the raw reply.
            String status = Separe(retorno,1);
            if(!status.equals("15000"))
                return retorno;
            // Field 5 holds the Base64 log text, decoded into plain lines.
            retorno = DecodificaBase64(Separe(retorno, 5));
            int posicao;
            // Each dsSAT entry holds two keys. Key 0 is used when the log text contains "(boot)"
            // or "nvl 2 info", and key 1 otherwise.
            if(retorno.contains("(boot)") || retorno.contains("nvl 2 info"))
                posicao = 0;
            else
                posicao = 1;
            String[] linhas = retorno.split("\n");
            String chave = "";
            // Linear search for the first dsSAT entry whose index equals the requested one. Only
            // the first match is used.
            for(int i = 0; i < ds.getChavesSize(); i++){
                if(index == ds.getChaves(i).index){
                    chave = ds.getChaves(i).chave[posicao];
                    break;
                }
            }
            // Scanning from the last line means the newest matching entry is returned when the key
            // appears more than once.
            for(int i = linhas.length-1; i >= 0; i--){
                if(linhas[i].contains(chave))
                    return linhas[i];
            }
            return "Nao encontrado";
        }else{
            String retorno = sat.ConsultarStatusOperacional(numeroSessao, codigoAtivacao);
            String status = Separe(retorno,1);
            // Only status 10000 is parsed further. Any other reply is returned unchanged.
            if(!status.equals("10000"))
                return retorno;
            // Without the -1 limit, trailing empty fields are dropped, so a reply with blank final
            // fields has fewer entries to index into.
            String[] campos = retorno.split("\\|");
            // The fields of interest start at position 5, so index 1 reads campos[5] and index 23
            // reads campos[27].
            int aux = index + 4;
            retorno = campos[aux];
            // Fields 17, 23 and 24 (indexes 13, 19 and 20) are treated as packed 14-digit
            // date-times. Each offset counts the characters already inserted, so "11112233445566"
            // becomes "1111/22/33  44:55:66".
            if(aux == 17 || aux == 23 || aux == 24) {
                retorno = Utilidades.insert(retorno, 4, "/");
                retorno = Utilidades.insert(retorno, 7, "/");
                retorno = Utilidades.insert(retorno, 10, "  ");
                retorno = Utilidades.insert(retorno, 14, ":");
                retorno = Utilidades.insert(retorno, 17, ":");
            }else if(aux == 25 || aux == 26){
                retorno = Utilidades.insert(retorno, 4, "/");
                retorno = Utilidades.insert(retorno, 7, "/");
            }
            return retorno;
        }
    }

    @Override
    public String CriaXMLCancelamentoSAT(String cnpj, String assinatura, String chave) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "CriaXMLCancelamentoSAT",
                        cnpj,
                        assinatura,
                        chave).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "CriaXMLCancelamentoSAT",
                        cnpj,
                        assinatura,
                        chave).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        // The CNPJ must be exactly 14 characters long, and no digit check is done.
        if (cnpj.length() != 14)
            return "CNPJ Inválido.";
        // The signature must be exactly 344 characters long, unless it equals the fixed SGR-SAT
        // literal, which is accepted at any length.
        if (assinatura.length() != 344 && !assinatura.equals("SGR-SAT SISTEMA DE GESTAO E RETAGUARDA DO SAT"))
            return "Assinatura AC não possui 344 caracteres";

        String texto  = "<CFeCanc><infCFe chCanc=\"";
        // "CFe" is prepended only when it appears nowhere in the key. For example, "123" becomes
        // "CFe123", while "CFe123" is kept as is.
        texto+=((!chave.contains("CFe")) ? "CFe" + chave : chave);
        texto+="\"><ide>";
        texto+="<CNPJ>";
        texto+=cnpj;
        texto+="</CNPJ><signAC>";
        texto+=assinatura;
        // Same fixed tail as the XML built in CancelaVendaImpressaSAT: cash register 001 and empty
        // emit, dest and total.
        texto+="</signAC><numeroCaixa>001</numeroCaixa></ide><emit/><dest></dest><total/></infCFe></CFeCanc>";
        return texto;
    }

    @Override
    public String DecodificaBase64(String dados) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "DecodificaBase64",
                        dados).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "DecodificaBase64",
                        dados).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        String formatada = "";
        // A null or empty input returns an empty string without decoding.
        if(dados != null && !dados.isEmpty()){
            try{
                // Both getBytes and new String use the platform default charset, which is UTF-8 on
                // Android.
                formatada = new String(Base64.decode(dados.getBytes(), Base64.DEFAULT));
            }catch(IllegalArgumentException e){
                // Text that is not valid Base64 is returned unchanged instead of failing, so
                // callers cannot tell an undecoded input from a decoded one.
                formatada = dados;
                e.printStackTrace();
            }
        }
        return formatada;
    }

    @Override
    public String AtivarSAT(int numeroSessao, int subComando, String cnpjContribuinte, String chave, int codigoUF) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "AtivarSAT",
                        Integer.toString(numeroSessao),
                        Integer.toString(subComando),
                        cnpjContribuinte,
                        chave,
                        Integer.toString(codigoUF)).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "AtivarSAT",
                        Integer.toString(numeroSessao),
                        Integer.toString(subComando),
                        cnpjContribuinte,
                        chave,
                        Integer.toString(codigoUF)).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.AtivarSAT(numeroSessao, subComando, cnpjContribuinte, chave, codigoUF);
    }

    @Override
    public String EnviarDadosVenda(int numeroSessao, String chave, String dadosVenda) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "EnviarDadosVenda",
                        Integer.toString(numeroSessao),
                        chave,
                        dadosVenda).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "EnviarDadosVenda",
                        Integer.toString(numeroSessao),
                        chave,
                        dadosVenda).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.EnviarDadosVenda(numeroSessao, chave, dadosVenda);
    }

    @Override
    public String CancelarUltimaVenda(int numeroSessao, String cancelamento, String chavePermanente, String arquivoCFeCanc) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "CancelarUltimaVenda",
                        Integer.toString(numeroSessao),
                        cancelamento,
                        chavePermanente,
                        arquivoCFeCanc).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "CancelarUltimaVenda",
                        Integer.toString(numeroSessao),
                        cancelamento,
                        chavePermanente,
                        arquivoCFeCanc).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.CancelarUltimaVenda(numeroSessao, cancelamento, chavePermanente, arquivoCFeCanc);
    }

    @Override
    public String ConsultarSat(int numeroSessao) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "ConsultarSat",
                        Integer.toString(numeroSessao)).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "ConsultarSat",
                        Integer.toString(numeroSessao)).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.ConsultarSAT(numeroSessao);
    }

    @Override
    public String TesteFimAFim(int numeroSessao, String chave, String dadosVenda) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "TesteFimAFim",
                        Integer.toString(numeroSessao),
                        chave,
                        dadosVenda).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "TesteFimAFim",
                        Integer.toString(numeroSessao),
                        chave,
                        dadosVenda).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.TesteFimAFim(numeroSessao, chave, dadosVenda);
    }

    @Override
    public String ConsultarStatusOperacional(int numeroSessao, String chave) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "ConsultarStatusOperacional",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "ConsultarStatusOperacional",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.ConsultarStatusOperacional(numeroSessao, chave);
    }

    @Override
    public String ConsultarNumeroSessao(int numeroSessao, String chave, int sessaoSAT) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "ConsultarNumeroSessao",
                        Integer.toString(numeroSessao),
                        chave,
                        Integer.toString(sessaoSAT)).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "ConsultarNumeroSessao",
                        Integer.toString(numeroSessao),
                        chave,
                        Integer.toString(sessaoSAT)).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.ConsultarNumeroSessao(numeroSessao, chave, sessaoSAT);
    }

    @Override
    public String ConsultarUltimaSessaoFiscal(int numeroSessao, String chave) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "ConsultarUltimaSessaoFiscal",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "ConsultarUltimaSessaoFiscal",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.ConsultarUltimaSessaoFiscal(numeroSessao, chave);
    }

    @Override
    public String ConfigurarInterfaceDeRede(int numeroSessao, String chave, String configuracao) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "ConfigurarInterfaceDeRede",
                        Integer.toString(numeroSessao),
                        chave,
                        configuracao).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "ConfigurarInterfaceDeRede",
                        Integer.toString(numeroSessao),
                        chave,
                        configuracao).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.ConfigurarInterfaceDeRede(numeroSessao, chave, configuracao);
    }

    @Override
    public String AssociarAssinatura(int numeroSessao, String chave, String cnpj, String assinatura) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "AssociarAssinatura",
                        Integer.toString(numeroSessao),
                        chave,
                        cnpj,
                        assinatura).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "AssociarAssinatura",
                        Integer.toString(numeroSessao),
                        chave,
                        cnpj,
                        assinatura).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.AssociarAssinatura(numeroSessao, chave, cnpj, assinatura);
    }

    @Override
    public String AtualizarSoftwareSAT(int numeroSessao, String chave) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "AtualizarSoftwareSAT",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "AtualizarSoftwareSAT",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.AtualizarSoftwareSAT(numeroSessao, chave);
    }

    @Override
    public String ExtrairLogs(int numeroSessao, String chave) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "ExtrairLogs",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "ExtrairLogs",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.ExtrairLogs(numeroSessao, chave);
    }

    @Override
    public String BloquearSAT(int numeroSessao, String chave) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "BloquearSAT",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "BloquearSAT",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.BloquearSAT(numeroSessao, chave);
    }

    @Override
    public String DesbloquearSAT(int numeroSessao, String chave) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "DesbloquearSAT",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "DesbloquearSAT",
                        Integer.toString(numeroSessao),
                        chave).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return sat.DesbloquearSAT(numeroSessao, chave);
    }

    @Override
    public String TrocarCodigoDeAtivacao(int numeroSessao, String chave, int opcao, String chaveNova, String chaveConfirmacao) {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "TrocarCodigoDeAtivacao",
                        Integer.toString(numeroSessao),
                        chave,
                        Integer.toString(opcao),
                        chaveNova,
                        chaveConfirmacao).getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "TrocarCodigoDeAtivacao",
                        Integer.toString(numeroSessao),
                        chave,
                        Integer.toString(opcao),
                        chaveNova,
                        chaveConfirmacao).getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return  sat.TrocarCodigoDeAtivacao(numeroSessao, chave, opcao, chaveNova, chaveConfirmacao);
    }

    @Override
    public String GetVersaoDLL() {
        if(ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("SAT",
                        "GetVersaoDLL").getBytes(serviceCharset));
            else if(ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("SAT",
                        "GetVersaoDLL").getBytes(serviceCharset));
            return Integer.toString(process(result));
        }
        if(Conexao.getTipo() == 10)
            return Integer.toString(CodigoErro.ERRO_SERVICO_NAO_INICIADO);
        return VERSION;
    }

    /**
     * Splits without the -1 limit, so trailing empty fields are dropped. It returns the whole
     * input when the index is past the last field. Example: Separe("A|B", 1) gives "B", and
     * Separe("A", 1) gives "A".
     */
    private String Separe(String retorno, int index) {
        String campos[] = retorno.split("\\|");
        if (campos.length-1 < index) {
            return retorno;
        }
        return campos[index];
    }

    /**
     * A positive write result means the command was written, so the service reply is read and
     * stored in SAT. Zero or a negative value is stored instead. Either way the caller gets -406,
     * and the actual outcome must be read from SAT.
     */
    private int process(int resultadoEscrita) {
        if (resultadoEscrita > 0)
            SAT.setServiceResult(con.Ler(null));
        else
            SAT.setServiceResult(resultadoEscrita);
        return -406;
    }
}
