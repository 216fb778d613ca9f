/*
 * Builds and edits CF-e sale and cancellation XML files under the device's external storage, with
 * one file per arquivo path. AbreCupomVenda and AbreCupomCancelamento write a new document. Every
 * other public method runs the same cycle: validate arguments, parse the file with CarregaArquivo,
 * find the target element (usually the nItem-th det through CarregaDET), insert or rebuild one
 * group, then serialize with Utilidades.doc2string and overwrite the file through SalvarArquivo.
 * Results are integers: 0 (or the new item number from InformaProduto) on success, otherwise a
 * CodigoErro constant, with any exception mapped to ERRO_DESCONHECIDO. No fields hold state; the
 * file on disk is the only state shared between calls, so a sale must be opened before items, and
 * items must exist before their tax groups.
 */
package com.altania.e1.Fiscal;

import android.os.Environment;

import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.Utilidades.Inteiro;
import com.altania.e1.Impressora.Utilidades.Utilidades;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Has no fields, so each call reads the file fresh and rewrites it whole; nothing is cached in the
 * instance between calls.
 */
class ImplementacaoFactoryXMLSAT implements InterfaceFactoryXMLSAT{

    /**
     * Writes xml to arquivo under the external storage root and replaces any earlier content,
     * because FileWriter(File) opens in non-append mode. The try-with-resources closes the
     * BufferedWriter and the FileWriter even when write throws. Only an IOException gives false,
     * which every caller turns into ARQUIVO_NAO_PODE_SER_ABERTO; any other runtime exception
     * reaches the caller's own catch.
     */
    private boolean SalvarArquivo(String xml, String arquivo) {
        // arquivo is resolved relative to the external storage root, the same way CarregaArquivo
        // resolves it, so reads and writes reach the same file.
        File mSDCardFile = new File(Environment.getExternalStorageDirectory(), arquivo);

        try (FileWriter fw = new FileWriter(mSDCardFile);
             BufferedWriter bw = new BufferedWriter(fw)) {
            bw.write(xml);

            // Closing the writer would also flush; an IOException from this flush or from the
            // automatic close lands in the same catch below.
            bw.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Shared body of InformaPISNT and InformaPISSN. It writes a PIS group whose single child is
     * named by estiloPIS and holds only CST. It follows the tax-group cycle: validate, load, find
     * det, make sure imposto exists, build the new group, swap it in for any earlier PIS, rebuild
     * imposto in fixed order, then save. Example: nItem 2, CST "07" and estiloPIS "PISNT" give
     * PIS, then PISNT, then CST with text 07 inside the second det.
     */
    private int PISNT_PISSN(String arquivo, int nItem, String CST, String estiloPIS){
        try {
            // nItem is 1-based. Its 1 to 500 range matches the cap that InformaProduto puts on the
            // number of det elements.
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            // On failure CarregaArquivo puts ARQUIVO_NAO_ENCONTRADO or ERRO_DESCONHECIDO into
            // errorCode and returns null, and that code is passed back to the caller unchanged.
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            // CarregaDET takes a 0-based index, hence nItem - 1: item 1 is the det at index 0.
            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                // InformaImposto with an empty value creates imposto after prod and saves the
                // file, so the document in memory is now stale and is parsed again. Its return
                // code is not checked here. det is then looked up again with the same expression
                // CarregaDET uses, because the old det belongs to the discarded document.
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            // imposto is the live child of det, so the edits below change the loaded document
            // directly before it is serialized.
            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element PIS = doc.createElement("PIS");
            // The new PIS is attached before it is filled. Children added to it later are still
            // part of the tree, so this order of steps does not change the saved result.
            Utilidades.appendChild(imposto, PIS);

            Element estilo = doc.createElement(estiloPIS);
            Utilidades.appendChild(PIS, estilo);

            Element cst = doc.createElement("CST");
            Utilidades.appendChild(cst, doc.createTextNode(CST));
            Utilidades.appendChild(estilo, cst);

            // replaceChild receives the new PIS and the PIS that namedItem finds in imposto. This
            // is how an earlier PIS of the item gives way to the new one, instead of several PIS
            // groups piling up over repeated calls.
            Utilidades.replaceChild(imposto, PIS, Utilidades.namedItem(imposto, "PIS", false));
            // OrdenarImposto returns a fresh imposto with the known groups in fixed order, and it
            // takes the old imposto's place in det. The saved order is therefore vItem12741, ICMS,
            // ISSQN, PIS, PISST, COFINS, COFINSST, whatever order the methods were called in.
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo

            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo)) {
                // A failed write is reported as ARQUIVO_NAO_PODE_SER_ABERTO; other exceptions fall
                // through to the catch below.
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;
            }
            // 0 is the success code for every tax-group method in this class.
            return 0;
        }catch(Exception e){
            // Any unexpected exception is printed and reported as ERRO_DESCONHECIDO. This covers
            // failed casts and null dereferences on a file shaped differently from what this class
            // writes.
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    /**
     * COFINS counterpart of PISNT_PISSN. The group named by estiloCofins holds only CST and
     * replaces any earlier COFINS of the item. Example: estiloCofins "COFINSSN" and CST "49" give
     * COFINS, then COFINSSN, then CST with text 49.
     */
    private int CofinsNT_CofinsSN(String arquivo, int nItem, String CST, String estiloCofins) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null){
                // Creating imposto goes through InformaImposto, which saves the file. The document
                // is reloaded so that the edits below start from that saved state.
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element COFINS = doc.createElement("COFINS");
            Utilidades.appendChild(imposto, COFINS);

            Element estilo = doc.createElement(estiloCofins);
            Utilidades.appendChild(COFINS, estilo);

            Element cst = doc.createElement("CST");
            Utilidades.appendChild(cst, doc.createTextNode(CST));
            Utilidades.appendChild(estilo, cst);

            // The new COFINS is swapped in for the one namedItem finds, so a second call for the
            // same item overwrites the first COFINS group.
            Utilidades.replaceChild(imposto, COFINS, Utilidades.namedItem(imposto, "COFINS", false));
            // Rebuilding imposto keeps COFINS after PIS and PISST even when COFINS was set first.
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo)) {
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;
            }

