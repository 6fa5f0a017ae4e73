/*
 * Supplies a fixed list of income-kind choices for a template control: an unset entry with only a
 * label, then three entries coded 1 to 3 with full legal descriptions. Arrays.asList returns a
 * fixed-size list, so callers cannot add or remove items.
 */
package ru.cytanex.android.utils;

import java.util.Arrays;
import java.util.List;

import ru.cytanex.api.model.TemplateControl;

public class IncomeKinds {
    public static List<TemplateControl.Item> getItems() {
        return Arrays.asList(
                new TemplateControl.Item("Не указан"),
                new TemplateControl.Item("1", "Перевод заработной платы и (или) иных доходов, в отношении которых установлены ограничения размеров удержания (статья 99 ФЗ 02.10.2007 № 229-ФЗ)"),
                new TemplateControl.Item("2", "Перевод доходов, на которые не может быть обращено взыскание, за исключением доходов, к которым ограничения по обращению взыскания не применяются (ч.2 статьи 101 ФЗ от 02.10.2007 №229-ФЗ)"),
                new TemplateControl.Item("3", "Перевод доходов, к которым ограничения по обращению взыскания не применяются (ч.2 статьи 101 ФЗ от 02.10.2007 №229-ФЗ)")
        );
    }
}
