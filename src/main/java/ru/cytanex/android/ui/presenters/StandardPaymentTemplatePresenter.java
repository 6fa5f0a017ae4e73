/*
 * Presents the payment-type choices for the standard payment template screen and tells whether the
 * current menu role is a manager role.
 */
package ru.cytanex.android.ui.presenters;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.data.PaymentListData;
import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.utils.DataManager;

@ActivityScope
public class StandardPaymentTemplatePresenter extends Presenter<StandardPaymentTemplateFragment> {

    private final DataManager mDataManager;

    @Inject
    public StandardPaymentTemplatePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Builds a new list on each call with seven entries, each holding a label, an icon resource
     * and an id; the ids run 0 to 5 and then 7, and no entry uses 6.
     */
    public List<PaymentListData> getPaymentsList() {
        List<PaymentListData> data = new ArrayList<>();
        data.add(new PaymentListData("По шаблону", R.drawable.payment_user, 0));
        data.add(new PaymentListData("Себе", R.drawable.payment_myself, 1));
        data.add(new PaymentListData("Внутрибанковские переводы", R.drawable.payment_internal, 2));
        data.add(new PaymentListData("Внешние переводы", R.drawable.payment_external, 3));
        data.add(new PaymentListData("В бюджет РФ", R.drawable.payment_budget, 4));
        data.add(new PaymentListData("Обмен валют", R.drawable.payment_currency_exchange, 5));
        data.add(new PaymentListData("Перевод по номеру телефона (B2C)", R.drawable.sbp, 7));
        return data;
    }

    public boolean isManager() {
        // The check ignores case, so "Manager" also counts, and a null role gives false because
        // the constant is the receiver.
        return "manager".equalsIgnoreCase(mDataManager.getMenuRole());
    }
}
