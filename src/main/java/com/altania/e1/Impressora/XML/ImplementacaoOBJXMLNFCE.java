/*
 * Reads an NFC-e XML file, given as bytes, into string fields plus product and payment lists, then
 * formats those values into character arrays for a printed receipt and into the QR code text.
 * ConstroiOBJ calls PreencheOBJ with indices 0 upward, and each index reads one XML path through
 * the inherited getValue, getProp and getList. The loop stops at the first index that has no case.
 * The print methods and ConstroiInfQRCode only read the filled fields, so ConstroiOBJ must run
 * first, and ObtemURL also needs tpAmb already set. Product lines and the column legend are laid
 * out here for 64 columns (lines also for 65) and are handed to ImplementacaoBematech for any
 * other width.
 */
package com.altania.e1.Impressora.XML;

import com.altania.e1.Impressora.Impressoras.ImplementacaoBematech;
import com.altania.e1.Impressora.Utilidades.ESCPOS;
import com.altania.e1.Impressora.Utilidades.Utilidades;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.BitSet;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements InterfaceOBJXMLNFCE on top of the XML access of ImplementacaoOBJXML; each string
 * getter returns "" until its PreencheOBJ case or its setter has run.
 */
public class ImplementacaoOBJXMLNFCE extends ImplementacaoOBJXML implements InterfaceOBJXMLNFCE
{
	private Document dados;
	/**
	 * Scratch entry for case 22 of PreencheOBJ: a new one is created for each detPag, appended to
	 * infoPagamento, then reset to null, so it holds nothing between calls.
	 */
	private infoPag info;
	/**
	 * Scratch product for case 15 of PreencheOBJ, created for each det element, appended to
	 * produtos and then reset to null.
	 */
	private ImplementacaoOBJPRODUTOXMLNFCE produto;
	
	/**
	 * All fields start as "", so the print and QR code methods read "" for any value whose case
	 * has not run. chaveConsulta holds the consultation address, a newline and the access key
	 * split by case 3 into groups of four.
	 */
	private String cUF = "", nNf = "", serie = "", dhEmi = "", tpAmb = "", tpEmis = "", CNPJEmit = "", 
			       razaoSocial = "", endereco = "", ie = "", CNPJConsumidor = "", CPFConsumidor = "", 
			       IDEstrConsumidor = "", nomeDest = "", enderecoDest = "", enderecoEntrega = "", nProtocolo = "",
			       vProd = "", vFrete = "", vSeg = "", vDesc = "", vOutros = "", vNF = "", vTroco = "",
			       chaveConsulta = "", dhRecbto = "", infAdFisco = "", infCpl = "", vTotTrib = "", DigestValue = "", xMsg = "";
	/**
	 * Filled by cases 15 and 22 and never cleared here, so running those cases again appends the
	 * entries a second time.
	 */
	private ArrayList<ImplementacaoOBJPRODUTOXMLNFCE> produtos = new ArrayList<ImplementacaoOBJPRODUTOXMLNFCE>();
	private ArrayList<ImplementacaoOBJXML.infoPag> infoPagamento = new ArrayList<ImplementacaoOBJXML.infoPag>();
	
	/**
	 * The bytes go to ImplementacaoOBJXML and no field is read here, so the getters return ""
	 * until ConstroiOBJ runs.
	 */
	public ImplementacaoOBJXMLNFCE(byte[] arquivo)
	{
		super(arquivo);
	}
	
	@Override
	public String GetCUF()
	{
		return this.cUF;
	}
	
	@Override
	public String GetNNF()
	{
		return this.nNf;
	}
	
	@Override
	public String GetSerie()
	{
		return this.serie;
	}
	
	@Override
	public String GetDHEmi()
	{
		return this.dhEmi;
	}
	
	@Override
	public String GetTpAmb()
	{
		return this.tpAmb;
	}
	
	@Override
	public String GetTpEmis()
	{
		return this.tpEmis;
	}
	
	@Override
	public String GetCNPJEmit()
	{
		return this.CNPJEmit;
	}
	
	@Override
	public String GetRazaoSocial()
	{
		return this.razaoSocial;
	}
	
	@Override
	public String GetEndereco()
	{
		return this.endereco;
	}
	
	@Override
	public String GetIE()
	{
		return this.ie;
	}
	
	@Override
	public String GetCNPJConsumidor()
	{
		return this.CNPJConsumidor;
	}
	
	@Override
	public String GetCPFConsumidor()
	{
		return this.CPFConsumidor;
	}
	
	@Override
	public String GetIDEstrConsumidor()
	{
		return this.IDEstrConsumidor;
	}
	
	@Override
	public String GetNomeDest()
	{
		return this.nomeDest;
	}
	
	@Override
	public String GetEnderecoDest()
	{
		return this.enderecoDest;
	}
	
	@Override
	public String GetEnderecoEntrega()
	{
		return this.enderecoEntrega;
	}
	
	@Override
	public ArrayList<ImplementacaoOBJPRODUTOXMLNFCE> GetProdutos()
	{
		// Returns the list object itself, so changes the caller makes show up in this object.
		return this.produtos;
	}
	
	@Override
	public String GetVProd()
	{
		return this.vProd;
	}
	
	@Override
	public String GetVFrete()
	{
		return this.vFrete;
	}
	
