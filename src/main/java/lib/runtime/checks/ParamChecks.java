/*
 * Throws NullPointerException naming the parameter when a required argument is null.
 */
package lib.runtime.checks;

public class ParamChecks {

    public static void checkNotNull(Object value, String paramName) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
    }
}
