package com.altania.e1.Balanca;

import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.Utilidades.Utilidades;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe com a implementação das funções disponíveis na classe Balanca.
 * As decisões que dependem do modelo da balança e do protocolo de comunicação adotado são tomadas nesta classe.
 */
class ImplementacaoBalanca implements InterfaceBalanca{

    /**
     * Buffer size for one on-demand reply.
     */
    private final int DBUFF = 100;
    /**
     * Buffer size for one continuous read, allowing many frames.
     */
    private final int CBUFF = 1000000;

    /**
     * Request bytes sent by lerDemanda.
     */
    private final byte PESO = 0x05;
    private final byte TARA = 0x03;
    /**
     * One-byte commands sent as-is in protocol 7 only.
     */
    private final byte TARAR = 0x54;//T
    private final byte ZERAR = 0x5a;//Z
    private final byte ONOFF = 0x4c;//L

    /**
     * Field selectors for the extraction helpers; lerDemanda sends any other value to tare
     * extraction.
     */
    private final int EXT_PESO = 1;
    private final int EXT_PRECO = 2;
    private final int EXT_TOTAL = 3;
    private final int EXT_TARA = 4;

    private Balanca.ModeloBalanca modeloBalanca;
    private Comm con;
    private Balanca.ProtocoloComunicacao protocoloComunicacao;
    private Balanca.Config configSerial;
    private Balancas balancas;

    ImplementacaoBalanca() {
        setModeloBalanca(Balanca.ModeloBalanca.SemBalanca);
        setProtocoloComunicacao(Balanca.ProtocoloComunicacao.SemProtocolo);
        // Nenhum in all four fields marks the port as not configured, and
        // checkSerialConfigProtocol then accepts any protocol.
        setConfigSerial(new Balanca.Config(Balanca.ConfigAltValues.Nenhum.valor,Balanca.ConfigAltValues.Nenhum.valor,Balanca.ConfigAltValues.Nenhum.valor,Balanca.ConfigAltValues.Nenhum.valor));
        con = new Comm();
        balancas = new Balancas();
    }



    /**
     * Método que obtém o modelo da balança.
     *
     * @return - Inteiro com o modelo da balança (ou SemBalanca se não tiver sido escolhido nenhuma balança) <p><ul>
     *                      <li>SemBalanca</li>
     *                      <li>DP3005</li>
     *                      <li>SA110</li>
     *                      <li>DPSC</li>
     *                      <li>DP30CK</li>
     *             </ul> </p>
     */
    public int obterModeloBalanca() {
        return getModeloBalanca().valor;
    }

    /**
     * Método que define o modelo da balança.
     *
     * Só pode ser mudada esta configuração com a conexão fechada (tipo SemConexao).
     *
     * Ao se configurar o modelo da balança, o protocolo de comunicação será configurado como não tendo protocolo (SemProtocolo).
     *
     * @param modeloBalanca - Inteiro com o modelo da balança que estará sendo usada <p><ul>
     *                      <li>0: DP-3005</li>
     *                      <li>1: SA110</li>
     *                      <li>2: DPSC</li>
     *                      <li>3: DP30CK</li>
     *             </ul> </p>
     * @return - Inteiro com a configuração da balança (valor 0 (zero) denota sucesso) <p><ul>
     *                   <li>-791: conexão aberta</li>
     *                   <li>-792: modelo já configurado</li>
     *                   <li>-793: modelo inválido</li>
     *             </ul> </p>
     */
    public int configurarModeloBalanca (int modeloBalanca){
        // The model can change only while disconnected, because the serial settings and protocol
        // were checked against the current model.
        if(con.getTipoConexao() != Comm.TipoConexao.SemConexao){
            return CodigoErro.BAL_CONEXAO_ATIVA;
        }
        // 0: sucesso; 1: modelo já configurado; 2: modelo inválido
        int resultado = 2;
        switch(modeloBalanca){//Modelos
            case 0:
                if(getModeloBalanca() == Balanca.ModeloBalanca.DP3005){
                    resultado = 1;
                }
                else{
                    setModeloBalanca(Balanca.ModeloBalanca.DP3005);
                    resultado = 0;
                }
                break;
            case 1:
                if(getModeloBalanca() == Balanca.ModeloBalanca.SA110){
                    resultado = 1;
                }
                else{
                    setModeloBalanca(Balanca.ModeloBalanca.SA110);
                    resultado = 0;
                }
                break;
            case 2:
                if(getModeloBalanca() == Balanca.ModeloBalanca.DPSC){
                    resultado = 1;
                }
                else{
                    setModeloBalanca(Balanca.ModeloBalanca.DPSC);
                    resultado = 0;
                }
                break;
            case 3:
                if(getModeloBalanca() == Balanca.ModeloBalanca.DP30CK){
                    resultado = 1;
                }
                else{
                    setModeloBalanca(Balanca.ModeloBalanca.DP30CK);
                    resultado = 0;
                }
                break;
        }
        // Any model change resets the protocol, since the old protocol may not be supported by the
        // new model. Choosing the same model again keeps it.
        if(resultado == 0){
            setProtocoloComunicacao(Balanca.ProtocoloComunicacao.SemProtocolo);
            return 0;
        }
        else if(resultado == 1) {//Retorna -792 para o caso do modelo existente
            return CodigoErro.BAL_BALANCA_EM_USO;
        }
        else{
            return CodigoErro.BAL_BALANCA_INVALIDA;//Retorna -793 para o caso do modelo inválido
        }
    }

