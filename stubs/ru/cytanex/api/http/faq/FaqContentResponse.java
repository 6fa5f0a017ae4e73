// Stands in for the bank's XML API library (and server): a response of ru.cytanex.api.http.faq.
package ru.cytanex.api.http.faq;

import ru.cytanex.api.model.Question;

public class FaqContentResponse {
    public Question question;
    public String text;
}
