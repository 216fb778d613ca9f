/*
 * Turns a CF-e sale XML into flat string fields plus lists of items and payments for the receipt
 * printer. The constructor hands the raw bytes to ImplementacaoOBJXML; ConstruirObj then calls
 * PreencheOBJ with step numbers 0, 1, 2 and so on. Each step reads one part of the document
 * through the inherited getValue, getProp or getList path reads and stores it through the matching
 * setter. PreencheLinhaProduto later formats one stored item as receipt text, using FormatarMoeda
 * for every amount. Until ConstruirObj runs, every getter returns "" and both lists are empty.
 */
package com.altania.e1.Impressora.XML;

import com.altania.e1.Impressora.Utilidades.Utilidades;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * CF-e de venda devolvido pelo SAT, pronto para a impressao do extrato
 */
public class ImplementacaoOBJXMLSAT extends ImplementacaoOBJXML implements InterfaceOBJXMLSAT
{
	/**
	 * Scratch holder for the payment being built in step 24; it is set back to null once the
	 * payment has been added to pagamentos.
	 */
	private infoPag info;
	/**
	 * Scratch holder for the item being built in step 16; it is set back to null after each
	 * SetProdutos call.
	 */
	private ImplementacaoOBJPRODUTOXMLSAT produto;

	/**
	 * Every field starts as "" so getters never return null before ConstruirObj; afterwards each
	 * holds whatever getValue or getProp returned for its path.
	 */
	private String codigoBarras = "", cnpj = "", cnpjsh = "", dtHrEmissao = "", endereco = "", ie = "", im = "",
			       infCpl = "", nomeDest = "", nomeFantasia = "", numDoc = "", numSerieSAT = "", razaoSocial = "",
			       codQRCode = "", signAC = "", valorCfe = "", vCFeLei12741 = "", vAcresSubtot = "", vDescSubtot = "",
			       vDesc = "", vOutras = "", vProd = "", vTroco = "", docDest = "", endDest = "", docDestRaw = "",
			       xCampo = "", xTexto = "";
	/**
	 * Filled by step 16 in the document order of the det elements.
	 */
	private ArrayList<ImplementacaoOBJPRODUTOXMLSAT> produtos = new ArrayList<ImplementacaoOBJPRODUTOXMLSAT>();
	/**
	 * Filled by step 24, one entry per MP element, in document order.
	 */
	private ArrayList<ImplementacaoOBJXML.infoPag> pagamentos = new ArrayList<ImplementacaoOBJXML.infoPag>();

	/**
	 * The bytes are only passed to the superclass here; no field is filled until ConstruirObj
	 * runs.
	 */
	public ImplementacaoOBJXMLSAT(byte[] arquivo)
	{
		super(arquivo);
	}

	@Override public void SetCodigoBarras(String codigoBarras) { this.codigoBarras = codigoBarras; }
	@Override public void SetCNPJ(String cnpj) { this.cnpj = cnpj; }
	@Override public void SetCNPJSH(String cnpjsh) { this.cnpjsh = cnpjsh; }
	@Override public void SetDtHrEmissao(String dtHrEmissao) { this.dtHrEmissao = dtHrEmissao; }
	@Override public void SetEndereco(String endereco) { this.endereco = endereco; }
	@Override public void SetIE(String ie) { this.ie = ie; }
	@Override public void SetIM(String im) { this.im = im; }
	@Override public void SetInfCpl(String infCpl) { this.infCpl = infCpl; }
	@Override public void SetNomeDest(String nomeDest) { this.nomeDest = nomeDest; }
	@Override public void SetNomeFantasia(String nomeFantasia) { this.nomeFantasia = nomeFantasia; }
	@Override public void SetNumDoc(String numDoc) { this.numDoc = numDoc; }
	@Override public void SetNumSerieSAT(String numSerieSAT) { this.numSerieSAT = numSerieSAT; }
	@Override public void SetRazaoSocial(String razaoSocial) { this.razaoSocial = razaoSocial; }
	@Override public void SetCodQRCode(String codQRCode) { this.codQRCode = codQRCode; }
	@Override public void SetSignAC(String signAC) { this.signAC = signAC; }
	@Override public void SetValorCfe(String valorCfe) { this.valorCfe = valorCfe; }
	@Override public void SetVCFeLei12741(String vCFeLei12741) { this.vCFeLei12741 = vCFeLei12741; }
	@Override public void SetVAcresSubtot(String vAcresSubtot) { this.vAcresSubtot = vAcresSubtot; }
	@Override public void SetVDescSubtot(String vDescSubtot) { this.vDescSubtot = vDescSubtot; }
	@Override public void SetVDesc(String vDesc) { this.vDesc = vDesc; }
	@Override public void SetVOutras(String vOutras) { this.vOutras = vOutras; }
	@Override public void SetVProd(String vProd) { this.vProd = vProd; }
	@Override public void SetVTroco(String vTroco) { this.vTroco = vTroco; }
	/**
	 * Appends rather than replaces, so each call adds one more item to the list.
	 */
	@Override public void SetProdutos(ImplementacaoOBJPRODUTOXMLSAT produto) { this.produtos.add(produto); }
	@Override public void SetDocDest(String docDest) { this.docDest = docDest; }
	@Override public void SetEndDest(String endDest) { this.endDest = endDest; }
	@Override public void SetDocDestRaw(String docDestRaw) { this.docDestRaw = docDestRaw; }
	@Override public void SetXCampo(String xCampo) { this.xCampo = xCampo; }
	@Override public void SetXTexto(String xTexto) { this.xTexto = xTexto; }

