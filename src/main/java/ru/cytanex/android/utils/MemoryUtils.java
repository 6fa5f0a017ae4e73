package ru.cytanex.android.utils;

/**
 * Набор методов для операций с памятью.
 */
public final class MemoryUtils {
    public static final double BASE64_MAGIC = 1.5;

    /**
     * Метод, проверяющий, хватает ли свободной памяти в runtime.
     * @param imageSize Требуемый размер в байтах.
     * @return Возвращается true, если места достаточно, иначе false.
     */
    public static boolean hasEnoughMemory(long imageSize) {
        Runtime runtime = Runtime.getRuntime();
        // Available equals max heap minus heap in use. Example: max 256 MB, total 100 MB, free 20
        // MB gives 176 MB.
        long freeAppMem = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        // The comparison is strict, so a size exactly equal to the available amount returns false.
        return imageSize < freeAppMem;
    }

    private MemoryUtils() {
        throw new AssertionError();
    }
}
