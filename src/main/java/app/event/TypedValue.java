/*
 * Pairs a label string with a type fixed at construction.
 */
package app.event;

public class TypedValue {

    // 默认的静态
    public static int defaultType = 1;

    // 值
    public String label;
    // 值类型
    public final int type;

    public TypedValue(int type) {
        this.type = type;
    }
}