	@Override public String GetNumSerieSAT() { return this.numSerieSAT; }
	@Override public String GetNumDoc() { return this.numDoc; }
	@Override public String GetRazaoSocial() { return this.razaoSocial; }
	@Override public String GetCodigoBarras() { return this.codigoBarras; }
	@Override public String GetInfCpl() { return this.infCpl; }
	@Override public String GetCNPJSH() { return this.cnpjsh; }
	@Override public String GetValorCfe() { return this.valorCfe; }
	@Override public String GetCNPJ() { return this.cnpj; }
	@Override public String GetIM() { return this.im; }
	@Override public String GetIE() { return this.ie; }
	@Override public String GetCodQRCode() { return this.codQRCode; }
	@Override public String GetNomeFantasia() { return this.nomeFantasia; }
	@Override public String GetEndereco() { return this.endereco; }
	@Override public String GetNomeDest() { return this.nomeDest; }
	@Override public String GetDtHrEmissao() { return this.dtHrEmissao; }
	@Override public String GetXTexto() { return this.xTexto; }
	@Override public String GetXCampo() { return this.xCampo; }
	@Override public String GetSignAC() { return this.signAC; }
	@Override public String GetVCFeLei12741() { return this.vCFeLei12741; }
	@Override public String GetVDescSubtot() { return this.vDescSubtot; }
	@Override public String GetVAcresSubtot() { return this.vAcresSubtot; }
	@Override public String GetVProd() { return this.vProd; }
	@Override public String GetVDesc() { return this.vDesc; }
	@Override public String GetVOutras() { return this.vOutras; }
	@Override public String GetDocDestRaw() { return this.docDestRaw; }
	@Override public String GetEndDest() { return this.endDest; }
	@Override public String GetDocDest() { return this.docDest; }
	@Override public String GetVTroco() { return this.vTroco; }
	/**
	 * Both list getters return the internal lists themselves, so a caller that changes them
	 * changes this object's items and payments.
	 */
	@Override public ArrayList<ImplementacaoOBJPRODUTOXMLSAT> GetProdutos() { return this.produtos; }
	@Override public ArrayList<ImplementacaoOBJXML.infoPag> GetPagamentos() { return this.pagamentos; }

	/**
	 * Texto do primeiro filho com esse nome, ou "" se nao houver
	 */
	private String valorFilho(Node pai, String nome)
	{
		// Only direct children are searched; a null pai makes namedItem return null and so ""
		// here, which step 16 relies on when a det has imposto but no ISSQN.
		Node no = Utilidades.namedItem(pai, nome, false);
		// The text must be the first child: an element whose first child is a comment, a CDATA
		// section or another element gives "" even if it holds text further on.
		if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
			return no.getFirstChild().getNodeValue();
		return "";
	}

