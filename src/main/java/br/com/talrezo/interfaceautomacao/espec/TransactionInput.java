/*
 * Holds, as constant strings of an interface, the keys that name each input parameter of a
 * transaction, such as operation, amount, installments and the original authorization data. A
 * class that implements or imports the interface can then refer to a key by its constant instead
 * of repeating the literal text; the interface has no methods.
 */
package br.com.talrezo.interfaceautomacao.espec;

/**
 * Nomes dos parâmetros de entrada de uma transação.
 */
public interface TransactionInput {

    String OPERATION = "operation";

    String INPUT = "input";

    String REF_LOCAL = "refLocal";

    String AMOUNT = "amount";

    String SERVICE_TAX = "serviceTax";

    String BOARDING_TAX = "boardingTax";

    String INSTALLMENTS = "installments";

    String CURRENCY_CODE = "currencyCode";

    String INVOICE_NUMBER = "invoiceNumber";

    String POS_ID = "posTransId";

    String ORIG_AUTHCODE = "originalAuthCode";

    String ORIG_DATETIME = "originalDateTime";

    String ORIG_NSU = "originalNsu";

    String PAY_MODE = "paymentMode";

    String POSTDATED_DATE = "postdatedDate";

    String FIN_TYPE = "finType";

    String FISCAL_DOC = "fiscalDocument";

    String TAX_ID = "taxId";

    String TEL_NUMBER = "telephoneNumber";

    String ACQUIRER = "acquirer";

    String CARD_TYPE = "cardType";

    String ADD_POSDATA1 = "aditionalPosData1";

    String ADD_POSDATA2 = "aditionalPosData2";

    String ADD_POSDATA3 = "aditionalPosData3";

    String ADD_POSDATA4 = "aditionalPosData4";
}