	@Override
	public String GetVSeg()
	{
		return this.vSeg;
	}
	
	@Override
	public String GetVDesc()
	{
		return this.vDesc;
	}
	
	@Override
	public String GetVOutros()
	{
		return this.vOutros;
	}
	
	@Override
	public String GetVNF()
	{
		return this.vNF;
	}
	
	@Override
	public String GetVTroco()
	{
		return this.vTroco;
	}
	
	@Override
	public String GetChaveConsulta()
	{
		return this.chaveConsulta;
	}
	
	@Override
	public ArrayList<infoPag> GetInfoPag()
	{
		return this.infoPagamento;
	}
	
	@Override
	public String GetNProtocolo()
	{
		return this.nProtocolo;
	}
	
	@Override
	public String GetDHRecpto()
	{
		return this.dhRecbto;
	}
	
	@Override
	public String GetInfAdFisco()
	{
		return this.infAdFisco;
	}
	
	@Override
	public String GetInfCpl()
	{
		return this.infCpl;
	}
	
	@Override
	public String GetVTotTrib()
	{
		return this.vTotTrib;
	}
	
	@Override
	public String GetDigestValue()
	{
		return this.DigestValue;
	}
	
	@Override
	public void SetCUF(String cUF)
	{
		this.cUF = cUF;
	}
	
	@Override
	public String GetxMsg()
	{
		return this.xMsg;
	}
	
	@Override
	public void SetCNPJEmit(String s)
	{
		this.CNPJEmit = s;
	}

	@Override
	public void SetRazaoSocial(String s)
	{
		this.razaoSocial = s;
	}
	
	@Override
	public void SetTpAmb(String tpAmb)
	{
		this.tpAmb = tpAmb;
	}
	
	@Override
	public void SetTpEmis(String tpEmis)
	{
		this.tpEmis = tpEmis;
	}

	@Override
	public void SetEndereco(String end)
	{
		this.endereco = end;
	}
	
	@Override
	public void SetVProd(String vProd)
	{
		this.vProd = vProd;
	}
	
	@Override
	public void SetVFrete(String vFrete)
	{
		this.vFrete = vFrete;
	}
	
	@Override
	public void SetVSeg(String vSeg)
	{
		this.vSeg = vSeg;
	}
	
	@Override
	public void SetVDesc(String vDesc)
	{
		this.vDesc = vDesc;
	}
	
	@Override
	public void SetVOutros(String vOutros)
	{
		this.vOutros = vOutros;
	}
	
	@Override
	public void SetVNF(String vNF)
	{
		this.vNF = vNF;
	}
	
	@Override
	public void SetVTroco(String vTroco)
	{
		this.vTroco = vTroco;
	}
	
	@Override
	public void SetChaveConsulta(String chaveConsulta)
	{
		this.chaveConsulta = chaveConsulta;
	}
	
	@Override
	public void SetCNPJConsumidor(String CNPJConsumidor)
	{
		this.CNPJConsumidor = CNPJConsumidor;
	}
	
	@Override
	public void SetCPFConsumidor(String CPFConsumidor)
	{
		this.CPFConsumidor = CPFConsumidor;
	}
	
	@Override
	public void SetIDEstrConsumidor(String IDEstrConsumidor)
	{
		this.IDEstrConsumidor = IDEstrConsumidor;
	}
	
	@Override
	public void SetNomeDest(String nomeDest)
	{
		this.nomeDest = nomeDest;
	}
	
	@Override
	public void SetEnderecoDest(String enderecoDest)
	{
		this.enderecoDest = enderecoDest;
	}
	
	@Override
	public void SetEnderecoEntrega(String enderecoEntrega)
	{
		this.enderecoEntrega = enderecoEntrega;
	}
	
	@Override
	public void SetNNF(String nNF)
	{
		this.nNf = nNF;
	}
	
	@Override
	public void SetSerie(String serie)
	{
		this.serie = serie;
	}
	
	@Override
	public void SetDHEmi(String dhEmi)
	{
		this.dhEmi = dhEmi;
	}
	
	@Override
	public void SetNProtocolo(String nProtocolo)
	{
		this.nProtocolo = nProtocolo;
	}
	
	@Override
	public void SetDHRecpto(String dhRecbto)
	{
		this.dhRecbto = dhRecbto;
	}
	
	@Override
	public void SetInfAdFisco(String infAdFisco)
	{
		this.infAdFisco = infAdFisco;
	}
	
	@Override
	public void SetInfCpl(String infCpl)
	{
		this.infCpl = infCpl;
	}
	
	@Override
	public void SetVTotTrib(String vTotTrib)
	{
		this.vTotTrib = vTotTrib;
	}
	
	@Override
	public void SetDigestValue(String digestValue)
	{
		this.DigestValue = digestValue;
	}
	
	@Override
	public void SetIE(String ie)
	{
		this.ie = ie;
	}
	
	/**
	 * Define a mensagem (xMsg) do protocolo de autorização
	 * @param xMsg mensagem do protocolo de autorização
	 */
	@Override
	public void SetxMsg(String xMsg)
	{
		this.xMsg = xMsg;
	}
	
