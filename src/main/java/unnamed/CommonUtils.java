/*
 * Stateless static helpers: seeded hash steps, fixed-order string building, two call sequences
 * over composition and activity objects, resource closing and a guarded decrement.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class CommonUtils {

    public static final int[] sequence = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    // 哈希计算工具
    public static int hashFloat(float value, int seed, int prime) {
        // Float.hashCode is the float's raw bit pattern; seed is added, the sum is multiplied by
        // prime, and the int product wraps silently on overflow.
        return (Float.hashCode(value) + seed) * prime;
    }

    public static int hashInt(int value, int seed, int prime) {
        // Integer.hashCode is the value itself, so hashInt(5, 31, 17) = (5 + 31) * 17 = 612.
        return (Integer.hashCode(value) + seed) * prime;
    }

    public static int hashBoolean(int seed, int prime, boolean value) {
        // Takes value last, unlike its siblings; Boolean.hashCode is 1231 for true and 1237 for
        // false, so hashBoolean(0, 1, true) is 1231.
        return (Boolean.hashCode(value) + seed) * prime;
    }

    public static int hashLong(long value, int seed, int prime) {
        return (Long.hashCode(value) + seed) * prime;
    }

    public static int hashObject(HashableValue obj, int seed, int prime) {
        // Uses obj's own hashCode, so a null obj throws NullPointerException.
        return (obj.hashCode() + seed) * prime;
    }

    public static CheckResult create(String reason) {
        // The check on reason runs first, so an exception from it means no CheckResult is built.
        MessageChecks.check(reason);
        return new CheckResult();
    }

    // 字符串操作工具
    public static String concatIntsAndStrings(int int1, int int2, String str1, String str2) {
        // Output order is str1, int1, str2, int2, e.g. (1, 2, "x=", ",y=") gives "x=1,y=2"; a null
        // str1 throws NullPointerException in the StringBuilder constructor, while later nulls
        // append as "null".
        return new StringBuilder(str1).append(int1).append(str2).append(int2).toString();
    }

    public static String concatIntAndStrings(int int1, String str1, String str2) {
        return new StringBuilder(str1).append(int1).append(str2).toString();
    }

    public static String concatStringAndInt(String str, int number) {
        return new StringBuilder(str).append(number).toString();
    }

    public static String concatThreeStrings(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3).toString();
    }

    public static String concatFiveStrings(String str1, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str1).append(str2).append(str3).append(str4).append(str5).toString();
    }

    public static StringBuilder appendFloats(String prefix, float float1, String separator, float float2, String suffix) {
        // Returns the builder rather than a String so callers can keep appending.
        return new StringBuilder(prefix).append(float1).append(separator).append(float2).append(suffix);
    }

    public static StringBuilder appendInts(String prefix, int int1, String separator, int int2, String suffix) {
        return new StringBuilder(prefix).append(int1).append(separator).append(int2).append(suffix);
    }

    public static StringBuilder appendStrings(String str1, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str1).append(str2).append(str3).append(str4).append(str5);
    }

    // 应用操作工具
    public static void applyPair(int index, nc0 composer, ContainerContent content, nc0 nextComposer) {
        // Content is placed with composer at index before nextComposer is finished; the two
        // composers may differ.
        ContainerProvider.place(content, composer, index);
        ContainerProvider.finish(nextComposer);
    }

    public static void applyLong(ActivityDelegate delegate, long time) {
        // The host is made ready before update receives the time.
        delegate.host().ensureReady();
        delegate.update(time);
    }

    // 资源管理
    public static void closeResource(AutoCloseable closeable) throws Exception {
        // Exceptions from close() reach the caller unchanged, as the method declares throws
        // Exception.
        if (closeable instanceof AutoCloseable) {
            closeable.close();
            return;
        }
        if (closeable instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) closeable;
            if (executor != ForkJoinPool.commonPool()) {
                boolean terminated = executor.isTerminated();
                if (!terminated) {
                    executor.shutdown();
                    // 等待直到终止；首次被中断时调用 shutdownNow，结束后恢复中断标志
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = executor.awaitTermination(1, TimeUnit.DAYS);
                        } catch (InterruptedException ignored) {
                            if (!interrupted) {
                                executor.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        // Reached for a null argument, which passes neither type test.
        throw new IllegalArgumentException();
    }

    public static void releaseIfNonNull(Object resource) {
        // resource is only null-checked; the release call takes no argument.
        if (resource == null) return;
        ResourceTracker.release();
    }

    // 其他工具方法
    public static void appendAll(StringBuilder builder, String str1, String str2, String str3, String str4) {
        builder.append(str1);
        builder.append(str2);
        builder.append(str3);
        builder.append(str4);
    }

    public static int decrementNonZero(int value) {
        // throw null raises NullPointerException, so zero is rejected; any other value is
        // decremented, e.g. 5 gives 4, and Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
        if (value == 0) throw null;
        return value - 1;
    }
}