	/**
	 * Each step number from 0 to 28 fills one field or list and returns true; any other number
	 * returns false, which is how ConstruirObj learns the steps are over. Steps 16 and 24 append
	 * to lists, so running them a second time on the same object duplicates the items and
	 * payments.
	 */
	@Override
	public boolean PreencheOBJ(int valor)
	{
		switch(valor)
		{
			// Chave de acesso: o Id traz "CFe" seguido dos 44 digitos
			case 0: SetCodigoBarras(getProp("CFe|infCFe|Id").replace("CFe", "")); break;

			case 1: SetCNPJSH(getValue("CFe|infCFe|ide|CNPJ")); break;

			case 2: SetSignAC(getValue("CFe|infCFe|ide|signAC")); break;

			case 3: SetCodQRCode(getValue("CFe|infCFe|ide|assinaturaQRCODE")); break;

			case 4: SetNumSerieSAT(getValue("CFe|infCFe|ide|nserieSAT")); break;

			case 5: SetNumDoc(getValue("CFe|infCFe|ide|nCFe")); break;

			// AAAAMMDDhhmmss, como FormatarDataSAT espera
			case 6: SetDtHrEmissao(getValue("CFe|infCFe|ide|dEmi") + getValue("CFe|infCFe|ide|hEmi")); break;

			case 7: SetCNPJ(getValue("CFe|infCFe|emit|CNPJ")); break;

			case 8: SetRazaoSocial(getValue("CFe|infCFe|emit|xNome")); break;

			case 9: SetNomeFantasia(getValue("CFe|infCFe|emit|xFant")); break;

			// The emitter address is the five enderEmit parts and the state abbreviation joined by
			// single spaces; trim drops only the outer spaces, so an empty middle part such as
			// xCpl leaves two spaces in a row. The state comes from the numeric cUF, and getInt
			// turns a missing or non-numeric code into 0 before ObtemUF maps it.
			case 10: SetEndereco((getValue("CFe|infCFe|emit|enderEmit|xLgr")    + " " +
					      getValue("CFe|infCFe|emit|enderEmit|nro")     + " " +
					      getValue("CFe|infCFe|emit|enderEmit|xCpl")    + " " +
					      getValue("CFe|infCFe|emit|enderEmit|xBairro") + " " +
					      getValue("CFe|infCFe|emit|enderEmit|xMun")    + " " +
					      ObtemUF(Utilidades.getInt(getValue("CFe|infCFe|ide|cUF")))).trim()); break;

			case 11: SetIE(getValue("CFe|infCFe|emit|IE")); break;

			case 12: SetIM(getValue("CFe|infCFe|emit|IM")); break;

			// DocDestRaw always gets the value that was read, even when it is empty, while DocDest
			// is only set when there is something to format.
			case 13:
			{
				// O documento sem formatacao vai no QR Code; o formatado, no extrato
				String doc = getValue("CFe|infCFe|dest|CNPJ");
				SetDocDestRaw(doc);
				// CNPJ example: "AABBBCCCDDDDEE" becomes "AA.BBBCCCDDDDEE", then
				// "AA.BBB.CCCDDDDEE", "AA.BBB.CCC/DDDDEE" and "AA.BBB.CCC/DDDD-EE"; each position
				// already counts the separators inserted before it. A value shorter than a
				// position is padded with spaces by insert rather than rejected.
				if(!doc.isEmpty())
					SetDocDest(Utilidades.insert(Utilidades.insert(Utilidades.insert(Utilidades.insert(doc, 2, "."), 6, "."), 10, "/"), 15, "-"));
				else
				{
					// CPF is tried only when there is no CNPJ; with neither, DocDestRaw is set to
					// the empty CPF value and DocDest keeps its initial "".
					doc = getValue("CFe|infCFe|dest|CPF");
					SetDocDestRaw(doc);
					// CPF example: "AAABBBCCCDD" becomes "AAA.BBBCCCDD", then "AAA.BBB.CCCDD" and
					// "AAA.BBB.CCC-DD".
					if(!doc.isEmpty())
						SetDocDest(Utilidades.insert(Utilidades.insert(Utilidades.insert(doc, 3, "."), 7, "."), 11, "-"));
				}
				break;
			}

			case 14: SetNomeDest(getValue("CFe|infCFe|dest|xNome")); break;

			// Joined the same way as the emitter address, but the state is taken as text from UF
			// instead of being looked up from a numeric code.
			case 15: SetEndDest((getValue("CFe|infCFe|entrega|xLgr")    + " " +
					     getValue("CFe|infCFe|entrega|nro")     + " " +
					     getValue("CFe|infCFe|entrega|xCpl")    + " " +
					     getValue("CFe|infCFe|entrega|xBairro") + " " +
					     getValue("CFe|infCFe|entrega|xMun")    + " " +
					     getValue("CFe|infCFe|entrega|UF")).trim()); break;

			case 16:
			{
				// One new item object per det element; when a det lacks prod or imposto, those
				// item fields keep whatever the new object starts with.
				NodeList nlProduto = getList("CFe|infCFe|det");
				for(int i = 0; i < nlProduto.getLength(); i++)
				{
					Node elProduto = nlProduto.item(i);
					produto = new ImplementacaoOBJPRODUTOXMLSAT();
					// attribute gives "" when the det node is not an Element.
					produto.SetNItem(Utilidades.attribute(elProduto, "nItem"));
					Node nProd = Utilidades.namedItem(elProduto, "prod", false);
					if(nProd != null)
					{
						produto.SetCodProduto(valorFilho(nProd, "cProd"));
						produto.SetDescricao(valorFilho(nProd, "xProd"));
						produto.SetQTD(valorFilho(nProd, "qCom"));
						produto.SetUnidadeMed(valorFilho(nProd, "uCom"));
						produto.SetValorUnit(valorFilho(nProd, "vUnCom"));
						produto.SetValorBrutoProduto(valorFilho(nProd, "vProd"));
						produto.SetVDescProd(valorFilho(nProd, "vDesc"));
						produto.SetVOutrasProd(valorFilho(nProd, "vOutro"));
						produto.SetVRatDesc(valorFilho(nProd, "vRatDesc"));
						produto.SetVRatAcr(valorFilho(nProd, "vRatAcr"));
					}
					Node nImposto = Utilidades.namedItem(elProduto, "imposto", false);
					if(nImposto != null)
					{
						produto.SetValorAproxTributos(valorFilho(nImposto, "vItem12741"));
						Node nISSQN = Utilidades.namedItem(nImposto, "ISSQN", false);
						// nISSQN may be null; valorFilho then returns "" for both ISSQN values
						// instead of failing.
						produto.SetVDeducISSQN(valorFilho(nISSQN, "vDeducISSQN"));
						produto.SetVBC(valorFilho(nISSQN, "vBC"));
					}
					SetProdutos(produto);
					produto = null;
				}
				break;
			}

			case 17: SetVProd(getValue("CFe|infCFe|total|ICMSTot|vProd")); break;

			case 18: SetVDesc(getValue("CFe|infCFe|total|ICMSTot|vDesc")); break;

			case 19: SetVOutras(getValue("CFe|infCFe|total|ICMSTot|vOutro")); break;

			case 20: SetVDescSubtot(getValue("CFe|infCFe|total|DescAcrEntr|vDescSubtot")); break;

			case 21: SetVAcresSubtot(getValue("CFe|infCFe|total|DescAcrEntr|vAcresSubtot")); break;

			case 22: SetValorCfe(getValue("CFe|infCFe|total|vCFe")); break;

			case 23: SetVCFeLei12741(getValue("CFe|infCFe|total|vCFeLei12741")); break;

			case 24:
			{
				NodeList nlPag = getList("CFe|infCFe|pgto|MP");
				for(int i = 0; i < nlPag.getLength(); i++)
				{
					String meioPgto;
					// Unknown, empty or non-numeric cMP codes all end in "Outros": getInt turns
					// the last two into 0, which no case matches.
					switch(Utilidades.getInt(valorFilho(nlPag.item(i), "cMP")))
					{
						case 1: meioPgto = "Dinheiro"; break;
						case 2: meioPgto = "Cheque"; break;
						case 3: meioPgto = "Cartão de Crédito"; break;
						case 4: meioPgto = "Cartão de Débito"; break;
						case 5: meioPgto = "Crédito Loja"; break;
						case 10: meioPgto = "Vale Alimentação"; break;
						case 11: meioPgto = "Vale Refeição"; break;
						case 12: meioPgto = "Vale Presente"; break;
						case 13: meioPgto = "Vale Combustível"; break;
						default: meioPgto = "Outros"; break;
					}
					info = new infoPag();
					info.meioPgto = meioPgto;
					// A vMP that does not parse is only logged and the payment is still added,
					// with valorPago not assigned by this code. Double.parseDouble expects a dot
					// as decimal separator, e.g. "10.50".
					try
					{
						info.valorPago = Double.parseDouble(valorFilho(nlPag.item(i), "vMP"));
					}
					catch(NumberFormatException ne)
					{
						ne.printStackTrace();
					}
					pagamentos.add(info);
					info = null;
				}
				break;
			}

			case 25: SetVTroco(getValue("CFe|infCFe|pgto|vTroco")); break;

			case 26: SetInfCpl(getValue("CFe|infCFe|infAdic|infCpl")); break;

			// xCampo is read through getProp, the accessor step 0 uses for Id; the neighbouring
			// fields use getValue.
			case 27: SetXCampo(getProp("CFe|infCFe|infAdic|obsFisco|xCampo")); break;

			case 28: SetXTexto(getValue("CFe|infCFe|infAdic|obsFisco|xTexto")); break;

			// Ends the loop in ConstruirObj, so step numbers must stay contiguous: the first
			// missing number stops the reading there and later steps never run.
			default: return false;
		}

		return true;
	}