    /**
     * Método interno que obtém o modelo da balança.
     *
     * @return Objeto da classe ModeloBalanca<p><ul>
     *                      <li>SemBalanca</li>
     *                      <li>DP3005</li>
     *                      <li>SA110</li>
     *                      <li>DPSC</li>
     *                      <li>DP30CK</li>
     *             </ul> </p>
     */
    private Balanca.ModeloBalanca getModeloBalanca() {
        return modeloBalanca;
    }
    private void setModeloBalanca(Balanca.ModeloBalanca modeloBalanca) {
        this.modeloBalanca = modeloBalanca;
    }

    /**
     * Método que obtém o protocolo de comunicação da balança.
     *
     * @return Inteiro do protocolo de da comunicação (ou SemProtocolo se não tiver sido escolhida alguma das opções de protocolo)<p><ul>
     *                      <li>SemProtocolo</li>
     *                      <li>Protocolo0</li>
     *                      <li>Protocolo1</li>
     *                      <li>Protocolo2</li>
     *                      <li>Protocolo3</li>
     *                      <li>Protocolo4</li>
     *                      <li>Protocolo5</li>
     *                      <li>Protocolo7</li>
     *             </ul> </p>
     */
    public int obterProtocoloComunicacao() {
        return getProtocoloComunicacao().valor;
    }

