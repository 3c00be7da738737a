/*
 * Gives every subclass a toString that reads its fields by reflection, so subclasses need no
 * getters for logging.
 */
package MobWin;

import java.lang.reflect.Field;

/**
 * 数据结构的公共部分：toString 列出各字段，供日志输出
 */
abstract class Struct {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
        // getDeclaredFields returns only the concrete subclass's own fields; Struct declares none.
        Field[] fields = getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            // The subclasses' fields are private, and without this get would throw and print "?".
            fields[i].setAccessible(true);
            try {
                // The prefix and "name=" are appended before get runs, so a failure prints
                // "name=?". A nested Struct prints through its own toString.
                sb.append(i == 0 ? "" : ", ").append(fields[i].getName()).append('=').append(fields[i].get(this));
            } catch (IllegalAccessException e) {
                sb.append("?");
            }
        }
        return sb.append('}').toString();
    }
}