	@Override
	public boolean ConstruirObj()
	{
		// Os campos sao lidos em sequencia ate PreencheOBJ indicar que acabaram
		int x = 0;
		// Steps 0 to 28 give 29 calls that return true and a thirtieth that returns false; the
		// method itself returns true in every case.
		while(PreencheOBJ(x))
			x++;
		return true;
	}

	/**
	 * Linha do item no extrato: numero, codigo, descricao, quantidade, unidade, valor unitario e
	 * tributos aproximados; o valor do item fica alinhado a direita a partir da coluna PosValor.
	 * Desconto e acrescimo sobre o item vao em linhas proprias.
	 */
	@Override
	public char[] PreencheLinhaProduto(ImplementacaoOBJPRODUTOXMLSAT prod, int largura, int PosValor)
	{
		// Example: nItem "1" becomes "001", and a qCom of "2.000" is shown as "2,000".
		String str = Utilidades.arg1(prod.GetNItem(), 3, '0') + " " + prod.GetCodProduto() + " " + prod.GetDescricao() + " " +
				     prod.GetQTD().replace(".", ",") + " " + prod.GetUnidadeMed() + " X " + FormatarMoeda(prod.GetValorUnit());
		// The approximate tax is printed only when step 16 found vItem12741 for this item.
		if(!prod.GetValorAproxTributos().isEmpty())
			str += " (" + FormatarMoeda(prod.GetValorAproxTributos()) + ")";
		// Quando nao cabe antes do valor, o valor desce para a linha seguinte
		if(str.length() >= PosValor)
			str += "\n" + Utilidades.leftJustified("", PosValor, ' ', false);
		else
			str = Utilidades.leftJustified(str, PosValor, ' ', false);
		// Example with largura 48 and PosValor 36: a 20-character text is padded to 36 and the
		// value right-aligned in the last 12 columns, while a 40-character text gets a line break
		// and 36 spaces first. The value is not cut, so one wider than largura - PosValor runs
		// past largura.
		str += Utilidades.rightJustified(FormatarMoeda(prod.GetValorBrutoProduto()), largura - PosValor, ' ', false);

		// Each adjustment line puts its label in the first PosValor columns and the signed amount
		// right-aligned in the rest; the line is left out when the item has no vDesc or vOutro.
		if(!prod.GetVDescProd().isEmpty())
			str += "\n" + Utilidades.leftJustified("desconto sobre item", PosValor, ' ', false) +
				   Utilidades.rightJustified("-" + FormatarMoeda(prod.GetVDescProd()), largura - PosValor, ' ', false);
		if(!prod.GetVOutrasProd().isEmpty())
			str += "\n" + Utilidades.leftJustified("acréscimo sobre item", PosValor, ' ', false) +
				   Utilidades.rightJustified("+" + FormatarMoeda(prod.GetVOutrasProd()), largura - PosValor, ' ', false);
		return str.toCharArray();
	}
}