	@Override
	public boolean PreencheOBJ(int valor)
	{
		// Each index fills one field from one fixed XML path. ConstroiOBJ relies on the indices
		// running contiguously from 0, so a new field must take index 32, and a gap would stop the
		// loop early.
		switch(valor)
		{
			case 0: SetNNF(getValue("nfeProc|NFe|infNFe|ide|nNF")); break;
			
			case 1: SetSerie(getValue("nfeProc|NFe|infNFe|ide|serie")); break;
			
			case 2: SetDHEmi(getValue("nfeProc|NFe|infNFe|ide|dhEmi")); break;
			
			case 3:
			{
				// tpAmb is set before the else branch because ObtemURL reads it through GetTpAmb.
				SetTpAmb(getValue("nfeProc|NFe|infNFe|ide|tpAmb"));
				// When the file carries urlChave, that address is used as is and only the key is
				// appended to it.
				String qrcode = getValue("nfeProc|NFe|infNFeSupl|urlChave");
				if(!qrcode.isEmpty())
				{
					// The key is cut by Utilidades.mid from the Id attribute of infNFe, from
					// position 3 for 44 characters, and follows the address after a newline.
					qrcode += "\n" + Utilidades.mid(getProp("nfeProc|NFe|infNFe|Id"), 3, 44);
					// The bound is re-read as the string grows, so on pass k the loop inserts at
					// L-4k while the length is L+k, and it stops once 5k reaches 54, after 11
					// passes. With insert placing text before the index, as the CNPJ masks show,
					// the 44 key characters become 11 groups of four, each followed by a space, 55
					// characters in all.
					for(int i = qrcode.length(); i > qrcode.length() - 54; i -= 4)
					{
						qrcode = Utilidades.insert(qrcode, i, " ");
					}
					SetChaveConsulta(qrcode);
				}
				else
				{
					// With no urlChave in the file, the UF code is read from the first two key
					// characters. An unknown UF leaves the consultation key empty, and the later
					// fields are still filled.
					String nUrl = ObtemURL(Utilidades.getInt(Utilidades.mid(getProp("nfeProc|NFe|infNFe|Id"), 3, 2)), 1);
					if(nUrl.equals("")) break;
					nUrl += "\n" + Utilidades.mid(getProp("nfeProc|NFe|infNFe|Id"), 3, 44);
					// Same grouping as the urlChave branch, so both branches leave the grouped key
					// in the last 55 characters, where ConstroiInfQRCode reads it back.
					for(int i = nUrl.length(); i > nUrl.length() - 54; i -= 4)
					{
						nUrl = Utilidades.insert(nUrl, i, " ");
					}
					SetChaveConsulta(nUrl);
				}
				break;
			}
			
			case 4: SetTpEmis(getValue("nfeProc|NFe|infNFe|ide|tpEmis")); break;
			
			// The 14 CNPJ digits are masked one insert at a time, and each index counts the marks
			// already added: 12345678000199 becomes 12.345678000199, then 12.345.678000199, then
			// 12.345.678/000199, then 12.345.678/0001-99, and finally gets the "CNPJ " prefix.
			case 5: SetCNPJEmit(Utilidades.prepend(
									  Utilidades.insert(
									    Utilidades.insert(
									      Utilidades.insert(
									        Utilidades.insert(
									          getValue("nfeProc|NFe|infNFe|emit|CNPJ"),2,".")
									      ,6,".")
									    ,10,"/")
								      ,15,"-")
							    ,"CNPJ ")
			   	   			); break;
			
			case 6: SetRazaoSocial(getValue("nfeProc|NFe|infNFe|emit|xNome")); break;
			
			// Unlike the recipient and delivery addresses, this one is not trimmed and puts a
			// comma after the street, so empty parts leave their spaces in the result.
			case 7: SetEndereco(
					getValue("nfeProc|NFe|infNFe|emit|enderEmit|xLgr")   + ", " +
					getValue("nfeProc|NFe|infNFe|emit|enderEmit|nro")    + " "  +
					getValue("nfeProc|NFe|infNFe|emit|enderEmit|xCpl")   + " "  +
					getValue("nfeProc|NFe|infNFe|emit|enderEmit|xBairro")+ " "  +
					getValue("nfeProc|NFe|infNFe|emit|enderEmit|xMun")   + " "  +
					getValue("nfeProc|NFe|infNFe|emit|enderEmit|UF")); break;
			  
			case 8: SetIE(getValue("nfeProc|NFe|infNFe|emit|IE")); break;
		
			case 9:
			{
				String CNPJCons = getValue("nfeProc|NFe|infNFe|dest|CNPJ");
				// Without a recipient CNPJ the field keeps its previous value, "" on first use.
				// Otherwise the mask from case 5 is applied, without the prefix.
				if(!CNPJCons.isEmpty()) 
					SetCNPJConsumidor(Utilidades.insert(
							              Utilidades.insert(
									        Utilidades.insert(
										      Utilidades.insert(CNPJCons, 2, "."),
										    6, "."),
									      10, "/"),
									    15, "-")
			          		          );
				break;
			}
			
			case 10:
			{
				String CPFCons = getValue("nfeProc|NFe|infNFe|dest|CPF");
				// The 11 digits 12345678901 become 123.45678901, then 123.456.78901, then
				// 123.456.789-01. An empty CPF is stored as is.
				if(!CPFCons.isEmpty())
					SetCPFConsumidor(Utilidades.insert(
							           Utilidades.insert(
									     Utilidades.insert(CPFCons,3,"."),
									   7,"."),
									 11,"-")
			          		         );
				else SetCPFConsumidor(CPFCons);
				break;
			}
			
			case 11: SetIDEstrConsumidor(getValue("nfeProc|NFe|infNFe|dest|idEstrangeiro")); break;
			
			// trim only removes the outer spaces, so when every part is empty the result is "",
			// while empty middle parts still leave doubled spaces.
			case 12: SetEnderecoDest((getValue("nfeProc|NFe|infNFe|dest|enderDest|xLgr")   + " " +
					          getValue("nfeProc|NFe|infNFe|dest|enderDest|nro")    + " " +
					          getValue("nfeProc|NFe|infNFe|dest|enderDest|xCpl")   + " " +
					          getValue("nfeProc|NFe|infNFe|dest|enderDest|xBairro")+ " " +
					          getValue("nfeProc|NFe|infNFe|dest|enderDest|xMun")   + " " +
					          getValue("nfeProc|NFe|infNFe|dest|enderDest|UF")).trim()); break;
			
			case 13: SetNomeDest(getValue("nfeProc|NFe|infNFe|dest|xNome")); break;
			
			// Same joining and trimming as the recipient address, applied to the entrega element.
			case 14: SetEnderecoEntrega((getValue("nfeProc|NFe|infNFe|entrega|xLgr")   + " " +
			              getValue("nfeProc|NFe|infNFe|entrega|nro")    + " " +
			              getValue("nfeProc|NFe|infNFe|entrega|xCpl")   + " " +
			              getValue("nfeProc|NFe|infNFe|entrega|xBairro")+ " " +
			              getValue("nfeProc|NFe|infNFe|entrega|xMun")   + " " +
			              getValue("nfeProc|NFe|infNFe|entrega|UF")).trim()); break;
			
			case 15:
			{
				// A null list adds no products.
				NodeList nlProduto = getList("nfeProc|NFe|infNFe|det");
				if(nlProduto != null)
				{
					int tam = nlProduto.getLength(); Node elProduto, no;
					for(int i = 0; i < tam; i++) 
					{
						elProduto = nlProduto.item(i);
						produto = new ImplementacaoOBJPRODUTOXMLNFCE();
						// Each value is read only when the node's first child is a text node.
						// Otherwise the product keeps whatever ImplementacaoOBJPRODUTOXMLNFCE set
						// for that field.
						Node nDet = Utilidades.namedItem(elProduto, "prod", false);
						if(nDet != null)
						{
							no = Utilidades.namedItem(nDet, "cProd", false);
							if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
								produto.SetCodProduto(no.getFirstChild().getNodeValue());
							
							no = Utilidades.namedItem(nDet, "xProd", false);
							if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
								produto.SetDescricao(no.getFirstChild().getNodeValue());
							
							no = Utilidades.namedItem(nDet, "qCom", false);
							if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
								produto.SetQTD(no.getFirstChild().getNodeValue());

							no = Utilidades.namedItem(nDet, "uCom", false);
							if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
								produto.SetUnidadeMed(no.getFirstChild().getNodeValue());
							
							no = Utilidades.namedItem(nDet, "vUnCom", false);
							if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
								produto.SetValorUnit(no.getFirstChild().getNodeValue());
							
							no = Utilidades.namedItem(nDet, "vProd", false);
							if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
								produto.SetValorBrutoProduto(no.getFirstChild().getNodeValue());

							no = Utilidades.namedItem(nDet, "cEAN", false);
							if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
								produto.SetEAN13(no.getFirstChild().getNodeValue());

							no = Utilidades.namedItem(nDet, "vOutro", false);
							if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
								produto.SetVOutrosProd(no.getFirstChild().getNodeValue());

							no = Utilidades.namedItem(nDet, "vDesc", false);
							if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
								produto.SetVDescProd(no.getFirstChild().getNodeValue());
						}
						
						// nItem comes from the attribute of det even when prod is missing, so each
						// det element yields exactly one product.
						produto.SetNItem(Utilidades.attribute(elProduto, "nItem"));
						produtos.add(produto);
						produto = null;
					}
				}
				break;
			}
			
			case 16: SetVProd(getValue("nfeProc|NFe|infNFe|total|ICMSTot|vProd")); break;
			
			case 17: SetVFrete(getValue("nfeProc|NFe|infNFe|total|ICMSTot|vFrete")); break;
			
			case 18: SetVSeg(getValue("nfeProc|NFe|infNFe|total|ICMSTot|vSeg")); break;
			
			case 19: SetVDesc(getValue("nfeProc|NFe|infNFe|total|ICMSTot|vDesc")); break;
			
			case 20: SetVOutros(getValue("nfeProc|NFe|infNFe|total|ICMSTot|vOutro")); break;
			
			case 21: SetVNF(getValue("nfeProc|NFe|infNFe|total|ICMSTot|vNF")); break;
			
			case 22:
			{
				 // Each detPag adds one payment entry, even when its tPag or vPag cannot be read.
				 NodeList nlPag = getList("nfeProc|NFe|infNFe|pag|detPag");
				 if(nlPag != null)
				 {
					 String meioPgto = "";
					 // formaPgto and meioPgto are declared outside the loop and cleared for each
					 // entry, so a detPag with a missing, non-numeric or unlisted tPag gets "".
					 int tam = nlPag.getLength(), formaPgto = 0;
					 Node elPag, no;
					 for(int i = 0; i < tam; i++)
					 {
						 meioPgto = ""; formaPgto = 0;
						 elPag = nlPag.item(i);
						 no = Utilidades.namedItem(elPag, "tPag", false);
						 Node nValorPgto = Utilidades.namedItem(elPag, "vPag", false);
						 
						 if(no != null && no.hasChildNodes() && no.getFirstChild().getNodeType() == Node.TEXT_NODE)
						 {
							 try
							 {
								 formaPgto = Integer.parseInt(no.getFirstChild().getNodeValue());
							 }
							 catch(NumberFormatException ne)
							 {
								 ne.printStackTrace();
							 }
						 }
						 
						 // Only the listed codes get a label: tPag 3 gives "Cartão de Crédito",
						 // while an unlisted code such as 6 gives "".
						 switch(formaPgto)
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
							 case 99: meioPgto = "Outros"; break;
						 }
						 
						 info = new infoPag();
						 info.meioPgto = meioPgto;
						 
						 // A missing or non-numeric vPag leaves valorPago as infoPag initializes
						 // it; the parse error is only printed.
						 if(nValorPgto != null && nValorPgto.hasChildNodes() && nValorPgto.getFirstChild().getNodeType() == Node.TEXT_NODE)
						 {
							 try
							 {
								 info.valorPago = Double.parseDouble(nValorPgto.getFirstChild().getNodeValue());
							 }
							 catch(NumberFormatException ne)
							 {
								 ne.printStackTrace();
							 }
						 }
						 
						 infoPagamento.add(info);
						 info = null;
					 }
				 }
				 break;
			}
			
			case 23: SetVTroco(getValue("nfeProc|NFe|infNFe|pag|vTroco")); break;
			
			case 24: SetNProtocolo(getValue("nfeProc|protNFe|infProt|nProt")); break;
			
			case 25: SetDHRecpto(getValue("nfeProc|protNFe|infProt|dhRecbto")); break;
			
			case 26: SetInfAdFisco(getValue("nfeProc|NFe|infNFe|infAdic|infAdFisco")); break;
			
			case 27: SetInfCpl(getValue("nfeProc|NFe|infNFe|infAdic|infCpl")); break;
			
			case 28: SetVTotTrib(getValue("nfeProc|NFe|infNFe|total|ICMSTot|vTotTrib")); break;
			
			// In this class the digest is used only by ConstroiInfQRCode, and only when tpEmis is
			// not "1".
			case 29: SetDigestValue(getValue("nfeProc|NFe|Signature|SignedInfo|Reference|DigestValue")); break;
			
			case 30: SetxMsg(getValue("nfeProc|protNFe|infProt|xMsg")); break;
			
			// cUF is read last, after case 3 has already taken the UF code from the key, so no
			// earlier case depends on this field.
			case 31: SetCUF(getValue("nfeProc|NFe|infNFe|ide|cUF")); break;
			
			// The first index without a case ends the loop in ConstroiOBJ.
			default: return false;
		}
		