            return 0;
        }catch(Exception e){
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    /**
     * Parses arquivo from external storage into a DOM Document and reports the outcome through
     * codigo, a mutable Inteiro used as an out-parameter. codigo is 0 on success,
     * ARQUIVO_NAO_ENCONTRADO when the file is absent, and ERRO_DESCONHECIDO when building or
     * parsing throws. A null return comes with one of the two error codes, and callers return that
     * code as is.
     */
    private Document CarregaArquivo(String arquivo, Inteiro codigo) {
        File mSDCardFile = new File(Environment.getExternalStorageDirectory(), arquivo);

        // Existence is checked before parsing, so a missing file gets its own code rather than the
        // generic one a parse failure would set.
        if (!mSDCardFile.exists()) {
            codigo.setValor(CodigoErro.ARQUIVO_NAO_ENCONTRADO);
            return null;
        }

        try {
            DocumentBuilderFactory mDbf = DocumentBuilderFactory.newInstance();
            //Bloqueia DOCTYPE para evitar entidades externas, quando o parser suportar
            try {
                // This is an Apache Xerces feature name. A parser that rejects it throws
                // ParserConfigurationException, which is swallowed so parsing still proceeds
                // without the DOCTYPE block.
                mDbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                //Parser sem suporte ao recurso
            }
            DocumentBuilder mDb = mDbf.newDocumentBuilder();
            // Set to 0 before parse so a successful parse leaves it at 0; if parse throws, the
            // catch overwrites it.
            codigo.setValor(0);
            // The factory keeps its defaults (not namespace-aware, not validating), so the lookups
            // elsewhere match plain tag names such as det and imposto.
            return mDb.parse(mSDCardFile);
        } catch (Exception e) {
            e.printStackTrace();
            codigo.setValor(CodigoErro.ERRO_DESCONHECIDO);
            return null;
        }
    }

    /**
     * Returns the det at 0-based index nItem among all det descendants of the root's first child,
     * which AbreCupomVenda writes as infCFe. NodeList.item gives null for an index at or past the
     * count, so an item number above the number of products yields null. A non-Element first child
     * makes the cast throw; that is caught and also yields null. Example: with three products,
     * index 3 (item 4) yields null.
     */
    private Element CarregaDET(Document doc, int nItem){
        try {
            return (Element)((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a new imposto element and appends to it, in this fixed order, the children of
     * _imposto found under the names vItem12741, ICMS, ISSQN, PIS, PISST, COFINS and COFINSST.
     * Only these seven names are looked up, so the result reflects only those groups. The method
     * does not touch det; the caller puts the returned element where _imposto was.
     */
    private Node OrdenarImposto(Document doc, Node _imposto) {
        Element imposto = doc.createElement("imposto");
        Utilidades.appendChild(imposto,Utilidades.namedItem(_imposto,"vItem12741",false));
        Utilidades.appendChild(imposto,Utilidades.namedItem(_imposto,"ICMS",false));
        Utilidades.appendChild(imposto,Utilidades.namedItem(_imposto,"ISSQN",false));
        Utilidades.appendChild(imposto,Utilidades.namedItem(_imposto,"PIS",false));
        Utilidades.appendChild(imposto,Utilidades.namedItem(_imposto,"PISST",false));
        Utilidades.appendChild(imposto,Utilidades.namedItem(_imposto,"COFINS",false));
        Utilidades.appendChild(imposto,Utilidades.namedItem(_imposto,"COFINSST",false));
        return imposto;
    }

    /**
     * Matcher.matches needs the whole string to be the 14 digits. A formatted 18-character value
     * with dots, slash and dash fails, and so does a 13-digit one; nothing is padded before the
     * check.
     */
    private boolean validaCNPJ(String CNPJ) {
        //CNPJ: string, 14 algarismos numéricos, com zeros não significativos, se houver.
        //Aceita 14 digitos;
        Pattern mPattern = Pattern.compile("^\\d{14}$");
        Matcher mMatcher = mPattern.matcher(CNPJ);
        return mMatcher.matches();
    }

    /**
     * The empty alternative lets an empty string pass. AbreCupomVenda calls this only after
     * checking that CPF is non-empty, so exactly 11 digits are needed there. A 10-digit value
     * fails rather than being padded.
     */
    private boolean validaCPF(String CPF) {
        //CPF?: string, 11 algarismos numéricos, com zeros não significativos, se houver.
        //Aceita 0 ou 11 algarismos numéricos;
        Pattern mPattern = Pattern.compile("^\\d{0}$|^\\d{11}$");
        Matcher mMatcher = mPattern.matcher(CPF);
        return mMatcher.matches();
    }

    /**
     * Bounds are inclusive and nothing is trimmed, so leading or trailing spaces count. Examples:
     * 2 and 60 characters pass, 1 and 61 fail.
     */
    private boolean validaXNome(String XNome) {
        //Nome ou razão social do destinatário.
        //Aceita de 2 a 60 caracteres;
        return XNome.length() >= 2 && XNome.length() <= 60;
    }

    /**
     * Example: a 344-character value passes and 345 fails. Empty fails through the explicit check
     * before the length test.
     */
    private boolean validaSignAC(String SignAC) {
        //Assinatura do AC: string de até 344 caracteres.
        //Aceita de 1 a 344 caracteres;
        if(SignAC.isEmpty()) //Campo obrigatório 
            return false;
        return SignAC.length() <= 344;
    }

    /**
     * Only the two versions named here get a length cap. For any other valid version string, such
     * as "0.09", any non-empty IE passes. Example: version "0.07" with a 13-character IE fails,
     * while the same IE with "0.08" passes.
     */
    private boolean validaIE(String dVersaoXML, String IE) {
        //Inscrição Estadual do estabelecimento emitente. 
        //Para versãoDadosEnt igual a 0,07 aceita até 12 caracteres, para 0.08 aceita até 14 caracteres;
        if(IE.isEmpty())
        	return false;
        
        if (dVersaoXML.isEmpty())
        	return false;
        
        if (dVersaoXML.equals("0.07") && IE.length() > 12)
        	return false;
        
        if (dVersaoXML.equals("0.08") && IE.length() > 14)
        	return false;
        
        return true;
    }

    /**
     * Examples: "0.07" and "10.00" pass; "0.7", ".07" and "100.00" fail. validaIE later compares
     * this same string with "0.07" and "0.08" literally.
     */
    private boolean validaVersaoDadosEnt(String versaoDadosEnt) {
        //versaoDadosEnt: Versão das informações de entrada;
        //versaoDadosEnt: Aceita 1 ou 2 dígitos para o número inteiro e 2 dígitos para o decimal separados por ponto;
        Pattern mPattern = Pattern.compile("^\\d{1,2}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(versaoDadosEnt);
        return mMatcher.matches();
    }

    /**
     * Empty passes; AbreCupomVenda only calls it for a non-empty IM.
     */
    private boolean validaIM(String IM) {
        //IM: Inscrição Municipal do estabelecimento emitente – quando houver
        //Aceita até 15 caracteres;
        return IM.length() <= 15;
    }

    /**
     * Only a single digit 0 to 9 passes; "10" and "a" fail.
     */
    private boolean validaCRegTribISSQN(String CRegTribISSQN) {
        //Código de Regime Tributário do emitente para o ISSQN
        //Aceita 1 digito;
        Pattern mPattern = Pattern.compile("^\\d{1}$");                 //Conferindo se String possui apenas números
        Matcher mMatcher = mPattern.matcher(CRegTribISSQN);
        return mMatcher.matches();
    }

    /**
     * The comparison ignores case, so "s" passes. AbreCupomVenda uppercases the value before
     * writing it.
     */
    private boolean validaIndRatISSQN(String IndRatISSQN){
        //Indicador de Rateio do Desconto sobre Subtotal que incide sobre a base de cálculo do ISSQN (domínio=S,N)
        //Aceita 1 caracter e pode ser apenas: 'S' e 'N';
        if(IndRatISSQN.length() == 1){
            if(IndRatISSQN.equalsIgnoreCase("S") || IndRatISSQN.equalsIgnoreCase("N"))      //Conferindo se possui o valor e o tamanho exigidos
                return true;
        }
        return false;
    }

    /**
     * Inclusive bounds with no trimming: "Av" (2 characters) passes and "A" fails.
     */
    private boolean validaLogradouro(String Logradouro){
        //Logradouro do local de entrega;
        //Aceita de 2 a 60 caracteres;
        return Logradouro.length() >= 2 && Logradouro.length() <= 60;
    }

    /**
     * Any characters count, so "S/N" passes; empty fails.
     */
    private boolean validaNumero(String Numero){
        //Número do endereço do local de entrega;
        //Aceita de 1 a 60 caracteres;
        return Numero.length() >= 1 && Numero.length() <= 60;
    }

    /**
     * InformaEntrega calls this only for a non-empty xCpl, so in practice only the 60-character
     * upper bound rejects there.
     */
    private boolean validaComplemento(String Complemento){
        //Complemento do endereço do local de entrega;
        //Aceita de 1 a 60 caracteres;
        return Complemento.length() >= 1 && Complemento.length() <= 60;
    }

    /**
     * Inclusive bounds: a 1-character value passes and 61 characters fail.
     */
    private boolean validaBairro(String Bairro){
        //Bairro do endereço do local de entrega;
        //Aceita de 1 a 60 caracteres;
        return Bairro.length() >= 1 && Bairro.length() <= 60;
    }

    /**
     * Inclusive bounds, nothing trimmed: 2 characters pass and 1 fails.
     */
    private boolean validaMunicipio(String Municipio){
        //Nome do município do endereço do local de entrega;
        //Aceita de 2 a 60 caracteres;
        return Municipio.length() >= 2 && Municipio.length() <= 60;
    }

    /**
     * Only the length is checked, so any two characters pass, digits included. Case is kept as
     * given when written.
     */
    private boolean validaUF(String UF){
        //Sigla da Unidade Federativa onde está localizado o endereço de entrega;
        //Aceita 2 caracteres;
        return UF.length() == 2;
    }

    /**
     * The isEmpty test and the lower bound reject the same value; examples: 1 character passes, 61
     * fail.
     */
    private boolean validaCProd(String CProd){
        //CProd: Código do Produto ou Serviço;
        //Aceita de 1 a 60 caracteres;
        if(CProd.isEmpty())
        	return false;
                
        return CProd.length() >= 1 && CProd.length() <= 60;
    }

    /**
     * The dot matches any character, not only digits, so an 8-letter string passes. Lengths 9, 10
     * and 11 fail.
     */
    private boolean validaCEan(String CEan){
        //CEan: GTIN (Global Trade Item Number) do produto, antigo código EAN ou código de barras;
        //Aceita 8, 12, 13 ou 14 caracteres;
        Pattern mPattern = Pattern.compile("^.{8}$|^.{12}$|^.{13}$|^.{14}$");
        Matcher mMatcher = mPattern.matcher(CEan);
        return mMatcher.matches();
    }

    /**
     * Examples: empty fails, 120 characters pass, 121 fail.
     */
    private boolean validaXProd(String XProd){
        //XProd: Descrição do produto ou serviço;
        //Aceita no máximo 120 caracteres;
        if(XProd.isEmpty())
        	return false;
        
        return XProd.length() <= 120;
    }

    /**
     * As in validaCEan, the dot accepts any character, so only a length of 2 or 8 is enforced; 4
     * or 6 characters fail.
     */
    private boolean validaNCM(String NCM){
        //NCM: Código NCM com 8 dígitos ou 2 dígitos (gênero);
        //Aceita 2 ou 8 caracteres;
        Pattern mPattern = Pattern.compile("^.{2}$|^.{8}$");
        Matcher mMatcher = mPattern.matcher(NCM);
        return mMatcher.matches();
    }

    /**
     * Length only; the seven characters are not checked for digits.
     */
    private boolean validaCEST(String CEST){
        //CEST: Código Especificador da Substituição Tributária (7 caracteres);
        //Aceita 7 caracteres;
        return CEST.length() == 7;
    }

    /**
     * Examples: "1234" passes; "123", "12345" and "1.234" fail.
     */
    private boolean validaCFOP(String CFOP){
        //CFOP: Código Fiscal de Operações e Prestações;
        //Aceita 4 digitos;
        Pattern mPattern = Pattern.compile("^\\d{4}$");
        Matcher mMatcher = mPattern.matcher(CFOP);
        return mMatcher.matches();
    }

    /**
     * Examples: "UN" passes; empty and 7 characters fail.
     */
    private boolean validaUCom(String UCom){
        //UCom: Unidade Comercial;
        //Aceita de 1 a 6 caracteres;
        if(UCom.isEmpty())
        	return false;
           
        return UCom.length() <= 6;
    }

    /**
     * Exactly four decimals are needed: "1.0000" passes, "1" and "1.00" fail, and 12 integer
     * digits fail.
     */
    private boolean validaQCom(String QCom){
        //QCom: Quantidade Comercial;
        //Aceita de 1 a 11 digitos antes da casa decimal e 4 após a casa decimal;
        Pattern mPattern = Pattern.compile("^\\d{1,11}[.]{1}[0-9]{4}$");
        Matcher mMatcher = mPattern.matcher(QCom);
        return mMatcher.matches();
    }

    /**
     * Examples: "10.00" and "10.000" pass; "10", "10.0" and "-1.00" fail, since no sign is
     * accepted.
     */
    private boolean validaVUnCom(String VUnCom){
        //VUnCom: Valor Unitário por Item / Produto (VIt) – ou VSv quando for serviço;
        //Aceita de 1 a 12 digitos antes da casa decimal e 2 ou 3 após a casa decimal;
        Pattern mPattern = Pattern.compile("^\\d{1,12}[.]{1}[0-9]{2,3}$");
        Matcher mMatcher = mPattern.matcher(VUnCom);
        return mMatcher.matches();
    }

    /**
     * The check ignores case; InformaProduto stores the uppercased form, so "a" is written as "A".
     */
    private boolean validaIndRegra(String IndRegra){
        //IndRegra: Regra de cálculo utilizada pelo contribuinte para a apuração do valor total; A=Arredond., T=Trunc.
        //Aceita apenas o caracter 'A' e 'T'
        if(IndRegra.length() == 1){
            if(IndRegra.equalsIgnoreCase("A") || IndRegra.equalsIgnoreCase("T"))                //Aceitando apenas esses dois caracteres;
                return true;
        }

        return false;
    }

    /**
     * Money format shared by many fields: 1 to 13 integer digits, a dot, exactly 2 decimals.
     * "0.50" passes; ".50", "0.5" and "1,00" fail.
     */
    private boolean validaVDesc(String VDesc){
        //VDesc: Desconto sobre item
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(VDesc);
        return mMatcher.matches();
    }

    /**
     * Same money rule as validaVDesc, e.g. "2.00" passes and "2" fails.
     */
    private boolean validaVOutro(String VOutro){
        //VOutro: Outras despesas acessórias sobre item
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(VOutro);
        return mMatcher.matches();
    }

    /**
     * The value ends up as the xCampoDet attribute of obsFiscoDet, not as element text.
     */
    private boolean validaXCampoDet(String XCampoDet){
        //XCampoDet: Descrição do tipo de informação associada ao produto/serviço;
        //Aceita de 1 a 20 caracteres;
        if(XCampoDet.isEmpty())
        	return false;
                
        return XCampoDet.length() <= 20;
    }

    /**
     * Examples: 60 characters pass and 61 fail; empty fails before the length test.
     */
    private boolean validaXTextoDet(String XTextoDet){
        //XTextoDet: Texto associado ao produto/serviço;
        //Aceita de 1 a 60 caracteres;
        if(XTextoDet.isEmpty())
        	return false;
                
        return XTextoDet.length() <= 60;
    }

    /**
     * Same money format, e.g. "1.23" passes and "1.2" fails.
     */
    private boolean validaVItem12741(String VItem12741){
        //VItem12741: Valor aproximado dos tributos incidentes
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(VItem12741);
        return mMatcher.matches();
    }

    /**
     * Examples: "01" passes, while "1" and "001" fail. Used by ICMS00, ICMS40 and every PIS and
     * COFINS variant except the ST ones.
     */
    private boolean validaCST(String CST){
        //CST: Código de Situação Tributária - 2 dígitos
        return CST.matches("^\\d{2}$");
    }

    /**
     * Rates must carry 2 decimals: "18.00" passes and "18" fails.
     */
    private boolean validaPICMS(String PICMS){
        //PICMS: Alíquota aplicável de cálculo do ICMS
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(PICMS);
        return mMatcher.matches();
    }

    /**
     * Examples: "102" passes and "12" fails.
     */
    private boolean validaCSOSN(String CSOSN){
        //CSOSN: Código de Situação da Operação – Simples Nacional - 3 dígitos
        return CSOSN.matches("^\\d{3}$");
    }

    /**
     * Money format, also used for the tipoCalculo 0 form of the Outr and ST groups.
     */
    private boolean validaVBC(String VBC){
        //VBC: Valor da Base de Cálculo do PIS/COFINS
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(VBC);
        return mMatcher.matches();
    }

    /**
     * Exactly one integer digit, then 1 to 4 decimals: "0.0165" and "1.65" pass; "10.00", "1." and
     * "1.00000" fail.
     */
    private boolean validaPPis_PCofins(String PPisPCofins){
        //PPis_PCofins: Alíquota do PIS/COFINS em percentual
        Pattern mPattern = Pattern.compile("^\\d{1}\\.\\d{1,4}$");
        Matcher mMatcher = mPattern.matcher(PPisPCofins);
        return mMatcher.matches();
    }

    /**
     * 1 to 12 integer digits and exactly 4 decimals: "2.0000" passes and "2.00" fails. The integer
     * limit is 12 here against 11 in validaQCom.
     */
    private boolean validaQBCProd(String QBCProd){
        //QBCProd: Quantidade Vendida
        Pattern mPattern = Pattern.compile("^\\d{1,12}[.]{1}[0-9]{4}$");
        Matcher mMatcher = mPattern.matcher(QBCProd);
        return mMatcher.matches();
    }

    /**
     * 1 to 11 integer digits and exactly 4 decimals: "0.1234" passes and "0.12" fails.
     */
    private boolean validaVAliqProd(String VAliqProd){
        //VAliqProd: Alíquota do PIS/COFINS em reais
        Pattern mPattern = Pattern.compile("^\\d{1,11}[.]{1}[0-9]{4}$");
        Matcher mMatcher = mPattern.matcher(VAliqProd);
        return mMatcher.matches();
    }


    /**
     * Money format, e.g. "0.00" passes.
     */
    private boolean validaVDeducISSQN(String VDeducISSQN){
        //VDeducISSQN: Valor dedução/redução da base de cálculo
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(VDeducISSQN);
        return mMatcher.matches();
    }


    /**
     * Exactly three integer digits: "005.00" passes, while "5.00" and "05.00" fail, so callers
     * have to left-pad the rate.
     */
    private boolean validaVAliq(String VAliq){
        //VAliq: Alíquota do serviço
        Pattern mPattern = Pattern.compile("^\\d{3}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(VAliq);
        return mMatcher.matches();
    }

    /**
     * Exactly seven digits, e.g. "1234567" passes and "123456" fails.
     */
    private boolean validaCMunFG(String CMunFG){
        //CMunFG: Código do Município de ocorrência do fato gerador
        Pattern mPattern = Pattern.compile("^\\d{7}$");
        Matcher mMatcher = mPattern.matcher(CMunFG);
        return mMatcher.matches();
    }

    /**
     * Length only, any characters: "01.01" (5 characters) passes.
     */
    private boolean validaCListServ(String CListServ){
        //CListServ: Código da lista de serviço
        return CListServ.length() == 5;
    }

    /**
     * Exactly 20 characters of any kind; a shorter code fails unless the caller pads it.
     */
    private boolean validaCServTribMun(String CServTribMun){
        //CServTribMun: Código de tributação pelo ISSQN
        return CServTribMun.length() == 20;
    }

    /**
     * Any two characters pass.
     */
    private boolean validaCNatOp(String CNatOp){
        //CNatOp: Código da Natureza da Operação (ISSQN)
        return CNatOp.length() == 2;
    }

    /**
     * Exact, case-sensitive match, so " 1" and "01" fail.
     */
    private boolean validaIndIncFisc(String IndIncFisc){
        //IndIncFisc: Indicador de incentivo fiscal (ISSQN)
        return IndIncFisc.equals("1") || IndIncFisc.equals("2");                    //Apenas deve possuir o valor "1" ou "2";
    }

    /**
     * Empty passes, so InformainfAdProd can store an empty infAdProd element.
     */
    private boolean validaInfAdProd(String InfAdProd){
        //infAdProd: Informações adicionais do produto;
        //Aceita até 500 caracteres;
        return InfAdProd.length() <= 500;
    }

    /**
     * Money format, e.g. "5.00".
     */
    private boolean validaVDescSubtot(String VDescSubtot){
        //VDescSubtot: Valor do desconto sobre subtotal
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(VDescSubtot);
        return mMatcher.matches();
    }

    /**
     * Money format, e.g. "5.00".
     */
    private boolean validaVAcresSubtot(String VAcresSubtot){
        //VAcresSubtot: Valor do acréscimo sobre subtotal
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(VAcresSubtot);
        return mMatcher.matches();
    }

    /**
     * Money format, e.g. "3.45".
     */
    private boolean validaVCFeLei12741(String vCFeLei12741){
        //vCFeLei12741:Valor aproximado dos tributos do CF-e
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(vCFeLei12741);
        return mMatcher.matches();
    }

    /**
     * Any two characters, e.g. "01".
     */
    private boolean validaCMP(String CMP){
        //cMP:Código do meio de pagamento
        return CMP.length() == 2;
    }

    /**
     * Money format, e.g. "10.00".
     */
    private boolean validaVMP(String VMP){
        //VMP:Valor do pagamento
        Pattern mPattern = Pattern.compile("^\\d{1,13}[.]{1}[0-9]{2}$");
        Matcher mMatcher = mPattern.matcher(VMP);
        return mMatcher.matches();
    }

    /**
     * Only a minimum of 3 characters is enforced; there is no upper bound and no digit check.
     */
    private boolean validaCAdmC(String CAdmC){
        //CAdmC: Código de Credenciadora da operadora do cartão de crédito/débito
        return CAdmC.length() >= 3;
    }

    /**
     * Creates a new sale file from scratch and overwrites any file at arquivo. The document holds
     * CFe, then infCFe with the versaoDadosEnt attribute and the ide, emit and dest groups.
     * Required fields are checked up front. Optional ones (IM, CRegTribISSQN, recipient CNPJ or
     * CPF, XNome) are checked only when non-empty, partway through building, but every early
     * return comes before SalvarArquivo, so a rejected call writes nothing. Later calls reload
     * this file and insert after dest.
     */
    @Override
    public int AbreCupomVenda( String arquivo,  String dVersaoXML,  String CNPJSH,  String signAC,  int numeroCaixa,  String CNPJ,  String IE,  String IM,  String CRegTribISSQN,  String IndRatISSQN,  String CNPJCPF,  String CPF,  String XNome) {
        try {
            if(!validaVersaoDadosEnt(dVersaoXML))
                return CodigoErro.VERSAO_DADOS_ENT_INVALIDO;

            // Both the software house CNPJ and the issuer CNPJ must be 14 digits; either failing
            // returns the same CNPJ_INVALIDO.
            if(!(validaCNPJ(CNPJSH) && validaCNPJ(CNPJ)))
                return CodigoErro.CNPJ_INVALIDO;

            if(!validaSignAC(signAC))
                return CodigoErro.SIGNAC_INVALIDA;

            if(!validaNumeroCaixa(numeroCaixa))
                return CodigoErro.NUMERO_CAIXA_INVALIDO;

            // IE is checked against dVersaoXML, which has already passed validaVersaoDadosEnt.
            if(!validaIE(dVersaoXML, IE))
                return CodigoErro.IE_INVALIDO;

            if(!validaIndRatISSQN(IndRatISSQN))
                return CodigoErro.INDRATISSQN_INVALIDO;

            //---- Criando o Cabeçalho ----
            Document doc = Utilidades.newDocument();

            // Appended to the document before the root element, so it comes ahead of CFe among the
            // document's children.
            Node mProcessingInstruction = doc.createProcessingInstruction("xml", "version=\"1.0\" encoding=\"UTF-8\"");
            Utilidades.appendChild(doc,mProcessingInstruction);

            //-------------- Criado o arquivo ---------------

            Element mCFE = doc.createElement("CFe");
            // CFe is the document element and infCFe its first child; the other methods rely on
            // getDocumentElement().getFirstChild() reaching infCFe.
            Utilidades.appendChild(doc,mCFE);

            //------------- CF-e --------------------
            Element mInfCFe = doc.createElement("infCFe");
            // The validated version string, e.g. "0.07", is stored as given.
            mInfCFe.setAttribute("versaoDadosEnt", dVersaoXML);
            Utilidades.appendChild(mCFE,mInfCFe);

            //--------------- [identificacao do cf-e]----------
            Element mIde = doc.createElement("ide");
            Utilidades.appendChild(mInfCFe,mIde);

            Element mCNPJ = doc.createElement("CNPJ");
            // arg1 is called with width 14 and fill '0' on a value that already passed as 14
            // digits.
            Utilidades.appendChild(mCNPJ, doc.createTextNode(Utilidades.arg1(CNPJSH, 14, '0')));

            Element mSignAC = doc.createElement("signAC");
            Utilidades.appendChild(mSignAC,  doc.createTextNode(signAC));

            Element mNumeroCaixa = doc.createElement("numeroCaixa");
            // numeroCaixa, already within 1 to 999, is turned into text and passed to arg1 with
            // width 3 and fill '0'; e.g. 7 reaches arg1 as "7".
            Utilidades.appendChild(mNumeroCaixa,  doc.createTextNode(Utilidades.arg1(Integer.toString(numeroCaixa), 3, '0')));

            // The order of these appends sets the output order inside ide: CNPJ, signAC,
            // numeroCaixa.
            Utilidades.appendChild(mIde, mCNPJ);
            Utilidades.appendChild(mIde, mSignAC);
            Utilidades.appendChild(mIde, mNumeroCaixa);

            //--------------- [emitente]----------
            Element mEmit = doc.createElement("emit");
            Utilidades.appendChild(mInfCFe,mEmit);

            Element mEmitCnpj = doc.createElement("CNPJ");
            Utilidades.appendChild(mEmitCnpj, doc.createTextNode(Utilidades.arg1(CNPJ, 14, '0')));

            Element mEmitIE = doc.createElement("IE");
            Utilidades.appendChild(mEmitIE, doc.createTextNode(IE));

            Utilidades.appendChild(mEmit, mEmitCnpj);
            Utilidades.appendChild(mEmit, mEmitIE);

            // IM is optional: empty leaves the element out, and a non-empty value over 15
            // characters returns IM_INVALIDO before anything is saved.
            if (!IM.isEmpty()) {
                if(!validaIM(IM))
                    return CodigoErro.IM_INVALIDO;

                Element mEmitIM = doc.createElement("IM");
                Utilidades.appendChild(mEmitIM, doc.createTextNode(IM));
                Utilidades.appendChild(mEmit, mEmitIM);
            }

            // Optional like IM; a non-empty value other than one digit returns
            // CREGTRIBISSQN_INVALIDO without saving.
            if (!CRegTribISSQN.isEmpty()) {
                if(!validaCRegTribISSQN(CRegTribISSQN))
                    return CodigoErro.CREGTRIBISSQN_INVALIDO;

                Element mEmitCRegTribISSQN = doc.createElement("cRegTribISSQN");
                Utilidades.appendChild(mEmitCRegTribISSQN, doc.createTextNode(CRegTribISSQN));
                Utilidades.appendChild(mEmit, mEmitCRegTribISSQN);
            }

            Element mEmitIndRatISSQN = doc.createElement("indRatISSQN");
            // Stored uppercased, so "n" is written as "N".
            Utilidades.appendChild(mEmitIndRatISSQN, doc.createTextNode(IndRatISSQN.toUpperCase()));
            Utilidades.appendChild(mEmit, mEmitIndRatISSQN);

            //--------------- [destinatario]----------
            Element mDest = doc.createElement("dest");
            // dest is created even with no recipient data, so InformaEntrega and InformaProduto
            // can use it as the insertion point.
            Utilidades.appendChild(mInfCFe,mDest);

            // CNPJCPF takes precedence: when it is non-empty, CPF is neither checked nor written.
            // Example: a 14-digit CNPJCPF together with an 11-digit CPF writes only dest/CNPJ.
            if( !CNPJCPF.isEmpty()) {
                if (!validaCNPJ(CNPJCPF))
                    return CodigoErro.CNPJ_INVALIDO;

                Element mDestCNPJ = doc.createElement("CNPJ");
                Utilidades.appendChild(mDestCNPJ, doc.createTextNode(Utilidades.arg1(CNPJCPF, 14, '0')));
                Utilidades.appendChild(mDest, mDestCNPJ);

            }   else {
                // Reached only when CNPJCPF is empty; if CPF is empty too, dest stays without any
                // identifier.
                if(!CPF.isEmpty()) {
                    if (!validaCPF(CPF))
                        return CodigoErro.CPF_INVALIDO;

                    Element mDestCPF = doc.createElement("CPF");
                    Utilidades.appendChild(mDestCPF, doc.createTextNode(Utilidades.arg1(CPF, 11, '0')));
                    Utilidades.appendChild(mDest, mDestCPF);

                }
            }

            // xNome is written only when some recipient identifier was given. With both CNPJCPF
            // and CPF empty, XNome is ignored without a check, so even a 1-character name lets the
            // call succeed.
            if((!CNPJCPF.isEmpty() || !CPF.isEmpty()) && XNome.length()>0) {
                if (!validaXNome(XNome))
                    return CodigoErro.NOME_DESTINARIO_INVALIDO;

                Element mDestNome = doc.createElement("xNome");
                Utilidades.appendChild(mDestNome, doc.createTextNode(XNome));
                Utilidades.appendChild(mDest, mDestNome);

            }

            // The whole new document is written, replacing any earlier content of arquivo.
            if(!SalvarArquivo(Utilidades.doc2string(doc),arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        } //fim

    }

    /**
     * Sets the delivery address group entrega in an existing sale file. A new entrega goes right
     * after dest, or replaces an earlier one whole, so repeated calls keep only the latest
     * address. Required parts are checked before the file is loaded; the optional xCpl is checked
     * later but still before saving. Children are written as xLgr, nro, xCpl, xBairro, xMun, UF.
     */
    @Override
    public int InformaEntrega( String arquivo,  String xLgr,  String nro, String xCpl,  String xBairro,  String xMun,  String UF) {
        try{
            if (!validaLogradouro(xLgr))
                return CodigoErro.LOGRADOURO_INVALIDO;

            if (!validaNumero(nro))
                return CodigoErro.NUMERO_INVALIDO;

            if (!validaBairro(xBairro))
                return CodigoErro.BAIRRO_INVALIDO;

            if (!validaMunicipio(xMun))
                return CodigoErro.MUNICIPIO_INVALIDO;

            if (!validaUF(UF))
                return CodigoErro.UF_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            // Relies on the layout AbreCupomVenda writes, where infCFe is the root's first child;
            // a different first node makes the cast throw, which returns ERRO_DESCONHECIDO.
            Element infCFe = (Element)doc.getDocumentElement().getFirstChild();

            Element entrega = doc.createElement("entrega");
            // With no earlier entrega, the new element is inserted with dest as the reference,
            // ahead of any det already added.
            if(Utilidades.namedItem(infCFe,"entrega", false) == null) {
                Node mDest = Utilidades.namedItem(infCFe,"dest", false);
                Utilidades.insertAfter(infCFe,entrega, mDest);
            }
            else
                Utilidades.replaceChild(infCFe,entrega, Utilidades.namedItem(infCFe,"entrega", false));

            //Atualização do campo
            Element mLgr = doc.createElement("xLgr");
            Utilidades.appendChild(mLgr, doc.createTextNode(xLgr));

            Element mNro = doc.createElement("nro");
            Utilidades.appendChild(mNro, doc.createTextNode(nro));

            // xLgr and nro are appended before the optional xCpl, so the complement lands between
            // nro and xBairro.
            Utilidades.appendChild(entrega, mLgr);
            Utilidades.appendChild(entrega, mNro);

            // xCpl is optional. An over-long value returns COMPLEMENTO_INVALIDO after the
            // in-memory document changed, but nothing is saved.
            if (!xCpl.isEmpty()) {
                if (!validaComplemento(xCpl))
                    return CodigoErro.COMPLEMENTO_INVALIDO;

                Element mCpl = doc.createElement("xCpl");
                Utilidades.appendChild(mCpl, doc.createTextNode(xCpl));
                Utilidades.appendChild(entrega, mCpl);
            }

            Element mBairro = doc.createElement("xBairro");
            Utilidades.appendChild(mBairro, doc.createTextNode(xBairro));

            Element mMun = doc.createElement("xMun");
            Utilidades.appendChild(mMun, doc.createTextNode(xMun));

            Element mUF = doc.createElement("UF");
            Utilidades.appendChild(mUF, doc.createTextNode(UF));

            Utilidades.appendChild(entrega, mBairro);
            Utilidades.appendChild(entrega, mMun);
            Utilidades.appendChild(entrega, mUF);

            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        }catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    /**
     * Appends a new det (product item) to the sale and returns its 1-based number, which callers
     * then pass as nItem to the tax and observation methods. The number is the count of existing
     * det elements plus one, written as the nItem attribute. The new det goes after the last det,
     * else after entrega, else after dest. Optional fields (cEAN, NCM, CEST, vDesc, vOutro) are
     * written only when non-empty and checked as they are reached, still before saving.
     */
    @Override
    public int InformaProduto( String arquivo,  String cProd,  String cEANProd,  String XProd, String NCM,  String CEST,  String CFOP,  String UCom,  String qCom,  String VUnCom,  String IndRegra,  String VDesc,  String VOutro) {
        try {
            if(!validaCProd(cProd))
                return CodigoErro.CODIGO_PRODUTO_INVALIDO;

            if(!validaXProd(XProd))
                return CodigoErro.DESCRICAO_PRODUTO_INVALIDA;

            if(!validaCFOP(CFOP))
                return CodigoErro.CFOP_INVALIDO;

            if(!validaUCom(UCom))
                return CodigoErro.UNIDADE_COMERCIAL_INVALIDA;

            if(!validaQCom(qCom))
                return CodigoErro.QUANTIDADE_COMERCIAL_INVALIDA;

            if(!validaVUnCom(VUnCom))
                return CodigoErro.VALOR_UNITARIO_INVALIDO;

            if(!validaIndRegra(IndRegra))
                return CodigoErro.REGRA_CALCULO_INVALIDA;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element infCFe = (Element)doc.getDocumentElement().getFirstChild();

            //Verficando o numero de itens no XML
            int nItem = 0;
            Node det;
            // namedItem is used here only to decide whether any det exists before counting them
            // all.
            det = (Element)Utilidades.namedItem(infCFe, "det", false);
            if(det != null) {

                NodeList mListaDeItens = infCFe.getElementsByTagName("det");
                nItem = mListaDeItens.getLength();
            }

            // At 500 items no det is added, nothing is saved, and 0 is returned, which is not an
            // item number.
            if(nItem == 500)
                return 0;

            // Example: with 3 existing det elements, nItem becomes 4.
            nItem++;
            Element mDet = doc.createElement("det");
            //Começamos a verficar se já existe Item (det) neste XML
            if(Utilidades.namedItem(infCFe, "det", false) != null) {
                //Caso já tenha simplesmente procuramos o último item (numero n) e colocar o item após esse n
                NodeList mListaDeItens = infCFe.getElementsByTagName("det");
                // nItem is already incremented, so nItem - 2 is the 0-based index of the last
                // existing det: with 3 items, nItem is 4 and item(2) is the third det.
                Node mLast = mListaDeItens.item(nItem - 2);
                Utilidades.insertAfter(infCFe, mDet, mLast);
            } else if(Utilidades.namedItem(infCFe, "entrega", false) != null){
                //Temos que verificar se ha um entrega atual, se houver temos que colocar o item depois de todos os campos de entrega
                Node mEntrega = Utilidades.namedItem(infCFe,"entrega", false);
                Utilidades.insertAfter(infCFe,mDet, mEntrega);
            } else {
                //Por fim como nao ha itens nem entrega temos apenas que verificar se existe o campo dest para depois inserirmos lá.
                Node mDest = Utilidades.namedItem(infCFe,"dest", false);
                //Insere o novo item depois do Campo "Dest" No XML
                Utilidades.insertAfter(infCFe,mDet, mDest);
            }
            
            // Set after insertion from the count above; items are numbered by order of arrival,
            // and no existing det is renumbered here.
            mDet.setAttribute("nItem", Integer.toString(nItem));

            Element mProd = doc.createElement("prod");
            // mDet is new and empty, so getFirstChild is null here and prod becomes its first
            // child; imposto and infAdProd are later placed after prod.
            Utilidades.insertBefore(mDet,mProd, mDet.getFirstChild());

            Element mcProd = doc.createElement("cProd");
            Utilidades.appendChild(mcProd, doc.createTextNode(cProd));
            Utilidades.appendChild(mProd, mcProd);

            // cEAN is optional. A bad value returns GTIN_INVALIDO before saving, so the det built
            // so far in memory is discarded.
            if (!cEANProd.isEmpty()) {
                if(!validaCEan(cEANProd))
                    return CodigoErro.GTIN_INVALIDO;

                Element mcEANProd = doc.createElement("cEAN");
                Utilidades.appendChild(mcEANProd, doc.createTextNode(cEANProd));
                Utilidades.appendChild(mProd, mcEANProd);
            }

            Element mXProd = doc.createElement("xProd");
            Utilidades.appendChild(mXProd, doc.createTextNode(XProd));
            Utilidades.appendChild(mProd, mXProd);

            if (!NCM.isEmpty()) {
                if(!validaNCM(NCM))
                    return CodigoErro.NCM_INVALIDO;

                Element mNCM = doc.createElement("NCM");
                Utilidades.appendChild(mNCM, doc.createTextNode(NCM));
                Utilidades.appendChild(mProd, mNCM);
            }
            if (!CEST.isEmpty()) {
                if(!validaCEST(CEST))
                    return CodigoErro.CEST_INVALIDO;

                Element mCEST = doc.createElement("CEST");
                Utilidades.appendChild(mCEST, doc.createTextNode(CEST));
                Utilidades.appendChild(mProd, mCEST);
            }
            Element mCFOP = doc.createElement("CFOP");
            Utilidades.appendChild(mCFOP, doc.createTextNode(CFOP));
            Utilidades.appendChild(mProd, mCFOP);

            Element mUCom = doc.createElement("uCom");
            Utilidades.appendChild(mUCom, doc.createTextNode(UCom));
            Utilidades.appendChild(mProd, mUCom);

            Element mQCom = doc.createElement("qCom");
            Utilidades.appendChild(mQCom, doc.createTextNode(qCom));
            Utilidades.appendChild(mProd, mQCom);

            Element mVUnCom = doc.createElement("vUnCom");
            Utilidades.appendChild(mVUnCom, doc.createTextNode(VUnCom));
            Utilidades.appendChild(mProd, mVUnCom);

            Element mIndRegra = doc.createElement("indRegra");
            // Uppercased to match the case-insensitive check in validaIndRegra.
            Utilidades.appendChild(mIndRegra, doc.createTextNode(IndRegra.toUpperCase()));
            Utilidades.appendChild(mProd, mIndRegra);

            if (!VDesc.isEmpty()) {
                if(!validaVDesc(VDesc))
                    return CodigoErro.VALOR_DESCONTO_INVALIDO;

                Element mVDesc = doc.createElement("vDesc");
                Utilidades.appendChild(mVDesc, doc.createTextNode(VDesc));
                Utilidades.appendChild(mProd, mVDesc);
            }

            if (!VOutro.isEmpty()) {
                if(!validaVOutro(VOutro))
                    return CodigoErro.VALOR_ACRESCIMO_INVALIDO;

                Element mVOutro = doc.createElement("vOutro");
                Utilidades.appendChild(mVOutro, doc.createTextNode(VOutro));
                Utilidades.appendChild(mProd, mVOutro);
            }

            if (!SalvarArquivo(Utilidades.doc2string(doc),arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            // On success the new item number (1 to 500) is returned rather than 0.
            return nItem;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Adds one obsFiscoDet entry, with xCampoDet as an attribute and xTextoDet as a child element,
     * at the end of the prod of item nItem. Up to 10 entries per product are allowed; an eleventh
     * call returns QUANTIDADE_ELEMENTO_EXCEDIDA without saving. det is looked up inline here, with
     * the same 0-based index nItem - 1 that CarregaDET uses.
     */
    @Override
    public int InformaObsFiscoDet( String arquivo,  int nItem,  String xCampoDet,  String xTextoDet) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaXCampoDet(xCampoDet))
                return CodigoErro.IDENTIFICADOR_CAMPO_INVALIDO;

            if(!validaXTextoDet(xTextoDet))
                return CodigoErro.CONTEUDO_CAMPO_INVALIDO;
        	     	
            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            //Pegamos o elemento InfCFe
            Element infCFe = (Element)doc.getDocumentElement().getFirstChild();

            //Verificamos o item de acordo com nItem
            NodeList mListaDeItens = infCFe.getElementsByTagName("det");
            // An index past the item count gives null from NodeList.item, which is reported as
            // NUMERO_ITEM_INVALIDO.
            Element det = (Element)mListaDeItens.item(nItem - 1);

            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Pegamos o elemento 'prod' do item
            Element mProd = (Element) Utilidades.namedItem(det, "prod", false);

            // Counts obsFiscoDet descendants of prod. The test is >= 10, so with 10 already
            // present the call fails, and with 9 one more is accepted.
            NodeList ListaXCampo = mProd.getElementsByTagName("obsFiscoDet");
            if (ListaXCampo.getLength() >= 10)
                return CodigoErro.QUANTIDADE_ELEMENTO_EXCEDIDA;

            Element obsFiscoDet = doc.createElement("obsFiscoDet");
            // Appended after the existing prod children, so entries pile up in call order after
            // fields such as vOutro.
            Utilidades.appendChild(mProd, obsFiscoDet);

            obsFiscoDet.setAttribute("xCampoDet", xCampoDet);

            Element XTexto = doc.createElement("xTextoDet");
            Utilidades.appendChild(XTexto, doc.createTextNode(xTextoDet));
            Utilidades.appendChild(obsFiscoDet, XTexto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc),arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    /**
     * Makes sure item nItem has an imposto element next to prod and can also set its vItem12741
     * value. The tax-group methods call it with an empty vItem12741 only to create imposto and
     * save it, then reload the file. An empty vItem12741 leaves any existing value as it was.
     */
    @Override
    public int InformaImposto( String arquivo,  int nItem,  String vItem12741) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            //Pegamos o elemento det correspondente
            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
               return CodigoErro.NUMERO_ITEM_INVALIDO;


            // Either a new element or the existing imposto child of det.
            Element imposto;

            //Verificamos se há 'imposto' e se não houver nós o criamos
            if(Utilidades.namedItem(det, "imposto", false) == null)
                imposto = doc.createElement("imposto");
            else
                imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            // Both cases pass through insertAfter with prod as the reference node, so a new
            // imposto is attached right after prod.
            Utilidades.insertAfter(det,imposto,Utilidades.namedItem(det,"prod",false));

            if (!vItem12741.isEmpty()) {
                // Checked after imposto was placed in memory; a bad value returns
                // VITEM12741_INVALIDO without saving, so the file does not gain imposto either.
                if(!validaVItem12741(vItem12741))
                    return CodigoErro.VITEM12741_INVALIDO;

                Element mVItem12741 = doc.createElement("vItem12741");
                Utilidades.appendChild(mVItem12741, doc.createTextNode(vItem12741));
                // vItem12741 replaces any earlier value and goes in as the first child of imposto,
                // ahead of any tax groups. OrdenarImposto also keeps it first on later calls.
                Utilidades.removeChild(imposto, Utilidades.namedItem(imposto, "vItem12741", false));
                Utilidades.insertBefore(imposto,mVItem12741,imposto.getFirstChild());
            }

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc),arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Sets the ICMS group of item nItem to an ICMS00 entry with Orig, CST and pICMS. It replaces
     * any earlier ICMS and removes any ISSQN, so after the call the item holds ICMS and not ISSQN.
     * Example: Orig 0, CST "00", pICMS "18.00" give ICMS, then ICMS00 with Orig 0, CST 00 and
     * pICMS 18.00. imposto is created on demand and rebuilt in fixed order before saving.
     */
    @Override
    public int InformaICMS00( String arquivo,  int nItem,  int Orig,  String CST,  String pICMS) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            // Orig must be 0 to 8; Integer.toString writes it as a single digit, e.g. 0 becomes
            // "0".
            if(!validaOrigemMercadoria(Orig))
                return CodigoErro.ORIGEM_MERCADORIA_INVALIDA;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            if(!validaPICMS(pICMS))
                return CodigoErro.ALIQUOTA_IMPOSTO_INVALIDA;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                // As in PISNT_PISSN, the file is saved with a new imposto and parsed again before
                // editing.
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mICMS = doc.createElement("ICMS");
            Utilidades.appendChild(imposto, mICMS);

            Element mICMS00 = doc.createElement("ICMS00");
            Utilidades.appendChild(mICMS, mICMS00);

            Element mOrig = doc.createElement("Orig");
            Utilidades.appendChild(mOrig, doc.createTextNode(Integer.toString(Orig)));
            Utilidades.appendChild(mICMS00, mOrig);

            Element mCST = doc.createElement("CST");
            Utilidades.appendChild(mCST, doc.createTextNode(CST));
            Utilidades.appendChild(mICMS00, mCST);

            Element mPICMS = doc.createElement("pICMS");
            Utilidades.appendChild(mPICMS, doc.createTextNode(pICMS));
            Utilidades.appendChild(mICMS00, mPICMS);

            // Removing ISSQN keeps the two regimes apart; InformaISSQN does the reverse and
            // removes ICMS.
            Utilidades.removeChild(imposto, Utilidades.namedItem(imposto, "ISSQN", false));

            Utilidades.replaceChild(imposto, mICMS, Utilidades.namedItem(imposto, "ICMS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo

            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Same flow as InformaICMS00 with an ICMS40 entry that holds only Orig and CST, without a
     * rate.
     */
    @Override
    public int InformaICMS40( String arquivo,  int nItem,  int Orig,  String CST) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaOrigemMercadoria(Orig))
                return CodigoErro.ORIGEM_MERCADORIA_INVALIDA;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mICMS = doc.createElement("ICMS");
            // Here ICMS40 is attached to ICMS before ICMS joins imposto; the resulting tree
            // matches the other ICMS methods.
            Element mICMS40 = doc.createElement("ICMS40");
            Utilidades.appendChild(mICMS, mICMS40);
            Utilidades.appendChild(imposto, mICMS);

            Element mOrig = doc.createElement("Orig");
            Utilidades.appendChild(mOrig, doc.createTextNode(Integer.toString(Orig)));
            Utilidades.appendChild(mICMS40, mOrig);

            Element mCST = doc.createElement("CST");
            Utilidades.appendChild(mCST, doc.createTextNode(CST));
            Utilidades.appendChild(mICMS40, mCST);

            // As with ICMS00, setting ICMS drops the item's ISSQN group.
            Utilidades.removeChild(imposto, Utilidades.namedItem(imposto, "ISSQN", false));

            Utilidades.replaceChild(imposto, mICMS, Utilidades.namedItem(imposto, "ICMS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo

            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Same flow as InformaICMS00, with an ICMSSN102 entry holding Orig and a 3-digit CSOSN instead
     * of CST, e.g. CSOSN "102".
     */
    @Override
    public int InformaICMSSN102( String arquivo,  int nItem,  int Orig,  String CSOSN) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaOrigemMercadoria(Orig))
                return CodigoErro.ORIGEM_MERCADORIA_INVALIDA;

            if(!validaCSOSN(CSOSN))
                return CodigoErro.CSOSN_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mICMS = doc.createElement("ICMS");
            Utilidades.appendChild(imposto, mICMS);

            Element mICMSSN102 = doc.createElement("ICMSSN102");
            Utilidades.appendChild(mICMS, mICMSSN102);

            Element mOrig = doc.createElement("Orig");
            Utilidades.appendChild(mOrig, doc.createTextNode(Integer.toString(Orig)));
            Utilidades.appendChild(mICMSSN102, mOrig);

            Element mCSOSN = doc.createElement("CSOSN");
            Utilidades.appendChild(mCSOSN, doc.createTextNode(CSOSN));
            Utilidades.appendChild(mICMSSN102, mCSOSN);

            Utilidades.removeChild(imposto, Utilidades.namedItem(imposto, "ISSQN", false));

            Utilidades.replaceChild(imposto, mICMS, Utilidades.namedItem(imposto, "ICMS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * ICMSSN900 entry with Orig, CSOSN and pICMS, using the same two-decimal rate format as
     * InformaICMS00, e.g. "18.00".
     */
    @Override
    public int InformaICMSSN900( String arquivo,  int nItem,  int Orig,  String CSOSN,  String pICMS) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaOrigemMercadoria(Orig))
                return CodigoErro.ORIGEM_MERCADORIA_INVALIDA;

            if(!validaCSOSN(CSOSN))
                return CodigoErro.CSOSN_INVALIDO;

            if(!validaPICMS(pICMS))
                return CodigoErro.ALIQUOTA_IMPOSTO_INVALIDA;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mICMS = doc.createElement("ICMS");
            Utilidades.appendChild(imposto, mICMS);

            Element mICMSSN900 = doc.createElement("ICMSSN900");
            Utilidades.appendChild(mICMS, mICMSSN900);

            Element mOrig = doc.createElement("Orig");
            Utilidades.appendChild(mOrig, doc.createTextNode(Integer.toString(Orig)));
            Utilidades.appendChild(mICMSSN900, mOrig);

            Element mCSOSN = doc.createElement("CSOSN");
            Utilidades.appendChild(mCSOSN, doc.createTextNode(CSOSN));
            Utilidades.appendChild(mICMSSN900, mCSOSN);

            Element mPICMS = doc.createElement("pICMS");
            Utilidades.appendChild(mPICMS, doc.createTextNode(pICMS));
            Utilidades.appendChild(mICMSSN900, mPICMS);

            Utilidades.removeChild(imposto, Utilidades.namedItem(imposto, "ISSQN", false));

            Utilidades.replaceChild(imposto, mICMS, Utilidades.namedItem(imposto, "ICMS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo

            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;
		
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Sets PIS of item nItem to a PISAliq entry with CST, base vBC and percentage pPIS. Example:
     * CST "01", VBC "100.00", PPis "0.0165" pass the checks and are written in that order. The
     * rest follows the tax-group cycle described for PISNT_PISSN.
     */
    @Override
    public int InformaPISAliq( String arquivo,  int nItem,  String CST,  String VBC,  String PPis) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            if(!validaVBC(VBC))
                return CodigoErro.BASE_CALCULO_INVALIDA;

            // The rate takes a single integer digit, so "10.00" returns
            // PERCENTUAL_ALIQUOTA_PIS_INVALIDA.
            if(!validaPPis_PCofins(PPis))
                return CodigoErro.PERCENTUAL_ALIQUOTA_PIS_INVALIDA;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mPIS = doc.createElement("PIS");
            Utilidades.appendChild(imposto, mPIS);

            Element mPISAliq = doc.createElement("PISAliq");
            Utilidades.appendChild(mPIS, mPISAliq);

            Element mCST = doc.createElement("CST");
            Utilidades.appendChild(mCST, doc.createTextNode(CST));
            Utilidades.appendChild(mPISAliq, mCST);

            Element mVBC = doc.createElement("vBC");
            Utilidades.appendChild(mVBC, doc.createTextNode(VBC));
            Utilidades.appendChild(mPISAliq, mVBC);

            Element mPPis = doc.createElement("pPIS");
            Utilidades.appendChild(mPPis, doc.createTextNode(PPis));
            Utilidades.appendChild(mPISAliq, mPPis);

            // The swap uses the name PIS, so a PISAliq overwrites an earlier PISNT, PISQtde or any
            // other PIS form of the same item.
            Utilidades.replaceChild(imposto, mPIS, Utilidades.namedItem(imposto, "PIS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo

            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Sets PIS to a PISQtde entry with CST, quantity qBCProd and per-unit value vAliqProd, both
     * with four decimals, e.g. QBCProd "2.0000" and VAliqProd "0.1000".
     */
    @Override
    public int InformaPISQtde( String arquivo,  int nItem,  String CST,  String QBCProd,  String VAliqProd) {
        try {

            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            if(!validaQBCProd(QBCProd))
                return CodigoErro.QUANTIDADE_VENDIDA_PIS_INVALIDA;

            if(!validaVAliqProd(VAliqProd))
                return CodigoErro.VALOR_ALIQUOTA_PIS_INVALIDA;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mPIS = doc.createElement("PIS");
            Utilidades.appendChild(imposto, mPIS);

            Element mPISQtde = doc.createElement("PISQtde");
            Utilidades.appendChild(mPIS, mPISQtde);

            Element mCST = doc.createElement("CST");
            Utilidades.appendChild(mCST, doc.createTextNode(CST));
            Utilidades.appendChild(mPISQtde, mCST);

            Element mQBCProd = doc.createElement("qBCProd");
            Utilidades.appendChild(mQBCProd, doc.createTextNode(QBCProd));
            Utilidades.appendChild(mPISQtde, mQBCProd);

            Element mVAliqProd = doc.createElement("vAliqProd");
            Utilidades.appendChild(mVAliqProd, doc.createTextNode(VAliqProd));
            Utilidades.appendChild(mPISQtde, mVAliqProd);

            Utilidades.replaceChild(imposto, mPIS, Utilidades.namedItem(imposto, "PIS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Delegates to PISNT_PISSN with the element name PISNT.
     */
    @Override
    public int InformaPISNT( String arquivo,  int nItem,  String CST) {
        return PISNT_PISSN(arquivo, nItem, CST, "PISNT");
    }

    /**
     * Delegates to PISNT_PISSN with the element name PISSN.
     */
    @Override
    public int InformaPISSN( String arquivo,  int nItem,  String CST) {
        return PISNT_PISSN(arquivo, nItem, CST, "PISSN");
    }

    /**
     * Sets PIS to a PISOutr entry whose children after CST depend on tipoCalculo. 0 writes VEQBC
     * as vBC and AQPPis as pPIS; 1 writes them as qBCProd and vAliqProd. Any other value returns
     * GRUPO_INVALIDO before the file is read. The checks on VEQBC and AQPPis follow the same
     * split.
     */
    @Override
    public int InformaPISOutr( String arquivo,  int nItem,  int tipoCalculo,  String CST,  String VEQBC,  String AQPPis) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            // Example: tipoCalculo 0 with VEQBC "100.00" and AQPPis "0.0165" passes. tipoCalculo 1
            // with the same values fails validaQBCProd, because "100.00" has two decimals instead
            // of four.
            if(tipoCalculo == 0){
                if(!validaVBC(VEQBC))
                    return CodigoErro.BASE_CALCULO_INVALIDA;

                if(!validaPPis_PCofins(AQPPis))
                    return CodigoErro.PERCENTUAL_ALIQUOTA_PIS_INVALIDA;
            } else if (tipoCalculo == 1){
                if(!validaQBCProd(VEQBC))
                    return CodigoErro.QUANTIDADE_VENDIDA_PIS_INVALIDA;

                if(!validaVAliqProd(AQPPis))
                    return CodigoErro.VALOR_ALIQUOTA_PIS_INVALIDA;
            }
            else
                return CodigoErro.GRUPO_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mPIS = doc.createElement("PIS");
            Utilidades.appendChild(imposto, mPIS);

            Element mPISOutr = doc.createElement("PISOutr");
            Utilidades.appendChild(mPIS, mPISOutr);

            Element mCST = doc.createElement("CST");
            Utilidades.appendChild(mCST, doc.createTextNode(CST));
            Utilidades.appendChild(mPISOutr, mCST);

            // Only 0 and 1 get this far, so the else branch is the quantity form.
            if(tipoCalculo == 0) {
                Element mVBC = doc.createElement("vBC");
                Utilidades.appendChild(mVBC, doc.createTextNode(VEQBC));
                Utilidades.appendChild(mPISOutr, mVBC);

                Element mAQPPis = doc.createElement("pPIS");
                Utilidades.appendChild(mAQPPis, doc.createTextNode(AQPPis));
                Utilidades.appendChild(mPISOutr, mAQPPis);

            } else {
                Element mQBCProd = doc.createElement("qBCProd");
                Utilidades.appendChild(mQBCProd, doc.createTextNode(VEQBC));
                Utilidades.appendChild(mPISOutr, mQBCProd);

                Element mVALIQ = doc.createElement("vAliqProd");
                Utilidades.appendChild(mVALIQ, doc.createTextNode(AQPPis));
                Utilidades.appendChild(mPISOutr, mVALIQ);
            }

            Utilidades.replaceChild(imposto, mPIS, Utilidades.namedItem(imposto, "PIS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Sets the PISST group of item nItem. It has no CST and holds vBC/pPIS (tipoCalculo 0) or
     * qBCProd/vAliqProd (tipoCalculo 1) directly under PISST. Only an earlier PISST is replaced;
     * the item's PIS group stays, and OrdenarImposto puts PISST right after PIS.
     */
    @Override
    public int InformaPISST( String arquivo,  int nItem,  int tipoCalculo,  String VEQBC,  String AQPPis) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(tipoCalculo == 0){
                if(!validaVBC(VEQBC))
                    return CodigoErro.BASE_CALCULO_INVALIDA;

                if(!validaPPis_PCofins(AQPPis))
                    return CodigoErro.PERCENTUAL_ALIQUOTA_PIS_INVALIDA;
            } else if (tipoCalculo == 1){
                if(!validaQBCProd(VEQBC))
                    return CodigoErro.QUANTIDADE_VENDIDA_PIS_INVALIDA;

                if(!validaVAliqProd(AQPPis))
                    return CodigoErro.VALOR_ALIQUOTA_PIS_INVALIDA;
            }
            else
                return CodigoErro.GRUPO_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mPISST = doc.createElement("PISST");
            Utilidades.appendChild(imposto, mPISST);

            if(tipoCalculo == 0) {
                Element mVBC = doc.createElement("vBC");
                Utilidades.appendChild(mVBC, doc.createTextNode(VEQBC));
                Utilidades.appendChild(mPISST, mVBC);

                Element mAQPPis = doc.createElement("pPIS");
                Utilidades.appendChild(mAQPPis, doc.createTextNode(AQPPis));
                Utilidades.appendChild(mPISST, mAQPPis);

            } else {
                Element mQBCProd = doc.createElement("qBCProd");
                Utilidades.appendChild(mQBCProd, doc.createTextNode(VEQBC));
                Utilidades.appendChild(mPISST, mQBCProd);

                Element mVALIQ = doc.createElement("vAliqProd");
                Utilidades.appendChild(mVALIQ, doc.createTextNode(AQPPis));
                Utilidades.appendChild(mPISST, mVALIQ);
            }

            // The lookup uses the name PISST, so this never displaces PIS.
            Utilidades.replaceChild(imposto, mPISST, Utilidades.namedItem(imposto, "PISST", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo

            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * COFINS counterpart of InformaPISAliq: CST, vBC and pCOFINS under COFINSAliq, with a bad rate
     * reported as PERCENTUAL_ALIQUOTA_COFINS_INVALIDA.
     */
    @Override
    public int InformaCOFINSAliq( String arquivo,  int nItem,  String CST,  String VBC,  String PCOFINS) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            if(!validaVBC(VBC))
                return CodigoErro.BASE_CALCULO_INVALIDA;

            if(!validaPPis_PCofins(PCOFINS))
                return CodigoErro.PERCENTUAL_ALIQUOTA_COFINS_INVALIDA;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mCOFINS = doc.createElement("COFINS");
            Utilidades.appendChild(imposto, mCOFINS);

            Element mCOFINSAliq = doc.createElement("COFINSAliq");
            Utilidades.appendChild(mCOFINS, mCOFINSAliq);

            Element mCST = doc.createElement("CST");
            Utilidades.appendChild(mCST, doc.createTextNode(CST));
            Utilidades.appendChild(mCOFINSAliq, mCST);

            Element mVBC = doc.createElement("vBC");
            Utilidades.appendChild(mVBC, doc.createTextNode(VBC));
            Utilidades.appendChild(mCOFINSAliq, mVBC);

            Element mPCOFINS = doc.createElement("pCOFINS");
            Utilidades.appendChild(mPCOFINS, doc.createTextNode(PCOFINS));
            Utilidades.appendChild(mCOFINSAliq, mPCOFINS);

            Utilidades.replaceChild(imposto, mCOFINS, Utilidades.namedItem(imposto, "COFINS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * COFINS counterpart of InformaPISQtde: CST, qBCProd and vAliqProd under COFINSQtde, with
     * COFINS error codes for bad values.
     */
    @Override
    public int InformaCOFINSQtde( String arquivo,  int nItem,  String CST,  String QBCProd,  String VAliqProd) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            if(!validaQBCProd(QBCProd))
                return CodigoErro.QUANTIDADE_VENDIDA_COFINS_INVALIDA;

            if(!validaVAliqProd(VAliqProd))
                return CodigoErro.VALOR_ALIQUOTA_COFINS_INVALIDA;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mCOFINS = doc.createElement("COFINS");
            Utilidades.appendChild(imposto, mCOFINS);

            Element mCOFINSQtde = doc.createElement("COFINSQtde");
            Utilidades.appendChild(mCOFINS, mCOFINSQtde);

            Element mCST = doc.createElement("CST");
            Utilidades.appendChild(mCST, doc.createTextNode(CST));
            Utilidades.appendChild(mCOFINSQtde, mCST);

            Element mQBCProd = doc.createElement("qBCProd");
            Utilidades.appendChild(mQBCProd, doc.createTextNode(QBCProd));
            Utilidades.appendChild(mCOFINSQtde, mQBCProd);

            Element mVAliqProd = doc.createElement("vAliqProd");
            Utilidades.appendChild(mVAliqProd, doc.createTextNode(VAliqProd));
            Utilidades.appendChild(mCOFINSQtde, mVAliqProd);

            Utilidades.replaceChild(imposto, mCOFINS, Utilidades.namedItem(imposto, "COFINS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Delegates to CofinsNT_CofinsSN with the element name COFINSNT.
     */
    @Override
    public int InformaCOFINSNT( String arquivo,  int nItem,  String CST) {
        return CofinsNT_CofinsSN(arquivo, nItem, CST, "COFINSNT");
    }

    /**
     * Delegates to CofinsNT_CofinsSN with the element name COFINSSN.
     */
    @Override
    public int InformaCOFINSSN( String arquivo,  int nItem,  String CST) {
        return CofinsNT_CofinsSN(arquivo, nItem, CST, "COFINSSN");
    }

    /**
     * COFINS counterpart of InformaPISOutr. tipoCalculo picks vBC/pCOFINS (0) or qBCProd/vAliqProd
     * (1), and any other value returns GRUPO_INVALIDO before the file is read.
     */
    @Override
    public int InformaCOFINSOutr(String arquivo, int nItem, int tipoCalculo, String CST, String VEQBC, String AQPCofins) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaCST(CST))
                return CodigoErro.CST_INVALIDO;

            if(tipoCalculo == 0) {
                if (!validaVBC(VEQBC))
                    return CodigoErro.BASE_CALCULO_INVALIDA;

                if (!validaPPis_PCofins(AQPCofins))
                    return CodigoErro.PERCENTUAL_ALIQUOTA_COFINS_INVALIDA;
            } else if (tipoCalculo == 1) {
                if (!validaQBCProd(VEQBC))
                    return CodigoErro.QUANTIDADE_VENDIDA_COFINS_INVALIDA;

                if (!validaVAliqProd(AQPCofins))
                    return CodigoErro.VALOR_ALIQUOTA_COFINS_INVALIDA;
            } else
                return CodigoErro.GRUPO_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if (doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mCOFINS = doc.createElement("COFINS");
            Utilidades.appendChild(imposto, mCOFINS);

            Element mCOFINSOutr = doc.createElement("COFINSOutr");
            Utilidades.appendChild(mCOFINS, mCOFINSOutr);

            Element mCST = doc.createElement("CST");
            Utilidades.appendChild(mCST, doc.createTextNode(CST));
            Utilidades.appendChild(mCOFINSOutr, mCST);

            if(tipoCalculo == 0) {
                Element mVBC = doc.createElement("vBC");
                Utilidades.appendChild(mVBC, doc.createTextNode(VEQBC));
                Utilidades.appendChild(mCOFINSOutr, mVBC);

                Element mAQPCofins = doc.createElement("pCOFINS");
                Utilidades.appendChild(mAQPCofins, doc.createTextNode(AQPCofins));
                Utilidades.appendChild(mCOFINSOutr, mAQPCofins);
            } else {
                Element mQBCProd = doc.createElement("qBCProd");
                Utilidades.appendChild(mQBCProd, doc.createTextNode(VEQBC));
                Utilidades.appendChild(mCOFINSOutr, mQBCProd);

                Element mVALIQ = doc.createElement("vAliqProd");
                Utilidades.appendChild(mVALIQ, doc.createTextNode(AQPCofins));
                Utilidades.appendChild(mCOFINSOutr, mVALIQ);
            }

            Utilidades.replaceChild(imposto, mCOFINS, Utilidades.namedItem(imposto, "COFINS", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Sets the COFINSST group without CST. tipoCalculo picks the same two forms as InformaPISST,
     * and only an earlier COFINSST is replaced, so COFINS stays.
     */
    @Override
    public int InformaCOFINSST( String arquivo,  int nItem,  int tipoCalculo,  String VEQBC,  String AQPCofins) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(tipoCalculo == 0) {
                if (!validaVBC(VEQBC))
                    return CodigoErro.BASE_CALCULO_INVALIDA;

                if (!validaPPis_PCofins(AQPCofins))
                    return CodigoErro.PERCENTUAL_ALIQUOTA_COFINS_INVALIDA;
            } else if (tipoCalculo == 1) {
                if (!validaQBCProd(VEQBC))
                    return CodigoErro.QUANTIDADE_VENDIDA_COFINS_INVALIDA;

                if (!validaVAliqProd(AQPCofins))
                    return CodigoErro.VALOR_ALIQUOTA_COFINS_INVALIDA;
            } else
                return CodigoErro.GRUPO_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mCOFINSST = doc.createElement("COFINSST");
            Utilidades.appendChild(imposto, mCOFINSST);

            if(tipoCalculo == 0) {
                Element mVBC = doc.createElement("vBC");
                Utilidades.appendChild(mVBC, doc.createTextNode(VEQBC));
                Utilidades.appendChild(mCOFINSST, mVBC);

                Element mAQPCofins = doc.createElement("pCOFINS");
                Utilidades.appendChild(mAQPCofins, doc.createTextNode(AQPCofins));
                Utilidades.appendChild(mCOFINSST, mAQPCofins);
            } else if (tipoCalculo == 1) {
                Element mQBCProd = doc.createElement("qBCProd");
                Utilidades.appendChild(mQBCProd, doc.createTextNode(VEQBC));
                Utilidades.appendChild(mCOFINSST, mQBCProd);

                Element mVALIQ = doc.createElement("vAliqProd");
                Utilidades.appendChild(mVALIQ, doc.createTextNode(AQPCofins));
                Utilidades.appendChild(mCOFINSST, mVALIQ);
            }

            Utilidades.replaceChild(imposto, mCOFINSST, Utilidades.namedItem(imposto, "COFINSST", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Sets the ISSQN group of item nItem and removes any ICMS group, the mirror of the ICMS
     * methods. Children are written in this order: vDeducISSQN, vAliq, then optional cMunFG,
     * cListServ and cServTribMun, then cNatOp and indIncFisc. Required values are checked before
     * loading. Optional ones are checked only when non-empty, after the group is partly built but
     * before saving.
     */
    @Override
    public int InformaISSQN( String arquivo,  int nItem,  String vDeducISSQN,  String vAliq,  String cMunFG,  String cListServ,  String cServTribMun,  String cNatOp,  String indIncFisc) {
        try {
            if(!validaNItem(nItem))
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaVDeducISSQN(vDeducISSQN))
                return CodigoErro.VALOR_DEDUCOES_ISSQN_INVALIDA;

            // vAliq needs three integer digits, e.g. "005.00"; "5.00" returns
            // ALIQUOTA_ISSQN_INVALIDA.
            if(!validaVAliq(vAliq))
                return CodigoErro.ALIQUOTA_ISSQN_INVALIDA;

            if(!validaCNatOp(cNatOp))
                return CodigoErro.NATUREZA_OPERACAO_INVALIDA;

            if(!validaIndIncFisc(indIncFisc))
                return CodigoErro.INDICADOR_INCETIVO_FISCAL_ISSQN_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
                return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element imposto = (Element)Utilidades.namedItem(det, "imposto", false);

            //Atualização do campo
            Element mISSQN = doc.createElement("ISSQN");
            Utilidades.appendChild(imposto, mISSQN);

            Element mVDeducISSQN = doc.createElement("vDeducISSQN");
            Utilidades.appendChild(mVDeducISSQN, doc.createTextNode(vDeducISSQN));
            Utilidades.appendChild(mISSQN, mVDeducISSQN);

            Element mVAliq = doc.createElement("vAliq");
            Utilidades.appendChild(mVAliq, doc.createTextNode(vAliq));
            Utilidades.appendChild(mISSQN, mVAliq);

            // An empty cMunFG leaves the element out; a non-empty one must be exactly 7 digits.
            if (!cMunFG.isEmpty()) {
                if(!validaCMunFG(cMunFG))
                    return CodigoErro.CODIGO_MUNICIPIO_FATO_GERADOR_INVALIDO;

                Element mCMunFG = doc.createElement("cMunFG");
                Utilidades.appendChild(mCMunFG, doc.createTextNode(cMunFG));
                Utilidades.appendChild(mISSQN, mCMunFG);
            }

            if (!cListServ.isEmpty()) {
                if(!validaCListServ(cListServ))
                    return CodigoErro.ITEM_LISTA_SERVICO_INVALIDO;

                Element mCListServ = doc.createElement("cListServ");
                Utilidades.appendChild(mCListServ, doc.createTextNode(cListServ));
                Utilidades.appendChild(mISSQN, mCListServ);
            }

            if (!cServTribMun.isEmpty()) {
                if(!validaCServTribMun(cServTribMun))
                    return CodigoErro.CODIGO_TRIBUTACAO_ISSQN_INVALIDO;

                Element mCServTribMun = doc.createElement("cServTribMun");
                Utilidades.appendChild(mCServTribMun, doc.createTextNode(cServTribMun));
                Utilidades.appendChild(mISSQN, mCServTribMun);
            }

            Element mCNatOp = doc.createElement("cNatOp");
            Utilidades.appendChild(mCNatOp, doc.createTextNode(cNatOp));
            Utilidades.appendChild(mISSQN, mCNatOp);

            Element mIndIncFisc = doc.createElement("indIncFisc");
            Utilidades.appendChild(mIndIncFisc, doc.createTextNode(indIncFisc));
            Utilidades.appendChild(mISSQN, mIndIncFisc);

            // ICMS is dropped so the item keeps only the ISSQN regime.
            Utilidades.removeChild(imposto, Utilidades.namedItem(imposto, "ICMS", false));

            Utilidades.replaceChild(imposto, mISSQN, Utilidades.namedItem(imposto, "ISSQN", false));
            Utilidades.replaceChild(det, OrdenarImposto(doc, imposto), imposto);

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }//fim
    }

    /**
     * Sets the free text infAdProd of item nItem, up to 500 characters and empty allowed. It
     * replaces an earlier infAdProd, or is appended as det's last child. imposto is created first
     * when missing, so a newly appended infAdProd lands after imposto.
     */
    @Override
    public int InformainfAdProd( String arquivo,  int nItem,  String infAdProd) {
        try {
            if(!validaNItem(nItem))
               return CodigoErro.NUMERO_ITEM_INVALIDO;

            if(!validaInfAdProd(infAdProd))
               return CodigoErro.INFORMACOES_ADICIONAIS_PRODUTO_INVALIDA;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
               return errorCode.getValor();

            Element det = CarregaDET(doc, nItem - 1);
            if(det == null)
               return CodigoErro.NUMERO_ITEM_INVALIDO;

            //Cria a TAG Imposto caso ela não exista
            if(Utilidades.namedItem(det, "imposto", false) == null) {
                InformaImposto(arquivo, nItem, "");
                doc = CarregaArquivo(arquivo, errorCode);
                det = (Element) ((Element) doc.getDocumentElement().getFirstChild()).getElementsByTagName("det").item(nItem-1);
            }

            Element mInfAdProd = doc.createElement("infAdProd");
            Utilidades.appendChild(mInfAdProd, doc.createTextNode(infAdProd));

            // det.getLastChild() is the reference, so a new infAdProd goes after every current
            // child of det, while an existing one is replaced where it stands.
            if(Utilidades.namedItem(det, "infAdProd", false) == null)
                Utilidades.insertAfter(det, mInfAdProd, det.getLastChild());
            else
                Utilidades.replaceChild(det, mInfAdProd, Utilidades.namedItem(det, "infAdProd", false));


            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    /**
     * Creates or replaces the total group of the sale and places a new one after the last det. It
     * fills total with an optional DescAcrEntr and an optional vCFeLei12741. Each call starts
     * total empty, so earlier values are lost unless passed again. Values are checked only when
     * non-empty, after total was rebuilt in memory, and a bad value returns before saving.
     */
    @Override
    public int InformaTotal( String arquivo,  String vDescSubTot,  String vAcresSubtot,  String VCFeLei12741) {
        try {
            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
                return errorCode.getValor();

            Element cfe = (Element)doc.getDocumentElement().getFirstChild();

            Element mTotal = doc.createElement("total");
            if(Utilidades.namedItem(cfe,"total", false) == null) {
                // Count and last det come from all det descendants of infCFe: with 3 items,
                // item(2) is the third det.
                int length = cfe.getElementsByTagName("det").getLength();
                Node lastDet = cfe.getElementsByTagName("det").item(length - 1);

                Utilidades.insertAfter(cfe, mTotal, lastDet);
            }
            else
                Utilidades.replaceChild(cfe,mTotal, Utilidades.namedItem(cfe,"total", false));

            // Discount and surcharge exclude each other here. When both are non-empty, only
            // vDescSubtot is checked and written, and vAcresSubtot is ignored. Example: "1.00" and
            // "2.00" give DescAcrEntr with vDescSubtot 1.00 only.
            if (!vDescSubTot.isEmpty() || !vAcresSubtot.isEmpty()) {

                Element mDescAcrEntr = doc.createElement("DescAcrEntr");
                Utilidades.appendChild(mTotal, mDescAcrEntr);
                if(!vDescSubTot.isEmpty()) {
                    if (!validaVDescSubtot(vDescSubTot))
                        return CodigoErro.VALOR_DESCONTO_SUBTOTAL_INVALIDO;
                    Element MVDescSubtot = doc.createElement("vDescSubtot");
                    Utilidades.appendChild(MVDescSubtot, doc.createTextNode(vDescSubTot));
                    Utilidades.appendChild(mDescAcrEntr, MVDescSubtot);

                } else {
                    if (!vAcresSubtot.isEmpty()) {
                        if (!validaVAcresSubtot(vAcresSubtot))
                            return CodigoErro.VALOR_ACRESCIMO_SUBTOTAL_INVALIDO;
                        Element MVAcresSubtot = doc.createElement("vAcresSubtot");
                        Utilidades.appendChild(MVAcresSubtot, doc.createTextNode(vAcresSubtot));
                        Utilidades.appendChild(mDescAcrEntr, MVAcresSubtot);

                    }
                }
            }

            // Appended after DescAcrEntr, so it ends up last inside total.
            if (!VCFeLei12741.isEmpty()) {
                if (!validaVCFeLei12741(VCFeLei12741))
                    return CodigoErro.VALOR_VCFELEI12741_INVALIDO;
                Element mVCFeLei12741 = doc.createElement("vCFeLei12741");
                Utilidades.appendChild(mVCFeLei12741, doc.createTextNode(VCFeLei12741));
                Utilidades.appendChild(mTotal, mVCFeLei12741);
            }

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    /**
     * Adds one payment, an MP entry with cMP, vMP and optional cAdmC, to the pgto group, and
     * creates pgto after total on the first call. Entries pile up across calls, up to 10; the
     * eleventh returns QUANTIDADE_MEIO_PAGAMENTO_EXCEDIDA without saving.
     */
    @Override
    public int Informapgto( String arquivo,  String cMP,  String vMP,  String cAdmC) {
        try {

            if(!validaCMP(cMP))
               return CodigoErro.CODIGO_MEIO_PAGAMENTO_INVALIDO;

            if(!validaVMP(vMP))
               return CodigoErro.VALOR_MEIO_PAGAMENTO_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
               return errorCode.getValor();

            Element cfe = (Element)doc.getDocumentElement().getFirstChild();

            Element mPgto;
            if(Utilidades.namedItem(cfe,"pgto", false) == null) {
                mPgto = doc.createElement("pgto");
                // total is the reference node, so InformaTotal is expected to have run first for
                // pgto to follow it.
                Utilidades.insertAfter(cfe, mPgto, Utilidades.namedItem(cfe,"total", false));
            }
            else
                mPgto = (Element)Utilidades.namedItem(cfe,"pgto", false);

            NodeList mListaDeMP = mPgto.getElementsByTagName("MP");
            int quantidadeMP = mListaDeMP.getLength();

            // With 10 MP already present the call fails; with 9 one more is accepted.
            if(quantidadeMP >= 10)
                return CodigoErro.QUANTIDADE_MEIO_PAGAMENTO_EXCEDIDA;

            Element mMP = doc.createElement("MP");

            Utilidades.appendChild(mPgto, mMP);

            Element MCMP = doc.createElement("cMP");
            Utilidades.appendChild(MCMP, doc.createTextNode(cMP));
            Utilidades.appendChild(mMP, MCMP);

            Element MVMP = doc.createElement("vMP");
            Utilidades.appendChild(MVMP, doc.createTextNode(vMP));
            Utilidades.appendChild(mMP, MVMP);

            // cAdmC is optional. A value shorter than 3 characters returns
            // CREDENCIADORA_CARTAO_INVALIDO, and the new MP is not saved.
            if (!cAdmC.isEmpty()) {
                if(!validaCAdmC(cAdmC))
                    return CodigoErro.CREDENCIADORA_CARTAO_INVALIDO;

                Element MCAdmC = doc.createElement("cAdmC");
                Utilidades.appendChild(MCAdmC, doc.createTextNode(cAdmC));
                Utilidades.appendChild(mMP, MCAdmC);
            }

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    /**
     * Sets the complementary information infAdic as the last child of infCFe, removing any earlier
     * infAdic first so only one remains. An empty infCpl still writes an empty infAdic element.
     * More than 5000 characters returns TAMANHO_INFORMACOES_COMPLEMENTARES_INVALIDO before the
     * file is read.
     */
    @Override
    public int InformainfAdic( String arquivo,  String infCpl) {
        try {

            if(infCpl.length() > 5000)
               return CodigoErro.TAMANHO_INFORMACOES_COMPLEMENTARES_INVALIDO;

            //Carrega o Arquivo
            Inteiro errorCode = new Inteiro();
            Document doc = CarregaArquivo(arquivo, errorCode);
            if(doc == null)
               return errorCode.getValor();

            Element cfe = (Element)doc.getDocumentElement().getFirstChild();

            Utilidades.removeChild(cfe, Utilidades.namedItem(cfe, "infAdic", false)); //Sempre remove e insere o campo, so para atualizar

            Element mInfAdic = doc.createElement("infAdic");
            // As the last child of infCFe, infAdic follows every group present at call time, such
            // as total and pgto.
            Utilidades.insertAfter(cfe, mInfAdic, cfe.getLastChild());

            if (!infCpl.isEmpty()) {
                Element mInfCpl = doc.createElement("infCpl");
                Utilidades.appendChild(mInfCpl, doc.createTextNode(infCpl));
                Utilidades.appendChild(mInfAdic, mInfCpl);
            }

            //Salva o arquivo
            if(!SalvarArquivo(Utilidades.doc2string(doc), arquivo))
               return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    /**
     * Creates a cancellation file from scratch: a CFeCanc root, then infCFe with the key in the
     * chCanc attribute, an ide group (CNPJ, signAC, numeroCaixa) and empty emit, dest and total
     * elements. Unlike AbreCupomVenda, it adds no XML declaration node and no versaoDadosEnt
     * attribute. Every check runs before any DOM is built, and the file at arquivo is overwritten
     * on success.
     */
    @Override
    public int AbreCupomCancelamento(String arquivo, String CFeCanc,  String CNPJSH,  String signAC,  int numeroCaixa)
    {
        try {
            // The key must be 47 characters starting with "CFe", which is the 3-letter prefix plus
            // 44 more characters; those are not checked for digits.
            if(CFeCanc.length() != 47)
               return CodigoErro.CHAVE_CANCELAMENTO_INVALIDA;

            if(!CFeCanc.startsWith("CFe"))
               return CodigoErro.CHAVE_CANCELAMENTO_INVALIDA;

            if(!validaCNPJ(CNPJSH))
               return CodigoErro.CNPJ_INVALIDO;

            if(!validaSignAC(signAC))
                return CodigoErro.SIGNAC_INVALIDA;

            if(!validaNumeroCaixa(numeroCaixa))
                return CodigoErro.NUMERO_CAIXA_INVALIDO;

            Document doc = Utilidades.newDocument();
            Element mCFECanc = doc.createElement("CFeCanc");
            Utilidades.appendChild(doc, mCFECanc);

            Element infCFe = doc.createElement("infCFe");
            Utilidades.appendChild(mCFECanc, infCFe);

            // The whole key, prefix included, is stored as given.
            infCFe.setAttribute("chCanc", CFeCanc);

            Element mIde = doc.createElement("ide");
            Utilidades.appendChild(infCFe, mIde);

            //CNPJ (14 Digitos)
            Element CNPJ = doc.createElement("CNPJ");
            Utilidades.appendChild(CNPJ, doc.createTextNode(Utilidades.arg1(CNPJSH, 14, '0')));
            Utilidades.appendChild(mIde,CNPJ);

            //signAC (até 344 caracteres)
            Element mSignAC = doc.createElement("signAC");
            Utilidades.appendChild(mSignAC, doc.createTextNode(signAC));
            Utilidades.appendChild(mIde,mSignAC);

            Element mNumeroCaixa = doc.createElement("numeroCaixa");
            Utilidades.appendChild(mNumeroCaixa, doc.createTextNode(Utilidades.arg1(Integer.toString(numeroCaixa), 3, '0')));
            Utilidades.appendChild(mIde,mNumeroCaixa);

            // These three groups are written empty, since this method takes no data for them.
            Utilidades.appendChild(infCFe, doc.createElement("emit")); //Só colocar o Campo no XML
            Utilidades.appendChild(infCFe, doc.createElement("dest")); //Só colocar o Campo no XML
            Utilidades.appendChild(infCFe, doc.createElement("total")); //Só colocar o Campo no XML

            //Salvando o arquivo após as modificações
            if(SalvarArquivo(Utilidades.doc2string(doc), arquivo) == false)
                return CodigoErro.ARQUIVO_NAO_PODE_SER_ABERTO;

            //O acesso do arquivo foi bem-sucedido
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return CodigoErro.ERRO_DESCONHECIDO;
        }
    }

    /**
     * Shared 1-based item range; its top of 500 matches the cap in InformaProduto, so every item
     * that method can create is addressable.
     */
    private boolean validaNItem(int nItem){
        return (nItem >= 1 && nItem <= 500);
    }

    /**
     * 1 to 999 inclusive, which fits the three-character width used when numeroCaixa is written.
     */
    private boolean validaNumeroCaixa(int numeroCaixa){
        return (numeroCaixa >= 1 && numeroCaixa <= 999);
    }

    /**
     * 0 through 8 inclusive; 9 or a negative value returns ORIGEM_MERCADORIA_INVALIDA.
     */
    private boolean validaOrigemMercadoria(int Orig){
        return (Orig >= 0 && Orig <= 8);
    }
}
