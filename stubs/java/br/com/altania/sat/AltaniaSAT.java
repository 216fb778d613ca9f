/*
 * Stand-in for br.com.altania.sat.AltaniaSAT, the SAT device library (a Java wrapper over the
 * native SAT library that finds the USB-attached SAT by itself). The device is not rebuilt: this
 * class keeps the state of one SAT in memory (activation code, signature association, blocked
 * flag, the reply of each session, a log) and answers the 15 calls ImplementacaoSAT makes in the
 * pipe layout that code reads. A sale gives back the CF-e computed from the sale XML it was given.
 */
package br.com.altania.sat;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class AltaniaSAT {
    private static final String NUMERO_SERIE = "900004019";
    private static final String VERSAO_SB = "01.00.00";
    private static final String VERSAO_LAYOUT = "0.08";
    private static final String MAC = "00:1A:2B:3C:4D:5E";

    // Estado do equipamento
    private String codigoAtivacao;          // null enquanto nao ativado
    private String cnpjContribuinte;
    private String cUF;
    private String dhAtivacao;
    private KeyPair certificado;            // criado na ativacao; assina o QR Code
    private String cnpjSH, signAC;          // associacao da assinatura do AC
    private boolean bloqueado;
    private int nCFe;
    private Element ultimaVenda;            // infCFe da ultima venda, para o cancelamento
    private boolean ultimaCancelada;
    private String primeiraChave = "", ultimaChave = "", dhUltimoCFe = "";
    private long memoriaUsada;
    private String tipoLan = "DHCP", lanIP = "0.0.0.0", lanMask = "0.0.0.0", lanGW = "0.0.0.0",
            lanDNS1 = "0.0.0.0", lanDNS2 = "0.0.0.0";
    private final HashMap<Integer, String> sessoes = new HashMap<>();
    private int ultimaSessaoFiscal = -1;
    private final StringBuilder log = new StringBuilder();
    private final Random random = new Random();

    public AltaniaSAT() {
        registra("(boot) sat iniciado, serie " + NUMERO_SERIE);
    }

    public String AtivarSAT(int numeroSessao, int subComando, String cnpjContribuinte, String codigoAtivacao, int cUF) {
        if (this.codigoAtivacao != null)
            return responde(numeroSessao, "04003", "SAT ja ativado", "", "");
        if (!cnpjContribuinte.matches("\\d{14}") || codigoAtivacao.length() < 8 || codigoAtivacao.length() > 32)
            return responde(numeroSessao, "04099", "Erro desconhecido na ativacao", "", "");
        try {
            KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
            gerador.initialize(2048);
            certificado = gerador.generateKeyPair();
        } catch (Exception e) {
            return responde(numeroSessao, "04001", "Erro na criacao do certificado", "", "");
        }
        this.codigoAtivacao = codigoAtivacao;
        this.cnpjContribuinte = cnpjContribuinte;
        this.cUF = String.format(Locale.US, "%02d", cUF);
        dhAtivacao = agora();
        registra("sat ativado, CNPJ " + cnpjContribuinte + " subcomando " + subComando);
        return responde(numeroSessao, "04000", "Ativado corretamente", "", "");
    }

    public String AssociarAssinatura(int numeroSessao, String codigoAtivacao, String cnpjValue, String assinaturaCNPJs) {
        String recusa = recusa(numeroSessao, "13", codigoAtivacao);
        if (recusa != null)
            return recusa;
        if (cnpjValue.length() != 28 || !cnpjValue.substring(14).equals(cnpjContribuinte))
            return responde(numeroSessao, "13004", "CNPJ da software house ou do contribuinte nao confere", "", "");
        if (assinaturaCNPJs.length() != 344)
            return responde(numeroSessao, "13003", "Assinatura fora do padrao informado", "", "");
        cnpjSH = cnpjValue.substring(0, 14);
        signAC = assinaturaCNPJs;
        registra("assinatura associada, software house " + cnpjSH);
        return responde(numeroSessao, "13000", "Assinatura do AC registrada", "", "");
    }

    public String EnviarDadosVenda(int numeroSessao, String codigoAtivacao, String dadosVenda) {
        String recusa = recusaFiscal(numeroSessao, "06", codigoAtivacao, dadosVenda);
        if (recusa != null)
            return recusa;
        try {
            Element entrada = le(dadosVenda);
            if (!texto(no(entrada, "emit"), "CNPJ").equals(cnpjContribuinte))
                return responde(numeroSessao, "06010", "Erro de validacao do conteudo", "1010", "CNPJ do emitente difere do contribuinte");
            Element cfe = venda(entrada, ++nCFe, "1");
            guarda(cfe);
            String r = respondeCFe(numeroSessao, "06000", "Emitido com sucesso + conteudo notas.", cfe);
            ultimaSessaoFiscal = numeroSessao;
            registra("cfe-sat emitido " + cfe.getAttribute("Id"));
            return r;
        } catch (Exception e) {
            return responde(numeroSessao, "06010", "Erro de validacao do conteudo", "", "");
        }
    }

    public String TesteFimAFim(int numeroSessao, String codigoAtivacao, String dadosVenda) {
        String recusa = recusaFiscal(numeroSessao, "09", codigoAtivacao, dadosVenda);
        if (recusa != null)
            return recusa;
        try {
            // O CF-e de teste nao conta na numeracao nem fica como ultima venda
            Element cfe = venda(le(dadosVenda), 0, "2");
            String chave = cfe.getAttribute("Id");
            return responde(numeroSessao, "09000", "Emitido com sucesso", "", "", base64(cfe),
                    texto(no(cfe, "ide"), "dEmi") + texto(no(cfe, "ide"), "hEmi"), texto(no(cfe, "ide"), "nCFe"), chave);
        } catch (Exception e) {
            return responde(numeroSessao, "09002", "Erro de validacao do conteudo", "", "");
        }
    }

    public String CancelarUltimaVenda(int numeroSessao, String codigoAtivacao, String chave, String dadosCancelamento) {
        String recusa = recusaFiscal(numeroSessao, "07", codigoAtivacao, dadosCancelamento);
        if (recusa != null)
            return recusa;
        if (ultimaVenda == null || ultimaCancelada || !chave.equals(ultimaVenda.getAttribute("Id")))
            return responde(numeroSessao, "07002", "Cupom invalido", "", "");
        try {
            if (!le(dadosCancelamento).getAttribute("chCanc").equals(chave))
                return responde(numeroSessao, "07007", "Erro de validacao do conteudo", "1007", "chCanc difere da chave informada");
            Element canc = cancelamento(ultimaVenda, ++nCFe);
            guarda(canc);
            ultimaCancelada = true;
            String r = respondeCFe(numeroSessao, "07000", "Cupom cancelado com sucesso + conteudo CF-e-SAT cancelado.", canc);
            ultimaSessaoFiscal = numeroSessao;
            registra("cfe-sat cancelado " + chave + " por " + canc.getAttribute("Id"));
            return r;
        } catch (Exception e) {
            return responde(numeroSessao, "07007", "Erro de validacao do conteudo", "", "");
        }
    }

    public String ConsultarSAT(int numeroSessao) {
        return responde(numeroSessao, "08000", "SAT em operacao", "", "");
    }

    public String ConsultarStatusOperacional(int numeroSessao, String codigoAtivacao) {
        String recusa = recusa(numeroSessao, "10", codigoAtivacao);
        if (recusa != null)
            return recusa;
        String vencimento = Integer.toString(Integer.parseInt(dhAtivacao.substring(0, 4)) + 5) + dhAtivacao.substring(4, 8);
        return responde(numeroSessao, "10000", "Resposta com Sucesso", "", "",
                NUMERO_SERIE, tipoLan, lanIP, MAC, lanMask, lanGW, lanDNS1, lanDNS2, "CONECTADO", "ALTO",
                "4194304 KB", (memoriaUsada / 1024) + " KB", agora(), VERSAO_SB, VERSAO_LAYOUT,
                ultimaChave, primeiraChave, ultimaChave, dhUltimoCFe, dhAtivacao,
                dhAtivacao.substring(0, 8), vencimento, bloqueado ? "2" : "0");
    }

    public String ConsultarNumeroSessao(int numeroSessao, String codigoAtivacao, int sessaoConsultada) {
        String recusa = recusa(numeroSessao, "11", codigoAtivacao);
        if (recusa != null)
            return recusa;
        String r = sessoes.get(sessaoConsultada);
        return r != null ? r : responde(numeroSessao, "11003", "Sessao nao existe", "", "");
    }

    public String ConsultarUltimaSessaoFiscal(int numeroSessao, String codigoAtivacao) {
        String recusa = recusa(numeroSessao, "19", codigoAtivacao);
        if (recusa != null)
            return recusa;
        String r = sessoes.get(ultimaSessaoFiscal);
        return r != null ? r : responde(numeroSessao, "19003", "Nenhuma sessao fiscal", "", "");
    }

    public String ConfigurarInterfaceDeRede(int numeroSessao, String codigoAtivacao, String dadosConfiguracao) {
        String recusa = recusa(numeroSessao, "12", codigoAtivacao);
        if (recusa != null)
            return recusa;
        try {
            Element config = le(dadosConfiguracao);
            tipoLan = texto(config, "tipoLan").isEmpty() ? tipoLan : texto(config, "tipoLan");
            if (tipoLan.equals("IPFIX")) {
                lanIP = texto(config, "lanIP");
                lanMask = texto(config, "lanMask");
                lanGW = texto(config, "lanGW");
                lanDNS1 = texto(config, "lanDNS1");
                lanDNS2 = texto(config, "lanDNS2");
            }
        } catch (Exception e) {
            return responde(numeroSessao, "12002", "Dados fora do padrao a ser informado", "", "");
        }
        registra("rede configurada, " + tipoLan);
        return responde(numeroSessao, "12000", "Rede Configurada com Sucesso", "", "");
    }

    public String AtualizarSoftwareSAT(int numeroSessao, String codigoAtivacao) {
        String recusa = recusa(numeroSessao, "14", codigoAtivacao);
        if (recusa != null)
            return recusa;
        registra("software verificado, versao " + VERSAO_SB);
        return responde(numeroSessao, "14000", "Software Atualizado com Sucesso", "", "");
    }

    public String ExtrairLogs(int numeroSessao, String codigoAtivacao) {
        String recusa = recusa(numeroSessao, "15", codigoAtivacao);
        if (recusa != null)
            return recusa;
        return responde(numeroSessao, "15000", "Transferencia completa", "", "",
                Base64.getEncoder().encodeToString(log.toString().getBytes(StandardCharsets.UTF_8)));
    }

    public String BloquearSAT(int numeroSessao, String codigoAtivacao) {
        String recusa = recusa(numeroSessao, "16", codigoAtivacao);
        if (recusa != null)
            return recusa;
        if (bloqueado)
            return responde(numeroSessao, "16002", "Equipamento SAT ja esta bloqueado", "", "");
        bloqueado = true;
        registra("sat bloqueado pelo contribuinte");
        return responde(numeroSessao, "16000", "Equipamento SAT bloqueado com sucesso", "", "");
    }

    public String DesbloquearSAT(int numeroSessao, String codigoAtivacao) {
        String recusa = recusa(numeroSessao, "17", codigoAtivacao);
        if (recusa != null)
            return recusa;
        if (!bloqueado)
            return responde(numeroSessao, "17004", "Equipamento SAT nao esta bloqueado", "", "");
        bloqueado = false;
        registra("sat desbloqueado pelo contribuinte");
        return responde(numeroSessao, "17000", "Equipamento SAT desbloqueado com sucesso", "", "");
    }

    /**
     * opcao 1: codigoAtivacao e o codigo atual; opcao 2 (codigo de emergencia) nao e guardada aqui.
     */
    public String TrocarCodigoDeAtivacao(int numeroSessao, String codigoAtivacao, int opcao, String novoCodigo, String confirmacao) {
        if (opcao != 1)
            return responde(numeroSessao, "18002", "Codigo de ativacao de emergencia incorreto", "", "");
        String recusa = recusa(numeroSessao, "18", codigoAtivacao);
        if (recusa != null)
            return recusa;
        if (!novoCodigo.equals(confirmacao) || novoCodigo.length() < 8 || novoCodigo.length() > 32)
            return responde(numeroSessao, "18003", "Codigo de ativacao e confirmacao nao conferem", "", "");
        this.codigoAtivacao = novoCodigo;
        registra("codigo de ativacao alterado");
        return responde(numeroSessao, "18000", "Codigo de ativacao alterado com sucesso", "", "");
    }

    // ------------------------------------------------------------------ estado e respostas

    /** A resposta "sessao|campo|campo..." fica guardada para ConsultarNumeroSessao. */
    private String responde(int numeroSessao, String... campos) {
        String r = numeroSessao + "|" + String.join("|", campos);
        sessoes.put(numeroSessao, r);
        return r;
    }

    /** SAT nao ativado (xx002) ou codigo de ativacao errado (xx001); null quando pode seguir. */
    private String recusa(int numeroSessao, String funcao, String codigo) {
        if (codigoAtivacao == null)
            return responde(numeroSessao, funcao + "002", "SAT ainda nao ativado", "", "");
        if (!codigoAtivacao.equals(codigo))
            return responde(numeroSessao, funcao + "001", "Codigo de ativacao invalido", "", "");
        return null;
    }

    /** Alem de recusa: SAT bloqueado, sem AC vinculado ou com outro AC no XML. */
    private String recusaFiscal(int numeroSessao, String funcao, String codigo, String xml) {
        String recusa = recusa(numeroSessao, funcao, codigo);
        if (recusa != null)
            return recusa;
        if (bloqueado)
            return responde(numeroSessao, funcao + "006", "SAT bloqueado pelo contribuinte", "", "");
        if (cnpjSH == null)
            return responde(numeroSessao, funcao + "003", "SAT ainda nao vinculado ao AC", "", "");
        try {
            Element ide = no(le(xml), "ide");
            if (texto(ide, "CNPJ").equals(cnpjSH) && texto(ide, "signAC").equals(signAC))
                return null;
        } catch (Exception e) {
            return responde(numeroSessao, funcao + "010", "Erro de validacao do conteudo", "", "");
        }
        return responde(numeroSessao, funcao + "004", "Vinculacao do AC nao confere", "", "");
    }

    private String respondeCFe(int numeroSessao, String codigo, String mensagem, Element cfe) throws Exception {
        Element ide = no(cfe, "ide");
        Element dest = no(cfe, "dest");
        String doc = dest == null ? "" : texto(dest, "CNPJ") + texto(dest, "CPF");
        return responde(numeroSessao, codigo, "0000", mensagem, "", "", base64(cfe),
                texto(ide, "dEmi") + texto(ide, "hEmi"), cfe.getAttribute("Id"),
                texto(no(cfe, "total"), "vCFe"), doc, texto(ide, "assinaturaQRCODE"));
    }

    private void guarda(Element cfe) throws Exception {
        String chave = cfe.getAttribute("Id").substring(3);
        if (primeiraChave.isEmpty())
            primeiraChave = chave;
        ultimaChave = chave;
        Element ide = no(cfe, "ide");
        dhUltimoCFe = texto(ide, "dEmi") + texto(ide, "hEmi");
        memoriaUsada += xml(cfe).length();
        if (cfe.getOwnerDocument().getDocumentElement().getNodeName().equals("CFe")) {
            ultimaVenda = cfe;
            ultimaCancelada = false;
        }
    }

    private void registra(String evento) {
        log.append(agora()).append(" nvl 2 info: ").append(evento).append('\n');
    }

    private static String agora() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    // ------------------------------------------------------------------ CF-e

    /** O infCFe do CF-e de venda: o que veio no XML de entrada mais o que o SAT calcula. */
    private Element venda(Element entrada, int numero, String tpAmb) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element inf = filho(doc, doc.appendChild(doc.createElement("CFe")), "infCFe", null);
        inf.setAttribute("versao", VERSAO_LAYOUT);
        inf.setAttribute("versaoDadosEnt", entrada.getAttribute("versaoDadosEnt"));
        inf.setAttribute("versaoSB", VERSAO_SB.replace(".", ""));
        Element ide = filho(doc, inf, "ide", null);
        Element emit = (Element) inf.appendChild(doc.importNode(no(entrada, "emit"), true));
        copia(doc, inf, entrada, "dest");
        copia(doc, inf, entrada, "entrega");

        Element totalEnt = no(entrada, "total");
        BigDecimal descSub = valor(totalEnt == null ? null : no(totalEnt, "DescAcrEntr"), "vDescSubtot");
        BigDecimal acresSub = valor(totalEnt == null ? null : no(totalEnt, "DescAcrEntr"), "vAcresSubtot");
        BigDecimal[] tot = new BigDecimal[9]; // vICMS vProd vDesc vPIS vCOFINS vPISST vCOFINSST vOutro vItens
        java.util.Arrays.fill(tot, BigDecimal.ZERO);
        NodeList dets = entrada.getElementsByTagName("det");
        for (int i = 0; i < dets.getLength(); i++) {
            Element det = (Element) inf.appendChild(doc.importNode(dets.item(i), true));
            Element prod = no(det, "prod");
            BigDecimal vProd = valor(prod, "qCom").multiply(valor(prod, "vUnCom")).setScale(2, RoundingMode.HALF_UP);
            BigDecimal vItem = vProd.subtract(valor(prod, "vDesc")).add(valor(prod, "vOutro"));
            prod.insertBefore(elemento(doc, "vProd", vProd), no(prod, "indRegra"));
            prod.insertBefore(elemento(doc, "vItem", vItem), no(prod, "obsFiscoDet"));
            tot[1] = tot[1].add(vProd);
            tot[2] = tot[2].add(valor(prod, "vDesc"));
            tot[7] = tot[7].add(valor(prod, "vOutro"));
            tot[8] = tot[8].add(vItem);
            Element imposto = no(det, "imposto");
            if (imposto != null) {
                tot[0] = tot[0].add(imposto(doc, no(imposto, "ICMS"), "ICMS", vItem));
                tot[3] = tot[3].add(imposto(doc, no(imposto, "PIS"), "PIS", vItem));
                tot[4] = tot[4].add(imposto(doc, no(imposto, "COFINS"), "COFINS", vItem));
                tot[5] = tot[5].add(imposto(doc, no(imposto, "PISST"), "PIS", vItem));
                tot[6] = tot[6].add(imposto(doc, no(imposto, "COFINSST"), "COFINS", vItem));
                Element issqn = no(imposto, "ISSQN");
                if (issqn != null) {
                    BigDecimal vBC = vItem.subtract(valor(issqn, "vDeducISSQN"));
                    issqn.insertBefore(elemento(doc, "vBC", vBC), no(issqn, "vAliq"));
                    issqn.insertBefore(elemento(doc, "vISSQN", vBC.multiply(valor(issqn, "vAliq")).movePointLeft(2)), no(issqn, "cMunFG"));
                }
            }
        }
        // Desconto e acrescimo sobre o subtotal sao rateados entre os itens pelo valor de cada um
        rateia(doc, inf, "vRatDesc", descSub, tot[8]);
        rateia(doc, inf, "vRatAcr", acresSub, tot[8]);

        Element total = filho(doc, inf, "total", null);
        Element icmsTot = filho(doc, total, "ICMSTot", null);
        String[] nomes = {"vICMS", "vProd", "vDesc", "vPIS", "vCOFINS", "vPISST", "vCOFINSST", "vOutro"};
        for (int i = 0; i < nomes.length; i++)
            icmsTot.appendChild(elemento(doc, nomes[i], tot[i]));
        BigDecimal vCFe = tot[8].subtract(descSub).add(acresSub);
        total.appendChild(elemento(doc, "vCFe", vCFe));
        if (totalEnt != null) {
            copia(doc, total, totalEnt, "DescAcrEntr");
            copia(doc, total, totalEnt, "vCFeLei12741");
        }
        Element pgto = (Element) copia(doc, inf, entrada, "pgto");
        if (pgto == null)
            pgto = filho(doc, inf, "pgto", null);
        BigDecimal pago = BigDecimal.ZERO;
        NodeList mps = pgto.getElementsByTagName("vMP");
        for (int i = 0; i < mps.getLength(); i++)
            pago = pago.add(new BigDecimal(mps.item(i).getTextContent().trim()));
        pgto.appendChild(elemento(doc, "vTroco", pago.subtract(vCFe).max(BigDecimal.ZERO)));
        copia(doc, inf, entrada, "infAdic");

        Element dest = no(inf, "dest");
        identifica(doc, inf, ide, emit, numero, tpAmb, no(entrada, "ide"), vCFe,
                dest == null ? "" : texto(dest, "CNPJ") + texto(dest, "CPF"));
        return inf;
    }

    /** O infCFe do CF-e de cancelamento da venda dada. */
    private Element cancelamento(Element venda, int numero) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element inf = filho(doc, doc.appendChild(doc.createElement("CFeCanc")), "infCFe", null);
        inf.setAttribute("chCanc", venda.getAttribute("Id"));
        inf.setAttribute("versao", VERSAO_LAYOUT);
        Element ideVenda = no(venda, "ide");
        filho(doc, inf, "dEmi", texto(ideVenda, "dEmi"));
        filho(doc, inf, "hEmi", texto(ideVenda, "hEmi"));
        Element ide = filho(doc, inf, "ide", null);
        Element emit = (Element) inf.appendChild(doc.importNode(no(venda, "emit"), true));
        Element dest = (Element) copia(doc, inf, venda, "dest");
        BigDecimal vCFe = valor(no(venda, "total"), "vCFe");
        filho(doc, filho(doc, inf, "total", null), "vCFe", vCFe.toPlainString());
        identifica(doc, inf, ide, emit, numero, texto(ideVenda, "tpAmb"), ideVenda, vCFe,
                dest == null ? "" : texto(dest, "CNPJ") + texto(dest, "CPF"));
        return inf;
    }

    /**
     * Preenche o ide e a chave: cUF, AAMM, CNPJ do emitente, modelo 59, serie do SAT, numero do
     * CF-e, codigo aleatorio e digito verificador (modulo 11). O QR Code e assinado com a chave do
     * certificado criado na ativacao.
     */
    private void identifica(Document doc, Element inf, Element ide, Element emit, int numero, String tpAmb,
                            Element ideEntrada, BigDecimal vCFe, String docDest) throws Exception {
        String dh = agora();
        String cNF = String.format(Locale.US, "%06d", random.nextInt(1000000));
        String nCFe = String.format(Locale.US, "%06d", numero);
        String chave = cUF + dh.substring(2, 6) + texto(emit, "CNPJ") + "59" + NUMERO_SERIE + nCFe + cNF;
        int soma = 0;
        for (int i = chave.length() - 1, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1)
            soma += (chave.charAt(i) - '0') * peso;
        int dv = 11 - soma % 11;
        String cDV = Integer.toString(dv >= 10 ? 0 : dv);
        chave += cDV;
        inf.setAttribute("Id", "CFe" + chave);

        Signature assinatura = Signature.getInstance("SHA256withRSA");
        assinatura.initSign(certificado.getPrivate());
        assinatura.update((chave + "|" + dh + "|" + vCFe.toPlainString() + "|" + docDest).getBytes(StandardCharsets.UTF_8));
        String[][] campos = {{"cUF", cUF}, {"cNF", cNF}, {"mod", "59"}, {"nserieSAT", NUMERO_SERIE},
                {"nCFe", nCFe}, {"dEmi", dh.substring(0, 8)}, {"hEmi", dh.substring(8)}, {"cDV", cDV},
                {"tpAmb", tpAmb}, {"CNPJ", texto(ideEntrada, "CNPJ")}, {"signAC", texto(ideEntrada, "signAC")},
                {"assinaturaQRCODE", Base64.getEncoder().encodeToString(assinatura.sign())},
                {"numeroCaixa", texto(ideEntrada, "numeroCaixa")}};
        for (String[] campo : campos)
            filho(doc, ide, campo[0], campo[1]);
    }

    /**
     * Acrescenta v + o nome do tributo ao grupo do item (vICMS, vPIS, vCOFINS) e devolve o valor:
     * base vezes aliquota (pICMS em percentual sobre o item), ou quantidade vezes valor por unidade.
     */
    private BigDecimal imposto(Document doc, Element grupo, String tributo, BigDecimal vItem) {
        if (grupo == null)
            return BigDecimal.ZERO;
        Element g = grupo.getNodeName().endsWith("ST") ? grupo : primeiroElemento(grupo);
        if (g == null)
            return BigDecimal.ZERO;
        BigDecimal v;
        if (no(g, "p" + tributo) != null)
            v = tributo.equals("ICMS") ? vItem.multiply(valor(g, "pICMS")).movePointLeft(2) : valor(g, "vBC").multiply(valor(g, "p" + tributo));
        else if (no(g, "vAliqProd") != null)
            v = valor(g, "qBCProd").multiply(valor(g, "vAliqProd"));
        else
            return BigDecimal.ZERO;
        v = v.setScale(2, RoundingMode.HALF_UP);
        g.appendChild(elemento(doc, "v" + tributo, v));
        return v;
    }

    private void rateia(Document doc, Element inf, String nome, BigDecimal valor, BigDecimal base) {
        if (valor.signum() == 0 || base.signum() == 0)
            return;
        NodeList dets = inf.getElementsByTagName("det");
        BigDecimal resto = valor;
        for (int i = 0; i < dets.getLength(); i++) {
            Element prod = no((Element) dets.item(i), "prod");
            BigDecimal parte = i == dets.getLength() - 1 ? resto
                    : valor.multiply(valor(prod, "vItem")).divide(base, 2, RoundingMode.HALF_UP);
            resto = resto.subtract(parte);
            prod.insertBefore(elemento(doc, nome, parte), no(prod, "obsFiscoDet"));
        }
    }

    // ------------------------------------------------------------------ XML

    private static Element le(String xml) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Element raiz = doc.getDocumentElement();
        Element inf = no(raiz, "infCFe");
        return inf != null ? inf : raiz;
    }

    private static String xml(Element inf) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(inf.getOwnerDocument()), new StreamResult(sw));
        return sw.toString();
    }

    private static String base64(Element inf) throws Exception {
        return Base64.getEncoder().encodeToString(xml(inf).getBytes(StandardCharsets.UTF_8));
    }

    /** O primeiro filho direto com esse nome, ou null. */
    private static Element no(Element pai, String nome) {
        if (pai == null)
            return null;
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(nome))
                return (Element) n;
        return null;
    }

    private static Element primeiroElemento(Element pai) {
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE)
                return (Element) n;
        return null;
    }

    private static String texto(Element pai, String nome) {
        Element e = no(pai, nome);
        return e == null ? "" : e.getTextContent().trim();
    }

    private static BigDecimal valor(Element pai, String nome) {
        String t = texto(pai, nome);
        return t.isEmpty() ? BigDecimal.ZERO : new BigDecimal(t);
    }

    private static Element filho(Document doc, Node pai, String nome, String texto) {
        Element e = doc.createElement(nome);
        if (texto != null)
            e.setTextContent(texto);
        pai.appendChild(e);
        return e;
    }

    private static Element elemento(Document doc, String nome, BigDecimal v) {
        Element e = doc.createElement(nome);
        e.setTextContent(v.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return e;
    }

    private static Node copia(Document doc, Element destino, Element origem, String nome) {
        Element e = no(origem, nome);
        return e == null ? null : destino.appendChild(doc.importNode(e, true));
    }
}
