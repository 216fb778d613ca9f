/*
 * Keeps the terminal connection settings (IP, transaction and status ports, response timeout,
 * password and its enabled flag) in a private SharedPreferences file, with a copy of each in a
 * field. The static context must be set before any instance is built, which ConfigFileInitializer
 * does. readConfigs copies the stored values into the fields and writeConfigs saves the fields
 * back, while the setters change only the in-memory copy until writeConfigs runs. Fields start at
 * sentinel values, so an instance that was never read holds the "null" string, -1 and false.
 */
package com.altania.e1.Pagamento.Brigde;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Classe para ler/editar as configurações do arquivo (Persistência do app) e obter seus parâmetros.
 */
class ConfigFile {

    public static final String TAG = "ConfigFile";
    static final String MSG_WRITE_SUCCESS = "Arquivo de configuracao atualizado com sucesso";

    /**
     * Name of the SharedPreferences file; the PARAM_ constants below are keys inside it, so
     * renaming the file or a key makes values already saved unreachable.
     */
    static final String PREFERENCES_FILE = "com.altania.e1.Pagamento.Brigde.E1BridgeConfigs";
    private static final String PARAM_IP_TERMINAL = "ipTerminal";
    private static final String PARAM_PORTA_TRANSACAO = "portaTransacao";
    private static final String PARAM_PORTA_STATUS = "portaStatus";
    private static final String PARAM_TIMEOUT_RESPOSTA = "timeoutResposta";
    private static final String PARAM_SENHA = "senha";
    private static final String PARAM_SENHA_HABILITADA = "senhaHabilitada";

    /**
     * Sentinels used both as initial field values and as getter defaults in readConfigs: the
     * four-letter text "null" (not a Java null), -1 and false, so a missing key and an unset field
     * look the same.
     */
    private static final String UNDEF_STRING = "null";
    private static final int UNDEF_INTEGER = -1;
    private static final boolean UNDEF_BOOL = false;

    // Contexto para inicializar o ConfigFile.
    static Context context;

    private String ipTerminal = UNDEF_STRING;  // IP do terminal
    private int portaTransacao = UNDEF_INTEGER; // Porta de write/read transaction
    private int portaStatus = UNDEF_INTEGER; // Porta de write/read status
    private int timeoutResposta = UNDEF_INTEGER;    // Timeout
    private String senha = UNDEF_STRING;    // Senha para comunicação
    private boolean senhaHabilitada = UNDEF_BOOL;
    private final SharedPreferences sharedPreferences;

    ConfigFile() {
        // Reads the static context, so constructing before ConfigFile.context is assigned throws a
        // NullPointerException; MODE_PRIVATE keeps the file private to this app.
        sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Lê os parametros gravados no arquivo de configuração.
     * @return true se a leitura for bem-sucedida e false caso contrário.
     */
    boolean readConfigs() {
        // Se estiver tentando ler de um arquivo vazio
        if (sharedPreferences.getAll().isEmpty()) {
            // False only when the file has no entries at all, and in that case the fields keep
            // their current values.
            Log.e(TAG, "Erro na leitura do arquivo");
            return false;
        }
        // Once any key exists, each missing key falls back to its sentinel, e.g. a file holding
        // only ipTerminal yields portaTransacao, portaStatus and timeoutResposta of -1.
        setIpTerminal(sharedPreferences.getString(PARAM_IP_TERMINAL, UNDEF_STRING));
        setPortaTransacao(sharedPreferences.getInt(PARAM_PORTA_TRANSACAO, UNDEF_INTEGER));
        setPortaStatus(sharedPreferences.getInt(PARAM_PORTA_STATUS, UNDEF_INTEGER));
        setTimeoutResposta(sharedPreferences.getInt(PARAM_TIMEOUT_RESPOSTA, UNDEF_INTEGER));
        setSenha(sharedPreferences.getString(PARAM_SENHA, UNDEF_STRING));
        setSenhaHabilitada(sharedPreferences.getBoolean(PARAM_SENHA_HABILITADA, UNDEF_BOOL));
        return true;
    }

    /**
     * Grava os parâmetros configurados, no arquivo de configuração.
     */
    void writeConfigs() {
        // Writes every field, including sentinels, so saving an instance that was never read or
        // set stores -1 ports and the "null" text.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PARAM_IP_TERMINAL, getIpTerminal());
        editor.putInt(PARAM_PORTA_TRANSACAO, getPortaTransacao());
        editor.putInt(PARAM_PORTA_STATUS, getPortaStatus());
        editor.putInt(PARAM_TIMEOUT_RESPOSTA, getTimeoutResposta());
        editor.putString(PARAM_SENHA, getSenha());
        editor.putBoolean(PARAM_SENHA_HABILITADA, isSenhaHabilitada());
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without a result, so this method cannot report a failed write.
        editor.apply();
        logParams();
    }

    String getIpTerminal() {
        return ipTerminal;
    }

    void setIpTerminal(String ipTerminal) {
        this.ipTerminal = ipTerminal;
    }

    int getPortaTransacao() {
        return portaTransacao;
    }

    void setPortaTransacao(int portaTransacao) {
        this.portaTransacao = portaTransacao;
    }

    int getPortaStatus() {
        return portaStatus;
    }

    void setPortaStatus(int portaStatus) {
        this.portaStatus = portaStatus;
    }

    int getTimeoutResposta() {
        return timeoutResposta;
    }

    void setTimeoutResposta(int timeoutResposta) {
        this.timeoutResposta = timeoutResposta;
    }

    String getSenha() {
        return senha;
    }

    void setSenha(String senha) {
        this.senha = senha;
    }

    boolean isSenhaHabilitada() {
        return senhaHabilitada;
    }

    void setSenhaHabilitada(boolean senhaHabilitada) {
        this.senhaHabilitada = senhaHabilitada;
    }

    /**
     * Debug dump of the current fields, called after each writeConfigs.
     */
    private void logParams() {
        Log.d(TAG, "ipTerminal: " + getIpTerminal());
        Log.d(TAG, "portaTransacao: " + getPortaTransacao());
        Log.d(TAG, "portaStatus: " + getPortaStatus());
        Log.d(TAG, "timeoutResposta: " + getTimeoutResposta());
        // The password value is replaced by a fixed mask so it never reaches the log.
        Log.d(TAG, "senha: ****");
        Log.d(TAG, "senhaHabilitada: " + isSenhaHabilitada());
    }
}
