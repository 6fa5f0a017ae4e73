/*
 * Converts a PetitionHistory into display-ready values once, in the constructor, so display code
 * only reads public final fields.
 */
package ru.cytanex.android.templates.models;

import java.text.ParseException;

import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.apijson.petitions.http.dto.DocumentState;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;

/**
 * Вью модель для заявки: данные из {@link PetitionHistory}, отформатированные для отображения в списке.
 **/
public class PetitionListItemModelView extends ModelView<PetitionHistory>{

    /**
     * This label replaces the server description for PROCESSED only; every other state uses its
     * own description.
     */
    private static final String STATE_PROCESSED_70 = "Выполнен";

    public final String date;
    public final String number;
    public final int iconState;
    public final String state;
    public final String name;
    public final String amount;
    public final String currency;

    private static final String DEBIT_AMOUNT_FIELD = "debitAmount";
    private static final String DEBIT_AMOUNT_CURRENCY_FIELD = "debitAmountCurrency";

    public PetitionListItemModelView(PetitionHistory model) {
        super(model);
        String d;
        try {
            d = DateUtils.serverToLocalExtended(model.date);
        } catch (ParseException e) {
            d = model.date;
        }
        date = d;
        number = model.number;

        if(model.state != null) {
            iconState = ResourceUtils.getPaymentDrawableState(model.state.name().toLowerCase());
            if (model.state == DocumentState.PROCESSED) {
                state = STATE_PROCESSED_70;
            } else {
                state = model.state.description;
            }
        } else {
            // A missing state yields empty text and whatever icon getPaymentDrawableState returns
            // for null.
            state = "";
            iconState = ResourceUtils.getPaymentDrawableState(null);
        }

        name = model.name;
        // The debit amount always gets a leading minus sign, so 1500.00 becomes -1500.00.
        amount = "-"+model.fieldValues.get(DEBIT_AMOUNT_FIELD);
        currency = model.fieldValues.get(DEBIT_AMOUNT_CURRENCY_FIELD);
    }

    @Override
    public int hashCode() {
        return getModel().id.hashCode();
    }
}