		return true;
	}
	
	@Override
	public boolean ConstroiOBJ()
	{
		// Calls PreencheOBJ with 0, 1, 2 and so on until it returns false, which with the cases
		// above happens at 32.
		boolean ret = true;
		int x = 0;
		while(ret)
		{
			ret = PreencheOBJ(x);
			x++;
		}

		// The loop only exits once ret is false, so this returns true whenever it returns; an
		// exception thrown by a case propagates instead.
		return !ret;
	}
	
	@Override
	public char[] PreencheCabecalho(int cabecalho, boolean isERP)
	{
		// cabecalho is read as a bit mask by Utilidades.intToBits, and bit 7 appends " IE: " and
		// the IE value to the CNPJ line.
		BitSet config = Utilidades.intToBits(cabecalho);
		String str = GetCNPJEmit();
		
		// Without bit 7 no newline follows the CNPJ, so the company name continues on the same
		// line after a space.
		if(config.get(7)) str += " IE: " + GetIE() + "\n";

		// With isERP the NEGRITO sequence goes before the name and CANC_NEGRITO after its newline,
		// so only the name is affected and the address is not.
		if(isERP)
			str += new String(ESCPOS.NEGRITO) + " " + GetRazaoSocial() + "\n" + new String(ESCPOS.CANC_NEGRITO) + GetEndereco() + "\n";
		else str += " " + GetRazaoSocial() + "\n" + GetEndereco() + "\n";
		return str.toCharArray();
	}
	
	@Override
	public char[] PreencheLegendaProduto(int cabecalho, int colunas)
	{
		// Bit 8 (numbered columns) and bit 1 select the same layouts that PreencheLinhaProduto
		// uses, so the legend lines up with the product rows.
		BitSet config = Utilidades.intToBits(cabecalho);
		// The default legend stays in use for 64 columns when bit 8 is off and bit 1 is on.
		String str = "Código        Descrição            Qtde  UN   Vl Unit   Vl Total";
		
		if(colunas == 64)
		{
			if(config.get(8))//CONFIG_COLUNAS_NUMERADAS
				str = config.get(1) ? //CONFIG_RESUMIR_DESC
				  "N   Código        Descrição        Qtde  UN   Vl Unit   Vl Total" : "N   Código  Descrição              Qtde  UN   Vl Unit   Vl Total";
			else if(!config.get(1)) str = "Código  Descrição                  Qtde  UN   Vl Unit   Vl Total";
		}
		else
		{
			// Any width other than 64 takes its legend from ImplementacaoBematech, built with the
			// inherited con. ib is reassigned on each call.
			ib = new ImplementacaoBematech(con);
			str = new String(ib.PreencheLegendaProduto(cabecalho));
		}
		return str.toCharArray();
	}
	
	@Override
	public char[] PreencheLinhaProduto(ImplementacaoOBJPRODUTOXMLNFCE nfceProd, int cabecalho, int colunas)
	{
		BitSet config = Utilidades.intToBits(cabecalho);
		String str = "";
		
		// Only 64 and 65 columns are laid out here. The description width is derived from colunas,
		// so 65 columns gives one more description character.
		if(colunas == 64 || colunas == 65)
		{
			// qtdCols is the width of the quantity column: 7 in the numbered one-line layouts and
			// 5 otherwise. This keeps everything after the description at 31 or 29 characters.
			int qtdCols = 7;
			if(config.get(8))//CONFIG_COLUNAS_NUMERADAS
			{
				if(config.get(1))//CONFIG_RESUMIR_DESC
				{
					// Numbered with bit 1: a 3-wide item number, a space, and a 14-wide EAN, or
					// cProd when the EAN reads SEM GTIN, 18 characters in all.
					str += Utilidades.leftJustified(nfceProd.GetNItem(), 3, ' ', true) + " ";
					if(!nfceProd.GetEAN13().equals("SEM GTIN")) str += Utilidades.leftJustified(nfceProd.GetEAN13(), 14, ' ', true);
					else str += Utilidades.leftJustified(nfceProd.GetCodProduto(), 14, ' ', true);
				}
				else str += Utilidades.leftJustified(nfceProd.GetNItem(), 3, ' ', true) + " " + Utilidades.leftJustified(nfceProd.GetCodProduto(), 8, ' ', true);
			}
			else
			{
				if(config.get(1))
				{
					// Not numbered: a 13-wide code plus a space (14) with bit 1, or a 7-wide cProd
					// plus a space (8) without it.
					if(!nfceProd.GetEAN13().equals("SEM GTIN")) str += Utilidades.leftJustified(nfceProd.GetEAN13(), 13, ' ', true) + " ";
					else str += Utilidades.leftJustified(nfceProd.GetCodProduto(), 13, ' ', true) + " ";
				}
				else str += Utilidades.leftJustified(nfceProd.GetCodProduto(), 7, ' ', true) + " ";
			}
			
			if(config.get(8))
			{
				if(config.get(1))
				{
					// For 64 columns: 18 + (14 + 1) + (7 + 1) + 3 + (9 + 1) + 10 = 64.
					if(!config.get(2)) str += Utilidades.leftJustified(nfceProd.GetDescricao(), colunas - 50, ' ', true) + " ";
					else
					{
						// Two-line mode (bit 2) prints the whole description, then a newline and
						// 35 spaces, and the second line fills 35 + 29 = 64 once qtdCols drops to
						// 5.
						str += nfceProd.GetDescricao() + "\n                                  " + " ";
						qtdCols = 5;
					}
				}
				else
				{
					// For 64 columns: 12 + (20 + 1) + (7 + 1) + 3 + (9 + 1) + 10 = 64.
					if(!config.get(2)) str += Utilidades.leftJustified(nfceProd.GetDescricao(), colunas - 44, ' ', true) + " ";
					else
					{
						str += nfceProd.GetDescricao() + "\n                                  " + " ";
						qtdCols = 5;
					}
				}
			}
			else 
			{
				if(config.get(2))//CONFIG_IMPRIMIR_EM_DUAS_LINHAS
				{
					str += nfceProd.GetDescricao() + "\n                                  " + " ";
				}
				else str += (config.get(1) ? 
							  Utilidades.leftJustified(nfceProd.GetDescricao(), colunas - 44, ' ', true) :
							  Utilidades.leftJustified(nfceProd.GetDescricao(), colunas - 38, ' ', true)) + " ";
				// The narrower quantity column applies to every unnumbered layout, both one-line
				// and two-line.
				qtdCols = 5;
			}
			
			// The decimal point of the quantity text is shown as a comma, right-aligned.
			str += Utilidades.rightJustified(nfceProd.GetQTD().replace(".", ","), qtdCols, ' ', true) + " ";

			str += Utilidades.leftJustified(nfceProd.GetUnidadeMed(), 3, ' ', true);
			
			double val = 0.0d;
			try
			{
				// A non-numeric unit value is printed as an error and falls back to 0.0 before
				// numFmt and FormatarMoeda format it.
				val = Double.parseDouble(nfceProd.GetValorUnit());
			}
			catch(NumberFormatException ne)
			{
				ne.printStackTrace();
			}
			
			str += Utilidades.rightJustified(FormatarMoeda(Utilidades.numFmt(val)), 9, ' ', true) + " ";
			
			// The total goes to FormatarMoeda as the raw XML text, without the double parse
			// applied to the unit value.
			str += Utilidades.rightJustified(FormatarMoeda(nfceProd.GetValorBrutoProduto()), 10, ' ', true);
		}
		
		else
		{
			// Widths other than 64 and 65 take the whole line from ImplementacaoBematech, built
			// with the inherited con.
			ib = new ImplementacaoBematech(con);
			str = new String(ib.LinhaProduto(cabecalho, nfceProd));
		}
		
		return str.toCharArray();
	}
	
	@Override
	public String ObtemURL(int uf, int opt)
	{
		// tpAmb equal to 1 selects the first address of each conditional pair and any other value
		// selects the second; the states with a single address ignore it.
		int tpamb = Utilidades.getInt(GetTpAmb());
		
		// opt 1 gives the consultation address that case 3 prints with the key. Any other opt
		// gives the base address that ConstroiInfQRCode puts in front of the QR code parameters.
		if(opt == 1)
		{
			switch(uf)
			{
				case 12: return "www.sefaznet.ac.gov.br/nfce/consulta";
				case 27: return "www.sefaz.al.gov.br/nfce/consulta";
				case 13: return "www.sefaz.am.gov.br/nfce/consulta";
				case 16: return "www.sefaz.ap.gov.br/nfce/consulta";
				case 29: return (tpamb == 1 ? "http://www.sefaz.ba.gov.br/nfce/consulta" : "http://hinternet.sefaz.ba.gov.br/nfce/consulta");
				case 23: return "www.sefaz.ce.gov.br/nfce/consulta";
				case 53: return "www.fazenda.df.gov.br/nfce/consulta";
				case 32: return "www.sefaz.es.gov.br/nfce/consulta";
				case 52: return "www.sefaz.go.gov.br/nfce/consulta";
				case 21: return "www.sefaz.ma.gov.br/nfce/consulta";
				case 31: return "www.fazenda.mg.gov.br/nfce/consulta";
				case 50: return "www.dfe.ms.gov.br/nfce/consulta";
				case 51: return "www.sefaz.mt.gov.br/nfce/consulta";
				case 15: return "www.sefa.pa.gov.br/nfce/consulta";
				case 25: return (tpamb == 1 ? "www.receita.pb.gov.br/nfce/consulta" : "www.receita.pb.gov.br/nfcehom");
				case 26: return "www.sefaz.pe.gov.br/nfce/consulta";
				case 22: return "www.sefaz.pi.gov.br/nfce/consulta";
				case 41: return "www.fazenda.pr.gov.br/nfce/consulta";
				case 33: return "www.fazenda.rj.gov.br/nfce/consulta";
				case 24: return "www.set.rn.gov.br/nfce/consulta";
				case 11: return "www.sefin.ro.gov.br/nfce/consulta";
				case 14: return "www.sefaz.rr.gov.br/nfce/consulta";
				case 43: return "www.sefaz.rs.gov.br/nfce/consulta";
				case 28: return "www.sefaz.se.gov.br/nfce/consulta";
				case 35: return (tpamb == 1 ? "https://www.nfce.fazenda.sp.gov.br/consulta" : "https://www.homologacao.nfce.fazenda.sp.gov.br/consulta");
				case 17: return "www.sefaz.to.gov.br/nfce/consulta";
				// Codes not listed return "", which case 3 treats as having no consultation key.
				default: return "";
			}
		}
		else
		{
			switch(uf)
			{
				case 13: return (tpamb == 1 ? "sistemas.sefaz.am.gov.br/nfceweb/consultarNFCe.jsp?chNFe=" 
						                    : "homnfce.sefaz.am.gov.br/nfceweb/consultarNFCe.jsp?chNFe=");
				case 29: return (tpamb == 1 ? "http://nfe.sefaz.ba.gov.br/servicos/nfce/modulos/geral/NFCEC_consulta_chave_acesso.aspx"
						                    : "http://hnfe.sefaz.ba.gov.br/servicos/nfce/modulos/geral/NFCEC_consulta_chave_acesso.aspx");
				case 53: return "http://dec.fazenda.df.gov.br/ConsultarNFCe.aspx";
				case 52: return (tpamb == 1 ? "http://nfe.sefaz.go.gov.br/nfeweb/sites/nfce/danfeNFCe" 
						                    : "http://homolog.sefaz.go.gov.br/nfeweb/sites/nfce/danfeNFCe");
				case 21: return (tpamb == 1 ? "nfce.sefaz.ma.gov.br/portal/consultarNFCe.jsp"
                                            : "homologacao.sefaz.ma.gov.br/portal/consultarNFCe.jsp");
				case 50: return "http://www.dfe.ms.gov.br/nfce/qrcode?";
				case 51: return (tpamb == 1 ? "http://www.sefaz.mt.gov.br/nfce/consultanfce"
                                            : "http://homologacao.sefaz.mt.gov.br/nfce/consultanfce");
				case 15: return (tpamb == 1 ? "https://appnfc.sefa.pa.gov.br/portal/view/consultas/nfce/nfceForm.seam"
                                            : "https://appnfc.sefa.pa.gov.br/portal-homologacao/view/consultas/nfce/nfceForm.seam");
				case 25: return (tpamb == 1 ? "http://www.receita.pb.gov.br/nfce?p=" : "http://www.receita.pb.gov.br/nfcehom?p=");
				case 26: return (tpamb == 1 ? "http://nfce.sefaz.pe.gov.br/nfce-web/consultarNFCe"
                                            : "http://nfcehomolog.sefaz.pe.gov.br/nfce-web/consultarNFCe");
				case 22: return (tpamb == 1 ? "http://webas.sefaz.pi.gov.br/nfceweb/consultarNFCe.jsf" 
                                            : "http://webas.sefaz.pi.gov.br/nfceweb-homologacao/consultarNFCe.jsf");
				case 41: return "http://www.fazenda.pr.gov.br/nfce/qrcode?";
				case 33: return "http://www4.fazenda.rj.gov.br/consultaNFCe/QRCode?p=";
				case 24: return (tpamb == 1 ? "http://nfce.set.rn.gov.br/consultarNFCe.aspx"
                                            : "http://hom.nfce.set.rn.gov.br/consultarNFCe.aspx");
				case 11: return "http://www.nfce.sefin.ro.gov.br/consultanfce/consulta.jsp";
				case 14: return (tpamb == 1 ? "https://www.sefaz.rr.gov.br/nfce/servlet/qrcode"
                                            : "http://200.174.88.103:8080/nfce/servlet/qrcode");
				case 43: return "https://www.sefaz.rs.gov.br/NFCE/NFCE-COM.aspx";
				case 28: return (tpamb == 1 ? "http://www.nfce.se.gov.br/portal/consultarNFCe.jsp"
                                            : "http://www.hom.nfe.se.gov.br/portal/consultarNFCe.jsp");
				case 35: return (tpamb == 1 ? "https://www.nfce.fazenda.sp.gov.br/qrcode"
                                            : "https://www.homologacao.nfce.fazenda.sp.gov.br/qrcode");
				case 17: return (tpamb == 1 ? "http://apps.sefaz.to.gov.br/portal-nfce/qrcodeNFCe"
                                            : "http://apps.sefaz.to.gov.br/portal-nfce-homologacao/qrcodeNFCe");
				case 12: return (tpamb == 1 ? "http://www.sefaznet.ac.gov.br/nfce/qrcode?"
                                            : "http://www.hml.sefaznet.ac.gov.br/nfce/qrcode?");
				case 27: return "http://nfce.sefaz.al.gov.br/QRCode/consultarNFCe.jsp";
				case 16: return (tpamb == 1 ? "https://www.sefaz.ap.gov.br/nfce/nfcep.php"
                                            : "https://www.sefaz.ap.gov.br/nfcehml/nfce.php");
				// Codes not listed return "", so the QR code text then has no address in front of
				// it.
				default: return "";
			}
		}
	}
	
	@Override
	public String ConstroiInfQRCode(int idCsc, String csc)
	{
		// A qrCode already present in the file is returned unchanged, and idCsc and csc are then
		// ignored.
		String ret = getValue("nfeProc|NFe|infNFeSupl|qrCode");
		if(!ret.isEmpty()) return ret;
		
		// The last 55 characters of chaveConsulta are the grouped key from case 3. Removing the
		// spaces gives the 44-character key, which is followed by the fixed field 2.
		ret = Utilidades.right(GetChaveConsulta(), 55).replace(" ", "") + "|2|";
		ret += GetTpAmb() + "|";
		
		// With tpEmis "1" only the key, 2 and tpAmb come before the CSC id. Otherwise two dhEmi
		// characters taken by mid at 8, vNF, and the hex of the DigestValue text as UTF-8 bytes
		// are added as well.
		boolean isTpEmisNFCeValido = GetTpEmis().equals("1");
		if(!isTpEmisNFCeValido)
		{
			ret += Utilidades.mid(GetDHEmi(),8,2) + "|";
			ret += GetVNF() + "|";
			
			byte[] vDigest = null;
			try 
			{
				vDigest = GetDigestValue().getBytes("UTF-8");
			}
			catch (UnsupportedEncodingException ex) 
			{
				ex.printStackTrace();
			}

			ret += Utilidades.toHex(vDigest, false) + "|";
		}
		// idCsc and csc are appended with no separator so the hash covers both. For example,
		// tpEmis 1, tpAmb 1 and idCsc 1 give key|2|1|1 followed directly by csc.
		ret += Integer.toString(idCsc) + csc;
		
		int uf = 0;
		byte[] sha1 = null;
		try 
		{
			// SHA-1 runs over the UTF-8 bytes of the whole string, csc included.
			MessageDigest cript = MessageDigest.getInstance("SHA-1");
			cript.update(ret.getBytes("UTF-8"));
			sha1 = cript.digest();
		}
		catch (NoSuchAlgorithmException ex) 
		{
			ex.printStackTrace();
		}
		catch (UnsupportedEncodingException ex) 
		{
			ex.printStackTrace();
		}
		// Cutting csc.length() characters off the end removes csc but keeps the id, so the output
		// reads key|2|1|1|HASH and csc itself never appears in the text.
		ret = Utilidades.left(ret, ret.length() - csc.length()) + "|" + Utilidades.toHex(sha1, true);
		// The first two key characters are the UF code passed to ObtemURL with opt 0.
		uf = Utilidades.getInt(Utilidades.left(ret,2));
		
		ret = Utilidades.prepend(ret, ObtemURL(uf,0));
		// Any newline is removed so the QR code text comes out as a single line.
		ret = ret.replace(Character.toString('\n'),"");
		return ret;
	}
}
