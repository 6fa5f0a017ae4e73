// Stands in for the bank's file server: an account statement as a file in the format the app asks for (1C, ufebs, xls, pdf).
package ru.cytanex.api;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.cytanex.api.model.Statement;

class StatementFile {
    final byte[] body;
    final String contentType;

    private StatementFile(byte[] body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    /** The file extension of a format: 1C exchange text, UFEBS XML, Excel, otherwise PDF. */
    static String extension(String format) {
        String f = format == null ? "" : format.toLowerCase(Locale.ROOT);
        return "1c".equals(f) ? "txt" : "ufebs".equals(f) ? "xml" : "xls".equals(f) ? "xls" : "pdf";
    }

    static StatementFile of(Statement st, String customer, String bankName, String from, String to, String format) {
        switch (extension(format)) {
            case "txt": return new StatementFile(oneC(st, customer, bankName, from, to), "text/plain; charset=windows-1251");
            case "xml": return new StatementFile(ufebs(st, from, to).getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
            case "xls": return new StatementFile(excel(st, customer, from, to).getBytes(StandardCharsets.UTF_8), "application/vnd.ms-excel");
            default: return new StatementFile(IsFrontApi.pdf(pdfLines(st, customer, from, to)), "application/pdf");
        }
    }

    private static String sum(Double v) {
        return String.format(Locale.US, "%.2f", v == null ? 0 : v);
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    /** "2024-03-05" (or a date-time) as "05.03.2024". */
    private static String ru(String iso) {
        if (iso == null || iso.length() < 10) return s(iso);
        return iso.substring(8, 10) + "." + iso.substring(5, 7) + "." + iso.substring(0, 4);
    }

    private static String name(Statement.Transaction t) {
        return t.counterparty == null ? "" : s(t.counterparty.name);
    }

    /** The 1C client-bank exchange text (version 1.03, Windows-1251, CRLF). */
    private static byte[] oneC(Statement st, String customer, String bankName, String from, String to) {
        String acc = st.account.number;
        List<String> l = new ArrayList<>();
        l.add("1CClientBankExchange");
        l.add("ВерсияФормата=1.03");
        l.add("Кодировка=Windows");
        l.add("Отправитель=" + s(bankName));
        l.add("ДатаСоздания=" + ru(BankServer.today()));
        l.add("ДатаНачала=" + ru(from));
        l.add("ДатаКонца=" + ru(to));
        l.add("РасчСчет=" + acc);
        l.add("СекцияРасчСчет");
        l.add("ДатаНачала=" + ru(from));
        l.add("ДатаКонца=" + ru(to));
        l.add("РасчСчет=" + acc);
        l.add("НачальныйОстаток=" + sum(st.balance.opening));
        l.add("ВсегоПоступило=" + sum(st.total.credit));
        l.add("ВсегоСписано=" + sum(st.total.debit));
        l.add("КонечныйОстаток=" + sum(st.balance.closing));
        l.add("КонецРасчСчет");
        for (Statement.Transaction t : st.transactions) {
            boolean out = t.amount < 0;
            l.add("СекцияДокумент=Платежное поручение");
            l.add("Номер=" + s(t.id));
            l.add("Дата=" + ru(t.date));
            l.add("Сумма=" + sum(Math.abs(t.amount)));
            l.add("ПлательщикСчет=" + (out ? acc : ""));
            l.add("Плательщик=" + (out ? s(customer) : name(t)));
            l.add("ПолучательСчет=" + (out ? "" : acc));
            l.add("Получатель=" + (out ? name(t) : s(customer)));
            l.add((out ? "ДатаСписано=" : "ДатаПоступило=") + ru(t.date));
            l.add("НазначениеПлатежа=" + s(t.purpose).replace('\n', ' '));
            l.add("КонецДокумента");
        }
        l.add("КонецФайла");
        return (String.join("\r\n", l) + "\r\n").getBytes(Charset.forName("windows-1251"));
    }

    private static String xml(String v) {
        return s(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static long kopecks(Double v) {
        return Math.round(Math.abs(v == null ? 0 : v) * 100);
    }

    /** An ED211-style account statement of the UFEBS exchange: sums in kopecks, DC 1 = debit, 2 = credit. */
    private static String ufebs(Statement st, String from, String to) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        b.append("<ED211 EDDate=\"").append(BankServer.today()).append("\" Acc=\"").append(st.account.number)
                .append("\" BIC=\"").append(st.account.bank == null ? "" : xml(st.account.bank.bic))
                .append("\" BeginDate=\"").append(xml(from)).append("\" EndDate=\"").append(xml(to))
                .append("\" EnterBal=\"").append(kopecks(st.balance.opening)).append("\" DebetSum=\"").append(kopecks(st.total.debit))
                .append("\" CreditSum=\"").append(kopecks(st.total.credit)).append("\" OutBal=\"").append(kopecks(st.balance.closing)).append("\">\n");
        for (Statement.Transaction t : st.transactions) {
            b.append("  <TransInfo DC=\"").append(t.amount < 0 ? 1 : 2).append("\" Sum=\"").append(kopecks(t.amount))
                    .append("\" TransDate=\"").append(xml(t.date)).append("\" AccDocNo=\"").append(xml(t.id))
                    .append("\" Counterparty=\"").append(xml(name(t))).append("\">")
                    .append("<Purpose>").append(xml(t.purpose)).append("</Purpose></TransInfo>\n");
        }
        return b.append("</ED211>\n").toString();
    }

    private static String row(Object... cells) {
        StringBuilder b = new StringBuilder("   <Row>");
        for (Object c : cells) {
            boolean n = c instanceof Double;
            b.append("<Cell><Data ss:Type=\"").append(n ? "Number" : "String").append("\">")
                    .append(n ? sum((Double) c) : xml(String.valueOf(c))).append("</Data></Cell>");
        }
        return b.append("</Row>\n").toString();
    }

    /** An Excel workbook in the XML spreadsheet format (one sheet), which Excel opens as .xls. */
    private static String excel(Statement st, String customer, String from, String to) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
                + " <Worksheet ss:Name=\"Выписка\">\n  <Table>\n");
        b.append(row("Выписка по счёту", st.account.number, s(st.account.currency)));
        b.append(row("Клиент", s(customer)));
        b.append(row("Период", ru(from) + " - " + ru(to)));
        b.append(row("Входящий остаток", st.balance.opening));
        b.append(row("Дата", "Номер", "Сумма", "Контрагент", "Назначение"));
        for (Statement.Transaction t : st.transactions) b.append(row(ru(t.date), s(t.id), t.amount, name(t), s(t.purpose)));
        b.append(row("Оборот по дебету", st.total.debit));
        b.append(row("Оборот по кредиту", st.total.credit));
        b.append(row("Исходящий остаток", st.balance.closing));
        return b.append("  </Table>\n </Worksheet>\n</Workbook>\n").toString();
    }

    private static List<String> pdfLines(Statement st, String customer, String from, String to) {
        List<String> l = new ArrayList<>();
        l.add("Выписка по счёту " + st.account.number + " (" + s(st.account.currency) + ")");
        l.add("Клиент: " + s(customer));
        l.add("Период: " + ru(from) + " - " + ru(to));
        l.add("Входящий остаток: " + sum(st.balance.opening));
        for (Statement.Transaction t : st.transactions) l.add(ru(t.date) + "  " + sum(t.amount) + "  " + name(t) + "  " + s(t.purpose));
        l.add("Оборот по дебету: " + sum(st.total.debit) + ", по кредиту: " + sum(st.total.credit));
        l.add("Исходящий остаток: " + sum(st.balance.closing));
        return l;
    }
}