    /**
     * Método que define o protocolo de comunicação.
     *
     * O protocolo precisa ser suportado pelo modelo da balança e compatível com a configuração atual da porta serial.
     *
     * @param protocolo - Inteiro com o valor do protocolo da balança (0, 1, 2, 3, 4, 5 ou 7).
     * @return - Inteiro com a configuração da balança (valor 0 (zero) denota sucesso) <p><ul>
     *                   <li>-794: Modelo de balança não escolhido</li>
     *                   <li>-801: Protocolo inválido</li>
     *                   <li>-802: Protocolo já configurado</li>
     *                   <li>-803: Protocolo incompatível com o modelo</li>
     *                   <li>-804: Configuração da porta serial não é compatível com este protocolo</li>
     *             </ul> </p>
     */
    public int configurarProtocoloComunicacao(int protocolo){
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return CodigoErro.BAL_NENHUMA_BALANCA_EM_USO;
        }
        Balanca.ProtocoloComunicacao protocoloLocal;
        switch (protocolo) {
            case 0:  protocoloLocal = Balanca.ProtocoloComunicacao.Protocolo0;
                break;
            case 1:  protocoloLocal = Balanca.ProtocoloComunicacao.Protocolo1;
                break;
            case 2:  protocoloLocal = Balanca.ProtocoloComunicacao.Protocolo2;
                break;
            case 3:  protocoloLocal = Balanca.ProtocoloComunicacao.Protocolo3;
                break;
            case 4:  protocoloLocal = Balanca.ProtocoloComunicacao.Protocolo4;
                break;
            case 5:  protocoloLocal = Balanca.ProtocoloComunicacao.Protocolo5;
                break;
            case 7:  protocoloLocal = Balanca.ProtocoloComunicacao.Protocolo7;
                break;
            default: return CodigoErro.BAL_PROTOCOLO_INVALIDO;
        }
        // Checked before model support, so choosing the current protocol again gives -802 even if
        // it were unsupported.
        if(protocoloLocal == getProtocoloComunicacao()){
            return CodigoErro.BAL_PROTOCOLO_EM_USO;
        }
        if(!balancas.getBalanca(getModeloBalanca()).getProtocolos().contains(protocoloLocal)){
            return CodigoErro.BAL_PROTOCOLO_NAO_SUPORTADO;
        }
        // Validated against the port settings in use; if no port is open, those are all Nenhum and
        // every protocol passes.
        if(!checkSerialConfigProtocol(getConfigSerial(), protocoloLocal)){
            return CodigoErro.BAL_PROTOCOLO_NAO_SUPORTADO_PELAS_CONFIGS_SERIAIS;
        }
        setProtocoloComunicacao(protocoloLocal);
        return 0;
    }

     /**
     * Método interno que obtém o protocolo de comunicação da balança.
     *
     * @return - Objeto do protocolo de comunicação<p><ul>
     *                      <li>SemProtocolo</li>
     *                      <li>Protocolo0</li>
     *                      <li>Protocolo1</li>
     *                      <li>Protocolo2</li>
     *                      <li>Protocolo3</li>
     *                      <li>Protocolo4</li>
     *                      <li>Protocolo5</li>
     *                      <li>Protocolo7</li>
     *            </ul> </p>
     */
    private Balanca.ProtocoloComunicacao getProtocoloComunicacao() {
        return protocoloComunicacao;
    }
    private void setProtocoloComunicacao(Balanca.ProtocoloComunicacao protocoloComunicacao) {
        this.protocoloComunicacao = protocoloComunicacao;
    }



    /**
     * Método que abre e configura a comunicação com uma porta serial.
     *
     * @param br - Int que corresponde ao Baudrate da porta serial.
     * @param wl - Int que corresponde ao comprimento da palavra de dados.
     * @param p - Char que corresponde ao paridade. Opções: <p>
     *             <ul>
     *                 <li>'E' (par)</li>
     *                 <li>'O' (ímpar)</li>
     *                 <li>'N' (sem bit de paridade)</li>
     *                 <li>'e'/'o'/'n' (equivalentes a 'E', 'O' e 'N', respectivamente)</li>
     *            </ul></p>
     * @param sb - Int que corresponde aos stop bits.
     * @return Int com o resultado da conexão (0 (zero) denota sucesso). <p>
     *             <ul>
     *                 <li>-794: Modelo de balança não escolhido.</li>
     *                 <li>-811: Baudrate inválido.</li>
     *                 <li>-812: Tamanho de palavra inválido.</li>
     *                 <li>-813: Paridade inválida.</li>
     *                 <li>-814: Stop bits inválidos.</li>
     *                 <li>-817: Paridade desconhecida.</li>
     *                 <li>-819: Configuração da porta não compatível com o modelo.</li>
     *                 <li>-820: Configuração da porta não compatível com o protocolo.</li>
     *             </ul></p>
     */
    public int abrir(int br, int wl, char p, int sb) {
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return CodigoErro.BAL_NENHUMA_BALANCA_EM_USO;
        }
        int parity;
        switch (p) {
            case 'E':
            case 'e':
                parity = Balanca.ConfigAltValues.EvenParity.valor;
                break;
            case 'N':
            case 'n':
                parity = Balanca.ConfigAltValues.NoParity.valor;
                break;
            case 'O':
            case 'o':
                parity = Balanca.ConfigAltValues.OddParity.valor;
                break;
            default:
                return CodigoErro.BAL_PARITY_INVALIDO;
        }
        Balanca balanca = balancas.getBalanca(getModeloBalanca());
        if(!balanca.getBaudrates().contains(br)){
            return CodigoErro.BAL_BAUDRATE_NAO_SUPORTADO;
        }
        if(!balanca.getLengths().contains(wl)){
            return CodigoErro.BAL_LENGTH_NAO_SUPORTADO;
        }
        if(!balanca.getParities().contains(parity)){
            return CodigoErro.BAL_PARITY_NAO_SUPORTADO;
        }
        if(!balanca.getStopbits().contains(sb)){
            return CodigoErro.BAL_STOPBITS_NAO_SUPORTADO;
        }


        // Each setting has been checked on its own above; this also requires that the combination
        // matches one of the model's listed configs.
        if(!checkSerialConfig(new Balanca.Config(br,wl,parity,sb))){
            return CodigoErro.BAL_COMBINACAO_DE_PARAMETROS_INVALIDA;
        }

        // A protocol chosen before opening is rechecked here, so the port cannot be opened with
        // settings the protocol rejects.
        if(!checkSerialConfigProtocol(new Balanca.Config(br,wl,parity,sb), getProtocoloComunicacao())){
            return CodigoErro.BAL_CONFIGS_SERIAIS_NAO_SUPORTADAS_PELO_PROTOCOLO;
        }

        final int resultado = con.abrir(br,wl,p,sb);
        if(resultado == 0){
            // The settings are stored only if the open succeeds, so later protocol checks see the
            // real port.
            setConfigSerial(new Balanca.Config(br,wl,parity,sb));
        }
        return resultado;
    }

    /**
     * Método que abre a conexão com a balança.
     *
     * @param d - String com a descrição da conexão.
     * @param p - Int repassado à conexão.
     * @return Int com o resultado da conexão (0 (zero) denota sucesso; -794: modelo de balança não escolhido).
     */
    public int abrir(String d, int p) {
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return CodigoErro.BAL_NENHUMA_BALANCA_EM_USO;
        }
        return con.abrir(d,p);
    }

    /**
     * Método que realiza um IO de entrada e saída de dados entre a balança e o aplicativo
     * @param os - Vetor de bytes com os dados que serão enviados
     * @param osl - Int com o tamanho do array de bytes apontado por @param os
     * @param is - Vetor de bytes para onde vão os dados requeridos da balança
     * @param isl - Int com o tamanho do array de bytes apontado por @param is.
     * @param closeConection - Bool, se true, fecha a conexão após o uso.
     * @return Int com o resultado da conexão (-794: modelo de balança não escolhido).
     */
    public int directIO(byte[] os, int osl, byte[] is, int isl, boolean  closeConection) {
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return CodigoErro.BAL_NENHUMA_BALANCA_EM_USO;
        }
        int resultado = con.directIO(os,osl,is,isl,false);
        if(closeConection)
            fechar();
        return resultado;
    }

    /**
     * Encerra a conexão.
     * @return - Inteiro com o resultado do fechamento da conexão (-794: modelo de balança não escolhido).
     */
    public int fechar() {
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return CodigoErro.BAL_NENHUMA_BALANCA_EM_USO;
        }
        int retorno = con.fechar();
        // The settings are reset even if closing fails, so protocol checks afterwards treat the
        // port as unconfigured.
        setConfigSerial(new Balanca.Config(Balanca.ConfigAltValues.Nenhum.valor,Balanca.ConfigAltValues.Nenhum.valor,Balanca.ConfigAltValues.Nenhum.valor,Balanca.ConfigAltValues.Nenhum.valor));
        return retorno;
    }

    /**
     * Método que obtém o tipo de conexão
     *
     * @return Inteiro com o tipo de conexão
     */
    public int obterTipoConexao() {return con.getTipoConexao().valor;}



    /**
     * Retorna a leitura de peso da balança.
     *
     * @param nPesos - Quantidade de pesos a serem lidos (leitura por demanda); menor que 1 retorna o código -821.
     * @return - String com as leituras do peso do visor, separadas por '|', ou o código do erro.
     */
    public String lerPeso(int nPesos){
        if(nPesos<1){
            return Integer.toString(CodigoErro.BAL_QTD_LEITURAS_INVALIDA);
        }
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return Integer.toString(CodigoErro.BAL_NENHUMA_BALANCA_EM_USO);
        }
        if(con.getTipoConexao() == Comm.TipoConexao.SemConexao){
            return Integer.toString(CodigoErro.PORTA_FECHADA);
        }
        // Protocols 3 and 5 stream frames and are read continuously, so nPesos applies only to
        // on-demand protocols.
        switch (getProtocoloComunicacao()) {
            case Protocolo0:
            case Protocolo1:
            case Protocolo2:
            case Protocolo4:
            case Protocolo7:
                return lerDemanda(nPesos, EXT_PESO);
            case Protocolo3:
            case Protocolo5:
                return lerContinuo(EXT_PESO);
            default: return Integer.toString(CodigoErro.BAL_NENHUM_PROTOCOLO_EM_USO);
        }
    }

    /**
     * Retorna a leitura de preço da balança.
     *
     * Disponível apenas para os protocolos 4 (por demanda) e 5 (contínua).
     *
     * @param nPecas - Quantidade de leituras (leitura por demanda); menor que 1 retorna o código -821.
     * @return - String com a leitura do preço do visor ou o código do erro.
     */
    public String lerPreco(int nPecas){
        if(nPecas<1){
            return Integer.toString(CodigoErro.BAL_QTD_LEITURAS_INVALIDA);
        }
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return Integer.toString(CodigoErro.BAL_NENHUMA_BALANCA_EM_USO);
        }
        if(con.getTipoConexao() == Comm.TipoConexao.SemConexao){
            return Integer.toString(CodigoErro.PORTA_FECHADA);
        }
        switch (getProtocoloComunicacao()) {
            case Protocolo0:
            case Protocolo1:
            case Protocolo2:
            case Protocolo7:
            case Protocolo3: return Integer.toString(CodigoErro.BAL_COMANDO_NAO_SUPORTADO_PELO_PROTOCOLO);
            case Protocolo4: return lerDemanda(nPecas, EXT_PRECO);
            case Protocolo5: return lerContinuo(EXT_PRECO);
            default: return Integer.toString(CodigoErro.BAL_NENHUM_PROTOCOLO_EM_USO);
        }
    }

    /**
     * Retorna o valor da tara da balança.
     *
     * Esse método só está disponível para o Protocolo1 e não está disponível para o modelo DP-3005 (código -822).
     * Para os demais protocolos, retorna o código -823.
     *
     * @return - String com a leitura da tara do visor ou o código do erro.
     */
    public String lerTara(){
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return Integer.toString(CodigoErro.BAL_NENHUMA_BALANCA_EM_USO);
        }
        if(con.getTipoConexao() == Comm.TipoConexao.SemConexao){
            return Integer.toString(CodigoErro.PORTA_FECHADA);
        }
        switch (getProtocoloComunicacao()) {
            case Protocolo0:
            case Protocolo2:
            case Protocolo4:
            case Protocolo7:
            case Protocolo3:
            case Protocolo5:return Integer.toString(CodigoErro.BAL_COMANDO_NAO_SUPORTADO_PELO_PROTOCOLO);
            case Protocolo1:
                // DP3005 cannot report tare, even though protocol 1 otherwise supports it.
                if(getModeloBalanca() == Balanca.ModeloBalanca.DP3005)
                    return Integer.toString(CodigoErro.BAL_COMANDO_NAO_SUPORTADO_PELA_BALANCA);
                return lerDemanda(1, EXT_TARA);
            default: return  Integer.toString(CodigoErro.BAL_NENHUM_PROTOCOLO_EM_USO);
        }
    }

    /**
     * Retorna a leitura do valor total da balança, equivale ao produto preço x peso.
     *
     *             <ul>
     *                 <li>Protocolo0, Protocolo1, Protocolo2, Protocolo3, Protocolo7: o total é calculado a partir do peso lido (nos protocolos 0 e 2 o peso é dividido por 1000).</li>
     *                 <li>Protocolo4: envia o preço à balança e lê o total por demanda.</li>
     *                 <li>Protocolo5: envia o preço à balança e lê o total de forma contínua.</li>
     *                 <li>Nos protocolos 4 e 5 o modelo DP-3005 não permite a operação (código -822).</li>
     *             </ul>
     *
     * @param preco - Preço unitário; fora do intervalo retorna o código -824.
     * @return - String com a leitura do valor total da compra (formato: "%.2f") ou o código do erro.
     */
    public String lerTotal(double preco){

        // The price is handled in hundredths: 12.34 becomes 1234. Limits are 0 to 999999
        // hundredths, which is the most that fits in the 6-character field sent by enviarPreco.
        double precoCentavos = preco*100;
        if ( precoCentavos < 0 || precoCentavos > 999999)
            return Integer.toString(CodigoErro.BAL_PRECO_INVALIDO);
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return Integer.toString(CodigoErro.BAL_NENHUMA_BALANCA_EM_USO);
        }
        if(con.getTipoConexao() == Comm.TipoConexao.SemConexao){
            return Integer.toString(CodigoErro.PORTA_FECHADA);
        }
        String peso;
        double pesoDouble, resultado;
        switch (getProtocoloComunicacao()) {
            case Protocolo0:
            case Protocolo1:
            case Protocolo2:
            case Protocolo7:
            case Protocolo3:
                peso = lerPeso(1);
                // Only the first reading is used. The limit -1 keeps empty fields, so an empty
                // reply parses as "" and is reported as -825.
                peso = peso.split("\\|",-1)[0];
                peso = peso.replace(',','.');
                boolean pesoCorreto = false;
                    try{
                        pesoDouble = Double.parseDouble(peso);
                        pesoCorreto = true;
                    }
                    catch (NullPointerException | NumberFormatException e){
                        e.printStackTrace();
                        pesoDouble = 0;
                    }
                if(!pesoCorreto || pesoDouble<0)
                    return Integer.toString(CodigoErro.BAL_FALHA_NA_LEITURA_DO_PESO);
                // In protocols 0 and 2 the weight value is divided by 1000 before use. Example:
                // "1500" becomes 1.5, and at 2.00 per unit the total is "3.00".
                if (getProtocoloComunicacao() == Balanca.ProtocoloComunicacao.Protocolo0 || getProtocoloComunicacao() == Balanca.ProtocoloComunicacao.Protocolo2)
                    pesoDouble = pesoDouble/1000;
                resultado = pesoDouble * (precoCentavos / 100);
                // String.format uses the default locale, so the decimal separator may be a comma.
                return String.format("%.2f", resultado);
            case Protocolo4:
                if (getModeloBalanca() == Balanca.ModeloBalanca.DP3005)
                    return Integer.toString(CodigoErro.BAL_COMANDO_NAO_SUPORTADO_PELA_BALANCA);
                // Protocols 4 and 5 let the scale compute the total: the price goes first, and the
                // total is read only if the write reported bytes sent.
                if (enviarPreco(preco*100)) {
                    return lerDemanda(1, EXT_TOTAL);
                }
                else
                return Integer.toString(CodigoErro.BAL_FALHA_AO_ENVIAR_PRECO);
            case Protocolo5:
                if (getModeloBalanca() == Balanca.ModeloBalanca.DP3005)
                    return Integer.toString(CodigoErro.BAL_COMANDO_NAO_SUPORTADO_PELA_BALANCA);
                if (enviarPreco(preco*100)) {
                    return lerContinuo(EXT_TOTAL);
                }
                else
                    return Integer.toString(CodigoErro.BAL_FALHA_AO_ENVIAR_PRECO);
            default: return Integer.toString(CodigoErro.BAL_NENHUM_PROTOCOLO_EM_USO);
        }
    }


    /**
     * Função que tara a balança.
     *
     * @return - Inteiro com o resultado (formato: 0 (zero): sucesso e <0: falha)
     */
    public int tararBalanca(){
        byte[] comando = {TARAR};
        int tamComando = 1;
        return this.tararZerarLigarDesligar(comando, tamComando);
    }

    /**
     * Função que zera o visor da balança.
     *
     * @return - Inteiro com o resultado (formato: 0 (zero): sucesso e <0: falha)
     */
    public int zerarBalanca(){
        byte[] comando = {ZERAR};
        int tamComando = 1;
        return this.tararZerarLigarDesligar(comando, tamComando);
    }

    /**
     * Função que liga/desliga o display da balança.
     *
     * @return - Inteiro com o resultado (formato: 0 (zero): sucesso e <0: falha)
     */
    public int ligarDesligarDisplay(){
        byte[] comando = {ONOFF};
        int tamComando = 1;
        return this.tararZerarLigarDesligar(comando, tamComando);
    }




    /**
     * Método que pega o tempo de leitura contínua.
     *
     * @return - Inteiro com o intervalo (em milisegundos).
     */
    public int getContinuousReadTime(){
        return con.getContinuousReadTime();
    }

    /**
     * Método que configura o tempo de leitura contínua.
     *
     * @param milis - Inteiro com o intervalo (em milisegundos).
     */
    public void setContinuousReadTime(int milis){
        con.setContinuousReadTime(milis);
    }




    private Balanca.Config getConfigSerial() {
        return configSerial;
    }
    private void setConfigSerial(Balanca.Config configSerial) {
        this.configSerial = configSerial;
    }


    private boolean checkSerialConfig(Balanca.Config config){
        if(getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca){
            return false;
        }
        ArrayList<Balanca.Config> conf = balancas.getBalanca(getModeloBalanca()).getConfigs();
        boolean fl = false;
        for(Balanca.Config aConf: conf) {
            int baudrate = config.baudrate;
            // A Qualquer value in the model config matches any value, by putting the wildcard into
            // the compared field as well.
            if(aConf.baudrate == Balanca.ConfigAltValues.Qualquer.valor){
                baudrate = Balanca.ConfigAltValues.Qualquer.valor;
            }
            int length = config.length;
            if(aConf.length == Balanca.ConfigAltValues.Qualquer.valor){
                length = Balanca.ConfigAltValues.Qualquer.valor;
            }
            int parity = config.parity;
            if(aConf.parity == Balanca.ConfigAltValues.Qualquer.valor){
                parity = Balanca.ConfigAltValues.Qualquer.valor;
            }
            int stopbits = config.stopbits;
            if(aConf.stopbits ==  Balanca.ConfigAltValues.Qualquer.valor){
                stopbits = Balanca.ConfigAltValues.Qualquer.valor;
            }
            if ((aConf.baudrate == baudrate) && (aConf.length == length) && (aConf.parity == parity) && (aConf.stopbits == stopbits)) {
                fl = true;
                break;
            }
        }
        // A model with no listed configs accepts any combination.
        return fl || conf.size() == 0;
    }
    private boolean checkSerialConfigProtocol(Balanca.Config config, Balanca.ProtocoloComunicacao protocolo) {

        // No protocol chosen means there is nothing to check against.
        if(protocolo == Balanca.ProtocoloComunicacao.SemProtocolo)
            return true;
        //Porta serial não configurada: não há o que validar.
        if((config.baudrate == Balanca.ConfigAltValues.Nenhum.valor)&&(config.length == Balanca.ConfigAltValues.Nenhum.valor)&&(config.parity == Balanca.ConfigAltValues.Nenhum.valor)&&(config.stopbits == Balanca.ConfigAltValues.Nenhum.valor))
            return true;
        //O Protocolo5 exige 8 bits, paridade par e 1 stop bit.
        if(protocolo == Balanca.ProtocoloComunicacao.Protocolo5 && (config.length!=8 || config.parity != Balanca.ConfigAltValues.EvenParity.valor || config.stopbits != 1)){
            return false;
        }
        return true;
    }

    //Métodos internos de leitura.
    private String lerDemanda(int nPesos, int tipoExt) {
        byte[] input = new byte[DBUFF];
        StringBuilder sbFinal = new StringBuilder();
        // Byte 0x05 requests a reading; for tare the length becomes 2, so 0x03 is also sent. Other
        // reads send only the first byte.
        byte[] comando = {PESO, TARA};
        int tamComando = (tipoExt == EXT_TARA)?2:1;
        int timerTemp = getContinuousReadTime();
        // The continuous-read timer is raised to 60 s while reading on demand and put back
        // afterwards; an early exit between these two calls would leave it at 60 s.
        setContinuousReadTime(60000);
        for (int i = 0; i < nPesos; i++) {
            Arrays.fill(input, (byte)0);
            // The return code is ignored: a failed read leaves the zero-filled buffer, which gives
            // no STX/ETX frame and so an empty or unparsed value for that reading.
            con.directIO(comando, tamComando, input, DBUFF, false);
            String oldData = new String(input);
            String newData = formatData(oldData);
            String finalPeso;
            switch (tipoExt){
                case EXT_PESO:
                    finalPeso = extPesoPrecoTotal(newData, EXT_PESO, true);break;
                case EXT_PRECO:
                    finalPeso = extPesoPrecoTotal(newData, EXT_PRECO, false);break;
                case EXT_TOTAL:
                    finalPeso = extPesoPrecoTotal(newData, EXT_TOTAL, false);break;
                default:
                    finalPeso = extTara(newData);break;
            }
            sbFinal.append(finalPeso);
            sbFinal.append('|');
        }
        setContinuousReadTime(timerTemp);
        String finalString = sbFinal.toString();
        // Drops the trailing '|'. Example: 3 readings give "a|b|c|" which becomes "a|b|c".
        return Utilidades.truncate(finalString, finalString.length() - 1);
    }
    private String lerContinuo(int tipoExt){
        // Continuous mode reads into a large buffer so several frames are captured, and all of
        // them are extracted and joined with '|'.
        byte[] input = new byte[CBUFF];
        Arrays.fill(input, (byte)0);
        final int res = con.ler(input, CBUFF, true);
        String newData;
        String finalPeso;
        // Zero or negative bytes read is reported as -81 without parsing the buffer.
        if (res > 0) {
            newData = new String(input);
        }
        else{
            return Integer.toString(CodigoErro.NENHUM_DADO_RETORNADO);
        }
        newData = formatData(newData);
        switch (tipoExt){
            case EXT_PESO:
                finalPeso = extPesoPrecoTotal(newData, EXT_PESO, true);break;
            case EXT_PRECO:
                finalPeso = extPesoPrecoTotal(newData, EXT_PRECO, false);break;
            default:
                finalPeso = extPesoPrecoTotal(newData, EXT_TOTAL, false);break;
        }
        return finalPeso;
    }
    private String formatData(String old){
        // Collects the text between each STX (0x02) and the next ETX (0x03), non-greedy so
        // adjacent frames stay apart. Bytes outside any frame are discarded.
        Matcher matcher = Pattern.compile("\\x02(.+?)\\x03", Pattern.DOTALL)  //O '.' também casa com quebras de linha.
                .matcher(old);
        StringBuilder allmatches = new StringBuilder();
        while (matcher.find()) {
            allmatches.append(matcher.group(1));
            allmatches.append('|');//Separa as leituras entre STX e ETX.
        }
        String finalString = allmatches.toString();
        // Removes the last separator; with no match the string is empty and truncate receives
        // length -1.
        finalString = Utilidades.truncate(finalString, finalString.length()-1);
        return finalString;
    }
    /**
     * With pegarSePossivelSe0 true, an unrecognised frame length returns the raw framed text
     * instead of an empty string, so weight reads still show something.
     */
    private String extPesoPrecoTotal(String old, int tipoExt, boolean pegarSePossivelSe0){//tipoExt: 1: Peso; 2: Preço; 3: Total.
        int status = 0;
        StringBuilder allmatches = new StringBuilder();
        String[] allMatches = old.split("\\|",-1);
        // A 20-character frame carries three 6-character fields at offsets 0, 7 and 14 (weight,
        // price, total), each followed by one separator character; only the first reading's length
        // decides the layout for all readings.
        if(allMatches[0].length() ==20){
            for(int i = 0; i<allMatches.length; i++){
                if(tipoExt == EXT_PESO) {
                    allmatches.append(Utilidades.mid(allMatches[i],0,6));
                    allmatches.append('|');
                }
                else if(tipoExt == EXT_PRECO) {
                    allmatches.append(Utilidades.mid(allMatches[i],7,6));
                    allmatches.append('|');
                }
                else{
                    allmatches.append(Utilidades.mid(allMatches[i],14,6));
                    allmatches.append('|');
                }
            }
            status = +1;
        }
        else if(allMatches[0].length() ==23){
            for(int i = 0; i<allMatches.length; i++){
                if(tipoExt == EXT_PESO) {
                    allmatches.append(Utilidades.mid(allMatches[i],6,5));
                    allmatches.append('|');
                }
                else if(tipoExt == EXT_PRECO) {
                    allmatches.append(Utilidades.mid(allMatches[i],11,6));
                    allmatches.append('|');
                }
                else{
                    allmatches.append(Utilidades.mid(allMatches[i],17,6));
                    allmatches.append('|');
                }
            }
            status = +1;
        }
        String finalString = allmatches.toString();
        //Formato não reconhecido: devolve os dados originais se pedido, senão vazio.
        if(status == 0)
            return pegarSePossivelSe0 ? old: "";
        return Utilidades.truncate(finalString, finalString.length() - 1);
    }

    private String extTara(String old){
        int status = 0;
        StringBuilder allmatches = new StringBuilder();
        String[] allMatches = old.split("\\|",-1);
        // A tare frame is 14 characters long with the tare value in the last 6 (offset 8).
        if(allMatches[0].length() ==14){
            for (String allMatch : allMatches) {
                allmatches.append(Utilidades.mid(allMatch, 8, 6));
                allmatches.append('|');
            }
            status = +1;
        }
        String finalString = allmatches.toString();
        if(status == 0)
            return "";
        return Utilidades.truncate(finalString, finalString.length() - 1);
    }

    private int tararZerarLigarDesligar(byte[] comando, int tamComando){
        if (getModeloBalanca() == Balanca.ModeloBalanca.SemBalanca) {
            return CodigoErro.BAL_NENHUMA_BALANCA_EM_USO;
        }
        if (con.getTipoConexao() == Comm.TipoConexao.SemConexao) {
            return CodigoErro.PORTA_FECHADA;
        }
        switch (getProtocoloComunicacao()) {
            case Protocolo0:
            case Protocolo1:
            case Protocolo2:
            case Protocolo4:
            case Protocolo3:
            case Protocolo5:
                return CodigoErro.BAL_COMANDO_NAO_SUPORTADO_PELO_PROTOCOLO;
            case Protocolo7:
                int resultado = con.escrever(comando,tamComando);
                // Only protocol 7 accepts these one-byte commands. A positive byte count maps to
                // 0; zero or an error code from the write is passed through.
                return (resultado>0)?0:resultado;
            default:
                return CodigoErro.BAL_NENHUM_PROTOCOLO_EM_USO;
        }
    }

    /**
     * The price arrives already in hundredths. The fraction is truncated, not rounded: 1234.9 is
     * sent as 1234.
     */
    private boolean enviarPreco(double preco){
        if ( preco < 0 || preco > 999999)
            return false;
        String precoS;
        precoS = Integer.toString((int) preco);
        // Pads with spaces to exactly 6 characters, which the frame loop below needs. The 0 to
        // 999999 range keeps the text within 6 digits.
        precoS = Utilidades.rightJustified(precoS, 6, ' ', true);

        byte[] input = new byte[8];//<SOH> + preço (6 caracteres) + <ETX>.
        int tamEnvio = 8;
        input[0] = 0x01;
        int i;
        for ( i = 1; i<= 6; i++){
            input[i] = (byte)precoS.charAt(i-1);
        }
        // After the loop i is 7, so ETX lands in the last of the 8 bytes.
        input[i] = 0x03;

        int resultado = con.escrever(input,tamEnvio);
        return (resultado>0);
    }
}
