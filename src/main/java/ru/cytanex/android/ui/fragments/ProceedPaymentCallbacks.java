package ru.cytanex.android.ui.fragments;

import ru.cytanex.api.model.Counterparty;

/**
 * Интерфейс обратной связи для перехода к выполнению платежа.
 */
public interface ProceedPaymentCallbacks {
    /**
     * Признак перехода на следующий экран - выполнение платежа. В параметры передается информация о категории
     * валюты, о конкретно перечисляемой, а также курс обмена.
     */
    void onProceedPayment(final String sellCurrency, final String buyCurrency, final String sellAmount,
                          final String buyAmount, final String rate, final String userName,
                          final Counterparty counterparty);
}
