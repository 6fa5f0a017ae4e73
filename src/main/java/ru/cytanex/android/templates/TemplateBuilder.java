/*
 * Assembles a template's blocks and fields in two phases. addBlock registers a block by id and
 * returns a BlockBuilder. Its add methods create TemplateField objects tied to that block and
 * store them in one field map shared by all blocks, and buildBlock hands back the outer builder so
 * calls can chain. build() then copies both maps, in insertion order, into the lists that
 * getBlocks() and getFields() return. Those getters throw until build() has run, and addBlock
 * throws once it has.
 */
package ru.cytanex.android.templates;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class TemplateBuilder {
    /**
     * Keyed by block id; LinkedHashMap keeps blocks in the order they were added, and build()
     * passes that order on to the list.
     */
    private LinkedHashMap<Integer, TemplateBlock> mBlocks = new LinkedHashMap<>(0);
    /**
     * Keyed by field name across every block, so a later field with the same name, even in another
     * block, replaces the earlier one. The map keeps the first position: adding a, b, then a again
     * yields [a (new), b].
     */
    private LinkedHashMap<String, TemplateField> mFields = new LinkedHashMap<>(0);
    /**
     * Null until build() runs; getBlocks() and addBlock treat that null as the not-yet-built
     * state.
     */
    private ArrayList<TemplateBlock> mBlocksList;
    private ArrayList<TemplateField> mFieldsList;

    public BlockBuilder addBlock(int id, String label) {
        // Once build() has produced the lists, new blocks are refused.
        if (mBlocksList != null || mFieldsList != null)
            throw new IllegalStateException();

        // Block ids must be unique; unlike fields, a duplicate is rejected rather than replaced.
        if (mBlocks.containsKey(id))
            throw new IllegalArgumentException("Block with id=" + id + " already exists");
        TemplateBlock block = new TemplateBlock(id, label);
        mBlocks.put(id, block);
        return new BlockBuilder(id);
    }

    public BlockBuilder addBlock(int id) {
        return addBlock(id, null);
    }

    /**
     * Формирует списки блоков и полей, необходимо вызывать после добавления
     * всех блоков перед получением готовых данных для шаблона.
     */
    public void build() {
        // Each call makes fresh lists from the current maps, so fields added through a
        // BlockBuilder after an earlier build() appear only after build() is called again.
        mBlocksList = new ArrayList<>(mBlocks.size());
        for (TemplateBlock b : mBlocks.values())
            mBlocksList.add(b);
        mFieldsList = new ArrayList<>(mFields.size());
        for (TemplateField f : mFields.values())
            mFieldsList.add(f);
    }

    public List<TemplateBlock> getBlocks() {
        if (mBlocksList == null)
            throw new IllegalStateException("Method build() must be called before invoking getBlocks()");
        return mBlocksList;
    }

    public List<TemplateField> getFields() {
        if (mFieldsList == null)
            throw new IllegalStateException("Method build() must be called before invoking getFields()");
        return mFieldsList;
    }

    /**
     * As an inner class, it writes into the enclosing builder's mFields, so every block builder
     * shares one field map.
     */
    public class BlockBuilder {
        private final int mId;
        private TemplateBuilder mBuilder;

        private BlockBuilder(int id) {
            mId = id;
            // Kept so buildBlock() can return to the outer builder for chaining the next addBlock.
            mBuilder = TemplateBuilder.this;
        }

        /**
         * Sets block to this builder's id; callers pass null for any attribute their control does
         * not use.
         */
        private TemplateField newField(String name, String label, String type, String hint, List<TemplateField.ValidationRule> rules, TemplateControl control) {
            TemplateField field = new TemplateField();
            field.block = mId;
            field.name = name;
            field.label = label;
            field.hint = hint;
            field.type = type;
            field.validationRules = rules;
            field.control = control;
            return field;
        }

        /**
         * Overwrites the given field's block with this block's id and stores it under its name.
         */
        public BlockBuilder addField(TemplateField field) {
            field.block = mId;
            mFields.put(field.name, field);
            return this;
        }

        /**
         * The combo variants differ only in the control type string; items are attached to the
         * control, not the field.
         */
        public BlockBuilder addComboBox(String name, String label, List<TemplateControl.Item> items) {
            TemplateControl control = new TemplateControl("combo");
            control.items = items;
            mFields.put(name, newField(name, label, null, null, null, control));
            return this;
        }

              public BlockBuilder addComboBoxInfo(String name, String label, List<TemplateControl.Item> items) {
                        TemplateControl control = new TemplateControl("combo_info");
                        control.items = items;
                        mFields.put(name, newField(name, label, null, null, null, control));
                        return this;
            }

        public BlockBuilder addComboBoxNoDesc(String name, String label, List<TemplateControl.Item> items) {
            TemplateControl control = new TemplateControl("combo_no_desc");
            control.items = items;
            mFields.put(name, newField(name, label, null, null, null, control));
            return this;
        }

        public BlockBuilder addComboBoxNoKey(String name, String label, List<TemplateControl.Item> items) {
            TemplateControl control = new TemplateControl("combo_no_key");
            control.items = items;
            mFields.put(name, newField(name, label, null, null, null, control));
            return this;
        }

        public BlockBuilder addAccountComboBox(String name, String label) {
            mFields.put(name, newField(name, label, null, null, null, new TemplateControl("acc_combo")));
            return this;
        }

        /**
         * Fixes the data type to decimal; addBikEdit and addPhoneEdit likewise fix integer and
         * phone.
         */
        public BlockBuilder addRate(String name, String label, String hint, List<TemplateField.ValidationRule> rules){
            mFields.put(name, newField(name, label, "decimal", hint, rules, new TemplateControl("rate_edit")));
            return this;
        }

        public BlockBuilder addEditText(String name, String label, String type, String hint, List<TemplateField.ValidationRule> rules) {
            mFields.put(name, newField(name, label, type, hint, rules, new TemplateControl("edit")));
            return this;
        }

        public BlockBuilder addCounterpartyEditText(String name, String label, String type, String hint, List<TemplateField.ValidationRule> rules) {
            mFields.put(name, newField(name, label, type, hint, rules, new TemplateControl("counterparty_edit")));
            return this;
        }

        public BlockBuilder addDatePicker(String name, String label, List<TemplateField.ValidationRule> rules) {
            mFields.put(name, newField(name, label, null, null, rules, new TemplateControl("date")));
            return this;
        }

        public BlockBuilder addSwitch(String name, String label, List<TemplateField.ValidationRule> rules) {
            mFields.put(name, newField(name, label, null, null, rules, new TemplateControl("switch")));
            return this;
        }

        public BlockBuilder addPurposeEditText(String name, String label, String hint, List<TemplateField.ValidationRule> rules) {
            mFields.put(name, newField(name, label, null, hint, rules, new TemplateControl("purpose")));
            return this;
        }

        public BlockBuilder addAmountEdit(String name, String label, String hint, List<TemplateField.ValidationRule> rules){
            mFields.put(name, newField(name, label, null, hint, rules, new TemplateControl("amount")));
            return this;
        }

        public BlockBuilder addEditText(String name, String label, String type, String hint) {
            return addEditText(name, label, type, hint, null);
        }

        public BlockBuilder addBikEdit(String name, String label, String hint) {
            mFields.put(name, newField(name, label, "integer", hint, null, new TemplateControl("bank")));
            return this;
        }

        /**
         * Hidden and text controls get no label and always use type string.
         */
        public BlockBuilder addEmptyView(String name) {
            mFields.put(name, newField(name, null, "string", null, null, new TemplateControl("hidden")));
            return this;
        }

        public BlockBuilder addInfoView(String name) {
            mFields.put(name, newField(name, null, "string", null, null, new TemplateControl("text")));
            return this;
        }

        public BlockBuilder addBikEdit(String name, String label) {
            return addBikEdit(name, label, null);
        }


        /**
         * Uses the fixed name template_name, so calling it twice in any blocks leaves one such
         * field.
         */
        public BlockBuilder addTemplateNameField(){
            return addEditText("template_name","Имя шаблона", "string","Введите имя шаблона",null);
        }

        public BlockBuilder addInvoiceRows(String name, String label){

            mFields.put(name, newField(name, label, null, null, null, new TemplateControl("invoice_rows")));
            return this;
        }
        /**
         * Goes through addField, which stores the field by name just as the other methods do.
         */
        public BlockBuilder addPhoneEdit(String name, String label, String hint, List<TemplateField.ValidationRule> rules){
            return addField(newField(name, label, "phone", hint, rules, new TemplateControl("edit")));
        }
        public TemplateBuilder buildBlock() {
            return mBuilder;
        }
    }
}
