package ru.cytanex.android.templates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

import rx.Observable;

/**
 * Data model for template. Resolves fields into blocks and performs sorting.
 *
 */
public class TemplateTree {

    private List<TemplateBlock> mTemplateBlocks;

    private List<TemplateField> mTemplateFields;

    private List<Block> mBlocks;

    public TemplateTree(List<TemplateBlock> blocks,
                        List<TemplateField> fields) {
        mTemplateBlocks = blocks;
        mTemplateFields = fields;
    }

    /**
     * Every field needs a block id that matches an existing block, or this throws
     * IllegalArgumentException. Blocks left without fields are dropped. Call this only once,
     * because it clears and releases the caller's input lists.
     */
    public void resolve() {
        /* First create a map of all blocks with empty fields. */
        HashMap<Integer, Block> blocks = new HashMap<>(mTemplateBlocks.size());
        for (TemplateBlock b : mTemplateBlocks) {
            // With duplicate block ids, the later block replaces the earlier one.
            blocks.put(b.id, new Block(b));
        }

        /* Second map fields to blocks as arrays to make sorting later easier. */
        for (TemplateField field : mTemplateFields) {
            if (field.block == null) {
                throw new IllegalArgumentException("Field=" + field.name + " is not attached to any blocks");
            }

            Block b = blocks.get(field.block);
            if (b == null) {
                throw new IllegalArgumentException("Field=" + field.name + " is attached to non existing block=" + field.block);
            }

            b.addField(new Field(field));
        }

        /* We've resolved blocks for all the fields, now sort these arrays - so every block sorts its fields. */
        mBlocks = Observable.from(blocks.values())
                .filter(block -> !block.isEmpty())
                .map(block -> {
                    // Collections.sort is stable, so fields keep their input order except that the
                    // payer field moves ahead.
                    Collections.sort(block.getFields());
                    return block;
                })
                .toSortedList((lhs, rhs) -> lhs.compareTo(rhs))
                .toBlocking()
                .first();
        blocks.clear();
        // These are the same list objects TemplateModel holds as mBlocks and mFields.
        mTemplateBlocks.clear();
        mTemplateBlocks = null;
        mTemplateFields.clear();
        mTemplateFields = null;
    }

    /**
     * Returns the list of blocks with sorted fields.
     *
     * @return List of blocks.
     */
    public List<Block> getBlocks() {
        if (mBlocks == null)
            throw new IllegalStateException("TemplateTree.resolve() must be called first");
        return mBlocks;
    }

    public static class Field
            implements Comparable<Field> {

        private final TemplateField mField;

        public Field(TemplateField field) {
            mField = field;
        }

        public TemplateField get() {
            return mField;
        }

        @Override
        public int compareTo(Field rhs) {
            /* Payer field goes the first. */
            if ("payer.account".equalsIgnoreCase(mField.name)) return -1;
            if ("payer.account".equalsIgnoreCase(rhs.mField.name)) return 1;

            return 0;
        }
    }

    public static class Block
            implements Comparable<Block> {

        private final TemplateBlock mBlock;

        private final List<Field> mFields;

        public Block(TemplateBlock b) {
            mBlock = b;
            mFields = new ArrayList<>(0);
        }

        public void addField(Field f) {
            mFields.add(f);
        }

        public boolean isEmpty() {
            return mFields.isEmpty();
        }

        public List<Field> getFields() {
            return mFields;
        }

        public TemplateBlock get() {
            return mBlock;
        }

        /**
         * Blocks are ordered by ascending id.
         */
        @Override
        public int compareTo(Block rhs) {
            /* Make the natural sorting order according to block's id. */
            if (mBlock.id == rhs.mBlock.id) return 0;
            return mBlock.id > rhs.mBlock.id ? 1 : -1;
        }
    }

}
