package br.com.talrezo.interfaceautomacao.parser;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converte as datas da URI, no mesmo formato nos dois sentidos.
 */
public class DateParser {

    private static final String FORMATO = "dd/MM/yyyy HH:mm:ss";

    /**
     * A new SimpleDateFormat on each call, because instances are not thread-safe. Both directions
     * use the default time zone, so a round trip on one device returns the same instant to the
     * second.
     */
    public static String date2String(Date data) {
        return new SimpleDateFormat(FORMATO).format(data);
    }

    public static Date string2Date(String data) throws java.text.ParseException {
        return new SimpleDateFormat(FORMATO).parse(data);
    }
}
